/*
 * A GLSurfaceView that asks for an OpenGL ES 2.0 context and redraws continuously through a
 * renderer whose three callbacks are all empty.
 */
package com.ralrozo.an.brainshapes.ui;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class AskLifeGlView extends GLSurfaceView
{

	public AskLifeGlView(Context context)
	{
		super(context);
		// GLSurfaceView needs the client version set before setRenderer is called, so these two
		// calls cannot be swapped.
		this.setEGLContextClientVersion(2);
		setRenderer(new EmptyRenderer());
		setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
	}
	
	class EmptyRenderer implements GLSurfaceView.Renderer
	{

		@Override
		public void onDrawFrame(GL10 gl)
		{
			
		}

		@Override
		public void onSurfaceChanged(GL10 gl, int width, int height)
		{
			
		}

		@Override
		public void onSurfaceCreated(GL10 gl, EGLConfig config)
		{
			
		}
		
	}
	
	

}
