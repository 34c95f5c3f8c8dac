/*
 * Manages a native array of IGT2DPoint values. The public constructor allocates size elements and
 * owns them, and getitem and setitem index into it with no Java-side bounds check. cast and
 * frompointer convert between the array and a plain point address, giving non-owning wrappers.
 */
package com.ralrozo.an.libigtworld2d;

public class IIGT2DPoint {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IIGT2DPoint(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IIGT2DPoint obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IIGT2DPoint(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IIGT2DPoint(int size) {
    this(libigtworld2dJNI.new_IIGT2DPoint(size), true);
  }

  public IGT2DPoint getitem(int index) {
    // The returned wrapper is marked owning, so its delete or finalize frees the native point it
    // holds.
    return new IGT2DPoint(libigtworld2dJNI.IIGT2DPoint_getitem(swigCPtr, this, index), true);
  }

  public void setitem(int index, IGT2DPoint value) {
    libigtworld2dJNI.IIGT2DPoint_setitem(swigCPtr, this, index, IGT2DPoint.getCPtr(value), value);
  }

  public IGT2DPoint cast() {
    long cPtr = libigtworld2dJNI.IIGT2DPoint_cast(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DPoint(cPtr, false);
  }

  public static IIGT2DPoint frompointer(IGT2DPoint t) {
    long cPtr = libigtworld2dJNI.IIGT2DPoint_frompointer(IGT2DPoint.getCPtr(t), t);
    return (cPtr == 0) ? null : new IIGT2DPoint(cPtr, false);
  }

}
