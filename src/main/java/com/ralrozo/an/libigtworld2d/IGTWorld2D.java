/*
 * Wraps a native 2D world behind a Java handle. Each method passes the stored native address and
 * this object to a static entry in libigtworld2dJNI, turning enums into their integer values and
 * wrapper arguments into addresses. A native object that comes back as address zero becomes null;
 * any other address becomes a new non-owning wrapper, so those wrappers never free the native
 * body. The handle lasts until delete runs, either called directly or from finalize. After that
 * the stored address is zero, and every later call passes zero to the native side.
 */
package com.ralrozo.an.libigtworld2d;

public class IGTWorld2D {
  /**
   * Native address of the world; zero means no object, either because the wrapper was built with
   * zero or because delete has run.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native world; CreateIGTWorld2D passes false, so only
   * DestroyIGTWorld2D releases those worlds.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Only stores the two values and makes no native call, so a zero address gives a wrapper whose
   * calls all pass zero.
   */
  protected IGTWorld2D(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Lets other wrappers hand a world to native calls; a null world becomes address zero.
   */
  protected static long getCPtr(IGTWorld2D obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete when the collector reclaims the wrapper, so an owning handle frees native memory
   * even without an explicit delete; a non-owning handle only clears its address.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and idempotent: the first call clears ownership before the native free and then
   * zeroes the address, so a second call or a later finalize finds zero and does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        libigtworld2dJNI.delete_IGTWorld2D(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IGT2D_Body CreateBody(IGT2D_BODY_TYPE inBodyType) {
    // The body type is sent as its integer value, so a null type throws NullPointerException
    // before any native call.
    long cPtr = libigtworld2dJNI.IGTWorld2D_CreateBody(swigCPtr, this, inBodyType.swigValue());
    return (cPtr == 0) ? null : new IGT2D_Body(cPtr, false);
  }

  public void deleteBody(IGT2D_Body inBody) {
    // The wrapper goes along with its address, which keeps it reachable for the whole native call.
    libigtworld2dJNI.IGTWorld2D_deleteBody(swigCPtr, this, IGT2D_Body.getCPtr(inBody), inBody);
  }

  public int getNumBodies() {
    return libigtworld2dJNI.IGTWorld2D_getNumBodies(swigCPtr, this);
  }

  /**
   * Gives the native result as an opaque, non-owning pointer-to-pointer handle, or null for
   * address zero.
   */
  public SWIGTYPE_p_p_IGT2D_Body getBodies() {
    long cPtr = libigtworld2dJNI.IGTWorld2D_getBodies(swigCPtr, this);
    return (cPtr == 0) ? null : new SWIGTYPE_p_p_IGT2D_Body(cPtr, false);
  }

  public IGT2D_Body[] getBodiesArray() {
    // Each returned address becomes a non-owning wrapper in the same position. Unlike the
    // single-body getters, no entry is checked for zero, and a zero-length result gives a
    // zero-length array.
    long[] cArrayPtr = libigtworld2dJNI.IGTWorld2D_getBodiesArray(swigCPtr, this);
    IGT2D_Body[] jArray = new IGT2D_Body[cArrayPtr.length];
    for (int i=0; i < cArrayPtr.length; i++)
    	jArray[i] = new IGT2D_Body(cArrayPtr[i], false);
    return jArray;
  }

  public IGT2D_Body getBodyByIdx(int inIdx) {
    // The index is passed on without any Java-side check.
    long cPtr = libigtworld2dJNI.IGTWorld2D_getBodyByIdx(swigCPtr, this, inIdx);
    return (cPtr == 0) ? null : new IGT2D_Body(cPtr, false);
  }

  public void update(float delta) {
    libigtworld2dJNI.IGTWorld2D_update(swigCPtr, this, delta);
  }

  public void updatePhysics(float delta) {
    libigtworld2dJNI.IGTWorld2D_updatePhysics(swigCPtr, this, delta);
  }

  public void updateGame(float delta) {
    libigtworld2dJNI.IGTWorld2D_updateGame(swigCPtr, this, delta);
  }

  public void draw(int DrawX, int DrawY, int W, int H, int flags) {
    libigtworld2dJNI.IGTWorld2D_draw(swigCPtr, this, DrawX, DrawY, W, H, flags);
  }

  /**
   * This is the fullest of nine overloads. Each shorter one drops trailing parameters and calls
   * its own native entry, from _SWIG_0 here down to _SWIG_8 for type, bodies and one point, so the
   * native side sets the values for omitted arguments. Bodies and points are sent as address plus
   * wrapper, and null becomes zero.
   */
  public boolean createJoint(IGT2D_JOINT_TYPE inJointType, IGT2D_Body inBodyA, IGT2D_Body inBodyB, IGT2DPoint PointOnBodyA, IGT2DPoint WorldAnchorA, boolean worldAnchorAIsInBodyA, float MaxForce, float MaxTorque, float FrequencyHz, float DampingRatio, float MotorSpeed, float displacementInBodyATorque) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_0(swigCPtr, this, inJointType.swigValue(), IGT2D_Body.getCPtr(inBodyA), inBodyA, IGT2D_Body.getCPtr(inBodyB), inBodyB, IGT2DPoint.getCPtr(PointOnBodyA), PointOnBodyA, IGT2DPoint.getCPtr(WorldAnchorA), WorldAnchorA, worldAnchorAIsInBodyA, MaxForce, MaxTorque, FrequencyHz, DampingRatio, MotorSpeed, displacementInBodyATorque);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE inJointType, IGT2D_Body inBodyA, IGT2D_Body inBodyB, IGT2DPoint PointOnBodyA, IGT2DPoint WorldAnchorA, boolean worldAnchorAIsInBodyA, float MaxForce, float MaxTorque, float FrequencyHz, float DampingRatio, float MotorSpeed) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_1(swigCPtr, this, inJointType.swigValue(), IGT2D_Body.getCPtr(inBodyA), inBodyA, IGT2D_Body.getCPtr(inBodyB), inBodyB, IGT2DPoint.getCPtr(PointOnBodyA), PointOnBodyA, IGT2DPoint.getCPtr(WorldAnchorA), WorldAnchorA, worldAnchorAIsInBodyA, MaxForce, MaxTorque, FrequencyHz, DampingRatio, MotorSpeed);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE inJointType, IGT2D_Body inBodyA, IGT2D_Body inBodyB, IGT2DPoint PointOnBodyA, IGT2DPoint WorldAnchorA, boolean worldAnchorAIsInBodyA, float MaxForce, float MaxTorque, float FrequencyHz, float DampingRatio) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_2(swigCPtr, this, inJointType.swigValue(), IGT2D_Body.getCPtr(inBodyA), inBodyA, IGT2D_Body.getCPtr(inBodyB), inBodyB, IGT2DPoint.getCPtr(PointOnBodyA), PointOnBodyA, IGT2DPoint.getCPtr(WorldAnchorA), WorldAnchorA, worldAnchorAIsInBodyA, MaxForce, MaxTorque, FrequencyHz, DampingRatio);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE inJointType, IGT2D_Body inBodyA, IGT2D_Body inBodyB, IGT2DPoint PointOnBodyA, IGT2DPoint WorldAnchorA, boolean worldAnchorAIsInBodyA, float MaxForce, float MaxTorque, float FrequencyHz) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_3(swigCPtr, this, inJointType.swigValue(), IGT2D_Body.getCPtr(inBodyA), inBodyA, IGT2D_Body.getCPtr(inBodyB), inBodyB, IGT2DPoint.getCPtr(PointOnBodyA), PointOnBodyA, IGT2DPoint.getCPtr(WorldAnchorA), WorldAnchorA, worldAnchorAIsInBodyA, MaxForce, MaxTorque, FrequencyHz);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE inJointType, IGT2D_Body inBodyA, IGT2D_Body inBodyB, IGT2DPoint PointOnBodyA, IGT2DPoint WorldAnchorA, boolean worldAnchorAIsInBodyA, float MaxForce, float MaxTorque) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_4(swigCPtr, this, inJointType.swigValue(), IGT2D_Body.getCPtr(inBodyA), inBodyA, IGT2D_Body.getCPtr(inBodyB), inBodyB, IGT2DPoint.getCPtr(PointOnBodyA), PointOnBodyA, IGT2DPoint.getCPtr(WorldAnchorA), WorldAnchorA, worldAnchorAIsInBodyA, MaxForce, MaxTorque);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE inJointType, IGT2D_Body inBodyA, IGT2D_Body inBodyB, IGT2DPoint PointOnBodyA, IGT2DPoint WorldAnchorA, boolean worldAnchorAIsInBodyA, float MaxForce) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_5(swigCPtr, this, inJointType.swigValue(), IGT2D_Body.getCPtr(inBodyA), inBodyA, IGT2D_Body.getCPtr(inBodyB), inBodyB, IGT2DPoint.getCPtr(PointOnBodyA), PointOnBodyA, IGT2DPoint.getCPtr(WorldAnchorA), WorldAnchorA, worldAnchorAIsInBodyA, MaxForce);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE inJointType, IGT2D_Body inBodyA, IGT2D_Body inBodyB, IGT2DPoint PointOnBodyA, IGT2DPoint WorldAnchorA, boolean worldAnchorAIsInBodyA) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_6(swigCPtr, this, inJointType.swigValue(), IGT2D_Body.getCPtr(inBodyA), inBodyA, IGT2D_Body.getCPtr(inBodyB), inBodyB, IGT2DPoint.getCPtr(PointOnBodyA), PointOnBodyA, IGT2DPoint.getCPtr(WorldAnchorA), WorldAnchorA, worldAnchorAIsInBodyA);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE inJointType, IGT2D_Body inBodyA, IGT2D_Body inBodyB, IGT2DPoint PointOnBodyA, IGT2DPoint WorldAnchorA) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_7(swigCPtr, this, inJointType.swigValue(), IGT2D_Body.getCPtr(inBodyA), inBodyA, IGT2D_Body.getCPtr(inBodyB), inBodyB, IGT2DPoint.getCPtr(PointOnBodyA), PointOnBodyA, IGT2DPoint.getCPtr(WorldAnchorA), WorldAnchorA);
  }

  public boolean createJoint(IGT2D_JOINT_TYPE inJointType, IGT2D_Body inBodyA, IGT2D_Body inBodyB, IGT2DPoint PointOnBodyA) {
    return libigtworld2dJNI.IGTWorld2D_createJoint__SWIG_8(swigCPtr, this, inJointType.swigValue(), IGT2D_Body.getCPtr(inBodyA), inBodyA, IGT2D_Body.getCPtr(inBodyB), inBodyB, IGT2DPoint.getCPtr(PointOnBodyA), PointOnBodyA);
  }

  public boolean isWorldAnimating() {
    return libigtworld2dJNI.IGTWorld2D_isWorldAnimating(swigCPtr, this);
  }

  public IGT2D_Body pickNearestBody(float pointInWorldPixelsX, float pointInWorldPixelsY) {
    long cPtr = libigtworld2dJNI.IGTWorld2D_pickNearestBody(swigCPtr, this, pointInWorldPixelsX, pointInWorldPixelsY);
    return (cPtr == 0) ? null : new IGT2D_Body(cPtr, false);
  }

  public IGT2D_WORLD_STATE getState() {
    // The native integer is mapped back to an enum constant through swigToEnum.
    return IGT2D_WORLD_STATE.swigToEnum(libigtworld2dJNI.IGTWorld2D_getState(swigCPtr, this));
  }

  public void setState(IGT2D_WORLD_STATE state) {
    libigtworld2dJNI.IGTWorld2D_setState(swigCPtr, this, state.swigValue());
  }

  /**
   * This overload stores a bare native function address, sending zero for a null handle; the other
   * overload takes a SoundCallback object instead.
   */
  public void setSoundCallback(SWIGTYPE_p_f_enum_IGT2D_SOUND_OP_int_float__int cbFuncPtr) {
    libigtworld2dJNI.IGTWorld2D_setSoundCallback__SWIG_0(swigCPtr, this, SWIGTYPE_p_f_enum_IGT2D_SOUND_OP_int_float__int.getCPtr(cbFuncPtr));
  }

  public int callSoundCallback(IGT2D_SOUND_OP op, int id, float val) {
    // Sends the operation as its integer value and returns the native int result as is.
    return libigtworld2dJNI.IGTWorld2D_callSoundCallback(swigCPtr, this, op.swigValue(), id, val);
  }

  public void setSoundCallback(SoundCallback sound_callback_class) {
    // The callback object goes with its address so it stays reachable during the call; a null
    // callback becomes address zero.
    libigtworld2dJNI.IGTWorld2D_setSoundCallback__SWIG_1(swigCPtr, this, SoundCallback.getCPtr(sound_callback_class), sound_callback_class);
  }

  public void setWorldDetailLevel(IGT2D_WORLD_DETAIL level) {
    libigtworld2dJNI.IGTWorld2D_setWorldDetailLevel(swigCPtr, this, level.swigValue());
  }

  public IGT2D_WORLD_DETAIL getWordDetailLevel() {
    return IGT2D_WORLD_DETAIL.swigToEnum(libigtworld2dJNI.IGTWorld2D_getWordDetailLevel(swigCPtr, this));
  }

  public float getDrawScaleY() {
    return libigtworld2dJNI.IGTWorld2D_getDrawScaleY(swigCPtr, this);
  }

  public void setDrawScaleYMinMax(float _min, float _max) {
    libigtworld2dJNI.IGTWorld2D_setDrawScaleYMinMax(swigCPtr, this, _min, _max);
  }

  public void fitScreen() {
    libigtworld2dJNI.IGTWorld2D_fitScreen(swigCPtr, this);
  }

  public void pause() {
    libigtworld2dJNI.IGTWorld2D_pause(swigCPtr, this);
  }

  public void resume() {
    libigtworld2dJNI.IGTWorld2D_resume(swigCPtr, this);
  }

  /**
   * Nothing is returned, so results can only come back through the pointer-to-pointer handle's
   * address and the end-point wrapper passed here.
   */
  public void rayCast(IGT2DPoint OriginInPixels, SWIGTYPE_p_p_IGT2D_Body outIGT2DBodyPtrPtr, IGT2DPoint inoutEndPointInMeters) {
    libigtworld2dJNI.IGTWorld2D_rayCast__SWIG_0(swigCPtr, this, IGT2DPoint.getCPtr(OriginInPixels), OriginInPixels, SWIGTYPE_p_p_IGT2D_Body.getCPtr(outIGT2DBodyPtrPtr), IGT2DPoint.getCPtr(inoutEndPointInMeters), inoutEndPointInMeters);
  }

  public IGT2D_Body rayCast(IGT2DPoint P1, IGT2DPoint P2) {
    // Segment form: returns the native result for P1 to P2 as a non-owning body wrapper, or null
    // for address zero.
    long cPtr = libigtworld2dJNI.IGTWorld2D_rayCast__SWIG_1(swigCPtr, this, IGT2DPoint.getCPtr(P1), P1, IGT2DPoint.getCPtr(P2), P2);
    return (cPtr == 0) ? null : new IGT2D_Body(cPtr, false);
  }

}
