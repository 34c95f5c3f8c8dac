/*
 * Holds a rectangle as four public float edges (left, top, right, bottom), which all start at zero
 * unless given to the constructor.
 */
package com.ralrozo.an.gllibrary.render2;

public class Region
{
    public float left;
    public float top;
    public float right;
    public float bottom;

    public Region()
    {
        left = 0;
        top = 0;
        right = 0;
        bottom = 0;
    }

    public Region(float left, float top, float right, float bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
