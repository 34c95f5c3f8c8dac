/*
 * Wraps one native body behind the address held in swigCPtr. Every method forwards that address,
 * plus this, to a matching static native call in libigtworld2dJNI and converts what comes back.
 * Returned points, shapes, game info, world and user data come back as wrappers that do not own
 * their native object, with 0 mapped to null. getLinearVelocity is the one exception. swigCMemOwn
 * decides whether delete frees the native body. After delete, swigCPtr is 0, and any later call
 * passes 0 to the native side.
 */
package com.ralrozo.an.libigtworld2d;

public class IGT2D_Body {
  /**
   * True when this wrapper must free the native body itself. It is cleared before the native
   * delete, so a second delete cannot free it again.
   */
  protected transient boolean swigCMemOwn;
  /**
   * Native address of the body. 0 means there is none or it has been released.
   */
  private transient long swigCPtr;

  protected IGT2D_Body(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to 0, so callers can pass null through to the native side without a check.
   */
  protected static long getCPtr(IGT2D_Body obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets garbage collection free an owned native body when delete was never called explicitly.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit delete and the finalizer cannot both pass the checks and free the
   * same body twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGT2D_Body(swigCPtr);
      }
      // Zeroed even when the body is not owned, so this wrapper stops referring to memory it does
      // not control.
      swigCPtr = 0;
    }
  }

  public int getId() {
    // Passing this along with the address keeps the wrapper reachable until the native call
    // returns, so finalize cannot release the body in the middle of a call.
    return libigtworld2dJNI.IGT2D_Body_getId(swigCPtr, this);
  }

  public IGT2D_BODY_TYPE getType() {
    // The native int is mapped back through swigToEnum, which throws IllegalArgumentException for
    // a value with no matching constant.
    return IGT2D_BODY_TYPE.swigToEnum(libigtworld2dJNI.IGT2D_Body_getType(swigCPtr, this));
  }

  public IGT2DPoint getCenter() {
    long cPtr = libigtworld2dJNI.IGT2D_Body_getCenter(swigCPtr, this);
    // Created with ownership false, so deleting the returned point never frees the body's own
    // center.
    return (cPtr == 0) ? null : new IGT2DPoint(cPtr, false);
  }

  public IGT2DShape getBoundingShape() {
    long cPtr = libigtworld2dJNI.IGT2D_Body_getBoundingShape(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2DShape(cPtr, false);
  }

  public void setCenter(float hx, float hy) {
    libigtworld2dJNI.IGT2D_Body_setCenter(swigCPtr, this, hx, hy);
  }

  public void setAngle(float radian) {
    libigtworld2dJNI.IGT2D_Body_setAngle(swigCPtr, this, radian);
  }

  public float getAngle() {
    return libigtworld2dJNI.IGT2D_Body_getAngle(swigCPtr, this);
  }

  public void setBoundingShapeAsBox(float hx, float hy) {
    libigtworld2dJNI.IGT2D_Body_setBoundingShapeAsBox(swigCPtr, this, hx, hy);
  }

  public void addShapeAsBox(float halfwidth, float halfheight) {
    libigtworld2dJNI.IGT2D_Body_addShapeAsBox(swigCPtr, this, halfwidth, halfheight);
  }

  public void addShapeAsCircle(float x, float y, float r) {
    libigtworld2dJNI.IGT2D_Body_addShapeAsCircle(swigCPtr, this, x, y, r);
  }

  /**
   * Only the count and the native address of the single point wrapper are passed. A null point
   * sends 0.
   */
  public void addShapeAsPolygon(int numpoints, IGT2DPoint point) {
    libigtworld2dJNI.IGT2D_Body_addShapeAsPolygon(swigCPtr, this, numpoints, IGT2DPoint.getCPtr(point), point);
  }

  public void addShapeAsPolyline(int numpoints, IGT2DPoint point) {
    libigtworld2dJNI.IGT2D_Body_addShapeAsPolyline(swigCPtr, this, numpoints, IGT2DPoint.getCPtr(point), point);
  }

  public void deleteAllShapes() {
    libigtworld2dJNI.IGT2D_Body_deleteAllShapes(swigCPtr, this);
  }

  public SWIGTYPE_p_void getUserData() {
    long cPtr = libigtworld2dJNI.IGT2D_Body_getUserData(swigCPtr, this);
    // The user data is an opaque native pointer. It comes back wrapped without ownership, and 0
    // becomes null.
    return (cPtr == 0) ? null : new SWIGTYPE_p_void(cPtr, false);
  }

  public void setUserData(SWIGTYPE_p_void data) {
    // A null data argument stores 0 as the user data.
    libigtworld2dJNI.IGT2D_Body_setUserData(swigCPtr, this, SWIGTYPE_p_void.getCPtr(data));
  }

  public void attachGameInfo(IGT2D_GameInfo gameinfo) {
    // A null gameinfo passes address 0.
    libigtworld2dJNI.IGT2D_Body_attachGameInfo(swigCPtr, this, IGT2D_GameInfo.getCPtr(gameinfo), gameinfo);
  }

  public IGT2D_GameInfo getGameInfo() {
    long cPtr = libigtworld2dJNI.IGT2D_Body_getGameInfo(swigCPtr, this);
    return (cPtr == 0) ? null : new IGT2D_GameInfo(cPtr, false);
  }

  public IGTWorld2D getWorld2D() {
    long cPtr = libigtworld2dJNI.IGT2D_Body_getWorld2D(swigCPtr, this);
    return (cPtr == 0) ? null : new IGTWorld2D(cPtr, false);
  }

  public void setDensity(float val) {
    libigtworld2dJNI.IGT2D_Body_setDensity(swigCPtr, this, val);
  }

  public float getDensity() {
    return libigtworld2dJNI.IGT2D_Body_getDensity(swigCPtr, this);
  }

  public void setRestitution(float val) {
    libigtworld2dJNI.IGT2D_Body_setRestitution(swigCPtr, this, val);
  }

  public float getRestitution() {
    return libigtworld2dJNI.IGT2D_Body_getRestitution(swigCPtr, this);
  }

  public void setFriction(float val) {
    libigtworld2dJNI.IGT2D_Body_setFriction(swigCPtr, this, val);
  }

  public float getFriction() {
    return libigtworld2dJNI.IGT2D_Body_getFriction(swigCPtr, this);
  }

  public boolean isActive() {
    return libigtworld2dJNI.IGT2D_Body_isActive(swigCPtr, this);
  }

  public void setActive(boolean val) {
    libigtworld2dJNI.IGT2D_Body_setActive(swigCPtr, this, val);
  }

  public boolean isVisible() {
    return libigtworld2dJNI.IGT2D_Body_isVisible(swigCPtr, this);
  }

  public void setVisible(boolean val) {
    libigtworld2dJNI.IGT2D_Body_setVisible(swigCPtr, this, val);
  }

  public void updateCircleShapeRadius(float newRadius) {
    libigtworld2dJNI.IGT2D_Body_updateCircleShapeRadius(swigCPtr, this, newRadius);
  }

  /**
   * type is a raw int rather than an enum wrapper. The int result is returned exactly as the
   * native call gives it.
   */
  public int getConnectedBodies(SWIGTYPE_p_p_IGT2D_Body body, int type) {
    return libigtworld2dJNI.IGT2D_Body_getConnectedBodies(swigCPtr, this, SWIGTYPE_p_p_IGT2D_Body.getCPtr(body), type);
  }

  public float getArea() {
    return libigtworld2dJNI.IGT2D_Body_getArea(swigCPtr, this);
  }

  public void ApplyLinearImpulseOnCenter(float x, float y) {
    libigtworld2dJNI.IGT2D_Body_ApplyLinearImpulseOnCenter(swigCPtr, this, x, y);
  }

  public void ApplyAngularImpulse(float val) {
    libigtworld2dJNI.IGT2D_Body_ApplyAngularImpulse(swigCPtr, this, val);
  }

  public IGT2DPoint getLinearVelocity() {
    // Unlike the other getters, this marks the new point as owning its native memory and never
    // returns null. That memory is freed when the point is deleted or finalized.
    return new IGT2DPoint(libigtworld2dJNI.IGT2D_Body_getLinearVelocity(swigCPtr, this), true);
  }

  public void setLinearVelocity(float x, float y) {
    libigtworld2dJNI.IGT2D_Body_setLinearVelocity(swigCPtr, this, x, y);
  }

}
