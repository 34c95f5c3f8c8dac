/*
 * Wraps a native dynamic-object game info as a subclass of IGT2D_FMGameInfo. It sets an effects
 * hit count and reads a hit body id. GetchildClass turns a base IGT2D_GameInfo into this type
 * through a native conversion.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_DynObj extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_DynObj(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_DynObj_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_DynObj obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_DynObj(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void setEffectsHitCount(int count) {
    libigtworld2dJNI.IGT2D_FMGI_DynObj_setEffectsHitCount(swigCPtr, this, count);
  }

  public int getHitBodyId() {
    return libigtworld2dJNI.IGT2D_FMGI_DynObj_getHitBodyId(swigCPtr, this);
  }

  /**
   * A null from passes 0. The result never owns its native object, and it is null whenever the
   * native conversion returns 0.
   */
  public static IGT2D_FMGI_DynObj GetchildClass(IGT2D_GameInfo from) {
    long cPtr = libigtworld2dJNI.IGT2D_FMGI_DynObj_GetchildClass(IGT2D_GameInfo.getCPtr(from), from);
    return (cPtr == 0) ? null : new IGT2D_FMGI_DynObj(cPtr, false);
  }

}
