/*
 * Defines two int-coded constants, DEF and BLAST, as a typesafe enum class. Each constant pairs a
 * name, returned by toString, with a code, returned by swigValue, and swigToEnum maps a code back
 * to its constant. Codes come from a static counter as the constants are created in declaration
 * order, so DEF is 0 and BLAST is 1.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_BALLOON_IMG {
  public final static FMGI_BALLOON_IMG FMGI_BALLOON_IMG_DEF = new FMGI_BALLOON_IMG("FMGI_BALLOON_IMG_DEF");
  public final static FMGI_BALLOON_IMG FMGI_BALLOON_IMG_BLAST = new FMGI_BALLOON_IMG("FMGI_BALLOON_IMG_BLAST");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static FMGI_BALLOON_IMG swigToEnum(int swigValue) {
    // Looks the code up as an array index first and falls back to a linear scan. For example, 1
    // returns BLAST at once, while 5 fails the bounds check, matches nothing in the scan and
    // throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_BALLOON_IMG.class + " with value " + swigValue);
  }

  private FMGI_BALLOON_IMG(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_BALLOON_IMG(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_BALLOON_IMG(String swigName, FMGI_BALLOON_IMG swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private static int swigNext;

  private static FMGI_BALLOON_IMG[] swigValues = { FMGI_BALLOON_IMG_DEF, FMGI_BALLOON_IMG_BLAST };
  private final String swigName;
}
