/*
 * Creates an OpenGL ES 2.0 shader of the given type, sets its source, compiles it and returns its
 * handle, next to three shared static handle fields.
 */
package com.ralrozo.an.gllibrary.font;

import android.opengl.GLES20;

public class ShaderCompiler {
	public static int vertexHandle, fragmentHandle, solidProgramHandle;
	public static int compileShader(int shaderType, String source)
	{
	    int shader = GLES20.glCreateShader(shaderType);
	    GLES20.glShaderSource(shader, source);
	    GLES20.glCompileShader(shader);
	    return shader;
	}

}
