/*
 * Compiles GLSL shaders and links them into a program, writing the GL info log to the error log
 * when either step fails.
 */
package com.ralrozo.an.gllibrary.util;

import android.opengl.GLES20;
import android.util.Log;

public class ShaderUtils {

	/**
	 * Returns the shader handle, or 0 after logging and deleting a shader that failed to compile.
	 */
	public static int compileShader(int type, String shaderCode, String shaderName) {

		int shader = GLES20.glCreateShader(type);

		GLES20.glShaderSource(shader, shaderCode);
		GLES20.glCompileShader(shader);
		int[] compiled = new int[2];
		GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
		if (compiled[0] == 0) {
			String info = GLES20.glGetShaderInfoLog(shader);
			Log.e(shaderName + "Compile Error ", info);
			GLES20.glDeleteShader(shader);
			shader = 0;
		}
		return shader;
	}

	public static int createProgram(int vertexShader, int fragmentShader,
			String[] attribs) {

		int program = GLES20.glCreateProgram();
		if (program != 0) {
			GLES20.glAttachShader(program, vertexShader);
			GLES20.glAttachShader(program, fragmentShader);
			if (attribs != null) 
			{
				final int size = attribs.length;
				// Attribute i is bound to location i, so array order fixes the locations; the
				// binding takes effect only at the link below.
				for (int i = 0; i < size; i++) 
				{
					GLES20.glBindAttribLocation(program, i, attribs[i]);
				}
			}
			GLES20.glLinkProgram(program);
			int[] status = new int[1];
			GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
			if (status[0] == 0) {
				String info = GLES20.glGetProgramInfoLog(program);
				Log.e("Link Error ", info);
				GLES20.glDeleteProgram(program);
				program = 0;
			}
		}
		// Failure to create or link the program throws instead of returning 0.
		if (program == 0) {
			throw new RuntimeException("Error creating program.");
		}
		
		return program;
	}
	

}
