/*
 * Plain holder for one trackable goal: progress, target, reward, text, completion.
 */
package com.ralrozo.an.brainshapes.ui;

public class ItemInfo {
	public float progress;
	public float target;
	public int reward;
	public int id;
	public String description;
	public String title;
	public boolean completed;
}
