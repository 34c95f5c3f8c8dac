/*
 * Holds a bare native long address with no ownership or delete; getCPtr turns a null handle into
 * zero.
 */
package com.ralrozo.an.libigtworld2d;

/* Opaque handle to a native long pointer. */
public class SWIGTYPE_p_long {
  private transient long swigCPtr;

  protected SWIGTYPE_p_long(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_long() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_long obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
