/*
 * Static entry points for native objects whose lifetimes are managed by explicit calls. Each
 * wrapper returned here is non-owning, so its own delete never frees native memory, and each
 * Create or new call is paired with a Destroy or delete_intptr call that passes the address back.
 * The intptr group allocates a native int cell, assigns it and reads it.
 */
package com.ralrozo.an.libigtworld2d;

public class libigtworld2d implements libigtworld2dConstants {
  public static IGTWorld2D CreateIGTWorld2D(int scrWidth, int scrHeight) {
    long cPtr = libigtworld2dJNI.CreateIGTWorld2D(scrWidth, scrHeight);
    return (cPtr == 0) ? null : new IGTWorld2D(cPtr, false);
  }

  /**
   * Passes the wrapper's address back to the native side, or zero for null; the wrapper keeps its
   * stored address afterwards.
   */
  public static void DestroyIGTWorld2D(IGTWorld2D ptr) {
    libigtworld2dJNI.DestroyIGTWorld2D(IGTWorld2D.getCPtr(ptr), ptr);
  }

  /**
   * The three-argument form also passes an existing game info object, or address zero when it is
   * null; the two-argument form leaves it out.
   */
  public static IGT2D_FMGameInfo CreateFMGI(IGT2D_FMGI_TYPE fmgi_type, IGT2D_Body body_ptr, IGT2D_FMGameInfo fmgi_ptr) {
    long cPtr = libigtworld2dJNI.CreateFMGI__SWIG_0(fmgi_type.swigValue(), IGT2D_Body.getCPtr(body_ptr), body_ptr, IGT2D_FMGameInfo.getCPtr(fmgi_ptr), fmgi_ptr);
    return (cPtr == 0) ? null : new IGT2D_FMGameInfo(cPtr, false);
  }

  public static IGT2D_FMGameInfo CreateFMGI(IGT2D_FMGI_TYPE fmgi_type, IGT2D_Body body_ptr) {
    long cPtr = libigtworld2dJNI.CreateFMGI__SWIG_1(fmgi_type.swigValue(), IGT2D_Body.getCPtr(body_ptr), body_ptr);
    return (cPtr == 0) ? null : new IGT2D_FMGameInfo(cPtr, false);
  }

  public static IGT2D_FMGameInfo CreateFMGIAndCopy(IGT2D_FMGameInfo info_ptr, IGT2D_Body new_body_ptr) {
    long cPtr = libigtworld2dJNI.CreateFMGIAndCopy(IGT2D_FMGameInfo.getCPtr(info_ptr), info_ptr, IGT2D_Body.getCPtr(new_body_ptr), new_body_ptr);
    return (cPtr == 0) ? null : new IGT2D_FMGameInfo(cPtr, false);
  }

  public static void DestroyFMGI(IGT2D_FMGameInfo gi) {
    libigtworld2dJNI.DestroyFMGI(IGT2D_FMGameInfo.getCPtr(gi), gi);
  }

  public static SWIGTYPE_p_int new_intptr() {
    long cPtr = libigtworld2dJNI.new_intptr();
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  /**
   * Takes the starting value that new_intptr lacks; both return non-owning handles.
   */
  public static SWIGTYPE_p_int copy_intptr(int value) {
    long cPtr = libigtworld2dJNI.copy_intptr(value);
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  public static void delete_intptr(SWIGTYPE_p_int obj) {
    libigtworld2dJNI.delete_intptr(SWIGTYPE_p_int.getCPtr(obj));
  }

  public static void intptr_assign(SWIGTYPE_p_int obj, int value) {
    libigtworld2dJNI.intptr_assign(SWIGTYPE_p_int.getCPtr(obj), value);
  }

  public static int intptr_value(SWIGTYPE_p_int obj) {
    return libigtworld2dJNI.intptr_value(SWIGTYPE_p_int.getCPtr(obj));
  }

}
