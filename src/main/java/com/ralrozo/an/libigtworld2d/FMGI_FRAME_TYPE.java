/*
 * Defines four frame kinds, FLYING, STATIC, REVOLUTE and MOVEABLE, as int-coded constants in a
 * typesafe enum class. Declaration order gives them codes 0 to 3 from a static counter. swigValue
 * and toString expose each constant's code and name, and swigToEnum goes from a code back to the
 * constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_FRAME_TYPE {
  public final static FMGI_FRAME_TYPE FMGI_FRAME_TYPE_FLYING = new FMGI_FRAME_TYPE("FMGI_FRAME_TYPE_FLYING");
  public final static FMGI_FRAME_TYPE FMGI_FRAME_TYPE_STATIC = new FMGI_FRAME_TYPE("FMGI_FRAME_TYPE_STATIC");
  public final static FMGI_FRAME_TYPE FMGI_FRAME_TYPE_REVOLUTE = new FMGI_FRAME_TYPE("FMGI_FRAME_TYPE_REVOLUTE");
  public final static FMGI_FRAME_TYPE FMGI_FRAME_TYPE_MOVEABLE = new FMGI_FRAME_TYPE("FMGI_FRAME_TYPE_MOVEABLE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static FMGI_FRAME_TYPE swigToEnum(int swigValue) {
    // Codes 0 to 3 sit at matching indexes, so 3 returns MOVEABLE straight from the array. The
    // fallback scan only matters if codes and indexes drift apart, and if both paths fail the
    // method throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_FRAME_TYPE.class + " with value " + swigValue);
  }

  private FMGI_FRAME_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_FRAME_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_FRAME_TYPE(String swigName, FMGI_FRAME_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  private static int swigNext;

  private static FMGI_FRAME_TYPE[] swigValues = { FMGI_FRAME_TYPE_FLYING, FMGI_FRAME_TYPE_STATIC, FMGI_FRAME_TYPE_REVOLUTE, FMGI_FRAME_TYPE_MOVEABLE };
  private final String swigName;
}
