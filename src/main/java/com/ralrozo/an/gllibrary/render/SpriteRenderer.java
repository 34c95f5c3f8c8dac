/*
 * Draws one textured quad at a time with the program from ShaderSources. init compiles and links
 * that program once, stores every attribute and uniform location in static fields, enables the
 * vertex arrays and fetches the MVP matrix. The no-argument constructor then allocates the direct
 * buffers that draw refills on each call. draw binds four textures to units 0 to 3, writes the
 * corners, three coordinate sets and a per-vertex alpha, and sets the scroll offsets. It then
 * issues a four-vertex triangle strip. loadTexture uses none of this state and needs only a
 * current GL context.
 */
package com.ralrozo.an.gllibrary.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.an.gllibrary.util.ShaderUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class SpriteRenderer {
	/**
	 * Static, so the last instance built with the no-argument constructor owns the buffer that
	 * every instance writes in draw.
	 */
	private static FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;
	private FloatBuffer maskBuffer;
	private FloatBuffer texCoord1Buffer;
	private FloatBuffer alphaBuffer;
	private static int vertexShader;
	private static int fragmentShader;
	
	private static int aPositionLoc;
	private static int uMvpMatrixLoc;
	private static int aTexCoordLoc;
	private static int aTexCoordMaskLoc;
	private static int aTexCoord1Loc;
	private static int uTextureLoc;
	private static int uTexture2Loc;
	private static int uTexture3Loc;
	private static int uAlphaTextureLoc;
	private static int fTimeLoc;
	private static int fTime2Loc;
	private static int aSeaAlphaLoc;
	
	/**
	 * All edges start at zero, so vertices below is a degenerate quad until draw overwrites it.
	 */
	static float left = 0.0f;
	static float right = 0.0f;
	static float bottom = 0.0f;
	static float top = 0.0f;
	static float uMin = 0.0f;
	static float uMax = 1.0f;
	static float vMin = 0.0f;
	static float vMax = 1.0f;

	private static ByteBuffer byteBuffer;
	private static float[] vertices = {
			left, bottom, 0.0f,										//bottom left
			right, bottom, 0.0f,									//bottom right
			left,  top, 0.0f,										//top left
			right, top, 0.0f};										//top right;
			
	private static float[] texCoords = {
			uMin, vMin, 											//bottom left
			uMax, vMin, 											//bottom right
			uMin, vMax, 											//top left
			uMax, vMax};											//top right

	/**
	 * Initial per-vertex sea alpha; draw replaces it with the caller's value.
	 */
	private  static float[] defaultAlpha = {
		0.0f,									
		0.0f, 									
		0.0f, 
		0.0f};		
	
	private static float[] mvpMatrix = new float[16];

	public static int[] textures = new int[10];
	private int[] tempIds = new int[3];

	/**
	 * Leaves every buffer null, which is enough for loadTexture but not for draw.
	 */
	public SpriteRenderer(boolean empty) {

	}

	public SpriteRenderer() {

		// glVertexAttribPointer reads from direct buffers in native byte order; each float takes
		// four bytes.
		byteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		texCoordBuffer = byteBuffer.asFloatBuffer();
		texCoordBuffer.put(texCoords);
		texCoordBuffer.position(0);
		
		byteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		maskBuffer = byteBuffer.asFloatBuffer();
		maskBuffer.put(texCoords);
		maskBuffer.position(0);
		
		byteBuffer = ByteBuffer.allocateDirect(texCoords.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		texCoord1Buffer = byteBuffer.asFloatBuffer();
		texCoord1Buffer.put(texCoords);
		texCoord1Buffer.position(0);
		
		byteBuffer = ByteBuffer.allocateDirect(4 * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		alphaBuffer = byteBuffer.asFloatBuffer();
		alphaBuffer.put(defaultAlpha);
		alphaBuffer.position(0);
		
		// Twelve floats, holding x, y and z for four corners.
		byteBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());
		vertexBuffer = byteBuffer.asFloatBuffer();
		vertexBuffer.put(vertices);
		vertexBuffer.position(0);

		
	}

	public static void init() {
		GLES20.glEnable(GLES20.GL_BLEND);
		// Source colour is added unscaled and the destination is kept in proportion to one minus
		// source alpha, which suits colours already multiplied by their alpha.
		GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		vertexShader = ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER,
				ShaderSources.vertexShaderSource, "vs_ImageMask");
		fragmentShader = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER,
				ShaderSources.fragmentShaderSource, "fs_Map_ImageMask");

		// a_texCoord is bound to location 0 before linking; the linker chooses the other
		// locations, and they are read back below.
		ShaderSources.program = ShaderUtils.createProgram(vertexShader,
				fragmentShader, new String[] { "a_texCoord" });
		aPositionLoc = GLES20.glGetAttribLocation(ShaderSources.program, "a_position");
		uMvpMatrixLoc = GLES20.glGetUniformLocation(ShaderSources.program, "u_mvpMatrix");
		aTexCoordLoc = GLES20.glGetAttribLocation(ShaderSources.program, "a_texCoord");
		aTexCoordMaskLoc = GLES20.glGetAttribLocation(ShaderSources.program, "a_texCoord_Mask");
		aTexCoord1Loc = GLES20.glGetAttribLocation(ShaderSources.program, "a_texCoord1");
		uTextureLoc = GLES20.glGetUniformLocation(ShaderSources.program, "u_texture");
		uTexture2Loc = GLES20.glGetUniformLocation(ShaderSources.program, "u_texture2");
		uTexture3Loc = GLES20.glGetUniformLocation(ShaderSources.program, "u_texture3");
		uAlphaTextureLoc = GLES20.glGetUniformLocation(ShaderSources.program, "u_AlphaTexture");
		fTimeLoc = GLES20.glGetUniformLocation(ShaderSources.program, "fTime");
		fTime2Loc = GLES20.glGetUniformLocation(ShaderSources.program, "fTime2");
		aSeaAlphaLoc = GLES20.glGetAttribLocation(ShaderSources.program, "aSeaAlpha");
		
		// Enabled once here rather than in each draw; draw only repoints these arrays at its
		// buffers.
		GLES20.glEnableVertexAttribArray(aPositionLoc);
		GLES20.glEnableVertexAttribArray(aTexCoordLoc);
		GLES20.glEnableVertexAttribArray(aTexCoordMaskLoc);
		GLES20.glEnableVertexAttribArray(aTexCoord1Loc);
		GLES20.glEnableVertexAttribArray(aSeaAlphaLoc);
		
		updateMatrix();
	}
	
	public static void updateMatrix()
	{		
		// draw uploads this field on every call, so a replacement matrix must be fetched again
		// through this method.
		mvpMatrix = SpriteManager.getMvpMatrix();
	}

	/**
	 * Generates one texture name into texture_IDS[0] and throws if none is produced. It leaves the
	 * new texture bound to the active unit. Filtering is nearest whichever way useMipMaps is set.
	 */
	public int loadTexture(final Bitmap bmp, boolean useMipMaps,
			int[] texture_IDS) {

		GLES20.glGenTextures(1, texture_IDS, 0);

		if (texture_IDS[0] == 0) {
			GLES20.glGetError();
			throw new RuntimeException("Could not generate texture.");
		}

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_IDS[0]);
		
		if (useMipMaps) {
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER,
					GLES20.GL_NEAREST);

			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);

		} else {
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
					GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		}
		
		// Repeat wrapping lets coordinates pushed past 1 by the fTime offsets wrap around, which
		// makes the sea textures scroll.
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, 
				GLES20.GL_TEXTURE_WRAP_S, 
				GLES20.GL_REPEAT);
		
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, 
				GLES20.GL_TEXTURE_WRAP_T, 
				GLES20.GL_REPEAT);
	
		// RGB_565 bitmaps upload without an alpha channel; every other configuration uploads as
		// RGBA.
		if (bmp.getConfig() == Bitmap.Config.RGB_565)
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGB, bmp, 0);
		else
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, bmp, 0);

		// The bitmap is recycled here, so callers must not use it afterwards.
		bmp.recycle();

		return texture_IDS[0];
	}

	public void draw(int texture_id, int texture_id2,
					 int texture_id3, int maskTexture_Id2,
					 float x, float y, float width, float height,
					 float m_u_min, float m_v_min, float m_u_max, float m_v_max,
					 float fTime, float fTime2, float fAlphaColor) 

	{
		GLES20.glUseProgram(ShaderSources.program);

		Rect gltx = new Rect(x, y, width, height);
		// Corners are in strip order: bottom-left, bottom-right, top-left, top-right. For example,
		// x 10, y 20, width 30 and height 40 give (10,20), (40,20), (10,60) and (40,60).
		float[] myVertices = { 
				gltx.x, gltx.y, 0.0f, 
				gltx.x + gltx.width,	gltx.y, 0.0f, 
				gltx.x, gltx.y + gltx.height, 0.0f,
				gltx.x + gltx.width,	gltx.y + gltx.height, 0.0f};
		
		// The same value at all four corners makes the interpolated fSeaAlpha constant over the
		// quad.
		float[] alphaColor = { 
			fAlphaColor, 
			fAlphaColor, 
			fAlphaColor, 
			fAlphaColor};


		// clear resets position and limit so the put writes from index 0, and position(0) lets GL
		// read from the start.
		vertexBuffer.clear();
		vertexBuffer.put(myVertices);
		vertexBuffer.position(0);

		

		// u_texture reads unit 0, u_texture2 reads unit 1, u_texture3 reads unit 2 and
		// u_AlphaTexture reads unit 3.
		GLES20.glUniform1i(uTextureLoc, 0);
		GLES20.glUniform1i(uTexture2Loc, 1);
		GLES20.glUniform1i(uTexture3Loc, 2);
		GLES20.glUniform1i(uAlphaTextureLoc, 3);
		
		//fourth texture
		GLES20.glEnable(GLES20.GL_TEXTURE_2D);
		// texture_id2 goes to unit 3 and is read as the mask through u_AlphaTexture. Below,
		// maskTexture_Id2 feeds u_texture3 and texture_id3 feeds u_texture2, the two sea layers
		// that are multiplied together.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_id2);
		
		//third texture
		GLES20.glEnable(GLES20.GL_TEXTURE_2D);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskTexture_Id2);
		
		//second texture
		GLES20.glEnable(GLES20.GL_TEXTURE_2D);
		GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_id3);
		
		//first texture
		GLES20.glEnable(GLES20.GL_TEXTURE_2D);
		// Unit 0 is bound last and stays active; it feeds u_texture, the base image.
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_id);
		
				
		float[] myTexCoords = { 
				m_u_min, m_v_min, 												//bottom left
				m_u_max, m_v_min, 												//bottom right
				m_u_min, m_v_max, 												//top left
				m_u_max, m_v_max};												//top right
		
		texCoordBuffer.clear();
		texCoordBuffer.put(myTexCoords);
		texCoordBuffer.position(0);
		GLES20.glVertexAttribPointer(aTexCoordLoc, 2, GLES20.GL_FLOAT, false,
				0, texCoordBuffer);
		
		// Mask coordinates start at the given minimum but always end at 1.0. For example, u from
		// 0.25 to 0.5 gives mask u from 0.25 to 1.0.
		float[] myMaskCoords = { 
				m_u_min, m_v_min, 												//bottom left
				1.0f, m_v_min, 													//bottom right
				m_u_min, 1.0f, 													//top left
				1.0f, 1.0f};												//top right
		
		maskBuffer.clear();
		maskBuffer.put(myMaskCoords);
		maskBuffer.position(0);
		GLES20.glVertexAttribPointer(aTexCoordMaskLoc, 2, GLES20.GL_FLOAT, false,
				0, maskBuffer);
		
		
		//full 0..1 coordinates for the scrolling sea textures
		float[] myTexCoords1 = { 
				0.0f, 0.0f, 
				1.0f, 0.0f, 		
				0.0f, 1.0f,
				1.0f,1.0f}; 
		
		texCoord1Buffer.clear();
		texCoord1Buffer.put(myTexCoords1);
		texCoord1Buffer.position(0);
		GLES20.glVertexAttribPointer(aTexCoord1Loc, 2, GLES20.GL_FLOAT, false,
				0, texCoord1Buffer);
		
		
		// Points the position attribute at vertexBuffer, which was refilled above for this quad.
		GLES20.glVertexAttribPointer(aPositionLoc, 3, GLES20.GL_FLOAT, false,
				0, vertexBuffer);
		
		//sea stuff
		GLES20.glUniform1f(fTimeLoc, fTime);
		GLES20.glUniform1f(fTime2Loc, fTime2);
		
		
		alphaBuffer.clear();
		alphaBuffer.put(alphaColor);
		alphaBuffer.position(0);
		GLES20.glVertexAttribPointer(aSeaAlphaLoc, 1, GLES20.GL_FLOAT, false,
				0,  alphaBuffer);
		
		GLES20.glUniformMatrix4fv(uMvpMatrixLoc, 1, false, mvpMatrix, 0);

		// Four vertices as a strip form two triangles that cover the rectangle.
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

}
