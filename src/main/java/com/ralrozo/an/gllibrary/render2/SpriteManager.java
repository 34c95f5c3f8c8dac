/*
 * Draws textured sprites through one shared set of static renderers, using integer IDs to find
 * textures, atlases, framebuffers and strips. init must run first: it stores the Context, loads
 * the shader programs, creates the two renderers, computes unitScale and builds one framebuffer
 * renderer. The load methods decode bitmaps into the Texture maps, and the draw methods look a
 * texture up by ID and choose a renderer call from how many floats they receive. Positions use a
 * reference space of referenceWidth by referenceHeight (480 by 320); scaleX/unscaleX and
 * scaleY/unscaleY convert to and from the device size given to setDeviceSize, which stays zero
 * until that call. drawRegion needs loadAtlasTexture to have stored an atlas under the same ID.
 */
package com.ralrozo.an.gllibrary.render2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.ralrozo.an.gllibrary.atlas.AtlasRegion;
import com.ralrozo.an.gllibrary.atlas.SpriteAtlasLoader;
import com.ralrozo.an.gllibrary.font.GlFont;
import com.ralrozo.an.gllibrary.font.GlTextRenderer;
import com.ralrozo.an.gllibrary.triangulation.Triangle;
import com.ralrozo.an.gllibrary.renderer.DrawState;
import com.ralrozo.an.gllibrary.util.Viewport;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpriteManager {

    /**
     * Set by init; openAsset and the resource loaders read it, so they fail before init runs.
     */
    public static Context context;
    private static GLSurfaceView surfaceView;

    /**
     * Device size in whole pixels, because setDeviceSize truncates its arguments to int; it is
     * zero until that call, and every scale conversion divides or multiplies by it.
     */
    public static float deviceWidth;
    public static float deviceHeight;

    /**
     * Ratio of the view diagonal to the reference diagonal, set by init. Example: a 960x640 view
     * has a diagonal of about 1153.8, and 1153.8 / 576.9 = 2.0.
     */
    public static float unitScale;
    /**
     * sqrt(480*480 + 320*320), about 576.9, the diagonal of the reference space.
     */
    public static float referenceDiagonal;

    /**
     * Only resetMainRenderer assigns this; no other method shown here draws through it.
     */
    static SpriteRenderer mainRenderer;
    /**
     * Target of every sprite, rect and bitmap draw in this class; it is created in init, so any
     * draw made before init reaches a null renderer.
     */
    private static SpriteRenderer primaryRenderer;
    /**
     * Used only by drawPolyline.
     */
    private static SpriteRenderer secondaryRenderer;

    /**
     * drawPolyline copies both offsets into SpriteRenderer before it draws each polyline.
     */
    public static float offsetY;
    public static float offsetX;

    /**
     * Holds the bitmap decoded by the most recent load call, and each load overwrites it.
     */
    private static Bitmap decodedBitmap;

    /**
     * Framebuffer renderers by caller ID; only successful creations are stored here, and
     * beginFramebuffer and drawFramebufferSprite read them.
     */
    public static Map<Integer, SpriteRenderer> framebufferRenderers = new HashMap<Integer, SpriteRenderer>();
    /**
     * Textures from the resource and asset loaders. All three loaders skip an ID that is already
     * present, so replacing a texture needs releaseTexture first.
     */
    public static Map<Integer, Texture> spriteTextures = new HashMap<Integer, Texture>();
    /**
     * One Texture per Bitmap, created on that Bitmap's first drawBitmap call and reused
     * afterwards; no method here removes entries.
     */
    private static Map<Bitmap, Texture> bitmapTextures = new HashMap<Bitmap, Texture>();
    /**
     * Textures from loadStreamTexture. The draw methods look in spriteTextures first, so if an ID
     * is in both maps, the spriteTextures entry wins. releaseTexture does not touch this map.
     */
    public static Map<Integer, Texture> streamTextures = new HashMap<Integer, Texture>();
    /**
     * Strip renderers by strip ID; createStrip replaces any renderer already stored under the same
     * ID.
     */
    public static Map<Integer, SpriteRenderer> stripRenderers = new HashMap<Integer, SpriteRenderer>();
    private static ArrayList<Object> unusedList = new ArrayList<Object>();
    /**
     * The atlas most recently loaded, or most recently looked up by drawRegion or
     * drawRegionFlipped.
     */
    private static HashMap<String, AtlasRegion> currentAtlas;
    /**
     * Each atlas is keyed by the same ID as its texture in spriteTextures, so drawRegion can use
     * one ID for both lookups.
     */
    private static HashMap<Integer, HashMap<String, AtlasRegion>> atlasesById = new HashMap<Integer, HashMap<String, AtlasRegion>>();
    /**
     * The reference coordinate space. The scale conversions, the framebuffer projections and the
     * scissor math all depend on these two values.
     */
    private static float referenceWidth = 480;
    private static float referenceHeight = 320;
    /**
     * Pixel size passed to init; it is used only to compute the view diagonal for unitScale.
     */
    private static int viewWidth;
    private static int viewHeight;
    static RectF defaultBounds = new RectF(0, 0, 320, 480);

    /**
     * Call this once before any other method. It stores the Context and the surface, loads shader
     * programs, creates the primary and secondary renderers, derives unitScale from the view size,
     * and creates the framebuffer renderer with ID 86 at the full view size with depth. The
     * boolean result of that creation is not checked.
     */
    public static void init(Context c, GLSurfaceView surfaceView, int width, int height) {
        context = c;
        SpriteManager.surfaceView = surfaceView;
        SpriteRenderer.loadShaderPrograms();
        viewWidth = width;
        viewHeight = height;

        primaryRenderer = new SpriteRenderer();
        secondaryRenderer = new SpriteRenderer(1235);

        // Uses the same 480 and 320 as the default referenceWidth and referenceHeight, so
        // unitScale is 1 when the view matches the reference size.
        referenceDiagonal = (float) Math.sqrt(480 * 480 + 320 * 320);

        // The squares are computed in int arithmetic before the conversion, which is exact for
        // sides up to 46340 pixels.
        float realDiagonal = (float) Math.sqrt(viewWidth * viewWidth + viewHeight * viewHeight);

        // Same as realDiagonal / referenceDiagonal. Example: for 1280x720 the diagonal is about
        // 1468.6, so unitScale is about 2.55.
        unitScale = 1f / referenceDiagonal * realDiagonal;

        createFramebufferRenderer(86, width, height, true);

        GlTextRenderer.initGl();

        Viewport.init(width, height);

        GlFont.initPrograms();

        GlTextRenderer.initGl();

        Viewport.init(width, height);
    }

    /**
     * Set the ortho size for the modelview matrix
     */
    public static void setOrthoSize(float width, float height) {
        // Pure delegation. beginFramebuffer and endFramebuffer also set the projection, and
        // endFramebuffer always ends by setting it back to referenceWidth by referenceHeight.
        SpriteRenderer.setOrthoSize(width, height);
    }

    /**
     * Returns whether the renderer could create its framebuffer. On failure, the map keeps
     * whatever renderer was stored under ID before. On success, the new renderer replaces it.
     */
    public static boolean createFramebufferRenderer(int ID, int framebufferWidth, int framebufferHeight, boolean depth) {
        SpriteRenderer renderer = new SpriteRenderer();
        boolean ready = renderer.createFramebuffer(framebufferWidth, framebufferHeight, depth);
        if (ready) {
            framebufferRenderers.put(ID, renderer);
        }
        return ready;
    }

    /**
     * The previous mainRenderer is dropped without any release call.
     */
    public static void resetMainRenderer() {
        mainRenderer = new SpriteRenderer();
    }

    /**
     * The atlas is parsed and stored before the texture loads. If ID already names a texture, the
     * atlas is still replaced but the old texture stays, because loadAssetTexture skips known IDs.
     * The atlas texture never gets mipmaps.
     */
    public static void loadAtlasTexture(int ID, String filename, String atlasFilename) {
        currentAtlas = SpriteAtlasLoader.loadAtlas(context, atlasFilename);
        atlasesById.put(ID, currentAtlas);
        loadAssetTexture(ID, filename, false);
    }

    /**
     * @param textureID ID for the texture created
     */
    public static void loadResourceTexture(int textureID, float minFilter, float magFilter) {
        // textureID is both the Android resource decoded and the key in spriteTextures. If the key
        // is already present, nothing happens.
        if (!spriteTextures.containsKey(textureID)) {
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = false;
                // inScaled false and inDensity 0 keep the file's own pixel size instead of letting
                // the decoder rescale for screen density.
                opts.inScaled = false;
                opts.inDensity = 0;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // If the resource cannot be decoded into a bitmap, the getWidth call on the next
                // line throws. The catch below then logs the error and stores nothing.
                decodedBitmap = BitmapFactory.decodeResource(context.getResources(), textureID, opts);
                decodedBitmap = Bitmap.createScaledBitmap(decodedBitmap, decodedBitmap.getWidth(), decodedBitmap.getHeight(), true);
                SpriteRenderer renderer = new SpriteRenderer(false);
                Texture tex = new Texture(renderer, decodedBitmap, false);
                spriteTextures.put(textureID, tex);
                // Zero width and height make the tex.width/tex.height insets in drawSpriteScaled
                // cases 8 and 10 add nothing to the frame coordinates.
                tex.width = 0;
                tex.height = 0;
            } catch (Exception e) {
                // Any failure leaves no entry under the ID, so later draws with that ID are
                // skipped quietly.
                Log.e("LOADING_ERROR ", e.toString());
            }
        }
    }

    /**
     * @param textureID ID for the texture created
     */
    public static void loadResourceTextureMipmapped(int textureID, float minFilter, float magFilter, boolean clampFix) {
        // Same steps as loadResourceTexture, except for the extra true given to the Texture
        // constructor. The ID skip rule and the zeroed size work the same way.
        if (!spriteTextures.containsKey(textureID)) {
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = false;
                opts.inScaled = false;
                opts.inDensity = 0;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                decodedBitmap = BitmapFactory.decodeResource(context.getResources(), textureID, opts);
                decodedBitmap = Bitmap.createScaledBitmap(decodedBitmap, decodedBitmap.getWidth(), decodedBitmap.getHeight(), true);
                SpriteRenderer renderer = new SpriteRenderer(false);
                Texture tex = new Texture(renderer, decodedBitmap, false, true);
                spriteTextures.put(textureID, tex);
                tex.width = 0;
                tex.height = 0;
            } catch (Exception e) {
                Log.e("LOADING_ERROR ", e.toString());
            }
        }
    }

    /**
     * @param textureID  ID for the texture created
     * @param filename   name of file in assets
     * @param generateMipMaps whether or not to generate mipmaps
     */
    public static void loadAssetTexture(int textureID, String filename, boolean generateMipMaps) {
        // filename is a path under the app's assets. A missing asset makes openAsset return null,
        // and the failure that follows ends in the catch, with no entry stored.
        if (!spriteTextures.containsKey(textureID)) {
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = false;
                opts.inScaled = false;
                opts.inDensity = 0;
                opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                decodedBitmap = BitmapFactory.decodeStream(openAsset(filename), null, opts);
                decodedBitmap = Bitmap.createScaledBitmap(decodedBitmap, decodedBitmap.getWidth(), decodedBitmap.getHeight(), true);
                SpriteRenderer renderer = new SpriteRenderer(false);
                // The caller's generateMipMaps flag goes straight to the Texture constructor.
                Texture tex = new Texture(renderer, decodedBitmap, generateMipMaps);
                spriteTextures.put(textureID, tex);
                tex.width = 0;
                tex.height = 0;
            } catch (Exception e) {
                Log.e("LOADING_ERROR ", e.toString());
            }
        }
    }

    /**
     * The origin is a fraction of the size. Example: x=100, w=50, originX=0.5 gives drawX=75, so
     * the bitmap is centred on x. The first call for a Bitmap creates and caches its Texture, and
     * later calls reuse it.
     */
    public static void drawBitmap(Bitmap b, float x, float y, float w, float h, float originX, float originY) {
        float drawX = x - originX * w;
        float drawY = y - originY * h;
        if (!bitmapTextures.containsKey(b)) {
            SpriteRenderer renderer = new SpriteRenderer(false);
            Texture tex = new Texture(renderer, b, false);
            bitmapTextures.put(b, tex);

            primaryRenderer.drawRect(tex.glId, drawX, drawY, w, h);
        } else {
            Texture tex = bitmapTextures.get(b);
            primaryRenderer.drawRect(tex.glId, drawX, drawY, w, h);
        }
    }

    /**
     * Unlike the bitmap loaders, there is no try block here, so exceptions from Texture reach the
     * caller. A missing asset passes a null stream to Texture. The stream is stored in its own map
     * and does not get a zeroed size.
     */
    public static void loadStreamTexture(int textureID, String filename, boolean generateMipMaps) {
        if (!streamTextures.containsKey(textureID)) {
            SpriteRenderer renderer = new SpriteRenderer(false);
            InputStream in = openAsset(filename);
            Texture tex = new Texture(renderer, in, generateMipMaps);
            streamTextures.put(textureID, tex);
        }
    }

    /**
     * Usual order: createStrip, then addTriangle and addStripTexture, then flushStrip. Calling
     * createStrip again with the same stripID starts over with a fresh renderer.
     */
    public static void createStrip(int stripID, int textureID, float z, float minFilter) {
        SpriteRenderer renderer = new SpriteRenderer();
        stripRenderers.put(stripID, renderer);
        renderer.beginStrip(textureID, z, minFilter);
    }

    /**
     * An unknown stripID is ignored.
     */
    public static void flushStrip(int stripID) {
        SpriteRenderer renderer = stripRenderers.get(stripID);
        if (renderer != null)
            renderer.uploadStrip();
    }

    public static void addTriangle(int stripID, Triangle t, float z) {
        SpriteRenderer renderer = stripRenderers.get(stripID);
        if (renderer != null)
            renderer.addTriangle(t, z);
    }

    /**
     * Only spriteTextures is searched, so stream textures cannot be used here. Both the strip and
     * the texture must exist, or nothing happens.
     */
    public static void addStripTexture(int stripID, int texResourceID, float alpha) {
        SpriteRenderer renderer = stripRenderers.get(stripID);
        Texture tex = spriteTextures.get(texResourceID);
        if (renderer != null && tex != null)
            renderer.drawTexture(tex.glId, alpha);
    }

    /**
     * Returns null after printing the stack trace when the asset cannot be opened. The caller owns
     * the returned stream.
     */
    public static InputStream openAsset(String filename) {
        InputStream in = null;
        try {
            in = context.getAssets().open(filename);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return in;
    }

    /**
     * Returns {x, y, w, h} in reference units: the size is multiplied by unitScale and converted
     * from device to reference units, then the position moves by the anchor fraction. Example:
     * unitScale 2, deviceWidth 960, w=50 gives 100 * 480 / 960 = 50; with x=200 and anchorX 0.5, x
     * becomes 175.
     */
    public static float[] computeOffsetRect(float x, float y, float w, float h, float anchorX, float anchorY) {
        float[] result = new float[4];
        result[2] = unscaleX(unitScale * w);
        result[3] = unscaleY(unitScale * h);
        result[0] = x - result[2] * anchorX;
        result[1] = y - result[3] * anchorY;
        return result;
    }

    /**
     * The same size conversion as computeOffsetRect, applied to a pair, with no anchor.
     */
    public static float[] scaleToUnits(float x, float y) {
        return new float[]{unscaleX(unitScale * x), unscaleY(unitScale * y)};
    }

    /**
     * Draw a sprite (supports scaled units)
     *
     * @param textureID ID of the texture you want to draw
     * @param scale     whether or not to scale coordinates
     * @param args      x, y, w, h (, sprite x, sprite y, anchor x, anchor y)
     *                  You can pass any combination of arguments to this method
     *                  to determine which method is used
     */
    public static float[] drawSpriteScaled(int textureID, boolean scale, float... args) {
        // Layouts by length: 4 = x,y,w,h; 5 adds alpha; 6 adds anchorX,anchorY; 7 adds alpha and
        // then anchors; 8 adds frame corners u0,v0,u1,v1; 9 adds the corners and then alpha; 10
        // adds the corners and then anchors; 11 adds the corners, alpha and anchors. Other lengths
        // draw nothing. The args array is changed in place and returned.
        int argCount = args.length;

        Texture tex;

        // The texture is searched in spriteTextures first and then in streamTextures. A missing
        // texture draws nothing, but scaling and anchor shifts still change args.
        if (spriteTextures.containsKey(textureID))
            tex = spriteTextures.get(textureID);
        else if (streamTextures.containsKey(textureID))
            tex = streamTextures.get(textureID);
        else
            tex = null;

        // Converts the size to reference units scaled by the diagonal ratio. Example: unitScale 2
        // on a 960x640 device turns w=50 into 100 * 480 / 960 = 50, so the size matches on screen.
        if (scale) {
            args[2] = unscaleX(unitScale * args[2]);
            args[3] = unscaleY(unitScale * args[3]);
        }

        switch (argCount) {
            case 4:
                if (tex != null)
                    primaryRenderer.drawRect(
                            tex.glId,
                            args[0], args[1],
                            args[2], args[3]);
                break;
            case 5:
                if (tex != null)
                    primaryRenderer.drawSpriteAlpha(
                            tex.glId,
                            args[0], args[1],
                            args[2], args[3],
                            0, 0, 1, 1,
                            args[4]);
                break;
            case 6:
                if (tex != null) {
                    // Anchors are fractions of the size. Example: w=40 with anchorX 0.5 moves x
                    // left by 20, so x becomes the sprite's centre.
                    args[0] -= args[4] * args[2];
                    args[1] -= args[5] * args[3];
                    primaryRenderer.drawSprite(
                            tex.glId,
                            args[0], args[1],
                            args[2], args[3],
                            0, 0, 1, 1);
                }
                break;
            case 7:
                if (tex != null) {
                    args[0] -= args[5] * args[2];
                    args[1] -= args[6] * args[3];
                    primaryRenderer.drawSpriteAlpha(
                            tex.glId,
                            args[0], args[1],
                            args[2], args[3],
                            0, 0, 1, 1,
                            args[4]);
                }
                break;
            case 8:
                if (tex != null) {
                    // Frame arguments are corners, not sizes. Each side is inset by tex.width or
                    // tex.height, which the load methods set to zero. Example: corners
                    // 0.25,0,0.5,1 give an origin of 0.25,0 and a size of 0.25 by 1.
                    float frameWidth = (args[6] - tex.width) - (args[4] + tex.width);
                    float frameHeight = (args[7] - tex.height) - (args[5] + tex.height);
                    primaryRenderer.drawSprite(tex.glId,
                            args[0], args[1], args[2],
                            args[3],
                            args[4] + tex.width,
                            args[5] + tex.height,
                            frameWidth, frameHeight);
                }
                break;
            case 9:
                if (tex != null) {
                    // No inset in this case: the frame size is simply the difference between the
                    // corners.
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    primaryRenderer.drawSpriteAlpha(tex.glId,
                            args[0], args[1], args[2],
                            args[3],
                            args[4],
                            args[5],
                            frameWidth, frameHeight,
                            args[8]);
                }
                break;
            case 10:
                if (tex != null) {
                    // Anchors sit at indices 8 and 9, after the four frame corners. The frame
                    // inset matches case 8.
                    args[0] -= args[8] * args[2];
                    args[1] -= args[9] * args[3];
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    frameWidth = (frameWidth - tex.width);
                    frameHeight = (frameHeight - tex.height);
                    primaryRenderer.drawSprite(tex.glId,
                            args[0], args[1], args[2],
                            args[3],
                            args[4] + tex.width,
                            args[5] + tex.height,
                            frameWidth, frameHeight);
                }
                break;
            case 11:
                if (tex != null) {
                    // Alpha is at index 8 and the anchors at 9 and 10; this is the layout
                    // drawRegion builds for its 11-argument calls.
                    args[0] -= args[9] * args[2];
                    args[1] -= args[10] * args[3];
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    primaryRenderer.drawSpriteAlpha(tex.glId,
                            args[0], args[1], args[2],
                            args[3],
                            args[4],
                            args[5],
                            frameWidth, frameHeight,
                            args[8]);
                }
                break;
        }

        return args;
    }

    /**
     * Draw a sprite (supports scaled units)
     *
     * @param textureID ID of the texture you want to draw
     * @param scale     whether or not to scale coordinates
     * @param args      x, y, w, h (, sprite x, sprite y, anchor x, anchor y)
     *                  You can pass any combination of arguments to this method
     *                  to determine which method is used
     */
    public static float[] drawSpriteFlippedScaled(int textureID, boolean scale, float... args) {
        // Uses the same argument layouts and texture lookup as drawSpriteScaled, but draws through
        // the flipped renderer calls. Case 4 draws the full 0..1 frame instead of a plain rect.
        int argCount = args.length;

        Texture tex = null;

        if (spriteTextures.containsKey(textureID))
            tex = spriteTextures.get(textureID);
        else if (streamTextures.containsKey(textureID)) {
            tex = streamTextures.get(textureID);
        }

        if (scale) {
            args[2] = unscaleX(unitScale * args[2]);
            args[3] = unscaleY(unitScale * args[3]);
        }

        switch (argCount) {
            case 4:
                if (tex != null)
                    primaryRenderer.drawSpriteFlipped(
                            tex.glId,
                            args[0], args[1],
                            args[2], args[3],
                            0, 0, 1, 1);
                break;
            case 5:
                if (tex != null)
                    primaryRenderer.drawSpriteAlphaFlipped(
                            tex.glId,
                            args[0], args[1],
                            args[2], args[3],
                            0, 0, 1, 1,
                            args[4]);
                break;
            case 6:
                if (tex != null) {
                    args[0] -= args[4] * args[2];
                    args[1] -= args[5] * args[3];
                    primaryRenderer.drawSpriteFlipped(
                            tex.glId,
                            args[0], args[1],
                            args[2], args[3],
                            0, 0, 1, 1);
                }
                break;
            case 7:
                if (tex != null) {
                    args[0] -= args[5] * args[2];
                    args[1] -= args[6] * args[3];
                    primaryRenderer.drawSpriteAlphaFlipped(
                            tex.glId,
                            args[0], args[1],
                            args[2], args[3],
                            0, 0, 1, 1,
                            args[4]);
                }
                break;
            case 8:
                if (tex != null) {
                    // Same corner-to-size rule and tex.width inset as drawSpriteScaled case 8.
                    float frameWidth = (args[6] - tex.width) - (args[4] + tex.width);
                    float frameHeight = (args[7] - tex.height) - (args[5] + tex.height);
                    primaryRenderer.drawSpriteFlipped(tex.glId,
                            args[0], args[1], args[2],
                            args[3],
                            args[4] + tex.width,
                            args[5] + tex.height,
                            frameWidth, frameHeight);
                }
                break;
            case 9:
                if (tex != null) {
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    primaryRenderer.drawSpriteAlphaFlipped(tex.glId,
                            args[0], args[1], args[2],
                            args[3],
                            args[4],
                            args[5],
                            frameWidth, frameHeight,
                            args[8]);
                }
                break;
            case 10:
                if (tex != null) {
                    args[0] -= args[8] * args[2];
                    args[1] -= args[9] * args[3];
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    frameWidth = (frameWidth - tex.width);
                    frameHeight = (frameHeight - tex.height);
                    primaryRenderer.drawSpriteFlipped(tex.glId,
                            args[0], args[1], args[2],
                            args[3],
                            args[4] + tex.width,
                            args[5] + tex.height,
                            frameWidth, frameHeight);
                }
                break;
            case 11:
                if (tex != null) {
                    args[0] -= args[9] * args[2];
                    args[1] -= args[10] * args[3];
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    primaryRenderer.drawSpriteAlphaFlipped(tex.glId,
                            args[0], args[1], args[2],
                            args[3],
                            args[4],
                            args[5],
                            frameWidth, frameHeight,
                            args[8]);
                }
                break;
        }

        return args;
    }

    /**
     * Scales the size arguments to units and moves the position
     * by the anchor, without drawing anything.
     */
    public static float[] toScaledSpriteArgs(float... args) {
        // Always applies the unitScale size conversion, with no flag. It then moves the position
        // by the anchor at the same indices drawSpriteScaled uses. Lengths 4, 5, 8 and 9 are only
        // scaled. Fewer than 4 floats throws an index exception.
        int argCount = args.length;

        args[2] = unscaleX(unitScale * args[2]);
        args[3] = unscaleY(unitScale * args[3]);

        switch (argCount) {
            case 6:
                args[0] -= args[4] * args[2];
                args[1] -= args[5] * args[3];
                break;
            case 7:
                args[0] -= args[5] * args[2];
                args[1] -= args[6] * args[3];
                break;
            case 10:
                args[0] -= args[8] * args[2];
                args[1] -= args[9] * args[3];
                break;
            case 11:
                args[0] -= args[9] * args[2];
                args[1] -= args[10] * args[3];
                break;
        }

        return args;
    }

    /**
     * Draw a sprite
     *
     * @param textureID ID of the texture you want to draw
     * @param args      x, y, w, h
     */
    public static void drawSprite(int textureID, float... args) {
        // Unscaled form. Because args is passed on, the caller's array is changed by the anchor
        // shift.
        drawSpriteScaled(textureID, false, args);
    }

    /**
     * Draw a sprite
     *
     * @param textureID ID of the texture you want to draw
     * @param args      x, y, w, h
     */
    public static void drawSpriteFlipped(int textureID, float... args) {
        drawSpriteFlippedScaled(textureID, false, args);
    }

    /**
     * Draw a framebuffer sprite rect
     *
     * @param framebufferID ID of the framebuffer renderer to be drawn
     * @param args          x, y, w, h (, sprite x, sprite y, anchor x, anchor y)
     *                      You can pass any combination of arguments to this method
     *                      to determine which method is used
     */
    public static void drawFramebufferSprite(int framebufferID, float... args) {
        // Draws a framebuffer's content through its own renderer, with no unit scaling; an unknown
        // ID draws nothing. The layouts differ from drawSpriteScaled: 6 draws flipped at alpha 1,
        // 7 draws a rect with args[4], and 9 reads alpha from args[6].
        int argCount = args.length;
        SpriteRenderer renderer = framebufferRenderers.get(framebufferID);

        switch (argCount) {
            case 4:
                if (renderer != null)
                    renderer.drawFramebufferSprite(
                            args[0], args[1],
                            args[2], args[3],
                            0, 0, 1, 1);
                break;
            case 5:
                if (renderer != null)
                    renderer.drawFramebufferSpriteAlpha(
                            args[0], args[1],
                            args[2], args[3],
                            0, 0, 1, 1,
                            args[4]);
                break;
            case 6:
                if (renderer != null) {
                    args[0] -= args[4] * args[2];
                    args[1] -= args[5] * args[3];
                    renderer.drawFramebufferSpriteAlphaFlipped(
                            args[0], args[1],
                            args[2], args[3],
                            0, 0, 1, 1,
                            1);
                }
                break;
            case 7:
                if (renderer != null) {
                    args[0] -= args[5] * args[2];
                    args[1] -= args[6] * args[3];
                    renderer.drawFramebufferRect(
                            args[0], args[1],
                            args[2], args[3],
                            args[4]);
                }
                break;
            case 8:
                if (renderer != null) {
                    // The corners are passed with no inset, since framebuffer renderers carry no
                    // Texture size.
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    renderer.drawFramebufferSprite(args[0], args[1], args[2], args[3],
                            args[4], args[5], frameWidth, frameHeight);
                }
                break;
            case 9:
                if (renderer != null) {
                    // In this layout, args[4],args[5] are one corner, args[6] is alpha, and
                    // args[7],args[8] are the opposite corner.
                    float frameWidth = args[7] - args[4];
                    float frameHeight = args[8] - args[5];
                    renderer.drawFramebufferSpriteAlpha(args[0], args[1], args[2], args[3], args[4], args[5],
                            frameWidth, frameHeight, args[6]);
                }
                break;
            case 10:
                if (renderer != null) {
                    args[0] -= args[8] * args[2];
                    args[1] -= args[9] * args[3];
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    renderer.drawFramebufferSprite(args[0], args[1], args[2], args[3], args[4], args[5],
                            frameWidth, frameHeight);
                }
                break;
            case 11:
                if (renderer != null) {
                    args[0] -= args[9] * args[2];
                    args[1] -= args[10] * args[3];
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    renderer.drawFramebufferSpriteAlpha(args[0], args[1], args[2], args[3], args[4], args[5],
                            frameWidth, frameHeight, args[8]);
                }
                break;
        }
    }

    /**
     * Draw a sprite and center it to the point drawn at
     *
     * @param textureID ID of the texture you want to draw
     * @param args      x, y, w, h (, sprite x, sprite y, anchor x, anchor y)
     *                  You can pass any combination of arguments to this method
     *                  to determine which method is used
     */
    public static void drawSpriteCentered(int textureID, float... args) {
        // Keeps w but corrects h for the aspect ratio: h * (deviceWidth/480) * (320/deviceHeight).
        // Example: on 1280x720 the factor is 2.667 * 0.444, about 1.185, so h=100 draws as about
        // 118.5; on 960x640 the factor is 1. A w of 0 gives NaN. Only spriteTextures is searched.
        int argCount = args.length;

        Texture tex = spriteTextures.get(textureID);

        float newWidth = args[3] * scaleX(args[2]) / args[2];
        newWidth = unscaleY(newWidth);
        switch (argCount) {
            case 4:
                if (tex != null)
                    primaryRenderer.drawSprite(
                            tex.glId,
                            args[0] - args[2] / 2, args[1] - newWidth / 2,
                            args[2], newWidth,
                            0, 0, 1, 1);
                break;
            case 5:
                if (tex != null)
                    primaryRenderer.drawSpriteAlpha(
                            tex.glId,
                            args[0] - args[2] / 2, args[1] - newWidth / 2,
                            args[2], newWidth,
                            0, 0, 1, 1,
                            args[4]);
                break;
            case 6:
                if (tex != null) {
                    args[0] -= args[4] * args[2];
                    // The anchor shift uses the corrected height, and the sprite is then also
                    // centred.
                    args[1] -= args[5] * (newWidth);

                    primaryRenderer.drawSprite(
                            tex.glId,
                            args[0] - args[2] / 2, args[1] - newWidth / 2,
                            args[2], newWidth,
                            0, 0, 1, 1);
                }
                break;
            case 7:
                if (tex != null) {
                    args[0] -= args[5] * args[2];
                    args[1] -= args[6] * args[3];
                    primaryRenderer.drawSpriteAlpha(
                            tex.glId,
                            args[0] - args[2] / 2, args[1] - newWidth / 2,
                            args[2], newWidth,
                            0, 0, 1, 1,
                            args[4]);
                }
                break;
            case 8:
                if (tex != null) {
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    primaryRenderer.drawSprite(tex.glId,
                            args[0] - args[2] / 2, args[1] - newWidth / 2, args[2],
                            newWidth,
                            args[4],
                            args[5],
                            frameWidth, frameHeight);
                }
                break;
            case 9:
                if (tex != null) {
                    // Uses the same alpha-in-the-middle layout as drawFramebufferSprite case 9:
                    // the corners are at 4,5 and 7,8, and alpha is at 6.
                    float frameWidth = (args[7] - args[4]);
                    float frameHeight = args[8] - args[5];
                    primaryRenderer.drawSpriteAlpha(tex.glId,
                            args[0] - args[2] / 2, args[1] - newWidth / 2, args[2],
                            newWidth,
                            args[4],
                            args[5],
                            frameWidth, frameHeight,
                            args[6]);
                }
                break;
            case 10:
                if (tex != null) {
                    args[0] -= args[8] * args[2];
                    args[1] -= args[9] * args[3];
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    primaryRenderer.drawSprite(tex.glId,
                            args[0] - args[2] / 2, args[1] - newWidth / 2, args[2],
                            newWidth,
                            args[4],
                            args[5],
                            frameWidth, frameHeight);
                }
                break;
            case 11:
                if (tex != null) {
                    args[0] -= args[9] * args[2];
                    args[1] -= args[10] * args[3];
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    primaryRenderer.drawSpriteAlpha(tex.glId,
                            args[0] - args[2] / 2, args[1] - newWidth / 2, args[2],
                            newWidth,
                            args[4],
                            args[5],
                            frameWidth, frameHeight,
                            args[8]);
                }
                break;
        }
    }

    /**
     * Draw a sprite and center it to the point drawn at
     *
     * @param textureID ID of the texture you want to draw
     * @param args      x, y, w, h (, sprite x, sprite y, anchor x, anchor y)
     *                  You can pass any combination of arguments to this method
     *                  to determine which method is used
     */
    public static float[] drawSpriteCenteredScaled(int textureID, boolean scale, float... args) {
        int argCount = args.length;

        Texture tex = spriteTextures.get(textureID);

        // The same aspect correction as drawSpriteCentered. It is stored into args[3] before unit
        // scaling, so the returned array holds the final height that was drawn.
        float newWidth = args[3] * scaleX(args[2]) / args[2];
        newWidth = unscaleY(newWidth);
        args[3] = newWidth;

        if (scale) {
            // When scale is set, the corrected height is converted again by unitScale, like the
            // width.
            args[2] = unscaleX(unitScale * args[2]);
            args[3] = unscaleY(unitScale * args[3]);
        }

        switch (argCount) {
            case 4:
                if (tex != null)
                    primaryRenderer.drawSprite(
                            tex.glId,
                            args[0] - args[2] / 2, args[1] - args[3] / 2,
                            args[2], args[3],
                            0, 0, 1, 1);
                break;
            case 5:
                if (tex != null)
                    primaryRenderer.drawSpriteAlpha(
                            tex.glId,
                            args[0] - args[2] / 2, args[1] - args[3] / 2,
                            args[2], args[3],
                            0, 0, 1, 1,
                            args[4]);
                break;
            case 6:
                if (tex != null) {
                    // Unlike the other cases, case 6 draws at the anchor-shifted position without
                    // also subtracting half the size.
                    args[0] -= args[4] * args[2];
                    args[1] -= args[5] * args[3];
                    primaryRenderer.drawSprite(
                            tex.glId,
                            args[0], args[1],
                            args[2], args[3],
                            0, 0, 1, 1);
                }
                break;
            case 7:
                if (tex != null) {
                    args[0] -= args[5] * args[2];
                    args[1] -= args[6] * args[3];
                    primaryRenderer.drawSpriteAlpha(
                            tex.glId,
                            args[0] - args[2] / 2, args[1] - args[3] / 2,
                            args[2], args[3],
                            0, 0, 1, 1,
                            args[4]);
                }
                break;
            case 8:
                if (tex != null) {
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    primaryRenderer.drawSprite(tex.glId,
                            args[0] - args[2] / 2, args[1] - args[3] / 2, args[2],
                            args[3],
                            args[4],
                            args[5],
                            frameWidth, frameHeight);
                }
                break;
            case 9:
                if (tex != null) {
                    float frameWidth = (args[7] - args[4]);
                    float frameHeight = args[8] - args[5];
                    primaryRenderer.drawSpriteAlpha(tex.glId,
                            args[0] - args[2] / 2, args[1] - args[3] / 2, args[2],
                            args[3],
                            args[4],
                            args[5],
                            frameWidth, frameHeight,
                            args[6]);
                }
                break;
            case 10:
                if (tex != null) {
                    args[0] -= args[8] * args[2];
                    args[1] -= args[9] * args[3];
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    primaryRenderer.drawSprite(tex.glId,
                            args[0] - args[2] / 2, args[1] - args[3] / 2, args[2],
                            args[3],
                            args[4],
                            args[5],
                            frameWidth, frameHeight);
                }
                break;
            case 11:
                if (tex != null) {
                    args[0] -= args[9] * args[2];
                    args[1] -= args[10] * args[3];
                    float frameWidth = args[6] - args[4];
                    float frameHeight = args[7] - args[5];
                    primaryRenderer.drawSpriteAlpha(tex.glId,
                            args[0] - args[2] / 2, args[1] - args[3] / 2, args[2],
                            args[3],
                            args[4],
                            args[5],
                            frameWidth, frameHeight,
                            args[8]);
                }
                break;
        }

        return args;

    }

    /**
     * ID names both the atlas and its texture. If the atlas or the region name is missing, the
     * lookups below end in a NullPointerException. Extra args follow the same count rules as
     * drawSprite, but a length of 9 draws nothing.
     */
    public static void drawRegion(int ID, String regionName, float... args) {
        currentAtlas = atlasesById.get(ID);
        AtlasRegion region = currentAtlas.get(regionName);
        float x = args[0];
        float y = args[1];
        float w = args[2];
        float h = args[3];

        if (!region.rotated) {
            // Trim offsets as fractions of the untrimmed size, scaled to the draw size. Example:
            // offsetX 4, originalWidth 40 and w=80 move the sprite right by 8.
            float ratioW = region.offsetX / region.originalWidth;
            float ratioH = region.offsetY / region.originalHeight;
            switch (args.length) {
                case 4:
                    // The region's pixel rectangle is divided by the texture size to give 0..1
                    // corners, which reach drawSpriteScaled case 8. Example: region x=64, width 32
                    // on a 256-wide texture gives u0=0.25, u1=0.375.
                    drawSprite(ID, x + ratioW * w, y + ratioH * h, w * 1, h * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.width) / region.textureWidth, (region.y + region.height) / region.textureHeight);
                    break;
                case 5:
                    // The appended alpha makes 9 floats, which selects the corners-then-alpha
                    // case.
                    drawSprite(ID, x + ratioW * w, y + ratioH * h, w * 1, h * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.width) / region.textureWidth, (region.y + region.height) / region.textureHeight, args[4]);
                    break;
                case 6:
                    // The two anchors make 10 floats, which selects the anchor case after the
                    // frame.
                    drawSprite(ID, x + ratioW * w, y + ratioH * h, w * 1, h * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.width) / region.textureWidth, (region.y + region.height) / region.textureHeight, args[4], args[5]);
                    break;
                case 7:
                    // alpha, anchorX and anchorY make 11 floats, matching case 11's indices 8, 9
                    // and 10.
                    drawSprite(ID, x + ratioW * w, y + ratioH * h, w * 1, h * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.width) / region.textureWidth, (region.y + region.height) / region.textureHeight, args[4], args[5], args[6]);
                    break;
                case 8:
                    // args[4..7] select a sub-rectangle as fractions of the region. Example:
                    // 0,0,0.5,1 draws the left half.
                    float frameLeftX = (region.x + region.width * args[4]) / region.textureWidth;
                    float frameLeftY = (region.y + region.height * args[5]) / region.textureHeight;
                    float frameRightX = (region.x + region.width * args[6]) / region.textureWidth;
                    float frameRightY = (region.y + region.height * args[7]) / region.textureHeight;

                    drawSprite(ID, x + ratioW * w, y + ratioH * h, w * 1, h * 1, frameLeftX, frameLeftY, frameRightX, frameRightY);
                    break;
                case 10:
                    frameLeftX = (region.x + region.width * args[4]) / region.textureWidth;
                    frameLeftY = (region.y + region.height * args[5]) / region.textureHeight;
                    frameRightX = (region.x + region.width * args[6]) / region.textureWidth;
                    frameRightY = (region.y + region.height * args[7]) / region.textureHeight;

                    drawSprite(ID, x + ratioW * w, y + ratioH * h, w * 1, h * 1, frameLeftX, frameLeftY, frameRightX, frameRightY, args[8], args[9]);
                    break;
                case 11:
                    frameLeftX = (region.x + region.width * args[4]) / region.textureWidth;
                    frameLeftY = (region.y + region.height * args[5]) / region.textureHeight;
                    frameRightX = (region.x + region.width * args[6]) / region.textureWidth;
                    frameRightY = (region.y + region.height * args[7]) / region.textureHeight;

                    drawSprite(ID, x + ratioW * w, y + ratioH * h, w * 1, h * 1, frameLeftX, frameLeftY, frameRightX, frameRightY, args[8], args[9], args[10]);
                    break;
            }
        } else {
            // Rotated atlas regions are stored turned by 90 degrees, so the draw applies a 270
            // rotation around the centre of the target box, swaps w and h, and reads the texture
            // rectangle with height across and width down. The matrix is saved first so the
            // rotation does not leak to later draws.
            SpriteRenderer.saveMatrix();

            SpriteRenderer.rotateAroundPoint(x + w / 2, y + h / 2, 0, 270, 0, 0, 1);

            float ratioW = region.offsetX / region.originalWidth;
            float ratioH = region.offsetY / region.originalHeight;
            // Only the 4 to 7 float layouts are handled for rotated regions; other lengths draw
            // nothing but still save and restore the matrix.
            switch (args.length) {
                case 4:
                    drawSprite(ID, x + ratioH * h, y + ratioW * w, h * 1, w * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.height) / region.textureWidth, (region.y + region.width) / region.textureHeight);
                    break;
                case 5:
                    drawSprite(ID, x + ratioH * h, y + ratioW * w, h * 1, w * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.height) / region.textureWidth, (region.y + region.width) / region.textureHeight, args[4]);
                    break;
                case 6:
                    drawSprite(ID, x + ratioH * h, y + ratioW * w, h * 1, w * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.height) / region.textureWidth, (region.y + region.width) / region.textureHeight, args[4], args[5]);
                    break;
                case 7:
                    drawSprite(ID, x + ratioH * h, y + ratioW * w, h * 1, w * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.height) / region.textureWidth, (region.y + region.width) / region.textureHeight, args[4], args[5], args[6]);
                    break;
            }
            // Must pair with saveMatrix above, including when no case matched.
            SpriteRenderer.restoreMatrix();
        }
    }

    /**
     * Same region lookup, trim offsets, corner math and rotation as drawRegion, routed through
     * drawSpriteFlipped.
     */
    public static void drawRegionFlipped(int ID, String regionName, float... args) {
        currentAtlas = atlasesById.get(ID);
        AtlasRegion region = currentAtlas.get(regionName);
        float x = args[0];
        float y = args[1];
        float w = args[2];
        float h = args[3];

        if (!region.rotated) {
            float ratioW = region.offsetX / region.originalWidth;
            float ratioH = region.offsetY / region.originalHeight;
            switch (args.length) {
                case 4:
                    drawSpriteFlipped(ID, x + ratioW * w, y + ratioH * h, w * 1, h * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.width) / region.textureWidth, (region.y + region.height) / region.textureHeight);
                    break;
                case 5:
                    drawSpriteFlipped(ID, x + ratioW * w, y + ratioH * h, w * 1, h * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.width) / region.textureWidth, (region.y + region.height) / region.textureHeight, args[4]);
                    break;
                case 6:
                    drawSpriteFlipped(ID, x + ratioW * w, y + ratioH * h, w * 1, h * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.width) / region.textureWidth, (region.y + region.height) / region.textureHeight, args[4], args[5]);
                    break;
                case 7:
                    drawSpriteFlipped(ID, x + ratioW * w, y + ratioH * h, w * 1, h * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.width) / region.textureWidth, (region.y + region.height) / region.textureHeight, args[4], args[5], args[6]);
                    break;
                case 8:
                    float frameLeftX = (region.x + region.width * args[4]) / region.textureWidth;
                    float frameLeftY = (region.y + region.height * args[5]) / region.textureHeight;
                    float frameRightX = (region.x + region.width * args[6]) / region.textureWidth;
                    float frameRightY = (region.y + region.height * args[7]) / region.textureHeight;

                    drawSpriteFlipped(ID, x + ratioW * w, y + ratioH * h, w * 1, h * 1, frameLeftX, frameLeftY, frameRightX, frameRightY);
                    break;
                case 10:
                    frameLeftX = (region.x + region.width * args[4]) / region.textureWidth;
                    frameLeftY = (region.y + region.height * args[5]) / region.textureHeight;
                    frameRightX = (region.x + region.width * args[6]) / region.textureWidth;
                    frameRightY = (region.y + region.height * args[7]) / region.textureHeight;

                    drawSpriteFlipped(ID, x + ratioW * w, y + ratioH * h, w * 1, h * 1, frameLeftX, frameLeftY, frameRightX, frameRightY, args[8], args[9]);
                    break;
                case 11:
                    frameLeftX = (region.x + region.width * args[4]) / region.textureWidth;
                    frameLeftY = (region.y + region.height * args[5]) / region.textureHeight;
                    frameRightX = (region.x + region.width * args[6]) / region.textureWidth;
                    frameRightY = (region.y + region.height * args[7]) / region.textureHeight;

                    drawSpriteFlipped(ID, x + ratioW * w, y + ratioH * h, w * 1, h * 1, frameLeftX, frameLeftY, frameRightX, frameRightY, args[8], args[9], args[10]);
                    break;
            }
        } else {
            // Saved and rotated as in drawRegion; restoreMatrix below undoes the rotation.
            SpriteRenderer.saveMatrix();

            SpriteRenderer.rotateAroundPoint(x + w / 2, y + h / 2, 0, 270, 0, 0, 1);


            float ratioW = region.offsetX / region.originalWidth;
            float ratioH = region.offsetY / region.originalHeight;
            switch (args.length) {
                case 4:
                    drawSpriteFlipped(ID, x + ratioH * h, y + ratioW * w, h * 1, w * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.height) / region.textureWidth, (region.y + region.width) / region.textureHeight);
                    break;
                case 5:
                    drawSpriteFlipped(ID, x + ratioH * h, y + ratioW * w, h * 1, w * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.height) / region.textureWidth, (region.y + region.width) / region.textureHeight, args[4]);
                    break;
                case 6:
                    drawSpriteFlipped(ID, x + ratioH * h, y + ratioW * w, h * 1, w * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.height) / region.textureWidth, (region.y + region.width) / region.textureHeight, args[4], args[5]);
                    break;
                case 7:
                    drawSpriteFlipped(ID, x + ratioH * h, y + ratioW * w, h * 1, w * 1,
                            region.x / region.textureWidth, region.y / region.textureHeight,
                            (region.x + region.height) / region.textureWidth, (region.y + region.width) / region.textureHeight, args[4], args[5], args[6]);
                    break;
            }
            SpriteRenderer.restoreMatrix();
        }
    }

    /**
     * Consecutive points form segments, so n points make n-1 drawPolyline calls, and each call
     * also receives the total segment count. Fewer than two points draws nothing. A negative
     * texture ID or a texture missing from spriteTextures skips every segment.
     */
    public static void drawPolyline(PointF[] points, DrawState drawState, float lineWidth) {
        // The shared vertex count is reset so this polyline starts from an empty vertex set.
        SpriteRenderer.vertexCount = 0;
        SpriteRenderer.offsetY = offsetY;
        SpriteRenderer.offsetX = offsetX;
        for (int i = 0; i < points.length - 1; i++) {
            if (drawState.getTextureId() >= 0) {
                Texture tex = spriteTextures.get(drawState.getTextureId());
                if (tex != null) {
                    secondaryRenderer.drawPolyline(
                            tex.glId,
                            points[i].x, points[i].y,
                            points[i + 1].x, points[i + 1].y,
                            drawState.getAlpha(),
                            points.length - 1,
                            lineWidth);
                }
            }
        }
    }

    /**
     * The rectangle is in reference units with y measured from the top. GL scissor boxes start at
     * the bottom left, so y is flipped against 320. Example: y=20, h=100 gives a bottom edge of
     * 200, which devicePixelY converts to pixels.
     */
    public static void setScissorRect(float x, float y, float w, float h) {
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);

        GLES20.glScissor(devicePixelX(x), devicePixelY(320 - (y + h)), devicePixelX(w), devicePixelY(h));
    }

    /**
     * Only disables the test. GL keeps the last box, which is what resumeClip relies on.
     */
    public static void clearScissor() {
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    /**
     * Turns the scissor test back on with the box last set by setScissorRect.
     */
    public static void resumeClip() {
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
    }

    /**
     * For colours already multiplied by alpha: the source is added at full weight and the
     * destination is reduced by the source alpha.
     */
    public static void enablePremultipliedBlend() {
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Only sets the blend function; it assumes GL_BLEND is already enabled, for example by
     * enablePremultipliedBlend.
     */
    public static void setAlphaBlend() {
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * The ID must come from a successful createFramebufferRenderer, or the renderer lookup is
     * null. The projection switches to a centred reference-size ortho, and the framebuffer is
     * bound and cleared to transparent black. Draws until endFramebuffer go into it.
     */
    public static void beginFramebuffer(int ID) {
        SpriteRenderer renderer = framebufferRenderers.get(ID);
        SpriteRenderer.setOrthoCentered(referenceWidth, referenceHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderer.framebufferHandle[0]);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    /**
     * Unbinds any texture and returns to the default framebuffer. The projection goes back to
     * referenceWidth by referenceHeight, not to an earlier custom setOrthoSize.
     */
    public static void endFramebuffer() {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        SpriteRenderer.setOrthoSize(referenceWidth, referenceHeight);
    }

    /**
     * Deletes the GL texture and frees the ID for reloading. Only spriteTextures is affected, and
     * an unknown ID does nothing.
     */
    public static void releaseTexture(int textureID) {
        if (spriteTextures.containsKey(textureID)) {
            GLES20.glDeleteTextures(1, spriteTextures.get(textureID).idHolder, 0);
            spriteTextures.remove(textureID);
        }
    }

    public static float[] getMvpMatrix() {
        // Returns the renderer's own array, so any change a caller makes affects later draws.
        return SpriteRenderer.mvpMatrix;
    }

    public static void pushMatrix() {
        // Each pushMatrix needs a matching popMatrix.
        SpriteRenderer.saveMatrix();
    }

    public static void popMatrix() {
        SpriteRenderer.restoreMatrix();
    }

    /**
     * Both sizes are truncated to whole pixels (1280.7 becomes 1280). The conversions below read
     * them.
     */
    public static void setDeviceSize(float deviceWidth, float deviceHeight, float drawWidth) {
        SpriteManager.deviceWidth = (int) deviceWidth;
        SpriteManager.deviceHeight = (int) deviceHeight;
    }

    /**
     * Converts reference to device pixels, rounded to the nearest pixel. Example: x=240 on a
     * 1280-wide device gives 640.
     */
    public static int devicePixelX(float x) {
        return Math.round(x / referenceWidth * deviceWidth);
    }

    public static int devicePixelY(float y) {
        return Math.round(y / referenceHeight * deviceHeight);
    }

    /**
     * Converts device to reference units, the inverse of scaleX. Example: 640 on a 1280-wide
     * device gives 240.
     */
    public static float unscaleX(float x) {
        return x * referenceWidth / deviceWidth;
    }

    public static float unscaleY(float y) {
        return y * referenceHeight / deviceHeight;
    }

    /**
     * Like devicePixelX but without rounding, so fractions are kept.
     */
    public static float scaleX(float x) {
        return x / referenceWidth * deviceWidth;
    }

    public static float scaleY(float y) {
        return y / referenceHeight * deviceHeight;
    }

    /**
     * texW and texH are the far frame corner, not a size: the frame size is the corner difference,
     * so texX 0.5 with texW 1 gives a width of 0.5. The position moves by the anchor fractions.
     * Only spriteTextures is searched.
     */
    public static void drawMirrored(int textureID, float x, float y, float w, float h, float texX, float texY, float texW, float texH, float anchorX, float anchorY) {
        Texture tex = spriteTextures.get(textureID);
        float drawX = x - (w * anchorX);
        float drawY = y - (h * anchorY);

        float frameWidth = (texW - texX);
        float frameHeight = (texH - texY);

        if (tex != null)
            primaryRenderer.drawSpriteMirrored(
                    tex.glId,
                    drawX, drawY,
                    w, h,
                    texX, texY,
                    frameWidth, frameHeight);
    }
}
