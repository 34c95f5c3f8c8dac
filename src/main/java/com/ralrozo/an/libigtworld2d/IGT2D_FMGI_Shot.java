/*
 * Wraps a native shot object behind a stored pointer. Each getter and setter hands that pointer
 * and this to libigtworld2dJNI, turning enum arguments and results into ints and back. delete
 * frees the native object when this wrapper owns it.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_Shot extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_Shot(long cPtr, boolean cMemoryOwn) {
    // The superclass gets the pointer converted by the upcast call, while this class keeps the
    // unconverted one for its own native calls.
    super(libigtworld2dJNI.IGT2D_FMGI_Shot_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_Shot obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // The ownership flag is cleared before the native free, so each super.delete in the chain
        // sees it false and does not free the same object again.
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_Shot(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public FMGI_SHOT_TYPE getShotType() {
    return FMGI_SHOT_TYPE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_Shot_getShotType(swigCPtr, this));
  }

  public FMGI_SHOT_SUBTYPE getShotSubType() {
    return FMGI_SHOT_SUBTYPE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_Shot_getShotSubType(swigCPtr, this));
  }

  public void setShotType(FMGI_SHOT_TYPE shotType) {
    libigtworld2dJNI.IGT2D_FMGI_Shot_setShotType(swigCPtr, this, shotType.swigValue());
  }

  public void setShotSubType(FMGI_SHOT_SUBTYPE subType, int granularity, float physestime) {
    libigtworld2dJNI.IGT2D_FMGI_Shot_setShotSubType(swigCPtr, this, subType.swigValue(), granularity, physestime);
  }

  public void doIgnite() {
    libigtworld2dJNI.IGT2D_FMGI_Shot_doIgnite(swigCPtr, this);
  }

  public void doBlast() {
    libigtworld2dJNI.IGT2D_FMGI_Shot_doBlast(swigCPtr, this);
  }

  public void setThrust(float force) {
    libigtworld2dJNI.IGT2D_FMGI_Shot_setThrust(swigCPtr, this, force);
  }

  public IGT2D_SHOT_STAGE getStatus() {
    return IGT2D_SHOT_STAGE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_Shot_getStatus(swigCPtr, this));
  }

}
