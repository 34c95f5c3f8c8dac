/*
 * A fixed set of named draw-type constants, each carrying an int that matches the native side,
 * with swigToEnum converting such an int back to its constant. swigNext has no initializer, so it
 * keeps its default 0 while the constants are built in declaration order. As a result MAIN gets 0
 * and ACCUMTEX gets 1.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_DRAW_TYPE {
  public final static IGT2D_DRAW_TYPE IGT2D_DRAW_TYPE_MAIN = new IGT2D_DRAW_TYPE("IGT2D_DRAW_TYPE_MAIN");
  public final static IGT2D_DRAW_TYPE IGT2D_DRAW_TYPE_ACCUMTEX = new IGT2D_DRAW_TYPE("IGT2D_DRAW_TYPE_ACCUMTEX");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The fast path works when a value equals its index in swigValues, otherwise a linear scan runs.
   * For example, 1 returns ACCUMTEX directly, while 7 fails the range check, matches nothing in
   * the scan and throws.
   */
  public static IGT2D_DRAW_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_DRAW_TYPE.class + " with value " + swigValue);
  }

  private IGT2D_DRAW_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * An explicit value also moves swigNext to value+1, so constants built later continue numbering
   * from there.
   */
  private IGT2D_DRAW_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  /**
   * Makes an alias that shares another constant's value. Numbering resumes after it.
   */
  private IGT2D_DRAW_TYPE(String swigName, IGT2D_DRAW_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * The array must list constants in value order for the index lookup in swigToEnum to hit. It
   * must also follow the constant declarations, which it reads.
   */
  private static IGT2D_DRAW_TYPE[] swigValues = { IGT2D_DRAW_TYPE_MAIN, IGT2D_DRAW_TYPE_ACCUMTEX };
  private static int swigNext;
  private final int swigValue;
  private final String swigName;
}
