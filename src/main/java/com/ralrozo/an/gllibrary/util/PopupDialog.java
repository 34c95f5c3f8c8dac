/*
 * Builds a modal overlay around a web page, laid out from fractions of the screen size. setup must
 * run first. It creates the dimmed full-screen layer, a header image, a web container and a close
 * button. It also builds the page query from this app's package name, the matching installed
 * packages and the screen width. show and hide add and remove that layer from the container given
 * to setup, and hide also notifies the close listener. Store links opened in the page are
 * redirected to the market app.
 */
package com.ralrozo.an.gllibrary.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

public class PopupDialog
{
	private static Context context;
	private static RelativeLayout popupLayout;
	private static RelativeLayout webContainer;
	private static ImageView imageView;
	private static Button closeButton;
	static String url = "https://ads.example/moreapps/an/list_v2.php?";
	static RelativeLayout container;
	static PopupCloseListener closeListener;
	private static boolean visible;
	
	/**
	 * Package names matched by setup, each followed by a tilde; setup resets it on every call.
	 */
	public static String installedApps;
	
	/**
	 * Fractions of the screen used for the container's width, height, left offset and top offset.
	 */
	static  float widthRatio = 0.5f;
	static float heightRatio = 0.9f;
	static float leftRatio = 0.25f;
	static float topRatio = 0.09f;
	static float maxRatio = 0.99f;
	static float stepRatio = 0.005f;

	public static void setup(Context context, int screenWidth, int screenHeight, int closeButtonDrawn,
			int imageDrawn, RelativeLayout view, PopupCloseListener listener)
	{
		closeListener = listener;
		container = view;
		// A 1920 by 1080 screen, for example, gives a 960 by 972 container at left 480 and top 97.
		int width = Math.round(screenWidth * widthRatio);
		int height = Math.round(screenHeight * heightRatio);
		int left = Math.round(screenWidth * leftRatio);
		int top = Math.round(screenHeight * topRatio);
		
		PopupDialog.context = context;
		popupLayout = new RelativeLayout(context);
		webContainer = new RelativeLayout(context);
		imageView = new ImageView(context);
		closeButton = new Button(context);

		// The close button is a square about 5.2% of the screen width, 100 pixels at 1920, centred
		// on the container's top-right corner. That puts its left at 480 + 960 - 50 = 1390 and its
		// top at 97 - 50 = 47.
		int closeButtonWidth = Math.round(0.052083332f * screenWidth);
		closeButton.setBackgroundResource(closeButtonDrawn);
		RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(
				closeButtonWidth, closeButtonWidth);
		closeParam.leftMargin = left + width - closeButtonWidth / 2;
		closeParam.topMargin = top - closeButtonWidth / 2;
		closeButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				hide();
			}
		});

		//check if i have some other apps installed
		PackageManager packageManager = context.getPackageManager();
		List<ApplicationInfo> packages = packageManager
				.getInstalledApplications(PackageManager.GET_META_DATA);
		installedApps = new String();

		for (ApplicationInfo packageInfo : packages) 
		{
			String pckName = packageInfo.packageName;
			// Keeps packages whose names contain either substring and strips the shared prefix
			// before appending. If nothing matches, the list stays empty.
			if(pckName.contains("ralrozo") || pckName.contains("igt"))
			{
				pckName = pckName.replace("com.ralrozo.an.", "");
				installedApps = installedApps + pckName + "~";
				
			}
		}
		
		
		
		popupLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				screenWidth, screenHeight));
		// Black at alpha 180 of 255 dims whatever lies under the popup.
		popupLayout.setBackgroundColor(Color.argb(180, 0, 0, 0));

		RelativeLayout.LayoutParams shadowContainerParam = new RelativeLayout.LayoutParams(
				width, height);
		shadowContainerParam.leftMargin = left;
		shadowContainerParam.topMargin = top;

		imageView.setImageResource(imageDrawn);
		// The header image is centred over the container and sits directly above it. At 1920 by
		// 1080 it is 978 by 79, so its left is 480 + (480 - 489) = 471 and its top is 97 - 79 =
		// 18.
		int imageWidth = Math.round(0.509375f * screenWidth);
		int imageHeight = Math.round(0.072916664f * screenHeight);
		int imageLeft = width / 2 - imageWidth / 2;
		RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(
				imageWidth, imageHeight);
		imageParam.leftMargin = left + imageLeft;
		imageParam.topMargin = top - imageHeight;
		
		final WebView webView = new WebView(context);
		String packageName = context.getPackageName();
		packageName = packageName.replace("com.ralrozo.an.", "");
		// url is static. Each setup replaces any earlier query suffix after the "?" with its own.
		url = url.substring(0, url.indexOf('?') + 1) + "src=" + packageName + "&insts=" + installedApps + "&w=" + screenWidth;
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			// Returning false lets the WebView follow links itself instead of passing them to
			// another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// This url parameter shadows the static field, hence the PopupDialog.url below. A
				// store page becomes a market: URI carrying the id that getAppId extracts.
				if (url.contains("play.google")) {
					url = "market://details?id=" + getAppId(url);
					Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
					try {
						PopupDialog.context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No app handles market links; stay on the list page.
					}
					// Reloads the list page so the WebView does not stay on the store page.
					webView.loadUrl(PopupDialog.url);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
			}
		});
		// Each side is 80% plus 10% of the screen, with each term truncated separately: at 1920 by
		// 1080 that is 1536 + 192 = 1728 wide and 864 + 108 = 972 high.
		RelativeLayout.LayoutParams webParam = new RelativeLayout.LayoutParams((int)(screenWidth*0.8f) + (int)(screenWidth*0.1f), (int)(screenHeight*0.8f) + (int)(screenHeight*0.1f));
		webContainer.addView(webView, webParam);
		
		//add the image, the web container and the close button to the popup layout
		popupLayout.addView(imageView, imageParam);
		popupLayout.addView(webContainer, shadowContainerParam);
		popupLayout.addView(closeButton, closeParam);

		visible = false;
	}

	/**
	 * Returns the text after the first "?id=" up to the next "&". For example,
	 * "...details?id=a.b.c&hl=en" gives "a.b.c".
	 */
	private static String getAppId(String url) {
		String id = url;
		int startIndex = url.indexOf("?id=") + 4;
		id = id.replace(id.substring(0, startIndex), "");
		int endIndex = id.indexOf("&");
		if (endIndex >= 0)
			id = id.replace(id.substring(endIndex, id.length()), "");
		return id;
	}
	
	/**
	 * Requires setup. Each call adds the layer as a child again, so show must not be called twice
	 * without a hide in between.
	 */
	public static void show()
	{
		container.addView(popupLayout); 
		popupLayout.setVisibility(View.VISIBLE);
		visible = true;
	}
	
	public static void hide()
	{
		container.removeView(popupLayout); 
		popupLayout.setVisibility(View.INVISIBLE);
		visible = false;
		// The listener given to setup is called on every hide, including hides triggered by the
		// close button.
		closeListener.onClose();
	}
	
	public static boolean isShowing()
	{
		return visible;
	}
	
	public static interface PopupCloseListener
	{
		public void onClose();
	}

}
