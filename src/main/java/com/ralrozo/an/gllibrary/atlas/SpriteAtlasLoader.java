/*
 * Parses a JSON sprite atlas from the app's assets into AtlasRegion entries keyed by each frame's
 * filename. loadAtlas gets the raw text from readAssetText and reads the sheet size from "meta"
 * once. For each entry in "frames" it copies the packed rectangle, the trim offsets and size, and
 * the original size into a new region. Every region goes into the shared static map spriteFrames,
 * which is also the return value, so successive loads add to the same map.
 */
package com.ralrozo.an.gllibrary.atlas;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpriteAtlasLoader {
	

    /**
     * Shared across all loadAtlas calls and never cleared here; a later atlas with a frame of the
     * same filename replaces the earlier region.
     */
    public static HashMap<String, AtlasRegion> spriteFrames = new HashMap<String, AtlasRegion>();

    public static HashMap<String, AtlasRegion> loadAtlas(Context context, String atlasPath) {
        String atlasJson = readAssetText(context, atlasPath);
        try {
            JSONObject atlasObject = new JSONObject(atlasJson);
            JSONObject metaObject = atlasObject.getJSONObject("meta");
            JSONObject sizeObject = metaObject.getJSONObject("size");

            JSONArray framesArray = atlasObject.getJSONArray("frames");

            // Each frame must carry "filename", "rotated", "trimmed", "frame", "spriteSourceSize"
            // and "sourceSize", or getX throws and the loop stops at that frame.
            for (int i = 0; i < framesArray.length(); i++) {
                AtlasRegion spriteRegion = new AtlasRegion();

                JSONObject spriteObject = framesArray.getJSONObject(i);
                String filename = spriteObject.getString("filename");
                spriteRegion.rotated = spriteObject.getBoolean("rotated");
                spriteRegion.trimmed = spriteObject.getBoolean("trimmed");

                JSONObject spriteRectObject = spriteObject.getJSONObject("frame");
                JSONObject spriteUntrimmedRectObject = spriteObject.getJSONObject("spriteSourceSize");
                JSONObject spriteSourceRectObject = spriteObject.getJSONObject("sourceSize");

                spriteRegion.x = spriteRectObject.getInt("x");
                spriteRegion.y = spriteRectObject.getInt("y");
                spriteRegion.width = spriteRectObject.getInt("w");
                spriteRegion.height = spriteRectObject.getInt("h");

                spriteRegion.offsetX = spriteUntrimmedRectObject.getInt("x");
                spriteRegion.offsetY = spriteUntrimmedRectObject.getInt("y");
                spriteRegion.trimWidth = spriteUntrimmedRectObject.getInt("w");
                spriteRegion.trimHeight = spriteUntrimmedRectObject.getInt("h");

                // Every region gets the same sheet size, taken from meta.size, for turning pixel
                // rectangles into texture coordinates.
                spriteRegion.textureWidth = sizeObject.getInt("w");
                spriteRegion.textureHeight = sizeObject.getInt("h");

                spriteRegion.originalWidth = spriteSourceRectObject.getInt("w");
                spriteRegion.originalHeight = spriteSourceRectObject.getInt("h");

                // A repeated filename overwrites the region stored before it.
                spriteFrames.put(filename, spriteRegion);
            }


        } catch (JSONException e) {
            // Frames stored before the failing one stay in the map, and the map is still returned.
            e.printStackTrace();
        }


        return spriteFrames;
    }

    public static String readAssetText(Context context, String assetTextFilePath) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();


        try {
            InputStream inputStream = context.getAssets().open(assetTextFilePath);
            // available() sizes the buffer, which always holds at least one byte so a stream
            // reporting 0 is still read to the end.
            int size = inputStream.available();

            byte[] buffer = new byte[Math.max(size, 1)];
            int bytesRead;
            // read fills at most buffer.length bytes per pass, so files larger than the
            // available() estimate are still read in chunks until -1.
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Decodes with the platform default charset; if open or read fails, whatever was read so
        // far is returned, which is an empty string when open fails.
        return outputStream.toString();
    }
}
