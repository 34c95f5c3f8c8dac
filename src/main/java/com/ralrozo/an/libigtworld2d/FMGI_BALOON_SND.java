/*
 * Wraps a single int-coded constant, BLAST, as a typesafe enum class. Its name comes from
 * toString, its code from swigValue, and swigToEnum turns a code back into the constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_BALOON_SND {
  public final static FMGI_BALOON_SND FMGI_BALOON_SND_BLAST = new FMGI_BALOON_SND("FMGI_BALOON_SND_BLAST");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static FMGI_BALOON_SND swigToEnum(int swigValue) {
    // Only 0 passes the index check here, because the array holds one entry whose code is 0. Any
    // other value finds nothing in the scan and raises IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_BALOON_SND.class + " with value " + swigValue);
  }

  private FMGI_BALOON_SND(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_BALOON_SND(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_BALOON_SND(String swigName, FMGI_BALOON_SND swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private static int swigNext;

  private static FMGI_BALOON_SND[] swigValues = { FMGI_BALOON_SND_BLAST };
  private final String swigName;
}
