/*
 * Typesafe enumeration of the kinds of native game info, where each constant holds a name and an
 * int used as its native value. swigToEnum turns a native int into its constant, and swigValue
 * goes the other way.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_FMGI_TYPE {
  /**
   * Each constant uses the one-argument constructor, so values run from 0 in declaration order:
   * GROUND is 0, SHOT is 5 and FPARTICLE is 10.
   */
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_GROUND = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_GROUND");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_FRAME = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_FRAME");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_RSTARTER = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_RSTARTER");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_RBOOSTER = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_RBOOSTER");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_THREAD = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_THREAD");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_SHOT = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_SHOT");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_SHOTPACK = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_SHOTPACK");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_BALLOON = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_BALLOON");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_DYNOBJ = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_DYNOBJ");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_STAOBJ = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_STAOBJ");
  public final static IGT2D_FMGI_TYPE IGT2D_FMGI_TYPE_FPARTICLE = new IGT2D_FMGI_TYPE("IGT2D_FMGI_TYPE_FPARTICLE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static IGT2D_FMGI_TYPE swigToEnum(int swigValue) {
    // When the value is a valid index and the entry there carries that value, it is returned at
    // once, so 5 gives SHOT. Otherwise a linear scan runs, and 11 or -1 ends at the exception.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_FMGI_TYPE.class + " with value " + swigValue);
  }

  private IGT2D_FMGI_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_FMGI_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    // Later constants built with the one-argument constructor continue counting from this explicit
    // value.
    swigNext = swigValue+1;
  }

  private IGT2D_FMGI_TYPE(String swigName, IGT2D_FMGI_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static IGT2D_FMGI_TYPE[] swigValues = { IGT2D_FMGI_TYPE_GROUND, IGT2D_FMGI_TYPE_FRAME, IGT2D_FMGI_TYPE_RSTARTER, IGT2D_FMGI_TYPE_RBOOSTER, IGT2D_FMGI_TYPE_THREAD, IGT2D_FMGI_TYPE_SHOT, IGT2D_FMGI_TYPE_SHOTPACK, IGT2D_FMGI_TYPE_BALLOON, IGT2D_FMGI_TYPE_DYNOBJ, IGT2D_FMGI_TYPE_STAOBJ, IGT2D_FMGI_TYPE_FPARTICLE };
  /**
   * Static initializers run in textual order, so the constants above are numbered while swigNext
   * still holds its default 0. This initializer then sets it back to 0 after they are built.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
