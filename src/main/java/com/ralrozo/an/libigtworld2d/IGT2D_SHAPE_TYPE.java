/*
 * Defines four shape kinds as constants, each holding a name and an int code. The code is what
 * swigValue returns and what swigToEnum accepts to find the matching constant again.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_SHAPE_TYPE {
  public final static IGT2D_SHAPE_TYPE IGT2D_SHAPE_TYPE_BOX = new IGT2D_SHAPE_TYPE("IGT2D_SHAPE_TYPE_BOX");
  public final static IGT2D_SHAPE_TYPE IGT2D_SHAPE_TYPE_CIRCLE = new IGT2D_SHAPE_TYPE("IGT2D_SHAPE_TYPE_CIRCLE");
  public final static IGT2D_SHAPE_TYPE IGT2D_SHAPE_TYPE_POLYGON = new IGT2D_SHAPE_TYPE("IGT2D_SHAPE_TYPE_POLYGON");
  public final static IGT2D_SHAPE_TYPE IGT2D_SHAPE_TYPE_POLYLINE = new IGT2D_SHAPE_TYPE("IGT2D_SHAPE_TYPE_POLYLINE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * For 3 the direct index check returns POLYLINE. The fallback loop covers codes that don't match
   * their array position, and anything left over, such as 7, ends in IllegalArgumentException.
   */
  public static IGT2D_SHAPE_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_SHAPE_TYPE.class + " with value " + swigValue);
  }

  private IGT2D_SHAPE_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Sets an explicit code and moves the counter to the code after it, so a later name-only
   * constant would continue numbering from there.
   */
  private IGT2D_SHAPE_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_SHAPE_TYPE(String swigName, IGT2D_SHAPE_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static IGT2D_SHAPE_TYPE[] swigValues = { IGT2D_SHAPE_TYPE_BOX, IGT2D_SHAPE_TYPE_CIRCLE, IGT2D_SHAPE_TYPE_POLYGON, IGT2D_SHAPE_TYPE_POLYLINE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
