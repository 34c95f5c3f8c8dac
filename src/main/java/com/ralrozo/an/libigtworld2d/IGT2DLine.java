/*
 * Wraps a line record behind a long handle. Its only exposed member is linePts, which is read and
 * written as an IGT2DPoint.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DLine {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IGT2DLine(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IGT2DLine obj) {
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
        libigtworld2dJNI.delete_IGT2DLine(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setLinePts(IGT2DPoint value) {
    // getCPtr sends a null point as handle 0, and the Java object is passed alongside it.
    libigtworld2dJNI.IGT2DLine_linePts_set(swigCPtr, this, IGT2DPoint.getCPtr(value), value);
  }
  
  public IGT2DPoint getLinePts() {
    long cPtr = libigtworld2dJNI.IGT2DLine_linePts_get(swigCPtr, this);
    // The returned wrapper does not own its handle, so delete on it only zeroes its own copy and
    // leaves the line untouched.
    return (cPtr == 0) ? null : new IGT2DPoint(cPtr, false);
  }
  
  public IGT2DLine() {
    this(libigtworld2dJNI.new_IGT2DLine(), true);
  }
}
