/*
 * Hosts an OpenGL ES 2.0 renderer created in init, forwards non-null touch events to it, and on
 * each measure stores the full offered size in GameActivity's static fields; init must run before
 * any touch or refresh, because renderer stays null until then.
 */
package com.ralrozo.an.brainshapes;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import d7.j_2;

import o7.n_2;

import w7.e_2;

public class GLSurf extends GLSurfaceView {
    public j_2 renderer;

    public GLSurf( Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        this.setEGLContextClientVersion(2);
        this.setRenderer(this.renderer = new j_2());
        // Mode 1 makes the view redraw continuously instead of only on request.
        this.setRenderMode(1);
    }

    public void refresh() {
        if(n_2.e1) {
            this.renderer.a.d();
        }

    }

    protected void onMeasure(int w, int h) {
        h = MeasureSpec.getSize(h);
        w = MeasureSpec.getSize(w);
        this.setMeasuredDimension(w, h);
        GameActivity.B = h;
        GameActivity.A = w;
        e_2.T(w, GameActivity.B, 1.0F);
    }

    public boolean onTouchEvent( MotionEvent e) {
        if(e != null) {
            this.renderer.j(e);
        }

        return true;
    }
}
