/*
 * Defines HIT and SCRATCH as int-coded constants in a typesafe enum class, with codes 0 and 1
 * taken in declaration order from a static counter; swigToEnum maps a code back to its constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_FRAME_SND {
  public final static FMGI_FRAME_SND FMGI_FRAME_SND_HIT = new FMGI_FRAME_SND("FMGI_FRAME_SND_HIT");
  public final static FMGI_FRAME_SND FMGI_FRAME_SND_SCRATCH = new FMGI_FRAME_SND("FMGI_FRAME_SND_SCRATCH");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static FMGI_FRAME_SND swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_FRAME_SND.class + " with value " + swigValue);
  }

  private FMGI_FRAME_SND(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_FRAME_SND(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Builds an alias that shares the given constant's code under a new name. It then moves the
   * counter past that code so that later name-only constants do not reuse it.
   */
  private FMGI_FRAME_SND(String swigName, FMGI_FRAME_SND swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private static int swigNext;

  private static FMGI_FRAME_SND[] swigValues = { FMGI_FRAME_SND_HIT, FMGI_FRAME_SND_SCRATCH };
  private final String swigName;
}
