/*
 * Typesafe enum with the single constant FMGI_RSTARTER_TYPE_DEFAULT, numbered 0, that converts
 * between the int values the world library passes and Java objects.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_RSTARTER_TYPE {
  public final static FMGI_RSTARTER_TYPE FMGI_RSTARTER_TYPE_DEFAULT = new FMGI_RSTARTER_TYPE("FMGI_RSTARTER_TYPE_DEFAULT");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries index swigValue first, which hits when values run 0, 1, 2 in declaration order, then
   * searches linearly; any value but 0 throws IllegalArgumentException.
   */
  public static FMGI_RSTARTER_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_RSTARTER_TYPE.class + " with value " + swigValue);
  }

  private FMGI_RSTARTER_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private FMGI_RSTARTER_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_RSTARTER_TYPE(String swigName, FMGI_RSTARTER_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static FMGI_RSTARTER_TYPE[] swigValues = { FMGI_RSTARTER_TYPE_DEFAULT };
  /**
   * Runs after the constant is built, so DEFAULT takes the counter's default 0 and the counter is
   * then set back to 0.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
