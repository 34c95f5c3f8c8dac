/*
 * Holds per-draw settings (alpha, size, texture id) plus a public four-slot handle array.
 * getTextureId returns -1 until setTextureId has been called at least once.
 */
package com.ralrozo.an.gllibrary.renderer;

public class DrawState{

	public int[] handles = new int[4];
	
	private boolean dirty;
	private boolean hasTexture;
	private int textureId;
	private float alpha;
	private float size;
	
	public DrawState() {
		dirty=false;
		hasTexture=false;
	}
	
	public void setAlpha(float a){
		alpha=a;
	}
	
	public float getAlpha(){
		return alpha;
	}
	
	/**
	 * The int size is widened to float when stored.
	 */
	public void setSize(int s){
		size=s;
	}
	
	public void setTextureId(int id){
		textureId=id;
		hasTexture=true;
		dirty=false;
	}
	
	public int getTextureId(){
		if(hasTexture) return textureId;
		return -1;
	}


}
