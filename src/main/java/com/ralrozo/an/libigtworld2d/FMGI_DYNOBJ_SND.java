/*
 * Defines five int-coded constants, ordered from VERYLOWHIT to VERYHIGHHIT, as a typesafe enum
 * class. Creating them in declaration order hands out codes 0 to 4 from a static counter, and
 * swigToEnum maps such a code back to its constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_DYNOBJ_SND {
  public final static FMGI_DYNOBJ_SND FMGI_DYNOBJ_SND_VERYLOWHIT = new FMGI_DYNOBJ_SND("FMGI_DYNOBJ_SND_VERYLOWHIT");
  public final static FMGI_DYNOBJ_SND FMGI_DYNOBJ_SND_LOWHIT = new FMGI_DYNOBJ_SND("FMGI_DYNOBJ_SND_LOWHIT");
  public final static FMGI_DYNOBJ_SND FMGI_DYNOBJ_SND_MIDHIT = new FMGI_DYNOBJ_SND("FMGI_DYNOBJ_SND_MIDHIT");
  public final static FMGI_DYNOBJ_SND FMGI_DYNOBJ_SND_HIGHHIT = new FMGI_DYNOBJ_SND("FMGI_DYNOBJ_SND_HIGHHIT");
  public final static FMGI_DYNOBJ_SND FMGI_DYNOBJ_SND_VERYHIGHHIT = new FMGI_DYNOBJ_SND("FMGI_DYNOBJ_SND_VERYHIGHHIT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static FMGI_DYNOBJ_SND swigToEnum(int swigValue) {
    // Codes 0 to 4 are stored at the same indexes, so any code in that range is answered by the
    // array lookup; for example, 2 gives MIDHIT. Negative values and values from 5 up skip to the
    // scan and then throw.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_DYNOBJ_SND.class + " with value " + swigValue);
  }

  private FMGI_DYNOBJ_SND(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_DYNOBJ_SND(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_DYNOBJ_SND(String swigName, FMGI_DYNOBJ_SND swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private static int swigNext;

  /**
   * Kept in code order. It is declared after the constants, so it holds them once they exist.
   */
  private static FMGI_DYNOBJ_SND[] swigValues = { FMGI_DYNOBJ_SND_VERYLOWHIT, FMGI_DYNOBJ_SND_LOWHIT, FMGI_DYNOBJ_SND_MIDHIT, FMGI_DYNOBJ_SND_HIGHHIT, FMGI_DYNOBJ_SND_VERYHIGHHIT };
  private final String swigName;
}
