/*
 * Draws textured geometry with OpenGL ES 2.0 through two shader programs. The texture program
 * draws plain sprites; the alpha program takes a per-vertex alpha and draws faded sprites, strips
 * and line segments. Projection, model matrix, its save stack and the shader locations are static
 * and shared by every instance, so loadShaderPrograms and one of the ortho setters must run on the
 * GL thread before the first draw. Each instance owns direct buffers that every draw refills
 * before draw() binds program, texture, attributes and the mvp uniform. Triangle strips need
 * beginStrip, then addTriangle calls, then uploadStrip, before any drawTexture.
 */
package com.ralrozo.an.gllibrary.render2;

import android.graphics.Bitmap;
import android.opengl.ETC1Util;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.util.Log;

import com.ralrozo.an.gllibrary.triangulation.Triangle;
import com.ralrozo.an.gllibrary.util.ShaderUtils;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * GL back end of SpriteManager: textured quads in the ortho space set by setOrthoSize (y down, v=0
 * at the top row of the bitmap), a model matrix stack, strips, polylines and framebuffers.
 * mvpMatrix is updated in place, never replaced, because GlFont keeps a reference to it.
 */
public class SpriteRenderer {

    /**
     * Always projectionMatrix times modelMatrix, recomputed by updateMatrix after each change to
     * either; draws read it at call time.
     */
    public static float[] mvpMatrix = new float[16];
    private static float[] projectionMatrix = new float[16];
    private static float[] modelMatrix = new float[16];
    /**
     * Up to 32 saved model matrices back to back; slot k occupies floats k*16 to k*16+15 and
     * stackDepth counts the filled slots.
     */
    private static float[] matrixStack = new float[16 * 32];
    private static int stackDepth;

    /**
     * Running total of vertices sent by drawPolyline, 4 per call; nothing here resets it.
     */
    public static int vertexCount;
    /**
     * Shift added to every drawPolyline vertex; quads and strips ignore it.
     */
    public static float offsetX, offsetY;

    /**
     * Set by loadShaderPrograms; the alpha location is enabled only while the alpha program draws.
     */
    private static int positionLocation, texCoordLocation, mvpLocation, alphaLocation;
    private static int texMvpLocation;

    /**
     * Filled by createFramebuffer; framebufferTexture[0] is its colour attachment and the texture
     * the drawFramebuffer methods sample.
     */
    public int[] framebufferHandle = new int[1];
    private int[] framebufferTexture = new int[1];

    /**
     * Client-side arrays handed to glVertexAttribPointer on each draw, so they must hold the
     * vertex data until glDrawArrays has run.
     */
    private FloatBuffer vertexBuffer, texCoordBuffer, alphaBuffer;
    /**
     * Holds x, y, z per vertex; only the first stripCount vertices (stripCount * 3 floats) are
     * valid.
     */
    private float[] stripVertices;
    private int stripCount;
    private float stripMinFilter;

    static {
        // Identity start so the first mvpMatrix equals the projection alone.
        Matrix.setIdentityM(modelMatrix, 0);
    }

    public SpriteRenderer() {
        this(4);
    }

    /**
     * @param maxVertices vertices the draw buffers hold (4 for a quad)
     */
    public SpriteRenderer(int maxVertices) {
        // Three floats per position, two per texture coordinate, one alpha: maxVertices 4 gives
        // 12, 8 and 4 floats.
        vertexBuffer = floatBuffer(maxVertices * 3);
        texCoordBuffer = floatBuffer(maxVertices * 2);
        alphaBuffer = floatBuffer(maxVertices);
    }

    /**
     * Builds no buffers: only good for loading textures.
     */
    public SpriteRenderer(boolean empty) {
    }

    private static FloatBuffer floatBuffer(int floats) {
        // GL reads vertex data straight from memory, so the buffer is direct and in native byte
        // order, 4 bytes per float.
        return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    /**
     * Compiles the tex and alpha programs of ShaderSources. Needs a current GL context.
     */
    public static void loadShaderPrograms() {
        // Listed in the order of the fixed locations set below: a_position 0, a_texCoord 1,
        // aMainAlpha 2.
        String[] attribs = new String[]{"a_position", "a_texCoord", "aMainAlpha"};
        ShaderSources.texProgramHandle = ShaderUtils.createProgram(
                ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, ShaderSources.texVertexSource, "tex"),
                ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, ShaderSources.texFragmentSource, "tex"), attribs);
        ShaderSources.alphaProgramHandle = ShaderUtils.createProgram(
                ShaderUtils.compileShader(GLES20.GL_VERTEX_SHADER, ShaderSources.alphaVertexSource, "alpha"),
                ShaderUtils.compileShader(GLES20.GL_FRAGMENT_SHADER, ShaderSources.alphaFragmentSource, "alpha"), attribs);
        // Both programs bind the attributes to the same indexes, so one set of locations serves both.
        positionLocation = 0;
        texCoordLocation = 1;
        alphaLocation = 2;
        // Uniform locations belong to a program, so u_mvpMatrix is looked up in each and draw()
        // picks the one for the program in use.
        mvpLocation = GLES20.glGetUniformLocation(ShaderSources.alphaProgramHandle, "u_mvpMatrix");
        texMvpLocation = GLES20.glGetUniformLocation(ShaderSources.texProgramHandle, "u_mvpMatrix");
    }

    /**
     * Projection with the origin at the top-left corner and y pointing down.
     */
    public static void setOrthoSize(float width, float height) {
        // Bottom is height and top is 0, which turns y downward: with 480 by 320, (0, 0) maps to
        // clip (-1, 1) and (480, 320) to (1, -1).
        Matrix.orthoM(projectionMatrix, 0, 0, width, height, 0, -1, 1);
        updateMatrix();
    }

    /**
     * Projection with the origin at the centre, y pointing down.
     */
    public static void setOrthoCentered(float width, float height) {
        // Same y flip around a centred origin: y = -height/2 is the top edge and (0, 0) the middle
        // of the view.
        Matrix.orthoM(projectionMatrix, 0, -width / 2, width / 2, height / 2, -height / 2, -1, 1);
        updateMatrix();
    }

    private static void updateMatrix() {
        // Projection on the left, so vertices take the model transform first.
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, modelMatrix, 0);
    }

    /**
     * Like GL's own matrix stack, a save on a full stack and a restore on an empty one do nothing
     * (some callers save more often than they restore).
     */
    public static void saveMatrix() {
        // With 32 saves pending, a further save stores nothing and stackDepth stays at 32.
        if (stackDepth < 32)
            System.arraycopy(modelMatrix, 0, matrixStack, stackDepth++ * 16, 16);
    }

    public static void restoreMatrix() {
        if (stackDepth > 0) {
            // Pre-decrement reads the last filled slot: depth 1 restores slot 0; mvpMatrix is
            // refreshed because the model changed.
            System.arraycopy(matrixStack, --stackDepth * 16, modelMatrix, 0, 16);
            updateMatrix();
        }
    }

    /**
     * Rotates what is drawn next by angle degrees about the axis (axisX, axisY, axisZ) through the
     * point (x, y, z).
     */
    public static void rotateAroundPoint(float x, float y, float z, float angle, float axisX, float axisY, float axisZ) {
        // translateM and rotateM post-multiply, so a vertex is first moved by minus the point,
        // rotated, then moved back, leaving the point fixed: 90 degrees about z around (10, 0, 0)
        // takes (20, 0) to (10, 10). The result stacks on the current model matrix until
        // restoreMatrix.
        Matrix.translateM(modelMatrix, 0, x, y, z);
        Matrix.rotateM(modelMatrix, 0, angle, axisX, axisY, axisZ);
        Matrix.translateM(modelMatrix, 0, -x, -y, -z);
        updateMatrix();
    }

    /**
     * The framebuffer gets a colour texture of the given size and, if asked, a depth buffer.
     */
    public boolean createFramebuffer(int width, int height, boolean depth) {
        GLES20.glGenFramebuffers(1, framebufferHandle, 0);
        GLES20.glGenTextures(1, framebufferTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, framebufferTexture[0]);
        // A non-mipmap filter, as only level 0 is allocated and a mipmap filter would leave the
        // texture incomplete.
        setTextureParameters(GLES20.GL_LINEAR);
        // Null data allocates the storage without filling it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferHandle[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, framebufferTexture[0], 0);
        // The depth renderbuffer name is kept only in this local array.
        if (depth) {
            int[] depthBuffer = new int[1];
            GLES20.glGenRenderbuffers(1, depthBuffer, 0);
            GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthBuffer[0]);
            GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);
            GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, depthBuffer[0]);
        }
        // The status is read while this framebuffer is still bound; unbinding afterwards sends the
        // next draws to the default framebuffer whatever the result.
        boolean complete = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return complete;
    }

    /**
     * ES 2.0 samples non-power-of-two textures only with clamp-to-edge wrapping and no mipmaps,
     * which these settings give unless a mipmap filter is passed.
     */
    private static void setTextureParameters(int minFilter) {
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, minFilter);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * Uploads the bitmap into idHolder[0], generating the texture name when it is still 0. The
     * bitmap is neither copied nor recycled.
     */
    public int loadBitmapTexture(Bitmap bitmap, int[] idHolder, boolean mipmaps) {
        // glGenTextures never returns 0, so 0 marks a holder not yet given a name; a filled holder
        // has its image replaced in place.
        if (idHolder[0] == 0)
            GLES20.glGenTextures(1, idHolder, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, idHolder[0]);
        // The mipmap filter is chosen only when glGenerateMipmap below fills the other levels.
        setTextureParameters(mipmaps ? GLES20.GL_LINEAR_MIPMAP_LINEAR : GLES20.GL_LINEAR);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        if (mipmaps)
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        return idHolder[0];
    }

    /**
     * Uploads an ETC1 (PKM) stream. A stream that cannot be read (or is null) is logged and leaves
     * an empty texture.
     */
    public int loadEtc1Texture(InputStream stream, int[] idHolder) {
        // A new name every call, overwriting what idHolder[0] held.
        GLES20.glGenTextures(1, idHolder, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, idHolder[0]);
        setTextureParameters(GLES20.GL_LINEAR);
        try {
            // RGB 565 is the fallback format ETC1Util uses when the device lacks ETC1 support and
            // the data must be decompressed.
            ETC1Util.loadTexture(GLES20.GL_TEXTURE_2D, 0, 0, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, stream);
        } catch (Exception e) {
            Log.e("LOADING_ERROR ", e.toString());
        }
        return idHolder[0];
    }

    /**
     * Draws a quad at x, y (top-left) of size w, h with the texture rectangle u, v, du, dv (origin
     * and size, 0..1; a negative size flips that axis).
     */
    private void drawQuad(int program, int glId, float x, float y, float w, float h, float u, float v, float du, float dv, float alpha) {
        // clear() resets position and limit for the puts; position(0) afterwards makes GL read
        // from the first float.
        vertexBuffer.clear();
        // Corners top-left, top-right, bottom-left, bottom-right, which a triangle strip turns
        // into two triangles covering the rectangle: x 10, y 20, w 30, h 40 gives (10,20),
        // (40,20), (10,60), (40,60).
        vertexBuffer.put(new float[]{x, y, 0, x + w, y, 0, x, y + h, 0, x + w, y + h, 0}).position(0);
        texCoordBuffer.clear();
        // Same corner order, so u runs left to right and v top to bottom of the quad.
        texCoordBuffer.put(new float[]{u, v, u + du, v, u, v + dv, u + du, v + dv}).position(0);
        alphaBuffer.clear();
        alphaBuffer.put(new float[]{alpha, alpha, alpha, alpha}).position(0);
        draw(program, glId, GLES20.GL_TRIANGLE_STRIP, 4);
    }

    private void draw(int program, int glId, int mode, int count) {
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glId);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glEnableVertexAttribArray(texCoordLocation);
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoordBuffer);
        // Only the alpha program reads an alpha attribute, so for the texture program it is
        // switched off rather than left on from an earlier alpha draw.
        if (program == ShaderSources.alphaProgramHandle) {
            GLES20.glEnableVertexAttribArray(alphaLocation);
            GLES20.glVertexAttribPointer(alphaLocation, 1, GLES20.GL_FLOAT, false, 0, alphaBuffer);
        } else {
            GLES20.glDisableVertexAttribArray(alphaLocation);
        }
        GLES20.glUniformMatrix4fv(program == ShaderSources.alphaProgramHandle ? mvpLocation : texMvpLocation, 1, false, mvpMatrix, 0);
        // Draws count vertices from the start of the buffers, whatever mode is given.
        GLES20.glDrawArrays(mode, 0, count);
    }

    public void drawRect(int glId, float x, float y, float w, float h) {
        drawSprite(glId, x, y, w, h, 0, 0, 1, 1);
    }

    public void drawSprite(int glId, float x, float y, float w, float h, float u, float v, float du, float dv) {
        drawQuad(ShaderSources.texProgramHandle, glId, x, y, w, h, u, v, du, dv, 1);
    }

    public void drawSpriteAlpha(int glId, float x, float y, float w, float h, float u, float v, float du, float dv, float alpha) {
        drawQuad(ShaderSources.alphaProgramHandle, glId, x, y, w, h, u, v, du, dv, alpha);
    }

    /**
     * Flipped: left and right swapped.
     */
    public void drawSpriteFlipped(int glId, float x, float y, float w, float h, float u, float v, float du, float dv) {
        // u starts at the right edge and du goes negative: u 0.25, du 0.5 samples from 0.75 down
        // to 0.25 across the quad.
        drawSprite(glId, x, y, w, h, u + du, v, -du, dv);
    }

    public void drawSpriteAlphaFlipped(int glId, float x, float y, float w, float h, float u, float v, float du, float dv, float alpha) {
        drawSpriteAlpha(glId, x, y, w, h, u + du, v, -du, dv, alpha);
    }

    /**
     * Mirrored: top and bottom swapped.
     */
    public void drawSpriteMirrored(int glId, float x, float y, float w, float h, float u, float v, float du, float dv) {
        // v starts at the bottom edge with dv negative, so rows run upward.
        drawSprite(glId, x, y, w, h, u, v + dv, du, -dv);
    }

    public void drawFramebufferSprite(float x, float y, float w, float h, float u, float v, float du, float dv) {
        drawSprite(framebufferTexture[0], x, y, w, h, u, v, du, dv);
    }

    public void drawFramebufferSpriteAlpha(float x, float y, float w, float h, float u, float v, float du, float dv, float alpha) {
        drawSpriteAlpha(framebufferTexture[0], x, y, w, h, u, v, du, dv, alpha);
    }

    public void drawFramebufferSpriteAlphaFlipped(float x, float y, float w, float h, float u, float v, float du, float dv, float alpha) {
        drawSpriteAlphaFlipped(framebufferTexture[0], x, y, w, h, u, v, du, dv, alpha);
    }

    public void drawFramebufferRect(float x, float y, float w, float h, float alpha) {
        // Samples the whole framebuffer texture.
        drawSpriteAlpha(framebufferTexture[0], x, y, w, h, 0, 0, 1, 1, alpha);
    }

    /**
     * Starts collecting triangles; each one brings its own depth and drawTexture gives the texture.
     */
    public void beginStrip(int textureID, float z, float minFilter) {
        // Any earlier strip is discarded; the initial array holds 16 triangles of 9 floats.
        stripMinFilter = minFilter;
        stripVertices = new float[9 * 16];
        stripCount = 0;
    }

    public void addTriangle(Triangle t, float z) {
        // Grows when the next 9 floats would not fit, by doubling: 144 floats fill after 16
        // triangles and the 17th makes it 288.
        if ((stripCount + 3) * 3 > stripVertices.length)
            stripVertices = java.util.Arrays.copyOf(stripVertices, stripVertices.length * 2);
        float[] v = {t.getVertexA().getCoordX(), t.getVertexA().getCoordY(), z, t.getVertexB().getCoordX(), t.getVertexB().getCoordY(), z,
                t.getVertexC().getCoordX(), t.getVertexC().getCoordY(), z};
        System.arraycopy(v, 0, stripVertices, stripCount * 3, 9);
        // stripCount counts vertices, three per triangle.
        stripCount += 3;
    }

    /**
     * Moves the collected triangles into the draw buffers; the texture is laid over the 480x320
     * reference space.
     */
    public void uploadStrip() {
        // Fresh buffers sized to the strip replace the instance's quad buffers.
        vertexBuffer = floatBuffer(stripCount * 3);
        texCoordBuffer = floatBuffer(stripCount * 2);
        alphaBuffer = floatBuffer(stripCount);
        vertexBuffer.put(stripVertices, 0, stripCount * 3).position(0);
        for (int i = 0; i < stripCount; i++) {
            // Coordinates map linearly onto the texture: a vertex at (240, 160) samples (0.5,
            // 0.5).
            texCoordBuffer.put(stripVertices[i * 3] / 480).put(stripVertices[i * 3 + 1] / 320);
            // Placeholder alpha; drawTexture rewrites every entry.
            alphaBuffer.put(1);
        }
        texCoordBuffer.position(0);
        alphaBuffer.position(0);
    }

    public void drawTexture(int glId, float alpha) {
        // Refilled on every call, since the alpha varies per draw while positions and coordinates
        // stay as uploadStrip left them.
        alphaBuffer.clear();
        for (int i = 0; i < stripCount; i++)
            alphaBuffer.put(alpha);
        alphaBuffer.position(0);
        // glTexParameter acts on the bound texture, so it is bound before the strip's filter is
        // set; the setting stays on that texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, glId);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, stripMinFilter);
        // stripCount vertices as separate triangles, stripCount / 3 of them.
        draw(ShaderSources.alphaProgramHandle, glId, GLES20.GL_TRIANGLES, stripCount);
    }

    /**
     * One segment of a polyline as a quad lineWidth thick, moved by offsetX/offsetY.
     */
    public void drawPolyline(int glId, float x1, float y1, float x2, float y2, float alpha, int segments, float lineWidth) {
        float length = (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
        // (nx, ny) is the unit normal (-dy, dx) scaled to half the width; a zero-length segment
        // gives (0, 0) and a quad collapsed to one point.
        float nx = length == 0 ? 0 : -(y2 - y1) / length * lineWidth / 2;
        float ny = length == 0 ? 0 : (x2 - x1) / length * lineWidth / 2;
        vertexBuffer.clear();
        // Corners offset each way along the normal in triangle-strip order: (0,0) to (10,0) with
        // width 4 gives (0,2), (10,2), (0,-2), (10,-2).
        vertexBuffer.put(new float[]{x1 + nx + offsetX, y1 + ny + offsetY, 0, x2 + nx + offsetX, y2 + ny + offsetY, 0,
                x1 - nx + offsetX, y1 - ny + offsetY, 0, x2 - nx + offsetX, y2 - ny + offsetY, 0}).position(0);
        texCoordBuffer.clear();
        // The whole texture is stretched along and across the segment.
        texCoordBuffer.put(new float[]{0, 0, 1, 0, 0, 1, 1, 1}).position(0);
        alphaBuffer.clear();
        alphaBuffer.put(new float[]{alpha, alpha, alpha, alpha}).position(0);
        draw(ShaderSources.alphaProgramHandle, glId, GLES20.GL_TRIANGLE_STRIP, 4);
        vertexCount += 4;
    }
}
