/*
 * Carries a native function address for setSoundCallback with no ownership and no delete, so
 * nothing here frees it.
 */
package com.ralrozo.an.libigtworld2d;

/* Opaque handle to a native sound callback function pointer. */
public class SWIGTYPE_p_f_enum_IGT2D_SOUND_OP_int_float__int {
  private transient long swigCPtr;

  /**
   * The second argument is ignored.
   */
  protected SWIGTYPE_p_f_enum_IGT2D_SOUND_OP_int_float__int(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_f_enum_IGT2D_SOUND_OP_int_float__int() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_f_enum_IGT2D_SOUND_OP_int_float__int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
