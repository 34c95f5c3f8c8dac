/*
 * Defines DEF, BLAST and SMOKE as int-coded constants in a typesafe enum class, with codes 0, 1
 * and 2 assigned in declaration order by a static counter.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_RBOOSTER_IMG {
  public final static FMGI_RBOOSTER_IMG FMGI_RBOOSTER_IMG_DEF = new FMGI_RBOOSTER_IMG("FMGI_RBOOSTER_IMG_DEF");
  public final static FMGI_RBOOSTER_IMG FMGI_RBOOSTER_IMG_BLAST = new FMGI_RBOOSTER_IMG("FMGI_RBOOSTER_IMG_BLAST");
  public final static FMGI_RBOOSTER_IMG FMGI_RBOOSTER_IMG_SMOKE = new FMGI_RBOOSTER_IMG("FMGI_RBOOSTER_IMG_SMOKE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static FMGI_RBOOSTER_IMG swigToEnum(int swigValue) {
    // The index path needs all three checks. The bounds tests prevent an
    // ArrayIndexOutOfBoundsException for codes such as -1 or 3, and the code test confirms the
    // entry really carries that code before it is returned.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_RBOOSTER_IMG.class + " with value " + swigValue);
  }

  private FMGI_RBOOSTER_IMG(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_RBOOSTER_IMG(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_RBOOSTER_IMG(String swigName, FMGI_RBOOSTER_IMG swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private static int swigNext;

  /**
   * The order must match the codes for the fast path in swigToEnum to work.
   */
  private static FMGI_RBOOSTER_IMG[] swigValues = { FMGI_RBOOSTER_IMG_DEF, FMGI_RBOOSTER_IMG_BLAST, FMGI_RBOOSTER_IMG_SMOKE };
  private final String swigName;
}
