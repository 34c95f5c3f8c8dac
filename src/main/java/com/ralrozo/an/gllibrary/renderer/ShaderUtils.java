/*
 * Holds the shared GL program id and the default vertex shader source, which multiplies each
 * vertex position by the uMVPMatrix uniform and passes a_color to the fragment stage as v_color.
 */
package com.ralrozo.an.gllibrary.renderer;

import android.opengl.GLES20;

public class ShaderUtils {

  public static int program;
  static public String defaultShaderSource =

      "uniform   mat4 uMVPMatrix;" +
          "attribute vec4 vPosition;" +
          "attribute vec4 a_color;" +
          "varying vec4 v_color;" +
          "void main() {" +
          "  gl_Position = uMVPMatrix * vPosition;" +
          " v_color = a_color;" +
          " }";

  /**
   * Creates a shader object of the given GL type, loads and compiles the source, and returns its
   * id. GL calls need a current context on the calling thread.
   */
  public static int compileShader(int type, final String shaderCode) {
    int shader = GLES20.glCreateShader(type);

    GLES20.glShaderSource(shader, shaderCode);
    GLES20.glCompileShader(shader);

    return shader;
  }
}
