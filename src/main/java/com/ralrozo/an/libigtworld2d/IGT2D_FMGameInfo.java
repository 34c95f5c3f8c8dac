/*
 * Middle layer between IGT2D_GameInfo and the specialised wrappers. It keeps its own upcast
 * pointer, reports the concrete kind through IGT2D_FMGI_TYPE, and forwards contact callbacks,
 * per-step updates and a final draw call to native code. Subclass delete methods call this delete,
 * which then calls the base one.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGameInfo extends IGT2D_GameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGameInfo(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGameInfo_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGameInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGameInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IGT2D_FMGI_TYPE getFMGIType() {
    return IGT2D_FMGI_TYPE.swigToEnum(libigtworld2dJNI.IGT2D_FMGameInfo_getFMGIType(swigCPtr, this));
  }

  public void BeginContact(IGT2D_FMGameInfo childClass) {
    // The other object's pointer comes from getCPtr, so a null childClass is passed as 0 together
    // with null.
    libigtworld2dJNI.IGT2D_FMGameInfo_BeginContact(swigCPtr, this, IGT2D_FMGameInfo.getCPtr(childClass), childClass);
  }

  public void EndContact(IGT2D_FMGameInfo childClass) {
    libigtworld2dJNI.IGT2D_FMGameInfo_EndContact(swigCPtr, this, IGT2D_FMGameInfo.getCPtr(childClass), childClass);
  }

  /**
   * The boolean result is whatever native code returns; nothing is decided in Java.
   */
  public boolean PreSolve(IGT2D_FMGameInfo childClass) {
    return libigtworld2dJNI.IGT2D_FMGameInfo_PreSolve(swigCPtr, this, IGT2D_FMGameInfo.getCPtr(childClass), childClass);
  }

  public void PostSolve(IGT2D_FMGameInfo childClass) {
    libigtworld2dJNI.IGT2D_FMGameInfo_PostSolve(swigCPtr, this, IGT2D_FMGameInfo.getCPtr(childClass), childClass);
  }

  public void lastDraw() {
    libigtworld2dJNI.IGT2D_FMGameInfo_lastDraw(swigCPtr, this);
  }

  public void updateForPhysicsStep() {
    libigtworld2dJNI.IGT2D_FMGameInfo_updateForPhysicsStep(swigCPtr, this);
  }

}
