/*
 * Defines three fixed stage constants, each pairing a name with an integer code. Values are handed
 * out in declaration order from swigNext, so RESTING is 0, BLASTING is 1 and GONE is 2. swigToEnum
 * maps a code back to its constant through the swigValues table.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_BN_STAGE {
  public final static IGT2D_BN_STAGE IGT2D_BN_STAGE_RESTING = new IGT2D_BN_STAGE(
      "IGT2D_BN_STAGE_RESTING");
  public final static IGT2D_BN_STAGE IGT2D_BN_STAGE_BLASTING = new IGT2D_BN_STAGE(
      "IGT2D_BN_STAGE_BLASTING");
  public final static IGT2D_BN_STAGE IGT2D_BN_STAGE_GONE = new IGT2D_BN_STAGE(
      "IGT2D_BN_STAGE_GONE");
  
  public final int swigValue() {
    return swigValue;
  }
  
  public String toString() {
    return swigName;
  }
  
  public static IGT2D_BN_STAGE swigToEnum(int swigValue) {
    // Fast path: while codes run 0, 1, 2 in table order, the code is also the index. For example,
    // 1 picks swigValues[1], BLASTING, after the check confirms its value is 1.
    if (swigValue < swigValues.length && swigValue >= 0
        && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    // Fallback scan for tables whose codes do not match their indices.
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    // An unknown code such as 5 fails the range check, matches nothing in the scan, and ends here.
    throw new IllegalArgumentException("No enum "
        + IGT2D_BN_STAGE.class + " with value " + swigValue);
  }
  
  /**
   * Takes the next code and advances the counter. This works because swigNext has no initializer
   * and starts at 0, before the first constant is built.
   */
  private IGT2D_BN_STAGE(String swigName) {
    this.swigName = swigName;
    swigValue = swigNext++;
  }
  
  /**
   * Fixes an explicit code and resumes counting after it, so a value of 10 makes the next
   * one-argument constant 11.
   */
  private IGT2D_BN_STAGE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }
  
  /**
   * Reuses another constant's code as an alias and continues counting from it.
   */
  private IGT2D_BN_STAGE(String swigName, IGT2D_BN_STAGE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }
  
  /**
   * Declared after the constants, so it is filled with already built instances and not with nulls.
   */
  private static IGT2D_BN_STAGE[] swigValues = { IGT2D_BN_STAGE_RESTING,
      IGT2D_BN_STAGE_BLASTING, IGT2D_BN_STAGE_GONE };
  private static int swigNext;
  private final int swigValue;
  private final String swigName;
}
