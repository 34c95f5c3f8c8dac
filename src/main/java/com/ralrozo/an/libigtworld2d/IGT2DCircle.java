/*
 * Wraps a circle record reached through a long handle, exposing its center point and float radius
 * through libigtworld2dJNI calls that each pass the handle plus this object. An instance built by
 * the public constructor owns its handle and releases it once, through delete or finalize.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DCircle {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IGT2DCircle(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IGT2DCircle obj) {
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
        libigtworld2dJNI.delete_IGT2DCircle(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setCircCenter(IGT2DPoint value) {
    libigtworld2dJNI.IGT2DCircle_circCenter_set(swigCPtr, this, IGT2DPoint.getCPtr(value), value);
  }
  
  public IGT2DPoint getCircCenter() {
    long cPtr = libigtworld2dJNI.IGT2DCircle_circCenter_get(swigCPtr, this);
    // A zero handle yields null. The point comes back with ownership false, so deleting it never
    // releases the center, which belongs to this circle.
    return (cPtr == 0) ? null : new IGT2DPoint(cPtr, false);
  }
  
  public void setCircRadius(float value) {
    libigtworld2dJNI.IGT2DCircle_circRadius_set(swigCPtr, this, value);
  }
  
  public float getCircRadius() {
    return libigtworld2dJNI.IGT2DCircle_circRadius_get(swigCPtr, this);
  }
  
  public IGT2DCircle() {
    this(libigtworld2dJNI.new_IGT2DCircle(), true);
  }
}
