/*
 * Draws a single quad with per-vertex colors through OpenGL ES 2.0, with all state held in static
 * fields. initialize must run on a thread with a current GL context before any draw. It builds
 * native-order direct float buffers, compiles and links a solid-color program and a vertex-color
 * program through ShaderSources and ShaderUtils, enables the attribute arrays, and fetches the
 * projection matrix from SpriteManager. drawVertices then unpacks ARGB colors and refills the
 * shared position and color buffers. It draws a four-vertex triangle strip with the vertex-color
 * program.
 */
package com.ralrozo.an.gllibrary.primitives;

import android.graphics.Color;
import android.opengl.GLES20;

import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.an.gllibrary.util.ShaderUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

//Creates a new color renderer

public class ColorRenderer {
	
	//Quad coordinates
	public static float left = 0f; 
	public static float top = 0f;
	public static float right = 0f;
	public static float bottom = 0f;
	/**
	 * Built once from the four edge fields, which are all 0 at class load, so later changes to
	 * left, top, right or bottom do not change this array; its 12 floats (four xyz vertices) size
	 * positionBuffer at 48 bytes.
	 */
	public static float[] quadVertices = new float[] {left, top, 0,
        													  left, bottom , 0,
        													  right, top, 0,
        													  right, bottom, 0};

	/**
	 * Four RGBA entries of opaque black (0,0,0,1), one per quad vertex; its 16 floats size
	 * colorBuffer for four vertices of four components.
	 */
	public static float[] identityMatrix = new float[] {
                	                	                    0.0f, 0.0f, 0.0f, 1.0f,
                	                	                    0.0f,0.0f, 0.0f, 1.0f,
                	                	                    0.0f,0.0f, 0.0f, 1.0f,
                	                	                    0.0f,0.0f, 0.0f,   1.0f
                	                	                    };
	
	//Shared direct byte buffer
	private static ByteBuffer byteBuffer;

	
	//Buffers
	public static FloatBuffer positionBuffer;
	public static FloatBuffer colorBuffer;
	private static FloatBuffer scratchBuffer;
	
	//Color divisor
	static float colorScale = 255.0f; 
	

	//Projection matrix
	public static float[] projectionMatrix;
	   
    //Attributes & Uniforms
	private static int colorAttribLocation;
	private static int colorUniformLocation;
	private static int positionAttribLocation;
	private static int mvpMatrixLocation;
	static int pendingWidth, pendingHeight;
	//Shader handles
	private static int vertexColorVertexShader;
	private static int vertexColorFragmentShader;
	
	private static int solidVertexShader;
	private static int solidFragmentShader;
	
	private static float[] scratchArray = new float[1092];
	   
    /**
     * Must be called with a current GL context, since it compiles shaders and queries locations,
     * and before drawVertices, which relies on the buffers, the program and the locations set
     * here.
     */
    public static void initialize(){
    	
    	//Quads
    	
    	byteBuffer = ByteBuffer.allocateDirect(quadVertices.length * 4);
		// Native byte order lets GL read the floats as written; byteBuffer is reassigned below,
		// but each FloatBuffer keeps a view of its own allocation.
		byteBuffer.order(ByteOrder.nativeOrder());			
		positionBuffer = byteBuffer.asFloatBuffer();
		positionBuffer.put(quadVertices);
		((Buffer) positionBuffer).position(0);
		
		byteBuffer = ByteBuffer.allocateDirect(identityMatrix.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());			
		colorBuffer = byteBuffer.asFloatBuffer();
		colorBuffer.put(identityMatrix);
		((Buffer) colorBuffer).position(0);

		// create a floating point buffer from the ByteBuffer
		byteBuffer = ByteBuffer.allocateDirect(scratchArray.length * 4);
		byteBuffer.order(ByteOrder.nativeOrder());			
		scratchBuffer = byteBuffer.asFloatBuffer();
		scratchBuffer.put(scratchArray);
		((Buffer) scratchBuffer).position(0);
		
		//Start creating & compiling shaders
		solidVertexShader = ShaderSources.compileShader( GLES20.GL_VERTEX_SHADER, ShaderSources.solidVertexSource);
		// The solid program only takes a position and one u_color uniform, so every pixel gets the
		// same color.
		solidFragmentShader= ShaderSources.compileShader( GLES20.GL_FRAGMENT_SHADER, "precision mediump float;"
				+ "uniform vec4 u_color;"  
						+ "void main() {" 
						+ " gl_FragColor = u_color;"
						+ "}");
		//Link shaders		
		ShaderSources.solidProgram = ShaderUtils.createProgram(solidVertexShader, solidFragmentShader, new String[] { "a_position"} );
		
		//Locate uniforms and attribute locations in vertex shader				
		colorUniformLocation = GLES20.glGetUniformLocation(ShaderSources.solidProgram, "u_color");
		// These two locations are replaced below by the vertex-color program's, so of the solid
		// program's lookups only colorUniformLocation keeps its value.
		positionAttribLocation = GLES20.glGetAttribLocation(ShaderSources.solidProgram, "a_position");
		mvpMatrixLocation = GLES20.glGetUniformLocation(ShaderSources.solidProgram, "u_mvpmatrix");
		
			    		
		//Start creating & compiling shaders
		vertexColorVertexShader = ShaderSources.compileShader( GLES20.GL_VERTEX_SHADER, ShaderSources.vertexColorSource);
		vertexColorFragmentShader = ShaderSources.compileShader( GLES20.GL_FRAGMENT_SHADER, "precision mediump float;"
				+ "varying vec4 v_color;"  
						+ "void main() {" 
						+ " gl_FragColor = v_color;"
						+ "}");
		//Link shaders		
		ShaderSources.vertexColorProgram = ShaderUtils.createProgram(vertexColorVertexShader, vertexColorFragmentShader, new String[] { "a_position", "a_color"} );
		
		//Locate uniforms and attribute locations in vertex shader				
		colorAttribLocation = GLES20.glGetAttribLocation(ShaderSources.vertexColorProgram, "a_color");
		// These are the locations drawVertices uses, matching vertexColorProgram, which it binds
		// before drawing.
		positionAttribLocation = GLES20.glGetAttribLocation(ShaderSources.vertexColorProgram, "a_position");
		mvpMatrixLocation = GLES20.glGetUniformLocation(ShaderSources.vertexColorProgram, "u_mvpmatrix");
						
		
		// Enabled once here and never disabled, so every drawVertices call can point the arrays at
		// the buffers without enabling them again.
		GLES20.glEnableVertexAttribArray(positionAttribLocation);
		GLES20.glEnableVertexAttribArray(colorAttribLocation);
		
	    // Load the projection matrix
        loadProjectionMatrix();

    }
	


	public static void loadProjectionMatrix(){

  	    // drawVertices uploads whatever array this field holds at draw time, so calling this again
  	    // picks up the current matrix from SpriteManager.
  	    projectionMatrix = SpriteManager.getMvpMatrix(); 
        
    }
	
	 //**Draw vertices**//
	 //Each vertex is x, y and a packed ARGB color; the first four vertices form a triangle strip
	 public static void drawVertices(float... vertices){
		 // Blending is enabled before the length check and left on afterwards, so it persists for
		 // later GL draws even when nothing is drawn.
		 GLES20.glEnable(GLES20.GL_BLEND);
		 GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	  	        
	 	 // Each vertex takes three floats: x, y and a packed color. For example, 12 floats give 4
	 	 // vertices. Fewer than 12 return early, and vertices past the fourth have their colors
	 	 // decoded but are not drawn.
	 	 int polygon_sides = vertices.length / 3;
	 	 if (polygon_sides < 4) {
	 		 return;
	 		 
	 		 }
	 	 
	 		// Enable the shader program
	 		 GLES20.glUseProgram(ShaderSources.vertexColorProgram);		 
	 		 
	 		 //Position buffer
	 		 
	 		 float[] posBuffer = new float[] {vertices[0], vertices[1], 0,
			   		 								  vertices[3], vertices[4],0,
			   		 								  vertices[6], vertices[7], 0,
								        			  vertices[9], vertices[10], 0};
			
			 //Color buffer
	 		 float[] red= new float[polygon_sides];
	 		 float[] green= new float[polygon_sides];
	 		 float[] blue= new float[polygon_sides];
	 		 float[] alpha= new float[polygon_sides];
	 		 
	 		 float[] colorValues;
	     	 	     
	 		 // Vertex i's color sits at index i*3+2. For example, 0xFF00FF00 passed as the float
	 		 // -16711936 casts back to that int and gives r=0, g=1, b=0, a=1. A float keeps 24
	 		 // significant bits, so colors of larger magnitude can lose low bits.
	 		 for (int i = 0; i < polygon_sides; i++){
	 			 		 
	 		 //Red
	 		 red[i] = Color.red((int) vertices[(i + 1) * 3 - 1]) / colorScale;
	 		
	 		 //Green
	 		 green[i] = Color.green((int) vertices[(i + 1) * 3 - 1]) / colorScale;
	     	        
	 		 //Blue
	 		 blue[i] = Color.blue((int) vertices[(i + 1) * 3 - 1]) / colorScale;
	     	        
	 		 //Alpha
	 		 alpha[i] = Color.alpha((int) vertices[(i + 1) * 3 - 1]) / colorScale;
	 		 }
	 		 
	 		 	//Color buffer
	 			colorValues = new float[] {red[0], green[0], blue[0], alpha[0],
	     							red[1], green[1], blue[1], alpha[1],
	     							red[2], green[2], blue[2], alpha[2],
	     							red[3], green[3], blue[3], alpha[3]};
	 		 
	 			((Buffer) positionBuffer).clear();
					
	 	        // Fill the vertexBuffer with the vertices positions.	
	 	        positionBuffer.put(posBuffer);
	 	        ((Buffer) positionBuffer).position(0);											        
	 	       
	 			((Buffer) colorBuffer).clear();
					
	 			//Fill the colorBuffer with the color information.	
	 			colorBuffer.put(colorValues);
	 			((Buffer) colorBuffer).position(0);
		 
	 			//Per-vertex color attribute
	 			GLES20.glVertexAttribPointer(colorAttribLocation, 4, GLES20.GL_FLOAT, false, 0, colorBuffer);
	 			//Position attribute
	 			GLES20.glVertexAttribPointer(positionAttribLocation, 3, GLES20.GL_FLOAT, false, 0, positionBuffer);					
	 			// Uploads projectionMatrix as the MVP uniform; the following draw uses
	 			// posBuffer.length / 3 = 4 vertices as one strip, which makes two triangles.
	 			GLES20.glUniformMatrix4fv(mvpMatrixLocation, 1, false , projectionMatrix, 0);			
	
	 			//Draw a rect		
	 			GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, posBuffer.length / 3);
	 }
	 
}
