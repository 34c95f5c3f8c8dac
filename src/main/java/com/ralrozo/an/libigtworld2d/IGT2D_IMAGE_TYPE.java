/*
 * Defines a fixed set of four image kinds, each pairing a name with an int code. The constructors
 * number the constants in declaration order, swigToEnum maps a code back to its constant, and
 * toString returns the name.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_IMAGE_TYPE {
  public final static IGT2D_IMAGE_TYPE IGT2D_IMAGE_TYPE_SINGLE = new IGT2D_IMAGE_TYPE("IGT2D_IMAGE_TYPE_SINGLE");
  public final static IGT2D_IMAGE_TYPE IGT2D_IMAGE_TYPE_HORZANIM = new IGT2D_IMAGE_TYPE("IGT2D_IMAGE_TYPE_HORZANIM");
  public final static IGT2D_IMAGE_TYPE IGT2D_IMAGE_TYPE_VERTANIM = new IGT2D_IMAGE_TYPE("IGT2D_IMAGE_TYPE_VERTANIM");
  public final static IGT2D_IMAGE_TYPE IGT2D_IMAGE_TYPE_CUSTOM = new IGT2D_IMAGE_TYPE("IGT2D_IMAGE_TYPE_CUSTOM");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the code as an array index first, so 2 returns swigValues[2] directly when that entry's
   * stored code is 2. Otherwise it scans every entry, and a code with no match, such as -1 or 4,
   * throws IllegalArgumentException.
   */
  public static IGT2D_IMAGE_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_IMAGE_TYPE.class + " with value " + swigValue);
  }

  private IGT2D_IMAGE_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_IMAGE_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_IMAGE_TYPE(String swigName, IGT2D_IMAGE_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Declared after the constants so that, under Java's textual static initialization order, it
   * captures them already built rather than null.
   */
  private static IGT2D_IMAGE_TYPE[] swigValues = { IGT2D_IMAGE_TYPE_SINGLE, IGT2D_IMAGE_TYPE_HORZANIM, IGT2D_IMAGE_TYPE_VERTANIM, IGT2D_IMAGE_TYPE_CUSTOM };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
