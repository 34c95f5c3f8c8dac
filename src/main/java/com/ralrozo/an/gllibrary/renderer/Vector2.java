/*
 * Mutable 2D point with public coordinates; the no-argument constructor leaves both at zero.
 */
package com.ralrozo.an.gllibrary.renderer;

public class Vector2 {
  public float pointX;
  public float pointY;

  public Vector2(float x, float y) {
    pointX = x;
    pointY = y;
  }

  public Vector2() {

  }
}
