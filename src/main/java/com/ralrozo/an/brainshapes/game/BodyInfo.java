/*
 * Plain record for one body, found in BodyRegistry by bodyId; it has no behaviour and every field
 * is public and mutable. LevelScreen.drawWorld draws a body with textureId, or colorId when
 * textureId is 0, at width by height, and skips bodies that have no entry.
 */
package com.ralrozo.an.brainshapes.game;

import com.ralrozo.an.brainshapes.model.ShapeGroup;

import java.util.ArrayList;

/**
 * What the game keeps about a body, by its id in BodyRegistry: WorldReader fills it from the world
 * file, ShapeGroup for a dropped piece, PenguinController for the penguin.
 */
public class BodyInfo {
	public int bodyId;
	public boolean active;
	public int vertexMode;
	public ArrayList<ShapeGroup> shapes;
	public int bodyGroup;
	public float metaK, metaL, metaJ;
	public boolean visible;
	public int fixtureCount;
	public int extraValue;
	public int bodyKind;
	public int triggerType;
	public float transparency;
	public int textureId;
	public float width, height;
	public boolean dynamic;
	public int kind;
	public boolean used;
	public int colorId;
	public boolean hit;
	public boolean hidden;
	public long registeredAt;
}
