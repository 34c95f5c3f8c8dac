package com.ralrozo.an.gllibrary.renderer;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.ralrozo.an.gllibrary.render2.SpriteManager;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

/**
 * This is an OpenGl renderer class
 *
 */
public class GlRenderer {

  // temporary points
  ArrayList<Vector2> points = new ArrayList<Vector2>();
  PointF pointA = new PointF();
  PointF pointB = new PointF();
  PointF pointC = new PointF();
  PointF pointD = new PointF();
  PointF[] pointPool = new PointF[100];
  /**
   * Twelve floats hold four vertices of three coordinates each.
   */
  public static float[] triangleVertices = new float[12];
  public static float[] quadVertices = new float[12];
  /**
   * 240 floats hold eighty vertices of three coordinates each.
   */
  public static float[] batchVertices = new float[240];
  public static FloatBuffer quadBuffer;
  public static FloatBuffer batchBuffer;
  public static FloatBuffer identityBuffer;
  static float colorScale = 255.0f;
  static private ByteBuffer byteBuffer;
  static private int vertexShader;
  static private int fragmentShader;
  static private int positionHandle;
  static private int colorHandle;
  static private int mvpMatrixHandle;
  static public float[] matrix;
  public static float scaleX;
  public static float scaleY;
  /**
   * Column-major 4x4 matrix as read by GLES20.
   */
  public static float[] identityMatrix = {1,0,0,0,0,1,0,0,0,0,1,0,0,0,0,1};


  public GlRenderer() {
    // build a pool of temporary points for reuse
    for (int i = 0; i < 100; i++) {
      pointPool[i] = new PointF();
    }
  }

  /**
   * sets blending mode and creates shader programs
   */
  public static void initGl() {
    // Device initialization
    GLES20.glEnable(GLES20.GL_BLEND);
    // blend mode for premultiplied images
    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);

    // create buffer to hold quad vertices
    byteBuffer = ByteBuffer.allocateDirect(quadVertices.length * 4);
    // Direct buffers in native byte order are what GLES20 expects for vertex data; heap arrays
    // cannot be passed to the driver.
    byteBuffer.order(ByteOrder.nativeOrder());
    quadBuffer = byteBuffer.asFloatBuffer();
    quadBuffer.put(quadVertices);
    ((Buffer) quadBuffer).position(0);

    // create buffer for batching
    byteBuffer = ByteBuffer.allocateDirect(batchVertices.length * 4);
    byteBuffer.order(ByteOrder.nativeOrder());
    batchBuffer = byteBuffer.asFloatBuffer();
    batchBuffer.put(batchVertices);
    ((Buffer) batchBuffer).position(0);

    // create buffer and fill it with identityMatrix
    byteBuffer = ByteBuffer.allocateDirect(identityMatrix.length * 4);
    byteBuffer.order(ByteOrder.nativeOrder());
    identityBuffer = byteBuffer.asFloatBuffer();
    identityBuffer.put(identityMatrix);
    ((Buffer) identityBuffer).position(0);

    // Compile status is not checked, so a shader error shows up only when the program is linked or
    // used.
    vertexShader = ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, ShaderUtils.defaultShaderSource);
    fragmentShader = ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, "precision mediump float;" +
        "varying vec4 v_color;" +
        "void main() {" +
        " gl_FragColor = v_color;" +
        "}");

    ShaderUtils.program = GLES20.glCreateProgram();             // create empty OpenGL ES Program
    GLES20.glAttachShader(ShaderUtils.program, vertexShader);   // add the vertex shader to program
    GLES20.glAttachShader(ShaderUtils.program, fragmentShader); // add the fragment shader to program
    GLES20.glLinkProgram(ShaderUtils.program);                  // creates OpenGL ES program executables

    // Handles come from the linked program; these names must match the attribute and uniform names
    // in the shader source.
    colorHandle = GLES20.glGetAttribLocation(ShaderUtils.program, "a_color");
    positionHandle = GLES20.glGetAttribLocation(ShaderUtils.program, "vPosition");
    mvpMatrixHandle = GLES20.glGetUniformLocation(ShaderUtils.program, "uMVPMatrix");
    // Only the position attribute is enabled here; a_color stays disabled unless it is enabled
    // elsewhere.
    GLES20.glEnableVertexAttribArray(positionHandle);

    // Runs after the program is built, so the matrix is taken once GL state exists.
    initMatrix();
  }

  public static void initMatrix(){
    matrix = SpriteManager.getMvpMatrix();
  }

}
