/*
 * Holds one flag telling whether a slot of the atlas grid is claimed.
 */
package com.ralrozo.an.gllibrary.font;

public class Cell{
	boolean occupied;
}
