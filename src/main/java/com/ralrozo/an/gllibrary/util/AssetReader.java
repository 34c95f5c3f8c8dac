/*
 * Reads a whole asset file through SpriteManager's context and returns it as a string decoded with
 * the platform default charset.
 */
package com.ralrozo.an.gllibrary.util;

import com.ralrozo.an.gllibrary.render2.SpriteManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetReader
{
	public static String readAsset(String file)
	{
		 InputStream in_s = null;
		try {
			in_s = SpriteManager.context.getAssets().open(file);
		} catch (IOException e) {
			e.printStackTrace();
			// An asset that cannot be opened yields an empty string.
			return "";
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer=new byte[1024];
		int size=0;

		try {
			// Copies in 1024-byte chunks. A read error stops the loop, and the bytes read before
			// it are returned.
			while((size=in_s.read(buffer))!=-1)
				baos.write(buffer, 0, size);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				in_s.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return baos.toString();
	}
}
