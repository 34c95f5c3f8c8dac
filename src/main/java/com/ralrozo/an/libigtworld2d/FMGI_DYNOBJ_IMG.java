/*
 * Defines DEF and BREAK as int-coded constants in a typesafe enum class, pairing each with a name
 * and a code and letting swigToEnum map a code back.
 */
package com.ralrozo.an.libigtworld2d;

public final class FMGI_DYNOBJ_IMG {
  public final static FMGI_DYNOBJ_IMG FMGI_DYNOBJ_IMG_DEF = new FMGI_DYNOBJ_IMG("FMGI_DYNOBJ_IMG_DEF");
  public final static FMGI_DYNOBJ_IMG FMGI_DYNOBJ_IMG_BREAK = new FMGI_DYNOBJ_IMG("FMGI_DYNOBJ_IMG_BREAK");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  public static FMGI_DYNOBJ_IMG swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + FMGI_DYNOBJ_IMG.class + " with value " + swigValue);
  }

  private FMGI_DYNOBJ_IMG(String swigName) {
    this.swigName = swigName;
    // Takes the current counter and then advances it. Constants are created in declaration order,
    // so DEF gets 0 and BREAK gets 1.
    this.swigValue = swigNext++;
  }

  private FMGI_DYNOBJ_IMG(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private FMGI_DYNOBJ_IMG(String swigName, FMGI_DYNOBJ_IMG swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private final int swigValue;
  /**
   * Has no initializer, so reaching this declaration does not reset the counter after the
   * constants above have already advanced it.
   */
  private static int swigNext;

  private static FMGI_DYNOBJ_IMG[] swigValues = { FMGI_DYNOBJ_IMG_DEF, FMGI_DYNOBJ_IMG_BREAK };
  private final String swigName;
}
