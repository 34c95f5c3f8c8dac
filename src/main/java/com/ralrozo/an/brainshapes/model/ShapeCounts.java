/*
 * Plain holder of a three-element int array and a separate size.
 */
package com.ralrozo.an.brainshapes.model;

public class ShapeCounts {
	
	public int[] values = new int[3]; 
	
	public int size;

}
