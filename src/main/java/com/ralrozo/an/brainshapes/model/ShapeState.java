/*
 * Holds a single package-private enabled flag, false by default.
 */
package com.ralrozo.an.brainshapes.model;

public class ShapeState {

	boolean enabled;

}
