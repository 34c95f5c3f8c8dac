/*
 * Defines HIT, BLASTSTART and BLAST as int-coded constants in a typesafe enum class. The static
 * counter gives them 0, 1 and 2 as they are created in declaration order.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_RBOOSTER_SND {
  public final static FMGI_RBOOSTER_SND FMGI_RBOOSTER_SND_HIT = new FMGI_RBOOSTER_SND("FMGI_RBOOSTER_SND_HIT");
  public final static FMGI_RBOOSTER_SND FMGI_RBOOSTER_SND_BLASTSTART = new FMGI_RBOOSTER_SND("FMGI_RBOOSTER_SND_BLASTSTART");
  public final static FMGI_RBOOSTER_SND FMGI_RBOOSTER_SND_BLAST = new FMGI_RBOOSTER_SND("FMGI_RBOOSTER_SND_BLAST");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static FMGI_RBOOSTER_SND swigToEnum(int swigValue) {
    // Code 1 returns BLASTSTART from its matching index. An unknown code such as 9 falls through
    // the scan and ends in an IllegalArgumentException that names this class and the value.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_RBOOSTER_SND.class + " with value " + swigValue);
  }

  private FMGI_RBOOSTER_SND(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_RBOOSTER_SND(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_RBOOSTER_SND(String swigName, FMGI_RBOOSTER_SND swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private static int swigNext;

  /**
   * Declared after the constants, so all three exist by the time it is initialized; entry i holds
   * the constant with code i.
   */
  private static FMGI_RBOOSTER_SND[] swigValues = { FMGI_RBOOSTER_SND_HIT, FMGI_RBOOSTER_SND_BLASTSTART, FMGI_RBOOSTER_SND_BLAST };
  private final String swigName;
}
