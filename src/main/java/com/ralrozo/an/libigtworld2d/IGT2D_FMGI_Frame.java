/*
 * Wraps a native frame game info as a subclass of IGT2D_FMGameInfo. It reads and writes the frame
 * type, converting through FMGI_FRAME_TYPE's int value in both directions. It also reads and
 * writes the frame angle and moves the center. delete releases this level, then the base.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_FMGI_Frame extends IGT2D_FMGameInfo {
  private transient long swigCPtr;

  protected IGT2D_FMGI_Frame(long cPtr, boolean cMemoryOwn) {
    super(libigtworld2dJNI.IGT2D_FMGI_Frame_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IGT2D_FMGI_Frame obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_FMGI_Frame(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public FMGI_FRAME_TYPE getFrameType() {
    return FMGI_FRAME_TYPE.swigToEnum(libigtworld2dJNI.IGT2D_FMGI_Frame_getFrameType(swigCPtr, this));
  }

  public void setFrameType(FMGI_FRAME_TYPE frame_type) {
    // frame_type is dereferenced for its int value, so a null argument throws NullPointerException
    // before any native call.
    libigtworld2dJNI.IGT2D_FMGI_Frame_setFrameType(swigCPtr, this, frame_type.swigValue());
  }

  public float getFrameAngle() {
    return libigtworld2dJNI.IGT2D_FMGI_Frame_getFrameAngle(swigCPtr, this);
  }

  public void setFrameAngle(float angle) {
    libigtworld2dJNI.IGT2D_FMGI_Frame_setFrameAngle(swigCPtr, this, angle);
  }

  public void updateCenter(float x, float y) {
    libigtworld2dJNI.IGT2D_FMGI_Frame_updateCenter(swigCPtr, this, x, y);
  }

}
