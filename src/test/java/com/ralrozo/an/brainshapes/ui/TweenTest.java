/*
 * Tests Tween.animate, which keeps its elapsed time between calls until reset and returns a value
 * between from and to along the curve chosen by ease. Each step adds dt 10. The numbers show
 * elapsed time as steps × dt / 100 in duration's units: 50 steps finish a duration of 5 and reach
 * the middle of a duration of 10.
 */
package com.ralrozo.an.brainshapes.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TweenTest {

	/** Steps a fresh tween n times with dt 10 and returns the last value. */
	private static float run(Tween tween, int n, float from, float to, float duration, int ease) {
		// Starts at from, so n = 0 returns the start value without calling animate.
		float v = from;
		for (int i = 0; i < n; i++) v = tween.animate(10, from, to, duration, ease);
		return v;
	}

	@Test
	public void everyCurveLandsExactlyOnItsEndValue() {
		// The halfway tests below show 30 as linear, 0 as ease-in and 1 as ease-out.
		for (int ease : new int[] { 0, 1, 4, 30 }) {
			// 50 steps run past duration 5, and the tolerance of 0 demands the exact end value,
			// even going down from 360 to 270.
			assertEquals(270f, run(new Tween(), 50, 360, 270, 5, ease), 0f);
			// 100 steps are exactly duration 10.
			assertEquals(0.3f, run(new Tween(), 100, -3, 0.3f, 10, ease), 0f);
		}
	}

	@Test
	public void linearIsHalfwayAtHalfTime() {
		assertEquals(50f, run(new Tween(), 50, 0, 100, 10, 30), 1e-3f);
	}

	@Test
	public void easeInIsBehindAtHalfTime() {
		// 25 at half time is 100 × 0.5², well behind the linear 50.
		assertEquals(25f, run(new Tween(), 50, 0, 100, 10, 0), 1e-3f);
	}

	@Test
	public void easeOutIsAheadAtHalfTime() {
		assertEquals(75f, run(new Tween(), 50, 0, 100, 10, 1), 1e-3f);
	}

	@Test
	public void elasticHasSprungPastTheEndAtHalfTime() {
		float v = run(new Tween(), 50, 0, 1, 10, 4);
		// Overshoots the end but by less than 5 %.
		assertTrue(v > 1f && v < 1.05f);
	}

	@Test
	public void isDoneTurnsTrueOnTheLastStepAndHolds() {
		Tween tween = new Tween();
		run(tween, 49, 0, 1, 5, 1);
		assertFalse(tween.isDone());
		assertEquals(1f, tween.animate(10, 0, 1, 5, 1), 0f);
		assertTrue(tween.isDone());
		assertEquals(1f, tween.animate(10, 0, 1, 5, 1), 0f);
		assertTrue(tween.isDone());
	}

	@Test
	public void resetRewindsToTheStart() {
		Tween tween = new Tween();
		run(tween, 60, 0, 100, 5, 30);
		tween.reset();
		assertFalse(tween.isDone());
		// After reset, one step of 10 in a duration of 5 on the linear curve gives 100 × 10 / 500
		// = 2.
		assertEquals(2f, tween.animate(10, 0, 100, 5, 30), 1e-4f);
	}
}
