package com.ralrozo.an.gllibrary.font;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.ralrozo.an.gllibrary.render2.SpriteManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Bitmap-font renderer: loadFont draws printable ASCII (32..126) into one texture, and the
 * drawText methods draw each char as its own textured quad, one draw call per char.
 */
public class GlFont {
	int textureId;
	private float unitQuadUv[] = { 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 1.0f,
			1.0f };
	/**
	 * 96 slots, 95 for chars 32..126 plus slot 95, which holds the space measured with the outline
	 * paint; unmapped chars fall back to slot 95.
	 */
	float[] charAdvances = new float[96];
	Glyph[] glyphs = new Glyph[96];
	float lineHeight = 0.0f, ascent = 0, descent = 0;
	int paddingX = 0, paddingY = 0, unusedInt1 = 0, unusedInt2 = 0,
			cellWidth = 0, cellHeight = 0;
	float maxCharWidth = 0f, textHeight = 0f, unusedFloat=0;

	private FloatBuffer texCoordBuffer;

	/**
	 * Shared by all fonts; it is set only by initPrograms, so that method must run before any
	 * draw.
	 */
	public static float[] mvpMatrix;
	public static int colorLocation;
	/**
	 * Static and overwritten by each program set up in initPrograms; the last values written come
	 * from the solid program's lookup.
	 */
	private static int positionLocation, texCoordLocation, mvpLocation,
			textureLocation, alphaLocation;
	/** Locations looked up in the alpha program; used by drawTextWithAlpha. */
	private static int alphaPositionLocation, alphaTexCoordLocation,
			alphaMvpLocation, alphaTextureLocation;
	private static FloatBuffer vertexBuffer, colorBuffer;
	private static float zeroVertices[] = { 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
			0f, 0f, 0f };
	public static float[] onesColor = { 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f,
			1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f };

	/**
	 * The vertex and color buffers are static, so each new font replaces the buffers every
	 * instance uses.
	 */
	public GlFont() {
		// Allocate a direct byte buffer for the uv coordinate data
		ByteBuffer texCoordBB = ByteBuffer
				.allocateDirect(unitQuadUv.length * 4);

		// Set up the buffer to hold the uv coordinates
		texCoordBB.order(ByteOrder.nativeOrder());
		texCoordBuffer = texCoordBB.asFloatBuffer();
		texCoordBuffer.put(unitQuadUv);
		texCoordBuffer.position(0);

		ByteBuffer byteBuf = ByteBuffer.allocateDirect(zeroVertices.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuf.asFloatBuffer();
		vertexBuffer.put(zeroVertices);
		vertexBuffer.position(0);

		byteBuf = ByteBuffer.allocateDirect(onesColor.length * 4);
		byteBuf.order(ByteOrder.nativeOrder());
		colorBuffer = byteBuf.asFloatBuffer();
		colorBuffer.put(onesColor);
		colorBuffer.position(0);
	}

	/**
	 * Needs a current GL context. Builds three programs that share one vertex shader:
	 * fragmentHandle (texture times x_alpha), vertexHandle (plain texture) and solidProgramHandle
	 * (texture times tu_color).
	 */
	public static void initPrograms() {

		GLES20.glEnable(GL10.GL_BLEND);
		// GL_ONE for the source factor expects premultiplied colors, which Android bitmaps
		// uploaded through GLUtils carry.
		GLES20.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		String vertexShaderCode = "uniform mat4 tuMVPMatrix;" +
		// This matrix member variable provides a hook to manipulate
				// the coordinates of the objects that use this shader

				"attribute vec4 tvPosition;" +
				// per-vertex

				"attribute vec2 ta_texCoord;" +
				// per-vertex

				"varying vec2 tv_texCoord;" +

				"void main() {" +
				// the matrix must be included as a modifier of gl_Position
				"  gl_Position = tuMVPMatrix * tvPosition;" +

				"  tv_texCoord = ta_texCoord;" +

				"}";

		String fragmentShaderCode = "precision mediump float;" + "varying vec2 tv_texCoord;"
				+ "uniform sampler2D ts_texture;" + "uniform   float x_alpha;"
				+ "void main() {"
				+ "  vec4 tex = texture2D( ts_texture, tv_texCoord );"
				+ "  gl_FragColor = vec4(tex.r,tex.g,tex.b,tex.a*x_alpha);" +

				"}";

		int vertexShader = ShaderCompiler
				.compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);

		int fragmentShader = ShaderCompiler.compileShader(
				GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

		ShaderCompiler.fragmentHandle = GLES20.glCreateProgram(); // create empty
											// OpenGL ES
											// Program
		GLES20.glAttachShader(ShaderCompiler.fragmentHandle, vertexShader); // add the
												// vertex
												// shader
												// to
												// program
		GLES20.glAttachShader(ShaderCompiler.fragmentHandle, fragmentShader); // add
												// the
												// fragment
												// shader
												// to
												// program
		GLES20.glLinkProgram(ShaderCompiler.fragmentHandle); // creates OpenGL
											// ES program
											// executables
		GLES20.glBindAttribLocation(ShaderCompiler.fragmentHandle, 0, "ta_texCoord");

		alphaPositionLocation = GLES20.glGetAttribLocation(ShaderCompiler.fragmentHandle,
				"tvPosition");

		alphaTexCoordLocation = GLES20.glGetAttribLocation(ShaderCompiler.fragmentHandle,
				"ta_texCoord");

		alphaMvpLocation = GLES20.glGetUniformLocation(ShaderCompiler.fragmentHandle,
				"tuMVPMatrix");

		alphaTextureLocation = GLES20.glGetUniformLocation(ShaderCompiler.fragmentHandle,
				"ts_texture");
		// alphaLocation and the alpha* locations above are read from this program and are the
		// ones drawTextWithAlpha uses.
		alphaLocation = GLES20.glGetUniformLocation(ShaderCompiler.fragmentHandle,
				"x_alpha");

		vertexShaderCode = "uniform mat4 tuMVPMatrix;" +
		// This matrix member variable provides a hook to manipulate
				// the coordinates of the objects that use this shader

				"attribute vec4 tvPosition;" +
				// per-vertex

				"attribute vec2 ta_texCoord;" +
				// per-vertex

				"varying vec2 tv_texCoord;" +

				"void main() {" +
				// the matrix must be included as a modifier of gl_Position
				"  gl_Position = tuMVPMatrix * tvPosition;" +

				"  tv_texCoord = ta_texCoord;" +

				"}";

		fragmentShaderCode = "precision mediump float;"
				+ "varying vec2 tv_texCoord;"
				+ "uniform sampler2D ts_texture;" + "void main() {"
				+ "  gl_FragColor = texture2D( ts_texture, tv_texCoord );" +

				"}";

		vertexShader = ShaderCompiler.compileShader(GLES20.GL_VERTEX_SHADER,
				vertexShaderCode);
		fragmentShader = ShaderCompiler.compileShader(
				GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

		ShaderCompiler.vertexHandle = GLES20.glCreateProgram(); // create empty OpenGL ES
											// Program
		GLES20.glAttachShader(ShaderCompiler.vertexHandle, vertexShader); // add the
											// vertex
											// shader
											// to
											// program
		GLES20.glAttachShader(ShaderCompiler.vertexHandle, fragmentShader); // add the
											// fragment
											// shader
											// to
											// program
		GLES20.glLinkProgram(ShaderCompiler.vertexHandle); // creates OpenGL ES
										// program
										// executables
		GLES20.glBindAttribLocation(ShaderCompiler.vertexHandle, 0, "ta_texCoord");

		positionLocation = GLES20.glGetAttribLocation(ShaderCompiler.vertexHandle,
				"tvPosition");

		texCoordLocation = GLES20.glGetAttribLocation(ShaderCompiler.vertexHandle,
				"ta_texCoord");

		mvpLocation = GLES20.glGetUniformLocation(ShaderCompiler.vertexHandle,
				"tuMVPMatrix");

		textureLocation = GLES20.glGetUniformLocation(ShaderCompiler.vertexHandle,
				"ts_texture");

		vertexShaderCode = "uniform mat4 tuMVPMatrix;" +
		// This matrix member variable provides a hook to manipulate
				// the coordinates of the objects that use this shader

				"attribute vec4 tvPosition;" +
				// per-vertex

				"attribute vec2 ta_texCoord;" +
				// per-vertex

				"varying vec2 tv_texCoord;" +

				"void main() {" +
				// the matrix must be included as a modifier of gl_Position
				"  gl_Position = tuMVPMatrix * tvPosition;" +

				"  tv_texCoord = ta_texCoord;" +

				"}";

		fragmentShaderCode = "precision mediump float;"
				+ "varying vec2 tv_texCoord;" + "uniform vec4 tu_color;"
				+ "uniform sampler2D ts_texture;" + "void main() {"
				+ "  gl_FragColor = texture2D( ts_texture, tv_texCoord )*tu_color;" +

				"}";

		vertexShader = ShaderCompiler.compileShader(GLES20.GL_VERTEX_SHADER,
				vertexShaderCode);
		fragmentShader = ShaderCompiler.compileShader(
				GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);

		ShaderCompiler.solidProgramHandle = GLES20.glCreateProgram(); // create empty OpenGL ES
											// Program
		GLES20.glAttachShader(ShaderCompiler.solidProgramHandle, vertexShader); // add the
											// vertex
											// shader
											// to
											// program
		GLES20.glAttachShader(ShaderCompiler.solidProgramHandle, fragmentShader); // add the
											// fragment
											// shader
											// to
											// program
		GLES20.glLinkProgram(ShaderCompiler.solidProgramHandle); // creates OpenGL ES
										// program
										// executables
		GLES20.glBindAttribLocation(ShaderCompiler.solidProgramHandle, 0, "ta_texCoord");

		// The values left in these fields after this lookup are the ones drawText and
		// drawWrappedText use.
		positionLocation = GLES20.glGetAttribLocation(ShaderCompiler.solidProgramHandle,
				"tvPosition");

		texCoordLocation = GLES20.glGetAttribLocation(ShaderCompiler.solidProgramHandle,
				"ta_texCoord");

		mvpLocation = GLES20.glGetUniformLocation(ShaderCompiler.solidProgramHandle,
				"tuMVPMatrix");

		textureLocation = GLES20.glGetUniformLocation(ShaderCompiler.solidProgramHandle,
				"ts_texture");
		colorLocation = GLES20.glGetUniformLocation(ShaderCompiler.solidProgramHandle,
				"tu_color");

		GLES20.glEnableVertexAttribArray(positionLocation);
		GLES20.glEnableVertexAttribArray(texCoordLocation);

		mvpMatrix = SpriteManager.getMvpMatrix();
	}

	/**
	 * Must run on the GL thread with a context current, because it creates and uploads a texture.
	 * It returns early and leaves no texture when a cell is smaller than 6 px or larger than 180
	 * px.
	 */
	public void loadFont(Context context, String fontName, float fontSize,
			int color, boolean doOutline, float outlineNudge, int outlineColor) {
		Paint fgPaint, olPaint;

		paddingX=0;
		paddingY=0;
		// The outline stroke width also widens every advance, so outlined glyphs do not overlap
		// the next cell.
		float strokeWidth = SpriteManager
				.unscaleY((SpriteManager.unitScale * outlineNudge));

		olPaint = new Paint();
		olPaint.setAntiAlias(true);
		olPaint.setFilterBitmap(true);
		olPaint.setTextSize(fontSize);
		olPaint.setColor(outlineColor);
		olPaint.setStyle(Paint.Style.STROKE);
		olPaint.setStrokeWidth(strokeWidth);

		fgPaint = new Paint();
		fgPaint.setAntiAlias(true);
		fgPaint.setTextSize(fontSize);
		fgPaint.setColor(color);
		fgPaint.setFilterBitmap(true);

		if (fontName != null && fontName.length() > 0) {
			try {
				Typeface newTypeface = Typeface.createFromAsset(
						context.getAssets(), fontName);
				olPaint.setTypeface(newTypeface);
				fgPaint.setTypeface(newTypeface);

			} catch (Exception e) {
				// keep the default typeface
			}
		}

		// Find the maximum size, validate, and setup cells
		Paint.FontMetrics fm = fgPaint.getFontMetrics();
		// top is negative, so the absolute values are added; for example top -30.2 and bottom 7.9
		// give ceil(38.1) = 39.
		lineHeight = (float) Math.ceil(Math.abs(fm.bottom) + Math.abs(fm.top));
		ascent = (float) Math.ceil(Math.abs(fm.ascent));
		descent = (float) Math.ceil(Math.abs(fm.descent));

		char[] s = new char[2];
		textHeight = 0f;
		maxCharWidth = 0f;

		float[] w = new float[2];
		// Calculate the bounds
		int stringWidth = 0, stringHeight = 0;
		// Sizes above 75 get a 1024 px square atlas, smaller ones 512; the clamp to 120 does not
		// change which branch is taken.
		float sx = fontSize;
		if (sx > 120)
			sx = 120;
		if (sx > 75)
			stringWidth = stringHeight = 1024;
		else
			stringWidth = stringHeight = 512;

		int allCount = 0;
		// This first pass only measures the advances; the rows are counted below, once the cell
		// size is known.
		for (int i = 32; i < 127; i++) {
			s[0] = (char) i;
			fgPaint.getTextWidths(s, 0, 1, w);
			// Each advance adds 2 px plus the stroke width to the measured width so that
			// neighbouring glyphs do not bleed into each other.
			charAdvances[allCount] = w[0] + 2.0f + strokeWidth;
			// j and J get 2 extra pixels of advance
			if ((s[0] == 'j') || (s[0] == 'J')) {
				charAdvances[allCount] += 2.0f;
			}

			if (charAdvances[allCount] > maxCharWidth)
				maxCharWidth = charAdvances[allCount];
			allCount++;
		}

		// Slot 95 is measured with the outline paint and without the stroke width; it is the
		// fallback glyph for unmapped chars.
		s[0] = ' ';
		olPaint.getTextWidths(s, 0, 1, w);
		charAdvances[allCount] = w[0] + 2.0f;

		if (charAdvances[allCount] > maxCharWidth)
			maxCharWidth = charAdvances[allCount];

		textHeight = (float) lineHeight;
		// Setup cell and font size
		this.cellWidth = (int) maxCharWidth + (2 * this.paddingX);
		this.cellHeight = (int) textHeight + (2 * this.paddingY);

		// Count the rows with the drawing pass's wrap test, so the bitmap holds every row.
		float colFactor = paddingX;
		float rowFactor = 0.0f;
		for (int i = 0; i < 95; i++) {
			colFactor += charAdvances[i];
			if ((colFactor + cellWidth - paddingX) > stringWidth) {
				colFactor = paddingX;
				rowFactor += cellHeight;
			}
		}
		stringHeight = (int) (rowFactor + cellHeight);

		int maxSize = cellWidth > cellHeight ? cellWidth : cellHeight;
		if (maxSize < 6 || maxSize > 180)
			return;

		// create an empty bitmap
		Bitmap bitmap = Bitmap.createBitmap(stringWidth, stringHeight,
				Bitmap.Config.ARGB_8888);

		// create a canvas to draw onto it
		Canvas canvas = new Canvas(bitmap);

		float startX = paddingX, startY;

		// Baseline for the first row: the bottom pixel of the cell minus the descent.
		startY = ((cellHeight - 1) - descent) - paddingY;

		allCount = 0;
		for (int i = 32; i < 127; i++) {
			s[0] = (char) i;
			if (!(('j' == s[0]) || ('J' == s[0])))
			{
				if (!('f' == s[0])) {
					if (doOutline)
						canvas.drawText(s, 0, 1, startX, startY, olPaint);
					canvas.drawText(s, 0, 1, startX, startY, fgPaint);
				} else {
					// 'f' is drawn 2 pixels further left
					if (doOutline)
						canvas.drawText(s, 0, 1, startX - 2.0f, startY, olPaint);
					canvas.drawText(s, 0, 1, startX - 2.0f, startY, fgPaint);
				}
				startX += charAdvances[allCount++];
			} else {
				// 'j' and 'J' are drawn 3.5 pixels further right
				if (doOutline)
					canvas.drawText(s, 0, 1, startX + 3.5f, startY, olPaint);
				canvas.drawText(s, 0, 1, startX + 3.5f, startY, fgPaint);
				startX += charAdvances[allCount++];
			}
			// Wraps when a whole cell would no longer fit. The UV loop below uses the same
			// cellWidth test, so texture layout and UVs stay in step.
			if ((startX + cellWidth - paddingX) > stringWidth) {
				startX = paddingX;
				startY += cellHeight;
			}
		}
		s[0] = ' ';
		canvas.drawText(s, 0, 1, startX, startY, olPaint);

		// Generate a new texture
		int[] textureIds = new int[1];
		GLES20.glGenTextures(1, textureIds, 0);

		// Link to tile texture
		GLES20.glActiveTexture(GL10.GL_TEXTURE0);
		GLES20.glBindTexture(GL10.GL_TEXTURE_2D, textureIds[0]);

		// Set linear filtering
		GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_LINEAR);
		GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_LINEAR);

		GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);

		// Level 0 only, with no mipmaps, so the min filter must stay non-mipmapped or the texture
		// is incomplete.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, GL10.GL_RGBA, bitmap, 0);

		// Clean up
		bitmap.recycle();
		
		textureId = textureIds[0];
		
		
		// make coord data
		float x = 0, y = 0;

		for (int i = 0; i < 96; i++)
		{
			// UVs are shifted left by 1 px and shrunk by 1 px in width and height, so bilinear
			// sampling does not pick up neighbouring glyphs.
			glyphs[i] = new Glyph((float) stringWidth, (float) stringHeight, x
					- 1, y, charAdvances[i] - 1, cellHeight - 1);
			x += charAdvances[i];
			if (x + cellWidth > stringWidth) {
				y += (cellHeight);
				x = 0;
			}
		}
	}
	
	/**
	 * startAt0Y is the top edge of the quad. align 0 centers, 1 right-aligns and any other value
	 * leaves x as the left edge. A null string is drawn as the text "null".
	 */
	public void drawText(String s, float x, float startAt0Y, float scale, float spacing,
			int color,int align) {

		float[] dat = new float[12];
		String string = s;

		if (string == null) {
			string = "null";
		}

		float actualCellHeight = (cellHeight) * scale;
		int actualCellWidth = cellWidth;
		int a = 0;

		float width = 0f;

		int strlen = string.length();
		switch (align) {

		case 0: /* ALIGN CENTER */
			width = 0;
			for (a = 0; a < strlen; a++) {

				int c = ((int) (string.charAt(a)) - 32);
				if (c < 0 || c >= 96) {
					c = 95;
				}
				// Example: advance 20, spacing 2, scale 0.5 adds 11 to the width.
				width += ((charAdvances[c] + spacing) * scale);

			}
			x -= (width / 2);
			break;
		case 1: /* ALIGN RIGHT */
			width = 0;
			for (a = 0; a < strlen; a++) {

				int c = ((int) (string.charAt(a)) - 32);
				if (c < 0 || c >= 96) {
					c = 95;
				}
				width += ((charAdvances[c] + spacing) * scale);

			}
			x -= width;
			break;
		}

		for (a = 0; a < strlen; a++) {

			int c = ((int) (string.charAt(a)) - 32);
			if (c < 0 || c >= 96) {
				c = 95;
			}

			GLES20.glUseProgram(ShaderCompiler.solidProgramHandle);

			// The quad is as wide as the glyph's texture slice (advance - 1) times scale, while
			// the pen moves by the full advance plus spacing.
			float wl = (glyphs[c].advance * scale);
			// left top

			dat[0] = x;
			dat[1] = startAt0Y;
			dat[2] = 0f;

			// right top
			dat[3] = x + wl;
			dat[4] = startAt0Y;
			dat[5] = 0f;

			// left bottom
			dat[6] = x;
			dat[7] = startAt0Y + actualCellHeight;
			dat[8] = 0f;

			// right bottom
			dat[9] = x + wl;
			dat[10] = startAt0Y + actualCellHeight;
			dat[11] = 0f;

			// Reuses the static shared buffers, so this is not safe to call while another thread
			// draws.
			vertexBuffer.clear();
			vertexBuffer.put(dat);
			vertexBuffer.position(0);

			float[] putUVs=new float[8];
			putUVs[0]=glyphs[c].u0;
			putUVs[1]=glyphs[c].v0;
			
			putUVs[2]=glyphs[c].u1;
			putUVs[3]=glyphs[c].v0;
			
			putUVs[4]=glyphs[c].u0;
			putUVs[5]=glyphs[c].v1;
			
			putUVs[6]=glyphs[c].u1;
			putUVs[7]=glyphs[c].v1;
			
			texCoordBuffer.clear();
			texCoordBuffer.put(putUVs);
			texCoordBuffer.position(0);

			// Set the active texture unit to texture unit 0.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

			// Bind the texture to this unit.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

			// Prepare the triangle data
			GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT,
					false, 0, vertexBuffer);
			GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT,
					false, 0, texCoordBuffer);

			// Apply the matrix
			GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);

			// Tell the texture uniform sampler to use this texture in the
			// shader by binding to texture unit 0.
			GLES20.glUniform1i(textureLocation, 0);

			int scr = Color.red(color);
			int scg = Color.green(color);
			int scb = Color.blue(color);
			int sca = Color.alpha(color);

			GLES20.glUniform4f(colorLocation, scr / 255.0f,
					scg / 255.0f, scb / 255.0f,
					sca / 255.0f);

			// Draw the polygon
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

			x += ((charAdvances[c] + spacing) * scale);
		}
	}


	/**
	 * Like drawText, but uses the program that scales only the texture's alpha by alpha, with no
	 * tint color.
	 */
	public void drawTextWithAlpha(String s, float x, float startAt0Y, float scale, float spacing,
			int align, float alpha) {

		float[] dat = new float[12];
		String string = s;

		if (string == null) {
			string = "null";
		}

		float actualCellHeight = (cellHeight) * scale;
		int actualCellWidth = cellWidth;
		int a = 0;

		float width = 0f;

		int strlen = string.length();
		switch (align) {

		case 0: /* ALIGN CENTER */
			width = 0;
			for (a = 0; a < strlen; a++) {

				int c = ((int) (string.charAt(a)) - 32);
				if (c < 0 || c >= 96) {
					c = 95;
				}
				width += ((charAdvances[c] + spacing) * scale);

			}
			x -= (width / 2);
			break;
		case 1: /* ALIGN RIGHT */
			width = 0;
			for (a = 0; a < strlen; a++) {

				int c = ((int) (string.charAt(a)) - 32);
				if (c < 0 || c >= 96) {
					c = 95;
				}
				width += ((charAdvances[c] + spacing) * scale);

			}
			x -= width;
			break;
		}

		GLES20.glDisableVertexAttribArray(positionLocation);
		GLES20.glDisableVertexAttribArray(texCoordLocation);
		GLES20.glEnableVertexAttribArray(alphaPositionLocation);
		GLES20.glEnableVertexAttribArray(alphaTexCoordLocation);

		for (a = 0; a < strlen; a++) {

			int c = ((int) (string.charAt(a)) - 32);
			if (c < 0 || c >= 96) {
				c = 95;
			}

			GLES20.glUseProgram(ShaderCompiler.fragmentHandle);

			float wl = (glyphs[c].advance * scale);
			// left top

			dat[0] = x;
			dat[1] = startAt0Y;
			dat[2] = 0f;

			// right top
			dat[3] = x + wl;
			dat[4] = startAt0Y;
			dat[5] = 0f;

			// left bottom
			dat[6] = x;
			dat[7] = startAt0Y + actualCellHeight;
			dat[8] = 0f;

			// right bottom
			dat[9] = x + wl;
			dat[10] = startAt0Y + actualCellHeight;
			dat[11] = 0f;

			vertexBuffer.clear();
			vertexBuffer.put(dat);
			vertexBuffer.position(0);

			float[] putUVs=new float[8];
			putUVs[0]=glyphs[c].u0;
			putUVs[1]=glyphs[c].v0;
			
			putUVs[2]=glyphs[c].u1;
			putUVs[3]=glyphs[c].v0;
			
			putUVs[4]=glyphs[c].u0;
			putUVs[5]=glyphs[c].v1;
			
			putUVs[6]=glyphs[c].u1;
			putUVs[7]=glyphs[c].v1;
			
			texCoordBuffer.clear();
			texCoordBuffer.put(putUVs);
			texCoordBuffer.position(0);

			// Set the active texture unit to texture unit 0.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

			// Bind the texture to this unit.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

			// Prepare the triangle data
			GLES20.glUniform1f(alphaLocation, alpha);
			GLES20.glVertexAttribPointer(alphaPositionLocation, 3, GLES20.GL_FLOAT,
					false, 0, vertexBuffer);
			GLES20.glVertexAttribPointer(alphaTexCoordLocation, 2, GLES20.GL_FLOAT,
					false, 0, texCoordBuffer);

			// Apply the matrix
			GLES20.glUniformMatrix4fv(alphaMvpLocation, 1, false, mvpMatrix, 0);

			// Tell the texture uniform sampler to use this texture in the
			// shader by binding to texture unit 0.
			GLES20.glUniform1i(alphaTextureLocation, 0);

			// Draw the polygon
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
			
			x += ((charAdvances[c] + spacing) * scale);
		}

		GLES20.glDisableVertexAttribArray(alphaPositionLocation);
		GLES20.glDisableVertexAttribArray(alphaTexCoordLocation);
		GLES20.glEnableVertexAttribArray(positionLocation);
		GLES20.glEnableVertexAttribArray(texCoordLocation);
	}

	/**
	 * Shrinks scale until one line fits the box, then draws it on one line with no word wrap.
	 * Widths are measured in pixels and converted to units through SpriteManager.
	 */
	public void drawWrappedText(String s, float x, float startAt0Y, float wrapWidthPixels,
			float wrapHeightPixels, float scale, float spacing, int color,
			int align) {

		float scaleB4=scale;
		int count=0;
		
		float maxWidth=0;
		int strLen=0;
		int a=0;
		float y;
		float lineHeightPixels;
		boolean shrink;
		// shrink the scale step by step (at most 5 tries) until the text fits
		do {
			count++;
			
			float actualCellHeight = (cellHeight) * scale;
			int actualCellWidth = cellWidth;
			
			lineHeightPixels = SpriteManager.unscaleY((SpriteManager.unitScale*actualCellHeight));
			//if number of lines (1) * lineheight > wrapHeightPixels then we need to shrink the font down.
			if (lineHeightPixels<=wrapHeightPixels){
				//It should fit width wise, so let's check
				y = startAt0Y - (lineHeightPixels / 2.0f);
				
				if (s == null) {
					s = "null";
				}
				strLen = s.length();
				maxWidth = 0;
				for (a = 0; a < strLen; a++) {
					int c = Math.round(((int) (s.charAt(a)) - 32));
					if (c < 0 || c >= 96) {
						c = 95;
					}
					maxWidth += ((charAdvances[c] + spacing) * scale);
				}
				shrink = SpriteManager.unscaleX((SpriteManager.unitScale*maxWidth))>wrapWidthPixels;
			}else{
				y = startAt0Y;
				shrink = true;
			}
			if (shrink){
				scale = scale - ((scaleB4 / 10.0f)*count);
			}
		} while (shrink && count < 5);

		float newX = x;
		
		switch (align) {

		case 0: /* ALIGN CENTER */
			newX = x - (SpriteManager.unscaleX((SpriteManager.unitScale*maxWidth)) / 2.0f);
			break;
		case 1: /* ALIGN RIGHT */
			newX = x - SpriteManager.unscaleX((SpriteManager.unitScale*maxWidth));
			break;
		// With ALIGN LEFT the result is discarded and newX stays at x.
		case 2: /* ALIGN LEFT */
			SpriteManager.unscaleX((SpriteManager.unitScale*maxWidth));
			break;
		}
		for (a = 0; a < strLen; a++) {
			int c = Math.round(((int) (s.charAt(a)) - 32));
			if (c < 0 || c >= 96) {
				c = 95;
			}

			GLES20.glUseProgram(ShaderCompiler.solidProgramHandle);

			float actualCellWidth = SpriteManager
					.unscaleX((SpriteManager.unitScale * (glyphs[c].advance * scale)));

			float[] dat = new float[12];
			// left top

			dat[0] = newX;
			dat[1] = y;
			dat[2] = 0f;

			// right top
			dat[3] = newX + actualCellWidth;
			dat[4] = y;
			dat[5] = 0f;

			// left bottom
			dat[6] = newX;
			dat[7] = y + lineHeightPixels;
			dat[8] = 0f;

			// right bottom
			dat[9] = newX + actualCellWidth;
			dat[10] = y + lineHeightPixels;
			dat[11] = 0f;

			vertexBuffer.clear();
			vertexBuffer.put(dat);
			vertexBuffer.position(0);

			float[] putUVs=new float[8];
			putUVs[0]=glyphs[c].u0;
			putUVs[1]=glyphs[c].v0;
			
			putUVs[2]=glyphs[c].u1;
			putUVs[3]=glyphs[c].v0;
			
			putUVs[4]=glyphs[c].u0;
			putUVs[5]=glyphs[c].v1;
			
			putUVs[6]=glyphs[c].u1;
			putUVs[7]=glyphs[c].v1;
			
			texCoordBuffer.clear();
			texCoordBuffer.put(putUVs);
			texCoordBuffer.position(0);

			// Set the active texture unit to texture unit 0.
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

			// Bind the texture to this unit.
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

			// Prepare the triangle data
			GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT,
					false, 0, vertexBuffer);
			GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT,
					false, 0, texCoordBuffer);

			// Apply the matrix
			GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);

			// Tell the texture uniform sampler to use this texture in the
			// shader by binding to texture unit 0.
			GLES20.glUniform1i(textureLocation, 0);

			int scr = Color.red(color);
			int scg = Color.green(color);
			int scb = Color.blue(color);
			int sca = Color.alpha(color);

			GLES20.glUniform4f(colorLocation, scr / 255.0f,
					scg / 255.0f, scb / 255.0f,
					sca / 255.0f);

			// Draw the polygon
			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);

			newX += SpriteManager.unscaleX((SpriteManager.unitScale * ((charAdvances[c] + spacing) * scale)));
		}
	}
}
