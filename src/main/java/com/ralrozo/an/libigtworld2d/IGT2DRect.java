/*
 * Wraps a rectangle record behind a long handle, made of an origin IGT2DPoint and an IGT2DSize.
 * Both are read and written as embedded wrappers through libigtworld2dJNI.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DRect {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IGT2DRect(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IGT2DRect obj) {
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
        libigtworld2dJNI.delete_IGT2DRect(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setPoint(IGT2DPoint value) {
    // getCPtr turns a null point into handle 0. The Java object is passed alongside the raw
    // handle.
    libigtworld2dJNI.IGT2DRect_point_set(swigCPtr, this, IGT2DPoint.getCPtr(value), value);
  }
  
  public IGT2DPoint getPoint() {
    long cPtr = libigtworld2dJNI.IGT2DRect_point_get(swigCPtr, this);
    // The point wrapper does not own its handle, so deleting it leaves the rectangle's storage in
    // place.
    return (cPtr == 0) ? null : new IGT2DPoint(cPtr, false);
  }
  
  public void setSize(IGT2DSize value) {
    libigtworld2dJNI.IGT2DRect_size_set(swigCPtr, this, IGT2DSize.getCPtr(value), value);
  }
  
  public IGT2DSize getSize() {
    long cPtr = libigtworld2dJNI.IGT2DRect_size_get(swigCPtr, this);
    // Same rule for the size: null on handle 0, otherwise a non-owning IGT2DSize.
    return (cPtr == 0) ? null : new IGT2DSize(cPtr, false);
  }
  
  public IGT2DRect() {
    this(libigtworld2dJNI.new_IGT2DRect(), true);
  }
}
