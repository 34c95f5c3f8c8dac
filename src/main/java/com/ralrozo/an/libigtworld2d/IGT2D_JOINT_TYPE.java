/*
 * Defines three joint kinds as constants with int codes 0, 1 and 2 assigned in declaration order,
 * with lookup from code to constant and the name as the text form.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_JOINT_TYPE {
  public final static IGT2D_JOINT_TYPE IGT2D_JOINT_TYPE_RIGID = new IGT2D_JOINT_TYPE("IGT2D_JOINT_TYPE_RIGID");
  public final static IGT2D_JOINT_TYPE IGT2D_JOINT_TYPE_REVOLUTE = new IGT2D_JOINT_TYPE("IGT2D_JOINT_TYPE_REVOLUTE");
  public final static IGT2D_JOINT_TYPE IGT2D_JOINT_TYPE_ROPE = new IGT2D_JOINT_TYPE("IGT2D_JOINT_TYPE_ROPE");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static IGT2D_JOINT_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_JOINT_TYPE.class + " with value " + swigValue);
  }

  /**
   * Takes the shared counter and then increments it, so RIGID gets 0, REVOLUTE 1 and ROPE 2.
   */
  private IGT2D_JOINT_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_JOINT_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_JOINT_TYPE(String swigName, IGT2D_JOINT_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static IGT2D_JOINT_TYPE[] swigValues = { IGT2D_JOINT_TYPE_RIGID, IGT2D_JOINT_TYPE_REVOLUTE, IGT2D_JOINT_TYPE_ROPE };
  /**
   * Static fields initialize in textual order, so this initializer runs only after the three
   * constants are built. The constants therefore count up from the default 0, and the counter is
   * then reset to 0.
   */
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
