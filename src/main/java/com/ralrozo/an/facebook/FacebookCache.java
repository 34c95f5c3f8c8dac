/*
 * Keeps friend data in two private SQLite database files and two static in-memory maps, and
 * exchanges scores with a REST server on background threads. Friend rows hold an id, a shortened
 * name, a JPEG picture, a score and completed levels. saveFriends or saveFriendsFromResources
 * writes them. loadFriendsFromDb reads them back into FacebookManager's shared collections, and
 * refreshCaches turns them into rounded bitmaps and names for pictureCache and nameCache.
 * Challenge rows record when each recipient was challenged, and fetchScoresFromServer merges
 * server scores into friend rows through updateScore. Every method reads FacebookManager.context,
 * so that must be set first, as FacebookSetup.setup does.
 */
package com.ralrozo.an.facebook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ralrozo.an.config.ConfigStore;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FacebookCache {
	
	/**
	 * Stroke settings are read only by makeRoundPicture; strokeWidth is in dp and is scaled there
	 * against a 100 dp frame, and with strokeEnabled false no border is drawn at all.
	 */
	private static int strokeColor = 0xff000000; 
	private static boolean strokeEnabled = false; 
	private static int strokeWidth = 5;

	/**
	 * Keyed by friend id and filled by refreshCaches and replaceLowestCached; a value can be null
	 * when the database has no row for that id.
	 */
	protected static Map<String,Bitmap> pictureCache = new HashMap<String,Bitmap>();
	protected static Map<String,String> nameCache = new HashMap<String,String>();
	
	
	/**
	 * Same flow as saveFriends, but each picture is decoded from the drawable resource id in the
	 * friend's kind field using the given context, while the database itself is opened on
	 * FacebookManager.context. Unlike saveFriends this method is not synchronized.
	 */
	public static void saveFriendsFromResources(ArrayList<RequestInfo> friends, Context context, boolean forceUpdate) {
		SQLiteDatabase db = null;
		try {
			// The database is opened per call and closed in finally, so no handle is kept between
			// calls; creating the table first gives a fresh install a schema before the lookup
			// runs.
			db = FacebookManager.context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
			createFriendTable(db);
			for (int i = 0; i < friends.size(); i++) {
				String friendId = friends.get(i).userId;
				String name = friends.get(i).displayName;
				String query = "SELECT id FROM igt_facebook_table  WHERE id = ?";
				Cursor cur = db.rawQuery(query, new String[] { String.valueOf(friendId) });
				// A friend with no row yet is always written; an existing row is rewritten only
				// when forceUpdate is true. If the picture cannot be decoded nothing is written,
				// so the friend keeps its old row or gets none.
				if (cur.getCount() < 1 || forceUpdate) {
					Bitmap bmp;
					try {
						bmp = BitmapFactory.decodeResource(context.getResources(), friends.get(i).kind);
					} catch (Exception e) {
						e.printStackTrace();
						bmp = null;
					}
					if (bmp != null) {
						//stored pictures are at most 256 pixels wide
						int size = FacebookManager.dpToPx(100.0F);
						if (size > 256)
							size = 256;
						// Names are stored cut to at most 11 characters by shortenName.
						String shortName = shortenName(name, 11);
						Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, size, size, true);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						// JPEG drops any transparency; the resulting bytes go into the BLOB
						// column.
						scaledBmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						byte[] imgByte = stream.toByteArray();
						ContentValues insertValues = new ContentValues();
						insertValues.put("id", friendId);
						insertValues.put("name", shortName);
						insertValues.put("profilePic", imgByte);
						// The earlier lookup's row count picks insert for a new id and update for
						// a known one, so this path does not add a second row for the same id.
						if (cur.getCount() < 1)
							db.insert("igt_facebook_table", null, insertValues);
						else
							db.update("igt_facebook_table", insertValues, "id = ?", new String[] { String.valueOf(friendId) });
					}
				}
				if (cur != null)
					cur.close();
			}
		} catch (SQLiteException ex) {
		} finally {
			if (db != null)
				db.close();
		}
	}
	
	/**
	 * Downloads each friend's large profile picture from ConfigStore.server plus the graph path
	 * and stores it with the shortened name. Being static synchronized, it also excludes
	 * replaceLowestCached while running. It does network I/O on the calling thread, which Android
	 * rejects on the main thread.
	 */
	protected static synchronized void saveFriends(ArrayList<RequestInfo> friends, boolean forceUpdate) {
		SQLiteDatabase db = null;
		try {
			db = FacebookManager.context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
			createFriendTable(db);
			for (int i = 0; i < friends.size(); i++) {
				String friendId = friends.get(i).userId;
				String name = friends.get(i).displayName;
				String query = "SELECT id FROM igt_facebook_table  WHERE id = ?";
				Cursor cur = db.rawQuery(query, new String[] { String.valueOf(friendId) });
				// Known ids skip the download unless forceUpdate is set, saving one request per
				// cached friend.
				if (cur.getCount() < 1 || forceUpdate) {
					Bitmap bmp;
					try {
						// A failed request or a response that is not an image leaves bmp null, and
						// only that friend is skipped; the loop continues.
						bmp = BitmapFactory.decodeStream((InputStream) new URL(ConfigStore.server + "graph.facebook.com/" + friendId
								+ "/picture?type=large").getContent());
					} catch (MalformedURLException e) {
						e.printStackTrace();
						bmp = null;
					} catch (IOException e) {
						e.printStackTrace();
						bmp = null;
					}
					if (bmp != null) {
						//stored pictures are at most 256 pixels wide
						int size = FacebookManager.dpToPx(100.0F);
						if (size > 256)
							size = 256;
						String shortName = shortenName(name, 11);
						Bitmap scaledBmp = Bitmap.createScaledBitmap(bmp, size, size, true);
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						scaledBmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
						byte[] imgByte = stream.toByteArray();
						ContentValues insertValues = new ContentValues();
						insertValues.put("id", friendId);
						insertValues.put("name", shortName);
						insertValues.put("profilePic", imgByte);
						if (cur.getCount() < 1)
							db.insert("igt_facebook_table", null, insertValues);
						else
							db.update("igt_facebook_table", insertValues, "id = ?", new String[] { String.valueOf(friendId) });
					}
				}
				if (cur != null)
					cur.close();
			}
		} catch (SQLiteException ex) {
		} finally {
			if (db != null)
				db.close();
		}
	}
	
	/**
	 * Empties the friend and challenge tables but keeps their schemas, so scores, pictures and
	 * sent challenges are all gone and a later loadFriendsFromDb restores nothing.
	 */
	protected static void clearTables() {
		SQLiteDatabase db = null;
		try {
			//delete friends
			SQLiteDatabase friendDb = FacebookManager.context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
			createFriendTable(friendDb);
			friendDb.delete("igt_facebook_table", null, null);
			if (friendDb != null)
				friendDb.close();
		
			//delete challenges
			db = FacebookManager.context.openOrCreateDatabase("challenge_table", Context.MODE_PRIVATE, null);
			createChallengeTable(db);
			
			db.delete("challenge_table", null, null);
		} catch(SQLiteException ex) {
		} finally {
			if (db != null)
				db.close();
		}
	}
	
	/**
	 * Raises the stored score of a friend who already has a row; ids without a row are ignored.
	 * Example: stored 120, new 150 updates both columns and the in-memory RequestInfo; new 100 or
	 * 120 changes nothing. completedLevels is replaced only together with a higher score.
	 */
	protected static void updateScore(String friendId, int score, String completedLevels) {
		SQLiteDatabase db = null;
		
		try {
			db = FacebookManager.context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
			createFriendTable(db);
			String query = "SELECT pack_total_score FROM igt_facebook_table  WHERE id = ?";
			Cursor cur = db.rawQuery(query, new String[] { String.valueOf(friendId) });
			//if in cache
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				long oldScore = cur.getInt(cur.getColumnIndex("pack_total_score"));
				if (score > oldScore) {
					ContentValues insertValues = new ContentValues();
					
					insertValues.put("pack_total_score", score);
					insertValues.put("completed_levels", completedLevels);
	
					db.update("igt_facebook_table", insertValues, "id = ?", new String[] { String.valueOf(friendId) });
					
					//set long score
					RequestInfo friend = FacebookManager.friendsById.get(friendId);
					if (friend != null) {
						friend.score = score;
						friend.completedLevels = completedLevels;
					}
				}
				
				cur.close();
			} 
		} catch (SQLiteException ex) {
		} finally {
			if (db != null)
				db.close();			
		}
	}
	
	/**
	 * Reads every stored friend, highest score first, and registers each in FacebookManager's
	 * collections without replacing entries already present. Among ids added here, higher scores
	 * therefore come earlier in candidateIds, and refreshCaches loads only its first 32.
	 */
	protected static void loadFriendsFromDb() {
		SQLiteDatabase db = null;
		try {
			db = FacebookManager.context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
			createFriendTable(db);
			String query = "SELECT * FROM igt_facebook_table ORDER BY pack_total_score DESC";
			Cursor cur = db.rawQuery(query, null);
			
			if (cur != null) {
				
				if (cur.moveToFirst()) {
					do {
						RequestInfo friend = new RequestInfo();
						friend.displayName = cur.getString(cur.getColumnIndex("name"));
						friend.userId = cur.getString(cur.getColumnIndex("id"));
						friend.completedLevels = cur.getString(cur.getColumnIndex("completed_levels"));
						friend.score = cur.getInt(cur.getColumnIndex("pack_total_score"));
	
						// Existing entries win: a RequestInfo already in friendsById keeps its
						// fields and this database copy is dropped.
						if (!FacebookManager.friendsById.containsKey(friend.userId))
							FacebookManager.friendsById.put(friend.userId, friend);
							
						if (!FacebookManager.candidateIds.contains(friend.userId))
							FacebookManager.candidateIds.add(friend.userId);
		                
		                //track every friend other than the current user
		                if (FacebookManager.getCurrentUserId() != null && !FacebookManager.getCurrentUserId().equalsIgnoreCase(friend.userId) &&
                               !FacebookManager.selectedFriendIds.contains(friend.userId))
                        {
                            FacebookManager.selectedFriendIds.add(friend.userId);
		                    FacebookManager.friendIds.add(friend.userId);
                        }
						
					} while (cur.moveToNext());
				}
				
				cur.close();
			}
			
			// Runs after friendIds is filled because pruning removes recently challenged
			// recipients from it; the reverse order would put them back.
			pruneExpiredChallenges();
			
		} catch (SQLException exception) {
			exception.printStackTrace();
			
		} finally {
			if (db != null)
				db.close();
		}
	}
	
	/**
	 * Returns the stored picture as a rounded bitmap, or null when the id has no row. The radius
	 * is 15 dp in a 100 dp frame scaled to the stored width, so a 256-pixel picture gets about
	 * 15/100 × 256 = 38.4 pixels on any screen density.
	 */
	protected static Bitmap loadProfilePicture(String friendId) {
		
		SQLiteDatabase db = null;
		Bitmap bmp = null;
		Bitmap filterBmp = null;
		
		try {
			db = FacebookManager.context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
			createFriendTable(db);
			
			String query = "SELECT profilePic FROM igt_facebook_table  WHERE id = ?";
			Cursor cur = db.rawQuery(query, new String[] { String.valueOf(friendId) });
			if (cur != null) {
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					byte[] imgByte = cur.getBlob(cur.getColumnIndex("profilePic"));
					// makeRoundPicture recycles this decoded bitmap, so only filterBmp may be used
					// afterwards.
					bmp = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
			        Bitmap filterPic = makeRoundPicture(bmp, FacebookManager.dpToPx(15.0F) * 1.0F / FacebookManager.dpToPx(100.0F) * bmp.getWidth());
			        filterBmp = filterPic;
				}

				cur.close();
			}
			

		} catch (SQLException exception) {
			exception.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		
		return filterBmp;
	}
	
	/**
	 * Returns the stored, already shortened name, or null when the id has no row.
	 */
	protected static String loadFriendName(String friendId) {
		SQLiteDatabase db = null;
		String name = null;
		try {
			db = FacebookManager.context.openOrCreateDatabase("igt_Fb_DataBase", Context.MODE_PRIVATE, null);
			createFriendTable(db);
			
			String query = "SELECT name FROM igt_facebook_table  WHERE id = ?";
			Cursor cur = db.rawQuery(query, new String[] { String.valueOf(friendId) });
			if (cur != null) {
				if (cur.getCount() > 0) {
					cur.moveToFirst();
					name = cur.getString(cur.getColumnIndex("name"));
				}

				cur.close();
			}
	

		} catch (SQLException exception) {
			exception.printStackTrace();
		} finally {
			if (db != null)
				db.close();
		}
		
		return name;
	}
	
	/**
	 * Rebuilds both maps from the database, opening it twice per id. With fewer than 32 candidates
	 * every id is loaded; otherwise only the first 32, so with 50 candidates the last 18 get no
	 * entry until replaceLowestCached swaps one in.
	 */
	protected static void refreshCaches() {
		//clear out old cached data
		nameCache.clear();
		pictureCache.clear();
	
		if (FacebookManager.getCandidateIds().size() < 32) {
			for (int i = 0; i < FacebookManager.getCandidateIds().size(); i++) {
				pictureCache.put(FacebookManager.getCandidateIds().get(i), loadProfilePicture(FacebookManager.getCandidateIds().get(i)));
				nameCache.put(FacebookManager.getCandidateIds().get(i), loadFriendName(FacebookManager.getCandidateIds().get(i)));
			}
		} else {
			for (int i = 0; i < 32 && i < FacebookManager.getCandidateIds().size(); i++) {
				pictureCache.put(FacebookManager.getCandidateIds().get(i), loadProfilePicture(FacebookManager.getCandidateIds().get(i)));
				nameCache.put(FacebookManager.getCandidateIds().get(i), loadFriendName(FacebookManager.getCandidateIds().get(i)));
			}
		}
	}
	
	/**
	 * Replaces the cached entry with the lowest priority by the given friend.
	 * @param addedId
	 */
	protected static synchronized void replaceLowestCached(String addedId) {
		
		// Below 32 candidates the caches are not at their limit, so nothing is evicted and addedId
		// is not loaded here either.
		if (FacebookManager.getCandidateIds().size() < 32)
			return;
		
		// Finds the cached id whose friend has the smallest expiryTime; the first known friend
		// seeds the minimum and unknown ids are skipped. Example: expiry times 500, 200 and 900
		// select the id with 200.
		long smallestScore = 0;
		String idToRemove = null;
		boolean firstRound = true;
		
		//search through cached entries and find lowest priority
		for (String id : pictureCache.keySet()) {
			RequestInfo friend = FacebookManager.getFriendById(id);
			

			if (friend == null)
				continue;
				
			if (firstRound) {
				smallestScore = friend.expiryTime;
				firstRound = false;
				idToRemove = id;
			}
			
			if (friend.expiryTime < smallestScore) {
				smallestScore = friend.expiryTime;
				idToRemove = id;
			}
		}
		
		// If no cached id maps to a known friend, idToRemove stays null and neither map changes;
		// the name map is updated only when it also held that id.
		if (pictureCache.containsKey(idToRemove)) {
			pictureCache.remove(idToRemove);
			pictureCache.put(addedId, loadProfilePicture(addedId));
		}
		
		if (nameCache.containsKey(idToRemove)) {
			nameCache.remove(idToRemove);
			nameCache.put(addedId, loadFriendName(addedId));
		}
	}
	
	/**
	 * Shortens a name to at most maxSize characters. If the name has several words,
	 * the first word longer than three characters is used.
	 * @param name
	 * @param maxSize
	 */
	protected static String shortenName(String name, int maxSize) {
		// A name at or under maxSize is returned unchanged, spaces included. With maxSize 11: "Ab
		// Cde Fghijklmnopq" skips the words of three or fewer characters and cuts the third to
		// "Fghijklmnop"; a spaceless 14-character word keeps its first 11 characters; a long name
		// whose words are all three characters or shorter falls through to the same plain cut.
		if (name.length() <= maxSize)
			return name;
		
		if (name.contains(" ")){
			String[] names = name.split(" ");
			
			for (int i = 0; i < names.length; i++) {
				if (names[i].length() > 3) {
					
					if (names[i].length() <= maxSize)
						return names[i];
					else
						return names[i].substring(0, maxSize);
				}
			}
			
			
		} else {
			return name.substring(0, maxSize);
		}
		
		return name.substring(0, maxSize);
	}
	
    /**
     * IF NOT EXISTS makes this harmless to repeat, which is why every friend method calls it
     * first. The id column has no key or unique constraint, so one row per id depends on the
     * writers checking before they insert.
     */
    private static void createFriendTable(SQLiteDatabase db) { 
    	
        final String TABLE_NAME = "igt_facebook_table";
        final String COLUMN_0 = "id";
        final String COLUMN_1 = "name";
        final String COLUMN_2 = "profilePic";
        final String COLUMN_3 = "pack_total_score";
        final String COLUMN_4 = "completed_levels";
        
        String createTableSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COLUMN_0 + " VARCHAR, " + COLUMN_1 + " VARCHAR, " + 
                                    COLUMN_2 + " BLOB" + ", " + COLUMN_3 + " INT" + ", " + COLUMN_4 + " VARCHAR" + ")";
        
        db.execSQL(createTableSQL);
    }
	
	/**
	 * Adds one row per recipient with the current time in milliseconds. The VARCHAR column gives
	 * SQLite text affinity, so the number is stored as text, which is why pruneExpiredChallenges
	 * parses it back. Challenging the same recipient again adds another row.
	 */
	protected static void saveChallenges(List<String> recipientIds) { 
    	SQLiteDatabase db = null;
    	
    	try {
    		db = FacebookManager.context.openOrCreateDatabase("challenge_table", Context.MODE_PRIVATE, null);
    		createChallengeTable(db);
			ContentValues insertValues;
			for (int i = 0; i < recipientIds.size(); i++) {
				insertValues = new ContentValues();

				insertValues.put("recipient", recipientIds.get(i));
				insertValues.put("sent_time", System.currentTimeMillis());
				
				db.insert("challenge_table", null, insertValues);
			}
    	} catch (SQLiteException exception) {
    		
    	} finally {
    		if (db != null)
    			db.close();
    	}
    }
	
    /**
     * Deletes challenges at least 86400000 ms (24 × 60 × 60 × 1000, one day) old and removes
     * recipients of newer ones from friendIds. Example: a challenge sent 23 hours ago keeps its
     * recipient out of friendIds; at 24 hours its rows are deleted and friendIds is left alone.
     */
    protected static void pruneExpiredChallenges() {
    	SQLiteDatabase db = null;
    	
		try {
			db = FacebookManager.context.openOrCreateDatabase("challenge_table", Context.MODE_PRIVATE, null);
			createChallengeTable(db);
			
			String query = "SELECT * FROM challenge_table";
			Cursor cur = db.rawQuery(query, null);
			
			if (cur != null) {
				String recipient = "";
				long sentTime = 0;
				
				if (cur.moveToFirst()) {
					do {
						recipient = cur.getString(cur.getColumnIndex("recipient"));
						sentTime = Long.parseLong(cur.getString(cur.getColumnIndex("sent_time")));
						
						//Challenge is expired. Delete Record
						if ((System.currentTimeMillis() - sentTime) >= 86400000L)
							deleteChallenge(db, recipient);
						else 
							FacebookManager.friendIds.remove(recipient);
					} while (cur.moveToNext());
				}
				
				cur.close();
			}
		} catch (SQLException exception) {
    		exception.printStackTrace();
    	} finally {
    		if (db != null)
    			db.close();
    	}
    }
	
	/**
	 * Expects an open database that already has the challenge table and neither opens nor closes
	 * it; the recipient is bound as a parameter rather than spliced into the SQL.
	 */
	protected static void deleteChallenge(SQLiteDatabase db, String recipient) {
		final String TABLE_NAME = "challenge_table";
    	final String COLUMN_0 = "recipient";
		
		String whereClause = COLUMN_0 + " = ?";
    	db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + whereClause, new Object[] { String.valueOf(recipient) });
	}
	
    /**
     * Both columns are VARCHAR, so sent_time is kept as text.
     */
    private static void createChallengeTable(SQLiteDatabase db) {
        final String TABLE_NAME = "challenge_table";
        final String COLUMN_0 = "recipient";
        final String COLUMN_1 = "sent_time";
        
        String createTableSQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COLUMN_0 + " VARCHAR(100), " + 
                COLUMN_1 + " VARCHAR(100)" 	+ ")";
        
        db.execSQL(createTableSQL);
    }
    
    /**
     * Draws an opaque rounded rectangle on a transparent ARGB_8888 canvas, then draws the source
     * with SRC_IN so only pixels inside that shape keep the picture; the mask colour matters only
     * for its alpha. The input bitmap is recycled before returning, so callers must not use it
     * afterwards.
     */
    public static Bitmap makeRoundPicture(Bitmap bitmap, float filterRadius) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
       
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);

        // Starting fully transparent is what leaves the corners outside the rounded rectangle
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        
        canvas.drawRoundRect(rectF, filterRadius, filterRadius, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
       
        //draw stroke
        if (strokeEnabled) {
    		// The stroke scales like the corner radius: the default 5 dp on a 256-pixel picture
    		// gives about 5/100 × 256 = 12.8 pixels, and half of it lies outside the bitmap edge.
    		float strokeNewRadius = FacebookManager.dpToPx((float) FacebookCache.strokeWidth) * 1.0F / FacebookManager.dpToPx(100.0F) * bitmap.getWidth();
    		
            paint.setStrokeWidth(strokeNewRadius);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            canvas.drawRoundRect(rectF, filterRadius, filterRadius, paint);
        }
         
        if (!bitmap.isRecycled())
           bitmap.recycle();
        
        return result;
    } 
    
    /**
     * Sends one score on a new thread as a GET carrying the last package-name segment, the id, the
     * score, the completed levels and an Adler-32 checksum of id, score and levels plus a fixed
     * suffix. The response is read but not used and failures are only printed, so callers get no
     * result.
     */
    protected static void postScore(final String restUrl, final String friendId, final long score, final String completedLevels) {
    	final Thread thread = new Thread(new Runnable() {
    		public void run() {
    			URL url = null;
    	        HttpURLConnection urlConnection = null; 
    	        
    	        try {
    	        	//crc validation
    	        	String crcBase = friendId + score + completedLevels + "YOUR_CRC_SEED";
    	        	long crcValue = adler32(crcBase); 
    	        	System.out.println(" CRC value = " + crcValue);
    	        	
    	        	//url + game name
    	        	String[] splitString = FacebookManager.context.getPackageName().split("\\.");

    	        	// Example: package com.example.game gives gameName "game".
    	        	String gameName = splitString[splitString.length-1];

    	        	String requestUrl = restUrl + "?packagename=" + gameName + "&uid=" + friendId + "&score=" + score + 
    	        			   "&complevels=" + completedLevels + "&crc=" + crcValue + "&mode=" + 2;

    	            url = new URL(requestUrl);

    	            urlConnection = (HttpURLConnection) url.openConnection(); 

    	            urlConnection.setRequestMethod("GET");
    	            urlConnection.setDoInput(true);
    	            urlConnection.setDoOutput(true);

    	            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream() )); 
    	            String response = ""; 
    	            String line; 

    	            while( ( line = in.readLine() ) != null) 
    	            { 
    	                response += line; 
    	            } 

    	        }
    	        catch( Exception e ) { 
    	        	e.printStackTrace();
    	        }
    	        finally {
    	            if (urlConnection != null)
    	            	urlConnection.disconnect(); 
    	        }
    		}
    	});
    	
    	thread.start();
   }
    
    /**
     * Requests the scores of all candidateIds in one GET on a new thread, then applies each reply
     * line of the form "id score levels" to the matching friend and stores it through updateScore.
     * For the current user, a server score below the local one is replaced by the local value and
     * pushed back with postScore. The sort order is then marked dirty.
     */
    protected static void fetchScoresFromServer(final String restUrl) {
    	final Thread thread = new Thread(new Runnable() {
	    	public void run() {
		        URL url = null;
		        HttpURLConnection urlConnection = null; 
		        
		        try {
		        	String[] splitString = FacebookManager.context.getPackageName().split("\\.");
		        	String gameName = splitString[splitString.length-1];

		        	String newRestUrl = restUrl + "?packagename=" + gameName + "&uid=";
		        	System.out.println("url : " + newRestUrl);
		        	// Example: ids a, b and c produce "uid=a,b,c&mode=1".
		        	Iterator<String> iter = FacebookManager.getCandidateIds().iterator();
		        	
		        	while(iter.hasNext()) {
		        		newRestUrl += iter.next();
		        		if(iter.hasNext())
		        			newRestUrl += ",";
		        	}
		        	
		        	newRestUrl += "&mode=" + 1;

		            url = new URL(newRestUrl);

		            urlConnection = (HttpURLConnection) url.openConnection(); 

		            urlConnection.setRequestMethod("GET");
		            urlConnection.setDoInput(true);
		            urlConnection.setDoOutput(true);

		            BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream() )); 
		            String response = ""; 
		            String line; 

		            while( ( line = in.readLine() ) != null) {
		                response += line + "\n"; 
		            } 
		            
		            // The first character of the response is dropped before splitting. The first
		            // line then works as a status: "1" ends processing without applying scores or
		            // marking the sort dirty.
		            String[] lines = response.substring(1).split("\n");
		            
		            for (int i = 0; i < lines.length; i++) {
		            	
		            	//first line is only checked, not parsed as a score
		            	if (i == 0) {
		            		if ("1".equals(lines[i]))
		            			return;
	    				} else {
	    					String[] data = lines[i].split(" ");
	    					
	    					// Lines with fewer than three space-separated fields are skipped and
	    					// extra fields are ignored; a score that is not a number throws and
	    					// ends the whole loop through the catch below.
	    					if (data.length < 3)
	    						continue;
	    					
	    					String id = data[0];
	    					RequestInfo friend = FacebookManager.friendsById.get(id);
	    					long score = Long.parseLong(data[1]);
	    					String completedLevels = data[2];
	    					
	    					//If the server has a lower score for the current user, post the local one.
	    					if (friend != null && FacebookManager.getCurrentUserId().equals(friend.userId)) {
	    						if (score < friend.score) {
	    							score = friend.score;
	    							completedLevels = friend.completedLevels;
	    						
	    		                	// postScore uses this first argument as its request URL; which
	    		                	// field is chosen depends on FacebookManager.likeMode.
	    		                	String ownerID = FacebookManager.likeMode == 1 ? FacebookManager.ownerId : FacebookManager.altLikeId;
	   		        	        	postScore(ownerID, friend.userId, score, completedLevels);
	    						}
	    					} 
	    					
	    					friend.score = score;
	    					friend.completedLevels = completedLevels;
	    					//Add score to db
	    					updateScore(friend.userId, (int)friend.score, friend.completedLevels);
	    				}
		            }
		            
	            	FacebookManager.setSortDirty(true);
		            
		        }
		        catch( Exception e ) { 
		        	e.printStackTrace();
		        }
		        finally {
		            if (urlConnection != null)
		            	urlConnection.disconnect(); 
		        }
	    	}
	    });
    	
    	thread.start();
    }
    
    /**
     * Adler-32 over UTF-16 char values rather than bytes, so it matches the byte-wise checksum
     * only for ASCII input. Example: "a" gives s1 = 1 + 97 = 98 and s2 = 98, so the result is 98 ×
     * 65536 + 98 = 6422626.
     */
    private static long adler32(String str) 
    {
        int adler = 1;
        int s1 = adler & 0xffff;
        int s2 = (adler >> 16) & 0xffff;
        int n;
        for (int i = 0, l = str.length(); i < l; i++) {
            n = str.charAt(i); // NB: UTF-16
            s1 = (s1 + n) % 65521;
            s2 = (s1 + s2) % 65521;
        }
        long val = (s2 << 16) + s1;
        // s2 << 16 is computed in int and turns negative when s2 is 32768 or more; masking the
        // widened value restores the unsigned 32-bit result.
        return val & 0xffffffffL;
    }
}
