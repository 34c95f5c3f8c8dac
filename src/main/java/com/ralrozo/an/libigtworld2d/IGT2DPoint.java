/*
 * Wraps a point record of two floats, fX and fY, behind a long handle and reads and writes them
 * through libigtworld2dJNI. The circle, line, rectangle, polyline, polygon and shape wrappers hand
 * it out as their point type.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DPoint {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  /**
   * Other wrappers call this with cMemoryOwn false when they return an embedded point, so those
   * instances never call delete_IGT2DPoint.
   */
  protected IGT2DPoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Gives 0 for a null wrapper, which lets setters elsewhere pass a missing point without a null
   * check.
   */
  protected static long getCPtr(IGT2DPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DPoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setFX(float value) {
    libigtworld2dJNI.IGT2DPoint_fX_set(swigCPtr, this, value);
  }
  
  public float getFX() {
    return libigtworld2dJNI.IGT2DPoint_fX_get(swigCPtr, this);
  }
  
  public void setFY(float value) {
    libigtworld2dJNI.IGT2DPoint_fY_set(swigCPtr, this, value);
  }
  
  public float getFY() {
    return libigtworld2dJNI.IGT2DPoint_fY_get(swigCPtr, this);
  }
  
  public IGT2DPoint() {
    this(libigtworld2dJNI.new_IGT2DPoint(), true);
  }
}
