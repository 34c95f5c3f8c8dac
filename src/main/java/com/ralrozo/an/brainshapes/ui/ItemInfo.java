package com.ralrozo.an.brainshapes.ui;

/**
 * A plain field holder with no behaviour; every field starts at its Java default.
 */
public class ItemInfo {
	public float width;
	public float height;
	public int count;
	public int index;
	public String label;
	public String name;
	public boolean visible;
}
