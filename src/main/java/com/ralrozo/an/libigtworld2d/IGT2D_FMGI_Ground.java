/*
 * Wraps a native ground game info as a subclass of IGT2D_FMGameInfo with no operations of its own.
 * It only holds its derived-type address and releases it in delete before the base class.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_Ground extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_Ground(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_Ground_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_Ground obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_Ground(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
