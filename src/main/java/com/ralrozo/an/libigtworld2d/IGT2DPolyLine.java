/*
 * Wraps a polyline record behind a long handle. The record holds an integer point count, nPoints,
 * and one IGT2DPoint reference, pLinePtArr. Both are set through separate libigtworld2dJNI calls.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DPolyLine {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IGT2DPolyLine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IGT2DPolyLine obj) {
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
        libigtworld2dJNI.delete_IGT2DPolyLine(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setNPoints(int value) {
    libigtworld2dJNI.IGT2DPolyLine_nPoints_set(swigCPtr, this, value);
  }
  
  public int getNPoints() {
    return libigtworld2dJNI.IGT2DPolyLine_nPoints_get(swigCPtr, this);
  }
  
  public void setPLinePtArr(IGT2DPoint value) {
    // The point's handle, or 0 for null, is sent together with the Java object.
    libigtworld2dJNI.IGT2DPolyLine_pLinePtArr_set(swigCPtr, this, IGT2DPoint.getCPtr(value), value);
  }
  
  public IGT2DPoint getPLinePtArr() {
    long cPtr = libigtworld2dJNI.IGT2DPolyLine_pLinePtArr_get(swigCPtr, this);
    // Returns null when the stored handle is 0. Otherwise it returns a non-owning wrapper that
    // must not outlive this polyline's handle.
    return (cPtr == 0) ? null : new IGT2DPoint(cPtr, false);
  }
  
  public IGT2DPolyLine() {
    // Takes a fresh handle from new_IGT2DPolyLine and marks it owned, so delete passes it to
    // delete_IGT2DPolyLine exactly once.
    this(libigtworld2dJNI.new_IGT2DPolyLine(), true);
  }
}
