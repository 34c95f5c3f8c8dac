/*
 * Wraps a sound-status record behind a long handle: an integer sound id, a play state enum, an
 * integer nCurPlaying and a float volume. Each accessor forwards the handle and this object to
 * libigtworld2dJNI, so the Java side caches none of these values. Only an instance made by the
 * public constructor owns and releases its handle.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DSoundInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IGT2DSoundInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IGT2DSoundInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized, with the flag cleared before delete_IGT2DSoundInfo, so an explicit delete racing
   * with finalize releases the handle only once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DSoundInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setSoundId(int value) {
    libigtworld2dJNI.IGT2DSoundInfo_soundId_set(swigCPtr, this, value);
  }
  
  public int getSoundId() {
    return libigtworld2dJNI.IGT2DSoundInfo_soundId_get(swigCPtr, this);
  }
  
  public void setCurState(IGT2D_SOUND_STATE value) {
    // The state crosses as the integer from swigValue, so a null state throws NullPointerException
    // here.
    libigtworld2dJNI.IGT2DSoundInfo_curState_set(swigCPtr, this, value.swigValue());
  }
  
  public IGT2D_SOUND_STATE getCurState() {
    // The integer read back is mapped to a constant by IGT2D_SOUND_STATE.swigToEnum.
    return IGT2D_SOUND_STATE.swigToEnum(libigtworld2dJNI.IGT2DSoundInfo_curState_get(swigCPtr, this));
  }
  
  public void setNCurPlaying(int value) {
    libigtworld2dJNI.IGT2DSoundInfo_nCurPlaying_set(swigCPtr, this, value);
  }
  
  public int getNCurPlaying() {
    return libigtworld2dJNI.IGT2DSoundInfo_nCurPlaying_get(swigCPtr, this);
  }
  
  public void setFCurVolume(float value) {
    libigtworld2dJNI.IGT2DSoundInfo_fCurVolume_set(swigCPtr, this, value);
  }
  
  public float getFCurVolume() {
    return libigtworld2dJNI.IGT2DSoundInfo_fCurVolume_get(swigCPtr, this);
  }
  
  public IGT2DSoundInfo() {
    // Takes a new handle from new_IGT2DSoundInfo and marks it owned.
    this(libigtworld2dJNI.new_IGT2DSoundInfo(), true);
  }
}
