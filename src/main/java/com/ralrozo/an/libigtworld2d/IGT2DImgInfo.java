/*
 * Wraps an image-description record behind a long handle: an integer id, a width and a height,
 * horizontal and vertical frame counts, and an image type enum. Each accessor forwards the handle
 * and this object to a libigtworld2dJNI getter or setter, so none of these values is held in Java
 * fields. Only an owning instance releases the handle, and it does so at most once.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DImgInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IGT2DImgInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IGT2DImgInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so that an explicit delete and finalize cannot both release the handle. The owner
   * flag is cleared before the release call, and the handle is zeroed whether or not this instance
   * owned it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DImgInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setImgId(int value) {
    libigtworld2dJNI.IGT2DImgInfo_imgId_set(swigCPtr, this, value);
  }
  
  public int getImgId() {
    return libigtworld2dJNI.IGT2DImgInfo_imgId_get(swigCPtr, this);
  }
  
  public void setNWidth(int value) {
    libigtworld2dJNI.IGT2DImgInfo_nWidth_set(swigCPtr, this, value);
  }
  
  public int getNWidth() {
    return libigtworld2dJNI.IGT2DImgInfo_nWidth_get(swigCPtr, this);
  }
  
  public void setNHeight(int value) {
    libigtworld2dJNI.IGT2DImgInfo_nHeight_set(swigCPtr, this, value);
  }
  
  public int getNHeight() {
    return libigtworld2dJNI.IGT2DImgInfo_nHeight_get(swigCPtr, this);
  }
  
  public void setImgType(IGT2D_IMAGE_TYPE value) {
    // The enum crosses as its integer from swigValue, so a null argument throws
    // NullPointerException here before any call is made.
    libigtworld2dJNI.IGT2DImgInfo_imgType_set(swigCPtr, this, value.swigValue());
  }
  
  public IGT2D_IMAGE_TYPE getImgType() {
    // The stored integer is mapped back to a constant by IGT2D_IMAGE_TYPE.swigToEnum.
    return IGT2D_IMAGE_TYPE.swigToEnum(libigtworld2dJNI.IGT2DImgInfo_imgType_get(swigCPtr, this));
  }
  
  public void setNHorzFrames(int value) {
    libigtworld2dJNI.IGT2DImgInfo_nHorzFrames_set(swigCPtr, this, value);
  }
  
  public int getNHorzFrames() {
    return libigtworld2dJNI.IGT2DImgInfo_nHorzFrames_get(swigCPtr, this);
  }
  
  public void setNVertFrames(int value) {
    libigtworld2dJNI.IGT2DImgInfo_nVertFrames_set(swigCPtr, this, value);
  }
  
  public int getNVertFrames() {
    return libigtworld2dJNI.IGT2DImgInfo_nVertFrames_get(swigCPtr, this);
  }
  
  public IGT2DImgInfo() {
    this(libigtworld2dJNI.new_IGT2DImgInfo(), true);
  }
}
