/*
 * Shows the page named by the "twitter_url" intent extra in a full-screen WebView with JavaScript
 * and DOM storage enabled.
 */
package com.ralrozo.an.igt_twitter;

import android.app.Activity;
import android.os.Bundle;
import android.os.StrictMode;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TwitterWebView extends Activity {

	WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// permitAll lifts StrictMode's checks, such as disk or network access, on this thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		String twitterUrl = getIntent().getStringExtra("twitter_url");
		// With no URL extra, no content view is set and the activity stays blank.
		if (twitterUrl != null)
		{
			webView = new WebView(this);
			
			WebSettings settings = webView.getSettings();
			settings.setDomStorageEnabled(true);
		    settings.setJavaScriptEnabled(true);
		    settings.setJavaScriptCanOpenWindowsAutomatically(true);
		    
		    // A plain WebViewClient keeps link navigation inside this WebView instead of opening a
		    // browser.
		    webView.setWebViewClient(new WebViewClient());
		    
			webView.loadUrl(twitterUrl);
			setContentView(webView);
			
		}
		
	}
	
	
}
