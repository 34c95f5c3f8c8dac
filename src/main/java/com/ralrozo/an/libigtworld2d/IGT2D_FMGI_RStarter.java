/*
 * Wraps a native starter game info as a subclass of IGT2D_FMGameInfo. Its methods forward
 * ignition, thrust, blast time and a starter type to the native object. The type is passed as an
 * int and mapped back through FMGI_RSTARTER_TYPE.swigToEnum, which throws IllegalArgumentException
 * for unknown values.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_RStarter extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_RStarter(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_RStarter_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_RStarter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_RStarter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void doIgnite() {
    libigtworld2dJNI.IGT2D_FMGI_RStarter_doIgnite(swigCPtr, this);
  }

  public void setThrust(float newThrust) {
    libigtworld2dJNI.IGT2D_FMGI_RStarter_setThrust(swigCPtr, this, newThrust);
  }

  public void setBlastTime(float time) {
    libigtworld2dJNI.IGT2D_FMGI_RStarter_setBlastTime(swigCPtr, this, time);
  }

  public void setType(FMGI_RSTARTER_TYPE type) {
    // A null type throws NullPointerException here, since its int value is read before the native
    // call.
    libigtworld2dJNI.IGT2D_FMGI_RStarter_setType(swigCPtr, this, type.swigValue());
  }

  public FMGI_RSTARTER_TYPE getType() {
    return FMGI_RSTARTER_TYPE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_RStarter_getType(swigCPtr, this));
  }

}
