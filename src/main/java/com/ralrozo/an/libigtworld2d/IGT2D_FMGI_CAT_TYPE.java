/*
 * A fixed set of category constants whose int values are read from native getters during class
 * initialization, so they always equal the native numbering. Building the constants therefore
 * calls into libigtworld2dJNI, and those native methods must be available when this class is first
 * used. swigToEnum turns a native int back into its constant.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_FMGI_CAT_TYPE {
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_GROUND = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_GROUND",libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_GROUND_get());
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_FRAME = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_FRAME",libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_FRAME_get());
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_RITEMS = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_RITEMS",libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_RITEMS_get());
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_BALLOON = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_BALLOON",libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_BALLOON_get());
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_OBJECT = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_OBJECT",libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_OBJECT_get());
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_FPARTICLE = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_FPARTICLE",libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_FPARTICLE_get());
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_SHOTPACK = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_SHOTPACK",libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_SHOTPACK_get());
  public final static IGT2D_FMGI_CAT_TYPE IGT2D_FMGI_CAT_TYPE_STAOBJECT = new IGT2D_FMGI_CAT_TYPE("IGT2D_FMGI_CAT_TYPE_STAOBJECT",libigtworld2dJNI.IGT2D_FMGI_CAT_TYPE_STAOBJECT_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * The index shortcut only hits when a value equals its position. For example, if the native
   * values ran from 1 to 8, then 1 would fail the check because swigValues[1] holds 2, and the
   * scan would return index 0. An unmatched value throws IllegalArgumentException.
   */
  public static IGT2D_FMGI_CAT_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_FMGI_CAT_TYPE.class + " with value " + swigValue);
  }

  private IGT2D_FMGI_CAT_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  /**
   * Every constant above uses this form. Each one sets swigNext to its value plus one, though
   * nothing here reads swigNext afterwards.
   */
  private IGT2D_FMGI_CAT_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_FMGI_CAT_TYPE(String swigName, IGT2D_FMGI_CAT_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  /**
   * Order must follow the declarations for the index shortcut to match whenever the native values
   * are 0 through 7.
   */
  private static IGT2D_FMGI_CAT_TYPE[] swigValues = { IGT2D_FMGI_CAT_TYPE_GROUND, IGT2D_FMGI_CAT_TYPE_FRAME, IGT2D_FMGI_CAT_TYPE_RITEMS, IGT2D_FMGI_CAT_TYPE_BALLOON, IGT2D_FMGI_CAT_TYPE_OBJECT, IGT2D_FMGI_CAT_TYPE_FPARTICLE, IGT2D_FMGI_CAT_TYPE_SHOTPACK, IGT2D_FMGI_CAT_TYPE_STAOBJECT };
  private static int swigNext;
  private final int swigValue;
  private final String swigName;
}
