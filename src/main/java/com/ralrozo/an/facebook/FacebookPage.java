/*
 * Shows the game's social page either in the installed Facebook app or, failing that, in a
 * full-screen WebView overlay added to a host layout. init must run first: it stores the context
 * and host, builds two translucent overlay layers and preloads a WebView in each. showPage picks
 * the app or the overlay, and hidePage reloads both views to their start URLs and detaches both
 * layers. All state is static, so one host layout is shared.
 */
package com.ralrozo.an.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

public class FacebookPage {
	private static Context context;
	static WebView pageView, sharePageView;
	private static RelativeLayout pageLayer, sharePageLayer;

	static RelativeLayout container;

	public FacebookPage() {
	}

	/**
	 * Casts the context to Activity to read the display metrics, so an Activity context is
	 * required here.
	 */
	protected static void init(Context c, RelativeLayout rl) {
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) c).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		container = rl;

		int padding = Math.round(screenWidth * 20f / 480f);
		int w = Math.round(screenWidth * 270f / 480f);
		int h = Math.round(screenHeight * 190f / 320f);
		context = c;
		pageLayer = new RelativeLayout(c);

		sharePageLayer = new RelativeLayout(c);

		RelativeLayout.LayoutParams pageLayerParams = new RelativeLayout.LayoutParams(
				screenWidth, screenHeight);
		pageLayer.setLayoutParams(pageLayerParams);
		// Alpha 180 of 255 lets the game show dimly behind the page.
		pageLayer.setBackgroundColor(Color.argb(180, 0, 0, 0));

		RelativeLayout.LayoutParams sharePageLayerParams = new RelativeLayout.LayoutParams(
				screenWidth, screenHeight);
		sharePageLayer.setLayoutParams(sharePageLayerParams);
		sharePageLayer.setBackgroundColor(Color.argb(180, 0, 0, 0));

		pageView = new WebView(c);
		pageView.loadUrl(FacebookManager.gameLikeUrl);

		pageView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false keeps link navigation inside the WebView.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}
		});

		sharePageView = new WebView(c);
		sharePageView.loadUrl(FacebookManager.commonLikeUrl);

		sharePageView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {

			}
		});

		RelativeLayout.LayoutParams pageViewParams = new RelativeLayout.LayoutParams(
				screenWidth, screenHeight);

		pageLayer.addView(pageView, pageViewParams);
		sharePageLayer.addView(sharePageView, pageViewParams);

		pageVisible = false;
	}

	protected static void showPage() {
		// With the app present no overlay is added and pageVisible is left unchanged.
		if (isFacebookInstalled()) {
			System.out.println("fb://page/" + FacebookManager.gameLikeId);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("fb://page/" + FacebookManager.gameLikeId));
			context.startActivity(intent);
		} else {
			container.addView(pageLayer);
			pageLayer.setVisibility(View.VISIBLE);
			pageVisible = true;
		}
	}

	public static void hidePage() {
		// Reloading the start URLs means the next showing begins at the first page rather than
		// wherever the user navigated.
		pageView.loadUrl(FacebookManager.gameLikeUrl);
		sharePageView.loadUrl(FacebookManager.commonLikeUrl);
		container.removeView(pageLayer);
		pageLayer.setVisibility(View.INVISIBLE);
		container.removeView(sharePageLayer);
		sharePageLayer.setVisibility(View.INVISIBLE);
		pageVisible = false;
	}

	private static boolean isFacebookInstalled() {
		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent, which is
			// the only false case.
			context.getPackageManager().getApplicationInfo(
					"com.facebook.katana", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Set true only by the overlay branch of showPage; init and hidePage clear it.
	 */
	private static boolean pageVisible = false;

}
