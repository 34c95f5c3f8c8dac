/*
 * Wraps a native shot pack behind a stored pointer. Timing, type, ignite and blast calls go to
 * libigtworld2dJNI, and the native stage int is mapped back through IGT2D_SP_STAGE.swigToEnum.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_ShotPack extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_ShotPack(long cPtr, boolean cMemoryOwn) {
    // Ownership passes up to the base class, which holds the flag that decides whether delete
    // frees native memory.
    super(libigtworld2dJNI.IGT2D_FMGI_ShotPack_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_ShotPack obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_ShotPack(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setIgnitionTime(float physestime) {
    libigtworld2dJNI.IGT2D_FMGI_ShotPack_setIgnitionTime(swigCPtr, this, physestime);
  }

  public void setBlastTime(float physestime) {
    libigtworld2dJNI.IGT2D_FMGI_ShotPack_setBlastTime(swigCPtr, this, physestime);
  }

  public void setShotPackType(FMGI_SHOTPACK_TYPE shotPackType) {
    libigtworld2dJNI.IGT2D_FMGI_ShotPack_setShotPackType(swigCPtr, this, shotPackType.swigValue());
  }

  public void doIgnite() {
    libigtworld2dJNI.IGT2D_FMGI_ShotPack_doIgnite(swigCPtr, this);
  }

  public void doBlast() {
    libigtworld2dJNI.IGT2D_FMGI_ShotPack_doBlast(swigCPtr, this);
  }

  public IGT2D_SP_STAGE getStatus() {
    return IGT2D_SP_STAGE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_ShotPack_getStatus(swigCPtr, this));
  }

  /**
   * Converts a generic game info through native code. A zero result yields null. The returned
   * wrapper is built without ownership, so calling delete on it only zeroes its pointers.
   */
  public static IGT2D_FMGI_ShotPack GetchildClass(IGT2D_GameInfo gI) {
    long cPtr = libigtworld2dJNI.IGT2D_FMGI_ShotPack_GetchildClass(IGT2D_GameInfo.getCPtr(gI), gI);
    return (cPtr == 0) ? null : new IGT2D_FMGI_ShotPack(cPtr, false);
  }

}
