/*
 * Sets up one GL ES 2.0 program for drawing textured quads, with state kept in static fields.
 * initialize must run first, on a thread with a current GL context. It builds a pixel-to-clip
 * projection, direct buffers for one quad, and compiles and links the two shaders. It then makes
 * the program current and caches its attribute and uniform locations. createProgram and
 * compileShader share the one-element status array to read back GL results.
 */
package com.ralrozo.an.gllibrary.render2;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class ShaderProgram
{
    static int programId;
    static int positionLocation;
    static int regionLocation;
    static float[] projectionMatrix;

    static short[] indices = { 0, 1, 2, 2, 3, 0 };
    static float[] vertexData;
    private static int worldLocation;
    private static int textureLocation;
    static int[] status = new int[1];

    static FloatBuffer vertexBuffer;
    static ShortBuffer indexBuffer;

    public static void initialize(int width, int height)
    {
        // Read column by column, the last column shifts by -1, so pixel x maps to x*2/width - 1;
        // with width 800, x=400 gives 0, the screen centre.
        projectionMatrix = new float[]
        {
            2f / (float)width, 0, 0,
            0,  2f / (float)height, 0,
            -1, -1, 1
        };

        // 4 vertices × 5 floats (2 for a_Position, 3 for a_Region) × 4 bytes = 80 bytes, in native
        // order as GL expects.
        vertexBuffer = ByteBuffer.allocateDirect(5 * 4 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexData = new float[5 * 4];

        // 6 shorts × 2 bytes = 12 bytes: the triangles (0,1,2) and (2,3,0) share the diagonal 0–2
        // to cover one quad.
        indexBuffer = ByteBuffer.allocateDirect(2 * 2 * 3).order(ByteOrder.nativeOrder()).asShortBuffer();
        indices = new short[] { 0, 1, 2, 2, 3, 0 };

        indexBuffer.position(0);
        indexBuffer.put(indices);

        // u_World transforms the 2D position in homogeneous form, and its xy is used directly as
        // the clip position.
        String vertexShader =
            "attribute vec2 a_Position;" +
            "attribute vec3 a_Region;" +
            "varying vec3 v_Region;" +
            "uniform mat3 u_World;" +
            "void main()" +
            "{" +
            "   v_Region = a_Region;" +
            "   vec3 xyz = u_World * vec3(a_Position, 1);" +
            "   gl_Position = vec4(xyz.xy, 0, 1);" +
            "}";

        // Dividing xy by z gives projective texture lookup; with z = 1 it is a plain uv sample.
        String fragmentShader =
                "precision mediump float;" +
                        "varying vec3 v_Region;" +
                        "uniform sampler2D u_TextureId;" +
                        "void main()" +
                        "{" +
                        "   gl_FragColor = texture2D(u_TextureId, v_Region.xy / v_Region.z);" +
                        "}";

        programId = createProgram(vertexShader, fragmentShader);

        // Locations are only valid after a successful link, so they are read here.
        GLES20.glUseProgram(programId);

        worldLocation = GLES20.glGetUniformLocation(programId,"u_World");
        textureLocation = GLES20.glGetUniformLocation(programId,"u_TextureId");
        positionLocation = GLES20.glGetAttribLocation(programId,"a_Position");
        regionLocation = GLES20.glGetAttribLocation(programId,"a_Region");
    }

    private static int createProgram(String vertex, String fragment)
    {
        int program = GLES20.glCreateProgram();
        int v = compileShader(GLES20.GL_VERTEX_SHADER, vertex);
        int f = compileShader(GLES20.GL_FRAGMENT_SHADER, fragment);

        GLES20.glAttachShader(program, v);
        GLES20.glAttachShader(program, f);
        GLES20.glLinkProgram(program);

        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);

        // A zero status means the link failed; the program is deleted and its log is thrown in the
        // exception.
        if (status[0] == 0)
        {
            String infoLog = GLES20.glGetProgramInfoLog(program);
            GLES20.glDeleteProgram(program);
            throw new RuntimeException("Shader error:" + infoLog);
        }

        return program;
    }

    private static int compileShader(int type, String source)
    {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);

        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);

        // A zero status means compilation failed; the shader is deleted and the compiler log is
        // raised.
        if (status[0] == 0)
        {
            String infoLog = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("Shader error:" + infoLog);
        }

        return shader;
    }
}
