/*
 * Defines three playback states whose codes start at a value read from the native layer for
 * NOTPLAYING and rise by one for each following constant. swigValue and swigToEnum convert between
 * constant and code.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_SOUND_STATE {
  public final static IGT2D_SOUND_STATE IGT2D_SOUND_STATE_NOTPLAYING = new IGT2D_SOUND_STATE("IGT2D_SOUND_STATE_NOTPLAYING", libigtworld2dJNI.IGT2D_SOUND_STATE_NOTPLAYING_get());
  public final static IGT2D_SOUND_STATE IGT2D_SOUND_STATE_SINGLEPLAYING = new IGT2D_SOUND_STATE("IGT2D_SOUND_STATE_SINGLEPLAYING");
  public final static IGT2D_SOUND_STATE IGT2D_SOUND_STATE_MULTIPLAYING = new IGT2D_SOUND_STATE("IGT2D_SOUND_STATE_MULTIPLAYING");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static IGT2D_SOUND_STATE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_SOUND_STATE.class + " with value " + swigValue);
  }

  private IGT2D_SOUND_STATE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Stores the given code and sets the counter to the next number. This is how SINGLEPLAYING and
   * MULTIPLAYING get NOTPLAYING's code plus one and plus two.
   */
  private IGT2D_SOUND_STATE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_SOUND_STATE(String swigName, IGT2D_SOUND_STATE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static IGT2D_SOUND_STATE[] swigValues = { IGT2D_SOUND_STATE_NOTPLAYING, IGT2D_SOUND_STATE_SINGLEPLAYING, IGT2D_SOUND_STATE_MULTIPLAYING };
  /**
   * Runs after all three constants exist and resets the counter to 0. The values already assigned
   * are final and are not affected.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
