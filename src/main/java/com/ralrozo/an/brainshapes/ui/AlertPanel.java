/*
 * Static fields shared with MenuScreen, which sets them and draws with them; resetting panelSlide
 * restarts the spin from rotationStart.
 */
package com.ralrozo.an.brainshapes.ui;

/**
 * The spin of the panel that holds ChallengeListPanel, as AskLifeScreen spins its own: the angle
 * is panelSlide.animate(10, rotationStart, rotationEnd, rotationStep, 1). ChallengeListPanel sets
 * the closing spin, 360 to 270.
 */
public class AlertPanel {
	public static float rotationStart, rotationEnd, rotationStep;
	public static Tween panelSlide = new Tween();
}
