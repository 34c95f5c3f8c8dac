/*
 * Defines three stages, RESTING, BREAKING and GONE, with codes 0, 1 and 2 in declaration order,
 * convertible to and from int through swigValue and swigToEnum.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_SO_STAGE {
  public final static IGT2D_SO_STAGE IGT2D_SO_STAGE_RESTING = new IGT2D_SO_STAGE("IGT2D_SO_STAGE_RESTING");
  public final static IGT2D_SO_STAGE IGT2D_SO_STAGE_BREAKING = new IGT2D_SO_STAGE("IGT2D_SO_STAGE_BREAKING");
  public final static IGT2D_SO_STAGE IGT2D_SO_STAGE_GONE = new IGT2D_SO_STAGE("IGT2D_SO_STAGE_GONE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * A code of 1 passes both the bounds check and the stored-code check and returns BREAKING
   * without scanning. A code of 3 or -1 reaches the loop and then the exception.
   */
  public static IGT2D_SO_STAGE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_SO_STAGE.class + " with value " + swigValue);
  }

  private IGT2D_SO_STAGE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_SO_STAGE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_SO_STAGE(String swigName, IGT2D_SO_STAGE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * The array order must match the codes for the direct index path to hit. An entry out of order
   * still resolves, but only through the scan.
   */
  private static IGT2D_SO_STAGE[] swigValues = { IGT2D_SO_STAGE_RESTING, IGT2D_SO_STAGE_BREAKING, IGT2D_SO_STAGE_GONE };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
