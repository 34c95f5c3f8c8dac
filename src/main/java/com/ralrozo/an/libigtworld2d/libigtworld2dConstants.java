/*
 * Native constants copied into Java when the interface is first initialized, each read once
 * through its JNI getter. libigtworld2d implements this interface, so the names can be used there
 * without qualification.
 */
package com.ralrozo.an.libigtworld2d;

public interface libigtworld2dConstants {
  public final static int NULL = libigtworld2dJNI.NULL_get();
  public final static int BUILD_FOR_JNI = libigtworld2dJNI.BUILD_FOR_JNI_get();
  public final static int BUILD_FOR_BSHAPES = libigtworld2dJNI.BUILD_FOR_BSHAPES_get();
  public final static double DEGTORAD = libigtworld2dJNI.DEGTORAD_get();
  public final static double RADTODEG = libigtworld2dJNI.RADTODEG_get();
  public final static int MAX_ITEM_IMAGES = libigtworld2dJNI.MAX_ITEM_IMAGES_get();
  public final static int MAX_DEPTH_ORDER = libigtworld2dJNI.MAX_DEPTH_ORDER_get();
  public final static int MAX_ITEM_SOUNDS = libigtworld2dJNI.MAX_ITEM_SOUNDS_get();
}
