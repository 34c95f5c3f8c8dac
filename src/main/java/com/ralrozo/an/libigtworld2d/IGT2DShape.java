/*
 * Wraps a shape record behind a long handle. It combines a shape type enum with four embedded
 * members: a box, a circle, a polygon and a polyline, each exposed through its own wrapper class.
 * Setters pass each member's handle, taken from its getCPtr, together with the Java object.
 * Getters return non-owning wrappers, or null for a zero handle. The shape type is carried as the
 * enum's integer.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2DShape {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected IGT2DShape(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(IGT2DShape obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2DShape(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  public void setShapeType(IGT2D_SHAPE_TYPE value) {
    // value.swigValue() throws NullPointerException for a null type before the JNI call.
    libigtworld2dJNI.IGT2DShape_shapeType_set(swigCPtr, this, value.swigValue());
  }
  
  public IGT2D_SHAPE_TYPE getShapeType() {
    // The integer read back is turned into a constant by IGT2D_SHAPE_TYPE.swigToEnum.
    return IGT2D_SHAPE_TYPE.swigToEnum(libigtworld2dJNI.IGT2DShape_shapeType_get(swigCPtr, this));
  }
  
  public void setBox(IGT2DBox value) {
    // A null box travels as handle 0 through IGT2DBox.getCPtr.
    libigtworld2dJNI.IGT2DShape_box_set(swigCPtr, this, IGT2DBox.getCPtr(value), value);
  }
  
  public IGT2DBox getBox() {
    long cPtr = libigtworld2dJNI.IGT2DShape_box_get(swigCPtr, this);
    // Wrapped with ownership false, so deleting the returned box never releases the shape's
    // member.
    return (cPtr == 0) ? null : new IGT2DBox(cPtr, false);
  }
  
  public void setCircle(IGT2DCircle value) {
    libigtworld2dJNI.IGT2DShape_circle_set(swigCPtr, this, IGT2DCircle.getCPtr(value), value);
  }
  
  public IGT2DCircle getCircle() {
    long cPtr = libigtworld2dJNI.IGT2DShape_circle_get(swigCPtr, this);
    // The circle comes back non-owning as well, so only this shape's own delete controls its
    // release.
    return (cPtr == 0) ? null : new IGT2DCircle(cPtr, false);
  }
  
  public void setPolygon(IGT2DPolygon value) {
    libigtworld2dJNI.IGT2DShape_polygon_set(swigCPtr, this, IGT2DPolygon.getCPtr(value), value);
  }
  
  public IGT2DPolygon getPolygon() {
    long cPtr = libigtworld2dJNI.IGT2DShape_polygon_get(swigCPtr, this);
    // Returns null for a zero handle, otherwise a polygon wrapper that does not own its handle.
    return (cPtr == 0) ? null : new IGT2DPolygon(cPtr, false);
  }
  
  public void setPolyline(IGT2DPolyLine value) {
    libigtworld2dJNI.IGT2DShape_polyline_set(swigCPtr, this, IGT2DPolyLine.getCPtr(value), value);
  }
  
  public IGT2DPolyLine getPolyline() {
    long cPtr = libigtworld2dJNI.IGT2DShape_polyline_get(swigCPtr, this);
    // Returns null for a zero handle, otherwise a polyline wrapper built with cMemoryOwn false.
    return (cPtr == 0) ? null : new IGT2DPolyLine(cPtr, false);
  }
  
  public IGT2DShape() {
    this(libigtworld2dJNI.new_IGT2DShape(), true);
  }
}
