/*
 * Holds one text string with an alignment code and a box whose values default to zero.
 */
package com.ralrozo.an.brainshapes.ui;

public class TextItem {
	String text;

	int align=0;
	float left=0, top=0, width=0, height=0;
	
	TextItem(){
	}
}
