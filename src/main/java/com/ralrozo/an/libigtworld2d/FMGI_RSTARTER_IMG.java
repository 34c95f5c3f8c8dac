/*
 * Defines seven int-coded constants, from ROCKET through SMOKE, as a typesafe enum class. A static
 * counter hands out codes 0 to 6 as the constants are created in declaration order. swigValue and
 * toString expose each constant's code and name, and swigToEnum maps a code back to its constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_RSTARTER_IMG {
  public final static FMGI_RSTARTER_IMG FMGI_RSTARTER_IMG_ROCKET = new FMGI_RSTARTER_IMG("FMGI_RSTARTER_IMG_ROCKET");
  public final static FMGI_RSTARTER_IMG FMGI_RSTARTER_IMG_THREAD = new FMGI_RSTARTER_IMG("FMGI_RSTARTER_IMG_THREAD");
  public final static FMGI_RSTARTER_IMG FMGI_RSTARTER_IMG_BLAST = new FMGI_RSTARTER_IMG("FMGI_RSTARTER_IMG_BLAST");
  public final static FMGI_RSTARTER_IMG FMGI_RSTARTER_IMG_HIGHLIGHT = new FMGI_RSTARTER_IMG("FMGI_RSTARTER_IMG_HIGHLIGHT");
  public final static FMGI_RSTARTER_IMG FMGI_RSTARTER_IMG_SPARKHEAD = new FMGI_RSTARTER_IMG("FMGI_RSTARTER_IMG_SPARKHEAD");
  public final static FMGI_RSTARTER_IMG FMGI_RSTARTER_IMG_FIREDUST = new FMGI_RSTARTER_IMG("FMGI_RSTARTER_IMG_FIREDUST");
  public final static FMGI_RSTARTER_IMG FMGI_RSTARTER_IMG_SMOKE = new FMGI_RSTARTER_IMG("FMGI_RSTARTER_IMG_SMOKE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static FMGI_RSTARTER_IMG swigToEnum(int swigValue) {
    // For codes 0 to 6 the array index equals the code, so 4 returns SPARKHEAD without a scan. Any
    // other value runs the loop over all seven entries and then throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_RSTARTER_IMG.class + " with value " + swigValue);
  }

  private FMGI_RSTARTER_IMG(String swigName) {
    this.swigName = swigName;
    // The post-increment hands out the current counter before advancing it: ROCKET takes 0 and
    // leaves the counter at 1, THREAD takes 1, and so on up to SMOKE at 6.
    this.swigValue = swigNext++;
  }

  private FMGI_RSTARTER_IMG(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_RSTARTER_IMG(String swigName, FMGI_RSTARTER_IMG swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private static int swigNext;

  private static FMGI_RSTARTER_IMG[] swigValues = { FMGI_RSTARTER_IMG_ROCKET, FMGI_RSTARTER_IMG_THREAD, FMGI_RSTARTER_IMG_BLAST, FMGI_RSTARTER_IMG_HIGHLIGHT, FMGI_RSTARTER_IMG_SPARKHEAD, FMGI_RSTARTER_IMG_FIREDUST, FMGI_RSTARTER_IMG_SMOKE };
  private final String swigName;
}
