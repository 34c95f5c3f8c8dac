/*
 * Holds one pack's progress in public fields: unlock state, a progress value, star and unlock
 * counts, and maps of levels and items by id and of level entries by name. All of them start
 * empty, zero, false or null.
 */
package com.ralrozo.an.brainshapes.game;

import java.util.HashMap;

public class PackProgress {
    public String packName;
    public LevelEntry currentLevel=null;     
    public boolean unlocked=false;     
    public double progress=0f;
    public HashMap<Integer, SpriteFrame> levelsById=new HashMap<Integer,SpriteFrame>();
    public HashMap<Integer, ShapeData> itemsById=new HashMap<Integer,ShapeData>();
    public HashMap<String, LevelEntry> levelsByName=new HashMap<String,LevelEntry>();
    public int starCount=0;
    public int totalStars=0;
    public int unlockedCount=0;    
}
