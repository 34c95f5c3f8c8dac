/*
 * Wraps a native booster game info as a subclass of IGT2D_FMGameInfo, forwarding thrust and
 * blast-time settings to it. delete releases this derived level first, then hands off to the base
 * class's delete.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_RBooster extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_RBooster(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_RBooster_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_RBooster obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_RBooster(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setThrust(float newThrust) {
    libigtworld2dJNI.IGT2D_FMGI_RBooster_setThrust(swigCPtr, this, newThrust);
  }

  public void setBlastTime(float time) {
    libigtworld2dJNI.IGT2D_FMGI_RBooster_setBlastTime(swigCPtr, this, time);
  }

}
