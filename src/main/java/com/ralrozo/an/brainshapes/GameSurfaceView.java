/*
 * Hosts the game on an OpenGL ES 2 surface, installs a GameRenderer that redraws continuously,
 * forwards non-null touches to it and maps pausing to the scene's back action.
 */
package com.ralrozo.an.brainshapes;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;


public class GameSurfaceView extends GLSurfaceView {

	public GameRenderer renderer;

	public GameSurfaceView(Context context) {
		super(context);
		// Must come before setRenderer.
		setEGLContextClientVersion(2);
		renderer = new GameRenderer(context);
		setRenderer(renderer);
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {			
		if (event != null) {
			renderer.onTouch(event);
		}
		// Reporting every touch as handled keeps the rest of each gesture coming to this view.
		return true;
	}
	 

	public void pauseGame(){
		renderer.gameScene.onBack();
	}
}
