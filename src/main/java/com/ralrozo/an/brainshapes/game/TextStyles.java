/*
 * Builds the shared fonts and paints used for on-screen text, storing each in a public static
 * field. initStyles loads fonts from the asset folder through SpriteManager.context, so that
 * context must be set before the call. Every field stays null until the call runs. Each GlFont is
 * created and then loaded from a font file with a size and two colours. Each Paint uses an Android
 * Typeface built from the same asset files.
 */
package com.ralrozo.an.brainshapes.game;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ralrozo.an.gllibrary.font.GlFont;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

public class TextStyles {
	
	public static GlFont outlinedBlueFont;
	public static GlFont outlinedBlackFont;
	public static GlFont lemonFont;
	public static GlFont lemonFont23;
	public static GlFont smallLemonFont;
	public static GlFont poetsenFont;
	public static GlFont poetsenSmallFont;
	public static GlFont titleFont;
	public static GlFont redLabelFont;
	public static GlFont whiteLabelFont;
	public static GlFont titanFont;
	
	public static Paint orangePaint;
	public static Paint cyanPaint;
	public static Paint whiteSmallPaint;
	
	public static Paint smallPaint;
	public static Paint whitePaint;
	public static Paint boldPaint;
	
	public static void initStyles()
	{
		outlinedBlueFont = new GlFont();
		outlinedBlueFont.loadFont(SpriteManager.context, "font/CarterOne.ttf", 25, Color.rgb(11, 34, 134), true, 3, Color.WHITE);
		
		outlinedBlackFont = new GlFont();
		outlinedBlackFont.loadFont(SpriteManager.context, "font/CarterOne.ttf", 25, Color.WHITE, true, 3, Color.BLACK);
		
		poetsenFont = new GlFont();
		poetsenFont.loadFont(SpriteManager.context, "font/PoetsenOne-Regular.ttf", 25, Color.WHITE, true, 2, Color.BLACK);
		
		poetsenSmallFont = new GlFont();
		poetsenSmallFont.loadFont(SpriteManager.context, "font/PoetsenOne-Regular.ttf", 20, Color.WHITE, true, 2, Color.BLACK);
		
		lemonFont = new GlFont();
		lemonFont.loadFont(SpriteManager.context, "font/Lemon-Regular.ttf", 20, Color.WHITE,true, 1, Color.BLACK);
		
		lemonFont23 = new GlFont();
		lemonFont23.loadFont(SpriteManager.context, "font/Lemon-Regular.ttf", 23, Color.WHITE,true, 1, Color.BLACK);
		
		smallLemonFont = new GlFont();
		smallLemonFont.loadFont(SpriteManager.context, "font/Lemon-Regular.ttf", 23, Color.WHITE, true, 2, Color.BLACK);
		
		titleFont = new GlFont();
		titleFont.loadFont(SpriteManager.context, "font/TT_Masters_Black.otf", 40, Color.WHITE, true, 3, Color.BLACK);
		
		redLabelFont = new GlFont();
		redLabelFont.loadFont(SpriteManager.context, "font/MERKIN__.ttf", 30, Color.rgb(181, 43, 79), true, 3, Color.WHITE);
		
		whiteLabelFont = new GlFont();
		whiteLabelFont.loadFont(SpriteManager.context, "font/MERKIN__.ttf", 30, Color.WHITE, true, 2, Color.DKGRAY);
		
		titanFont = new GlFont();
		titanFont.loadFont(SpriteManager.context, "font/Titan One.ttf",  25, Color.WHITE, true, 2.5f, Color.BLACK);
		
		// One Typeface from assets is shared by the three large paints below.
		Typeface largeType = Typeface.createFromAsset(SpriteManager.context.getAssets(),
				"font/Lemon-Regular.ttf");
		// Both large paints use text size 60 with antialiasing and bitmap filtering.
		orangePaint = new Paint();
		orangePaint.setAntiAlias(true);
		orangePaint.setFilterBitmap(true);
		orangePaint.setTextSize(60);
		orangePaint.setTypeface(largeType);
		orangePaint.setColor(Color.rgb(252, 94, 0));
		// setShadowLayer(5, 0, 5, black) draws a black shadow with blur radius 5, offset 5 pixels
		// downward.
		orangePaint.setShadowLayer(5, 0, 5, Color.BLACK);
		
		cyanPaint = new Paint();
		cyanPaint.setAntiAlias(true);
		cyanPaint.setFilterBitmap(true);
		cyanPaint.setTextSize(60);
		cyanPaint.setTypeface(largeType);
		cyanPaint.setColor(Color.rgb(255, 255, 255));
		// The text itself is white; only the shadow is cyan.
		cyanPaint.setShadowLayer(5, 0, 5, Color.rgb(8, 217, 248));
		
		whiteSmallPaint = new Paint();
		whiteSmallPaint.setAntiAlias(true);
		whiteSmallPaint.setFilterBitmap(true);
		whiteSmallPaint.setTextSize(30);
		whiteSmallPaint.setTypeface(largeType);
		// Unlike the two paints above, it has no shadow and half the text size.
		whiteSmallPaint.setColor(Color.rgb(255, 255, 255));
		
		Typeface smallType = Typeface.createFromAsset(SpriteManager.context.getAssets(),
				"font/MERKIN__.ttf");
		
		smallPaint = new Paint();
		smallPaint.setAntiAlias(true);
		smallPaint.setFilterBitmap(true);
		smallPaint.setTextSize(23);
		smallPaint.setTypeface(smallType);
		smallPaint.setColor(Color.WHITE);
		// A one-pixel blur shadow offset one pixel down.
		smallPaint.setShadowLayer(1,0, 1, Color.BLACK);
		
		// Assigns a fresh GlFont to poetsenFont, replacing the instance built earlier in this
		// method.
		poetsenFont = new GlFont();
		poetsenFont.loadFont(SpriteManager.context, "font/PoetsenOne-Regular.ttf", 25, Color.WHITE, true, 2, Color.BLACK);
		
		Typeface sysType = Typeface.createFromAsset(SpriteManager.context.getAssets(),
				"font/PoetsenOne-Regular.ttf");
		
		whitePaint = new Paint();
		whitePaint.setAntiAlias(true);
		whitePaint.setFilterBitmap(true);
		whitePaint.setTextSize(25);
		whitePaint.setTypeface(sysType);
		whitePaint.setColor(Color.rgb(255, 255, 255));
		
		// Typeface.create requests bold on top of the asset face; Android synthesizes bold when
		// the face has no bold style of its own.
		Typeface boldType = Typeface.create(Typeface.createFromAsset(SpriteManager.context.getAssets(),
				"font/PoetsenOne-Regular.ttf"), Typeface.BOLD);
		
		boldPaint = new Paint();
		// FILL paints glyph interiors only, with no stroke.
		boldPaint.setStyle(Paint.Style.FILL);
		boldPaint.setAntiAlias(true);
		boldPaint.setFilterBitmap(true);
		boldPaint.setTextSize(20);
		boldPaint.setTypeface(boldType);
		boldPaint.setColor(Color.WHITE);
		
		// Calls loadFont again on the existing poetsenSmallFont with the same arguments as its
		// first load.
		poetsenSmallFont.loadFont(SpriteManager.context, "font/PoetsenOne-Regular.ttf",  20, Color.WHITE, true, 2,Color.BLACK);

	}

}
