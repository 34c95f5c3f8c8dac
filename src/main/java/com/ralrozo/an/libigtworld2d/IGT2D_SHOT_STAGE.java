/*
 * Defines five shot stages, RESTING through EMPTY, numbered 0 to 4 in declaration order. Each
 * constant carries its name for toString and its code for swigValue, and swigToEnum turns a code
 * back into a constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_SHOT_STAGE {
  public final static IGT2D_SHOT_STAGE IGT2D_SHOT_STAGE_RESTING = new IGT2D_SHOT_STAGE("IGT2D_SHOT_STAGE_RESTING");
  public final static IGT2D_SHOT_STAGE IGT2D_SHOT_STAGE_IGNITION = new IGT2D_SHOT_STAGE("IGT2D_SHOT_STAGE_IGNITION");
  public final static IGT2D_SHOT_STAGE IGT2D_SHOT_STAGE_BLASTSTART = new IGT2D_SHOT_STAGE("IGT2D_SHOT_STAGE_BLASTSTART");
  public final static IGT2D_SHOT_STAGE IGT2D_SHOT_STAGE_BLASTING = new IGT2D_SHOT_STAGE("IGT2D_SHOT_STAGE_BLASTING");
  public final static IGT2D_SHOT_STAGE IGT2D_SHOT_STAGE_EMPTY = new IGT2D_SHOT_STAGE("IGT2D_SHOT_STAGE_EMPTY");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Negative codes and codes of 5 or more skip the direct index and fall to the scan. The scan
   * finds no match here and throws IllegalArgumentException naming the class and the value.
   */
  public static IGT2D_SHOT_STAGE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_SHOT_STAGE.class + " with value " + swigValue);
  }

  private IGT2D_SHOT_STAGE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_SHOT_STAGE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Gives a new name the same code as an existing constant. Two names then share one code, and
   * swigToEnum can return only one of them for that code.
   */
  private IGT2D_SHOT_STAGE(String swigName, IGT2D_SHOT_STAGE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static IGT2D_SHOT_STAGE[] swigValues = { IGT2D_SHOT_STAGE_RESTING, IGT2D_SHOT_STAGE_IGNITION, IGT2D_SHOT_STAGE_BLASTSTART, IGT2D_SHOT_STAGE_BLASTING, IGT2D_SHOT_STAGE_EMPTY };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
