/*
 * Holds a bare untyped native address with no ownership or delete; getCPtr turns a null handle
 * into zero.
 */
package com.ralrozo.an.libigtworld2d;

/* Opaque handle to a native void pointer. */
public class SWIGTYPE_p_void {
  private transient long swigCPtr;

  protected SWIGTYPE_p_void(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_void() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_void obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
