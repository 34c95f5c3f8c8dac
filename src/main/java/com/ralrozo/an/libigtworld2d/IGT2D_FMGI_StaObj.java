/*
 * Wraps a native static object behind a stored pointer. Setters for type, motion, balloon hit
 * behaviour and reflectivity, plus the touch and reset actions, pass that pointer and this to
 * libigtworld2dJNI, with enum arguments reduced to their int values. getStatus and getStaObjType
 * map native ints back through swigToEnum, which throws IllegalArgumentException for an unknown
 * value. GetchildClass returns a non-owning view of a generic game info, and delete frees the
 * native object only when this wrapper owns it.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_StaObj extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_StaObj(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_StaObj_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_StaObj obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        // The flag is set false first, so every superclass delete in the chain skips its own
        // native free and only zeroes its pointer.
        libigtworld2dJNI.delete_IGT2D_FMGI_StaObj(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public IGT2D_SO_STAGE getStatus() {
    return IGT2D_SO_STAGE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_StaObj_getStatus(swigCPtr, this));
  }

  public void updateCenter(float x, float y) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_updateCenter(swigCPtr, this, x, y);
  }

  /**
   * angleRad goes to native code as given; no range check or normalisation happens on this side.
   */
  public void updateAngle(float angleRad) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_updateAngle(swigCPtr, this, angleRad);
  }

  public IGT2D_STAOBJ_TYPE getStaObjType() {
    return IGT2D_STAOBJ_TYPE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_StaObj_getStaObjType(swigCPtr, this));
  }

  public void setStaObjType(IGT2D_STAOBJ_TYPE soType) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setStaObjType(swigCPtr, this, soType.swigValue());
  }

  /**
   * All five values go to native code as given. The ordering of x1 and x2 and the sign of velocity
   * are left to the native side.
   */
  public void setMovTypeHorizondal(float x1, float x2, float velocity, boolean bStartPos, boolean bLoop) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setMovTypeHorizondal(swigCPtr, this, x1, x2, velocity, bStartPos, bLoop);
  }

  public void setMovTypeVertical(float y1, float y2, float velocity, boolean bStartPos, boolean bLoop) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setMovTypeVertical(swigCPtr, this, y1, y2, velocity, bStartPos, bLoop);
  }

  public void setMovTypeRotate(float velocityRad, float startPosRad) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setMovTypeRotate(swigCPtr, this, velocityRad, startPosRad);
  }

  public void setMovTypeRevolve(float x, float y, float radius, float velocityRad) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setMovTypeRevolve(swigCPtr, this, x, y, radius, velocityRad);
  }

  /**
   * hitcount passes through as a plain int with no bounds applied here.
   */
  public void setBalloonHitCount(int hitcount) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setBalloonHitCount(swigCPtr, this, hitcount);
  }

  public void setReflectivity(float value) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setReflectivity(swigCPtr, this, value);
  }

  public void setBalloonHitBurstFactor(float burstFactor) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setBalloonHitBurstFactor(swigCPtr, this, burstFactor);
  }

  /**
   * Each shorter overload below drops the last argument and calls its own numbered native entry,
   * so any omitted value is chosen by native code rather than in Java.
   */
  public void setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE baloonBlastTypeInfo, float x, float y, float angleRad, int ID, float forcePerMeter) {
    // A null blast type throws NullPointerException here, before native code is reached.
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_0(swigCPtr, this, baloonBlastTypeInfo.swigValue(), x, y, angleRad, ID, forcePerMeter);
  }

  public void setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE baloonBlastTypeInfo, float x, float y, float angleRad, int ID) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_1(swigCPtr, this, baloonBlastTypeInfo.swigValue(), x, y, angleRad, ID);
  }

  public void setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE baloonBlastTypeInfo, float x, float y, float angleRad) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_2(swigCPtr, this, baloonBlastTypeInfo.swigValue(), x, y, angleRad);
  }

  public void setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE baloonBlastTypeInfo, float x, float y) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_3(swigCPtr, this, baloonBlastTypeInfo.swigValue(), x, y);
  }

  public void setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE baloonBlastTypeInfo, float x) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_4(swigCPtr, this, baloonBlastTypeInfo.swigValue(), x);
  }

  public void setStaObjBaloonBlastType(IGT2D_STAOBJ_BALOON_BLAST_TYPE baloonBlastTypeInfo) {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_5(swigCPtr, this, baloonBlastTypeInfo.swigValue());
  }

  public void doTouch() {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_doTouch(swigCPtr, this);
  }

  public void reset() {
    libigtworld2dJNI.IGT2D_FMGI_StaObj_reset(swigCPtr, this);
  }

  public static IGT2D_FMGI_StaObj GetchildClass(IGT2D_GameInfo gI) {
    long cPtr = libigtworld2dJNI.IGT2D_FMGI_StaObj_GetchildClass(IGT2D_GameInfo.getCPtr(gI), gI);
    // A zero native result gives null. Otherwise the wrapper is built without ownership, so delete
    // on it frees nothing.
    return (cPtr == 0) ? null : new IGT2D_FMGI_StaObj(cPtr, false);
  }

}
