/*
 * Wraps one int-coded constant, DEF, as a typesafe enum class. Its name comes from toString, its
 * code from swigValue, and swigToEnum maps the code back.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_FRAME_IMG {
  public final static FMGI_FRAME_IMG FMGI_FRAME_IMG_DEF = new FMGI_FRAME_IMG("FMGI_FRAME_IMG_DEF");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static FMGI_FRAME_IMG swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_FRAME_IMG.class + " with value " + swigValue);
  }

  private FMGI_FRAME_IMG(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets an explicit code and restarts the counter just past it, so a later constant built with
   * the name-only constructor would follow on from there; for example, code 10 leaves the counter
   * at 11.
   */
  private FMGI_FRAME_IMG(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_FRAME_IMG(String swigName, FMGI_FRAME_IMG swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private static int swigNext;

  private static FMGI_FRAME_IMG[] swigValues = { FMGI_FRAME_IMG_DEF };
  private final String swigName;
}
