/*
 * Reads a text asset line by line, skips empty or whitespace-only lines and lines that start with
 * "//", splits every other line on "~", and returns all the pieces in file order as one flat
 * array.
 */
package com.ralrozo.an.brainshapes.game;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AssetLines {
    public static String[]readAssetLines(String path,Context context){
        String delims = "~";
        String[] tokens= null;
        List<String>lines=new ArrayList<>();

        try {
            InputStream is=context.getAssets().open(path);
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            // A line "a~b~c" adds three entries. String.split drops trailing empty pieces, so "a~"
            // adds one. A line "  //x" is kept because the comment check is on the untrimmed text.
            for (String line; (line = br.readLine()) != null; ) {
                if (line.trim().length()==0 || line.startsWith("//")) continue;
                if(line != null){
                    tokens = line.split(delims);
                    for(int i=0;i<tokens.length;i++){
                        lines.add(tokens[i]);
                    }
                }
            }
            return lines.toArray(new String[lines.size()]);
        }
        catch (IOException e) {
            Log.e("Catch==IGT_LevelData=","readLvlDetails()");
            e.printStackTrace();
        }
        return tokens;
    }
}
