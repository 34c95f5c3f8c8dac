/*
 * Wraps a native balloon object as a subclass of IGT2D_FMGameInfo. It keeps its own derived-type
 * address, while the base class receives the converted address. It reads the balloon's stage and
 * moves its center. delete releases this level first, then continues into the base class.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_Balloon extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_Balloon(long cPtr, boolean cMemoryOwn) {
    // The base class is given the address converted by the native upcast, because the base part's
    // address need not equal the derived one.
    super(libigtworld2dJNI.IGT2D_FMGI_Balloon_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_Balloon obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_Balloon(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs whether or not this level held an address, so the base wrapper is always cleared too.
    super.delete();
  }

  public IGT2D_BN_STAGE getStatus() {
    return IGT2D_BN_STAGE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_Balloon_getStatus(swigCPtr, this));
  }

  public void updateCenter(float x, float y) {
    libigtworld2dJNI.IGT2D_FMGI_Balloon_updateCenter(swigCPtr, this, x, y);
  }

}
