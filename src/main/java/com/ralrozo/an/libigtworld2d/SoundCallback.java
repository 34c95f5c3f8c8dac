/*
 * Pairs a native sound callback object with this Java object. The public constructor creates and
 * owns the native side and links the two, and play forwards an operation value, id and float. The
 * ownership methods decide whether delete frees the native object.
 */
package com.ralrozo.an.libigtworld2d;

public class SoundCallback {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected SoundCallback(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SoundCallback obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_SoundCallback(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigDirectorDisconnect() {
    // Clears ownership first, so the delete that follows only zeroes the address and does not free
    // the native object.
    swigCMemOwn = false;
    delete();
  }

  /**
   * Both ownership methods set the Java flag and tell the native side about the change, which
   * keeps the two in step.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    libigtworld2dJNI.SoundCallback_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    libigtworld2dJNI.SoundCallback_change_ownership(this, swigCPtr, true);
  }

  public void play(IGT2D_SOUND_OP op, int id, float val) {
    libigtworld2dJNI.SoundCallback_play(swigCPtr, this, op.swigValue(), id, val);
  }

  public SoundCallback() {
    this(libigtworld2dJNI.new_SoundCallback(), true);
    libigtworld2dJNI.SoundCallback_director_connect(this, swigCPtr, swigCMemOwn, true);
  }

}
