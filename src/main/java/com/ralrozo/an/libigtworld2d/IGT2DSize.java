/*
 * Wraps a size record of two floats, fWidth and fHeight, behind a long handle. IGT2DRect hands it
 * out through getSize, and every read and write goes through libigtworld2dJNI with this handle.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DSize {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  /**
   * IGT2DRect.getSize passes false here, so that wrapper never releases the rectangle's size.
   */
  protected IGT2DSize(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IGT2DSize obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }
  
  /**
   * Releases at most once. The owner flag drops before delete_IGT2DSize, and the handle is zeroed
   * afterward, so repeated calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DSize(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setFWidth(float value) {
    libigtworld2dJNI.IGT2DSize_fWidth_set(swigCPtr, this, value);
  }
  
  public float getFWidth() {
    return libigtworld2dJNI.IGT2DSize_fWidth_get(swigCPtr, this);
  }
  
  public void setFHeight(float value) {
    libigtworld2dJNI.IGT2DSize_fHeight_set(swigCPtr, this, value);
  }
  
  public float getFHeight() {
    return libigtworld2dJNI.IGT2DSize_fHeight_get(swigCPtr, this);
  }
  
  public IGT2DSize() {
    this(libigtworld2dJNI.new_IGT2DSize(), true);
  }
}
