/*
 * Typesafe enum with one constant, IGT2D_STAOBJ_BALLOON_BLAST_TYPE_BOMB, numbered 0, that maps the
 * blast-type int the world library passes to a Java object and back.
 */
package com.ralrozo.an.libigtworld2d;

public final class IGT2D_STAOBJ_BALOON_BLAST_TYPE {
  public final static IGT2D_STAOBJ_BALOON_BLAST_TYPE IGT2D_STAOBJ_BALLOON_BLAST_TYPE_BOMB = new IGT2D_STAOBJ_BALOON_BLAST_TYPE("IGT2D_STAOBJ_BALLOON_BLAST_TYPE_BOMB");

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Index swigValue is tried first, as values match positions when numbered in order, then every
   * constant is searched; an unmatched int throws IllegalArgumentException.
   */
  public static IGT2D_STAOBJ_BALOON_BLAST_TYPE swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + IGT2D_STAOBJ_BALOON_BLAST_TYPE.class + " with value " + swigValue);
  }

  /**
   * Numbers the constant from the running counter, so BOMB gets 0.
   */
  private IGT2D_STAOBJ_BALOON_BLAST_TYPE(String swigName) {
    this.swigName = swigName;
    this.swigValue = swigNext++;
  }

  private IGT2D_STAOBJ_BALOON_BLAST_TYPE(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
    swigNext = swigValue+1;
  }

  private IGT2D_STAOBJ_BALOON_BLAST_TYPE(String swigName, IGT2D_STAOBJ_BALOON_BLAST_TYPE swigEnum) {
    this.swigName = swigName;
    this.swigValue = swigEnum.swigValue;
    swigNext = this.swigValue+1;
  }

  private static IGT2D_STAOBJ_BALOON_BLAST_TYPE[] swigValues = { IGT2D_STAOBJ_BALLOON_BLAST_TYPE_BOMB };
  private static int swigNext = 0;
  private final int swigValue;
  private final String swigName;
}
