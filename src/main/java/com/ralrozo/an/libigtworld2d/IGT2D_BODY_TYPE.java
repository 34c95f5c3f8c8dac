/*
 * Defines three body-type constants, GROUND, STATIC and DYNAMIC, which receive codes 0, 1 and 2
 * from the shared counter in declaration order. swigValue gives a constant's code, toString gives
 * its name, and swigToEnum turns a code back into the constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_BODY_TYPE {
  public final static IGT2D_BODY_TYPE IGT2D_BODY_TYPE_GROUND = new IGT2D_BODY_TYPE(
      "IGT2D_BODY_TYPE_GROUND");
  public final static IGT2D_BODY_TYPE IGT2D_BODY_TYPE_STATIC = new IGT2D_BODY_TYPE(
      "IGT2D_BODY_TYPE_STATIC");
  public final static IGT2D_BODY_TYPE IGT2D_BODY_TYPE_DYNAMIC = new IGT2D_BODY_TYPE(
      "IGT2D_BODY_TYPE_DYNAMIC");
  
  public final int swigValue() {
    return swigValue;
  }
  
  public String toString() {
    return swigName;
  }
  
  public static IGT2D_BODY_TYPE swigToEnum(int swigValue) {
    // Direct index lookup succeeds when the code equals its table position. For example, 2 returns
    // DYNAMIC, because swigValues[2].swigValue is 2.
    if (swigValue < swigValues.length && swigValue >= 0
        && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Linear scan for codes that are in the table but not at their own index.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // Any code absent from swigValues, negative ones included, raises IllegalArgumentException.
    throw new IllegalArgumentException("No enum "
        + IGT2D_BODY_TYPE.class + " with value " + swigValue);
  }
  
  /**
   * swigNext++ assigns the current counter value and then raises it, so the first constant gets 0.
   */
  private IGT2D_BODY_TYPE(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }
  
  /**
   * Pins this constant to the given code and sets the counter one past it for later constants.
   */
  private IGT2D_BODY_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }
  
  /**
   * Copies an existing constant's code, so two names share one value. Counting then continues
   * after that code.
   */
  private IGT2D_BODY_TYPE(String swigName, IGT2D_BODY_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }
  
  /**
   * The order here must match the codes for the fast path in swigToEnum to hit. It is declared
   * after the constants, so none of the entries is null.
   */
  private static IGT2D_BODY_TYPE[] swigValues = {
    IGT2D_BODY_TYPE_GROUND, IGT2D_BODY_TYPE_STATIC,
      IGT2D_BODY_TYPE_DYNAMIC };
  private static int swigNext;
  private final int swigValue;
  private final String swigName;
}
