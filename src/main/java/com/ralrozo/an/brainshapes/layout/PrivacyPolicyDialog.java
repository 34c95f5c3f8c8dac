/*
 * Shows a privacy policy page in a WebView inside a dimmed full-screen overlay, kept in static
 * fields so there is a single dialog. build must run first: it sizes the dialog from screen
 * ratios, puts a close button on its top-right corner, and stores the parent layout. show attaches
 * the overlay to that parent and hide detaches it, and both keep isShowing in step with whether
 * the overlay is attached.
 */
package com.ralrozo.an.brainshapes.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

public class PrivacyPolicyDialog  {
    private static RelativeLayout overlayLayout;
    private static RelativeLayout contentLayout;
    private static Button closeButton;
    public static  boolean isShowing;
    
    static RelativeLayout parentLayout;

    static float widthRatio = 0.5f;

    static float heightRatio = 0.9f;

    static float leftRatio = 0.25f;

    static float topRatio = .09f;
    
    static String privacyPolicyUrl="https://appmaker.example/app_privacy_policy_noscores.html";

    /**
     * Example for a 1920x1080 screen: the dialog is 960 by 972 at left 480 and top 97, from
     * round(97.2). closeSize is round(0.052083332 × 1920), which is 100. The button margins are
     * then 480+960-50 = 1390 and 97-50 = 47, which centers it on the dialog's top-right corner.
     */
    static public void build(final Context c, int screenWidth, int screenHeight, int closeButtonImage, RelativeLayout parent) {
        parentLayout=parent;

        int dialogWidth = Math.round(widthRatio * screenWidth);
        int dialogHeight = Math.round(heightRatio * screenHeight);
        int left = Math.round(leftRatio * screenWidth);
        int top = Math.round(topRatio * screenHeight);

        overlayLayout=new RelativeLayout(c);
        contentLayout=new RelativeLayout(c);

        closeButton=new Button(c);

        int closeSize = Math.round(0.052083332f * screenWidth);
        
        closeButton.setBackgroundResource(closeButtonImage);
        
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeParams.leftMargin = left + dialogWidth - closeSize / 2;
        closeParams.topMargin = top - closeSize / 2;

        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hide();
            }
        });
        overlayLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
        // An alpha of 180 out of 255 dims the game behind the dialog.
        overlayLayout.setBackgroundColor(Color.argb(180, 0, 0, 0));

        RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        dialogParams.leftMargin = left;
        dialogParams.topMargin = top;

        WebView webView = new WebView(c);
        webView.loadUrl("https://portal.example/fb/app_privacy_policy_noscores.html");
        
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {}

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links containing "support" open in an external app through ACTION_VIEW, and the
                // web view then reloads the policy page. Returning true stops the WebView from
                // loading that link itself, while other links load inside the WebView.
                if (url.contains("support")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    c.startActivity(intent);
                    webView.loadUrl("https://portal.example/fb/app_privacy_policy_noscores.html");
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error, the view switches to a page bundled in the app's assets.
                webView.loadUrl("file:///android_asset/errorpage.html"); // your custom error page
            }
        });
       
        // Requests about 90% of the screen in each direction; on 1920x1080 that is 1536+192 = 1728
        // by 864+108 = 972.
        RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams((int)(0.8f * screenWidth) + (int)(0.1f * screenWidth), (int)(0.8f * screenHeight) + (int)(0.1f * screenHeight));

        contentLayout.addView(webView, webParams);
        
        overlayLayout.addView(contentLayout, dialogParams);
        overlayLayout.addView(closeButton, closeParams);

        isShowing=false;
    }

    static public void show() {
        // Detaching first means repeated show calls never add the overlay to parentLayout twice,
        // which Android does not allow for a view that already has a parent.
        hide();
        parentLayout.addView(overlayLayout);
        overlayLayout.setVisibility(View.VISIBLE);
        isShowing=true;
    }

    static public void hide() {
        parentLayout.removeView(overlayLayout);

        overlayLayout.setVisibility(View.INVISIBLE);

        isShowing=false;
    }
}
