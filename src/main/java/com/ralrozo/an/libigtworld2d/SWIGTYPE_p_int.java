/*
 * Holds a bare native int address, made and freed through the intptr helpers in libigtworld2d; it
 * has no delete of its own.
 */
package com.ralrozo.an.libigtworld2d;

/* Opaque handle to a native int pointer. */
public class SWIGTYPE_p_int {
  private transient long swigCPtr;

  protected SWIGTYPE_p_int(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_int() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
