/*
 * Selection and hover indices start at -1; flags starts as a zero-length array.
 */
package com.ralrozo.an.brainshapes.ui;

public class SelectionState {

	public int selectedIndex = -1;
	public int hoverIndex = -1;
	public int count = 0;
	public boolean flags[];

	public SelectionState() {
		flags = new boolean[count];
	}

}
