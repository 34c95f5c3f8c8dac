/*
 * Wraps a native thread object behind a stored pointer and adds nothing beyond lifecycle handling;
 * all other behaviour comes from IGT2D_FMGameInfo and IGT2D_GameInfo.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_Thread extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_Thread(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_Thread_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_Thread obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_Thread(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

}
