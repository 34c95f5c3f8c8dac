/*
 * Holds the GLSL ES vertex shader sources for a solid-color and a per-vertex-color program. It
 * also keeps the program handles that ColorRenderer.initialize stores after linking, and a helper
 * that creates and compiles a shader.
 */
package com.ralrozo.an.gllibrary.primitives;

import android.opengl.GLES20;

//Manages program shaders

public class ShaderSources {
    
	//**Shader Programs**//
	
	public static String solidVertexSource = "uniform   mat4 u_mvpmatrix;"
			+ "attribute vec4 a_position;"
			+ "void main() {" 
			
			+ "  gl_Position = u_mvpmatrix * a_position;"
			+ "}";
	
	/**
	 * Remains 0 until ColorRenderer.initialize links the program.
	 */
	public static int solidProgram;
	
	/**
	 * Copies a_color into the varying v_color, so the fragment shader gets colors interpolated
	 * between vertices.
	 */
	public static String vertexColorSource = "uniform   mat4 u_mvpmatrix;"
			+ "attribute vec4 a_position;"
			+ "attribute vec4 a_color;"
			+ "varying vec4 v_color;"
			+ "void main() {" 
			+ "  gl_Position = u_mvpmatrix * a_position;"
			+ "v_color=a_color;"
			+ "}";
	
	public static int vertexColorProgram;
	
	
	public static int compileShader(int shaderType, String source)
	{
	    int shader = GLES20.glCreateShader(shaderType);
	    GLES20.glShaderSource(shader, source);
	    GLES20.glCompileShader(shader);
	    return shader;
	}

}
