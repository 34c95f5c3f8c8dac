package com.ralrozo.an.libigtworld2d;

/* Opaque handle to a native pointer to an IGT2D_Body pointer. */
public class SWIGTYPE_p_p_IGT2D_Body {
  private transient long swigCPtr;

  /**
   * Not owning; getBodies() hands these out, and rayCast writes its result through one.
   */
  protected SWIGTYPE_p_p_IGT2D_Body(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_IGT2D_Body() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_IGT2D_Body obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
