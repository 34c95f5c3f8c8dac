/*
 * Base wrapper holding a native game info pointer and the ownership flag shared by every subclass.
 * Images, sounds, depth order, filters and joint notifications go straight to libigtworld2dJNI.
 * Pointer results become non-owning wrappers, or null for zero. The finalizer calls delete, so an
 * owned native object is freed at collection if delete was never called.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_GameInfo {
  private transient long swigCPtr;
  /**
   * Protected so subclass delete methods can clear it before their own native free. This is what
   * limits freeing to the delete function of the most derived owning class.
   */
  protected transient boolean swigCMemOwn;

  protected IGT2D_GameInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_GameInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and guarded by a zero check, so repeated calls and a later finalizer call do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_GameInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int addImage(int imageID, IGT2D_IMAGE_TYPE imgType, int frameX, int frameY, int frameW, int frameH) {
    // A null imgType throws NullPointerException before the native call; the int result comes
    // straight from native code.
    return libigtworld2dJNI.IGT2D_GameInfo_addImage(swigCPtr, this, imageID, imgType.swigValue(), frameX, frameY, frameW, frameH);
  }

  public boolean updateImage(int imageID, int frameY, IGT2D_IMAGE_TYPE imgType, int frameX, int frameW, int frameH, int step) {
    return libigtworld2dJNI.IGT2D_GameInfo_updateImage(swigCPtr, this, imageID, frameY, imgType.swigValue(), frameX, frameW, frameH, step);
  }

  public int getNumImages() {
    return libigtworld2dJNI.IGT2D_GameInfo_getNumImages(swigCPtr, this);
  }

  public IGT2DImgInfo getImageArray() {
    long cPtr = libigtworld2dJNI.IGT2D_GameInfo_getImageArray(swigCPtr, this);
    // The returned wrapper is built with ownership false, and a zero pointer gives null.
    return (cPtr == 0) ? null : new IGT2DImgInfo(cPtr, false);
  }

  public int addSound(int filesize) {
    return libigtworld2dJNI.IGT2D_GameInfo_addSound(swigCPtr, this, filesize);
  }

  public boolean updateSound(int currplaystate, int filesize) {
    return libigtworld2dJNI.IGT2D_GameInfo_updateSound(swigCPtr, this, currplaystate, filesize);
  }

  public boolean updateSoundStatus(int bit, IGT2D_SOUND_STATE bitmapStatus, int numrepeats) {
    return libigtworld2dJNI.IGT2D_GameInfo_updateSoundStatus(swigCPtr, this, bit, bitmapStatus.swigValue(), numrepeats);
  }

  public int getNumSounds() {
    return libigtworld2dJNI.IGT2D_GameInfo_getNumSounds(swigCPtr, this);
  }

  public IGT2DSoundInfo getSoundArray() {
    long cPtr = libigtworld2dJNI.IGT2D_GameInfo_getSoundArray(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DSoundInfo(cPtr, false);
  }

  public void update() {
    libigtworld2dJNI.IGT2D_GameInfo_update(swigCPtr, this);
  }

  public void draw(IGT2D_DRAW_TYPE dType) {
    libigtworld2dJNI.IGT2D_GameInfo_draw(swigCPtr, this, dType.swigValue());
  }

  public boolean notifyJointCreation(IGT2D_Body body2) {
    // Passing this along with the raw pointer keeps this wrapper reachable during the call, so its
    // finalizer cannot free the native object mid-call.
    return libigtworld2dJNI.IGT2D_GameInfo_notifyJointCreation(swigCPtr, this, IGT2D_Body.getCPtr(body2), body2);
  }

  public void preJointCreation(IGT2D_Body body2) {
    libigtworld2dJNI.IGT2D_GameInfo_preJointCreation(swigCPtr, this, IGT2D_Body.getCPtr(body2), body2);
  }

  public int getCategoryFilter() {
    return libigtworld2dJNI.IGT2D_GameInfo_getCategoryFilter(swigCPtr, this);
  }

  public int getCollisionFilter() {
    return libigtworld2dJNI.IGT2D_GameInfo_getCollisionFilter(swigCPtr, this);
  }

  public boolean isAnimating() {
    return libigtworld2dJNI.IGT2D_GameInfo_isAnimating(swigCPtr, this);
  }

  public int getDepthOrder() {
    return libigtworld2dJNI.IGT2D_GameInfo_getDepthOrder(swigCPtr, this);
  }

  public void setDepthOrder(int depthOrder) {
    libigtworld2dJNI.IGT2D_GameInfo_setDepthOrder(swigCPtr, this, depthOrder);
  }

  public IGT2D_Body getParentBody() {
    long cPtr = libigtworld2dJNI.IGT2D_GameInfo_getParentBody(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2D_Body(cPtr, false);
  }

}
