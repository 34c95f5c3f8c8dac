/*
 * Defines four stages, RESTING, IGNITION, BLASTING and EMPTY, coded 0 to 3 by declaration order,
 * with the name as the text form and lookup from code back to constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_SP_STAGE {
  public final static IGT2D_SP_STAGE IGT2D_SP_STAGE_RESTING = new IGT2D_SP_STAGE("IGT2D_SP_STAGE_RESTING");
  public final static IGT2D_SP_STAGE IGT2D_SP_STAGE_IGNITION = new IGT2D_SP_STAGE("IGT2D_SP_STAGE_IGNITION");
  public final static IGT2D_SP_STAGE IGT2D_SP_STAGE_BLASTING = new IGT2D_SP_STAGE("IGT2D_SP_STAGE_BLASTING");
  public final static IGT2D_SP_STAGE IGT2D_SP_STAGE_EMPTY = new IGT2D_SP_STAGE("IGT2D_SP_STAGE_EMPTY");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static IGT2D_SP_STAGE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_SP_STAGE.class + " with value " + swigValue);
  }

  /**
   * Uses the shared static counter, so each code depends on how many constants were built before
   * this one. Inserting a constant shifts the codes of every constant after it.
   */
  private IGT2D_SP_STAGE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_SP_STAGE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_SP_STAGE(String swigName, IGT2D_SP_STAGE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Listed after the constants in the source, so they already exist when this array is filled. If
   * it were placed above them, it would hold nulls and swigToEnum would throw
   * NullPointerException.
   */
  private static IGT2D_SP_STAGE[] swigValues = { IGT2D_SP_STAGE_RESTING, IGT2D_SP_STAGE_IGNITION, IGT2D_SP_STAGE_BLASTING, IGT2D_SP_STAGE_EMPTY };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
