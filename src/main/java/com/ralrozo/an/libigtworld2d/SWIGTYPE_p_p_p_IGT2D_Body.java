package com.ralrozo.an.libigtworld2d;

/* Opaque handle to a native triple pointer to IGT2D_Body. */
public class SWIGTYPE_p_p_p_IGT2D_Body {
  private transient long swigCPtr;

  /**
   * Stores only the address; nothing is freed on collection.
   */
  protected SWIGTYPE_p_p_p_IGT2D_Body(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_p_IGT2D_Body() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_p_IGT2D_Body obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
