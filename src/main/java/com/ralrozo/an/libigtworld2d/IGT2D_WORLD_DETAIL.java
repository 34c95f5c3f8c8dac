/*
 * Typesafe enum with one constant, IGT2D_WORLD_DETAIL_DEFAULT, numbered 0, converting between the
 * world library's detail int and a Java object.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_WORLD_DETAIL {
  public final static IGT2D_WORLD_DETAIL IGT2D_WORLD_DETAIL_DEFAULT = new IGT2D_WORLD_DETAIL("IGT2D_WORLD_DETAIL_DEFAULT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Indexes swigValues directly when values match positions, else searches them all; an int with
   * no constant, such as -1, throws IllegalArgumentException.
   */
  public static IGT2D_WORLD_DETAIL swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_WORLD_DETAIL.class + " with value " + swigValue);
  }

  private IGT2D_WORLD_DETAIL(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_WORLD_DETAIL(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_WORLD_DETAIL(String swigName, IGT2D_WORLD_DETAIL swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static IGT2D_WORLD_DETAIL[] swigValues = { IGT2D_WORLD_DETAIL_DEFAULT };
  /**
   * Initialised after DEFAULT, which took the counter's default 0 when built.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
