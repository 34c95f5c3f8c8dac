/*
 * Defines four sound operations with int codes. The first code comes from the native layer through
 * libigtworld2dJNI, each of the other three follows the previous one by one, and swigToEnum maps a
 * code back to its operation.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_SOUND_OP {
  /**
   * Fetches PLAY's code at class load, and the two-argument constructor sets the counter past it.
   * A native value of 5 therefore yields PLAYLOOP 6, STOP 7 and STOPALL 8.
   */
  public final static IGT2D_SOUND_OP IGT2D_SOUND_OP_PLAY = new IGT2D_SOUND_OP("IGT2D_SOUND_OP_PLAY", libigtworld2dJNI.IGT2D_SOUND_OP_PLAY_get());
  public final static IGT2D_SOUND_OP IGT2D_SOUND_OP_PLAYLOOP = new IGT2D_SOUND_OP("IGT2D_SOUND_OP_PLAYLOOP");
  public final static IGT2D_SOUND_OP IGT2D_SOUND_OP_STOP = new IGT2D_SOUND_OP("IGT2D_SOUND_OP_STOP");
  public final static IGT2D_SOUND_OP IGT2D_SOUND_OP_STOPALL = new IGT2D_SOUND_OP("IGT2D_SOUND_OP_STOPALL");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static IGT2D_SOUND_OP swigToEnum(int swigValue) {
    // With codes such as 5 to 8, every index test fails against the four-entry array and the loop
    // does the matching. With 0, the direct path hits.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_SOUND_OP.class + " with value " + swigValue);
  }

  private IGT2D_SOUND_OP(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_SOUND_OP(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_SOUND_OP(String swigName, IGT2D_SOUND_OP swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static IGT2D_SOUND_OP[] swigValues = { IGT2D_SOUND_OP_PLAY, IGT2D_SOUND_OP_PLAYLOOP, IGT2D_SOUND_OP_STOP, IGT2D_SOUND_OP_STOPALL };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
