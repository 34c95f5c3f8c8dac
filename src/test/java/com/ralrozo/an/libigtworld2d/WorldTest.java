/*
 * Exercises the libigtworld2d physics world through its Java classes: bodies and shapes, stepping,
 * ray casts, moving platforms and joints. setUp builds a 480 × 320 world with a static ground and
 * a falling ball. Each test steps the world at a fixed 1/60 s and compares positions within
 * tolerances. Point lists go in as IIGT2DPoint arrays, filled item by item and passed with cast().
 */
package com.ralrozo.an.libigtworld2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

public class WorldTest {

	IGTWorld2D world;
	IGT2D_Body ground, ball;

	/**
	 * Builds a point from two floats through the setters.
	 */
	static IGT2DPoint point(float x, float y) {
		IGT2DPoint p = new IGT2DPoint();
		p.setFX(x);
		p.setFY(y);
		return p;
	}

	void step(int frames) {
		// Fixed 1/60 s steps keep results independent of wall time; 60 steps are one second of
		// world time.
		for (int i = 0; i < frames; i++) world.update(1f / 60f);
	}

	IGT2D_Body ray(float x1, float y1, float x2, float y2, IGT2DPoint hit) {
		// Item 0 is the ray's start and item 1 its end. rayCast fills hit and returns the body
		// struck, or null when nothing is hit.
		IIGT2DPoint ends = new IIGT2DPoint(2);
		ends.setitem(0, point(x1, y1));
		ends.setitem(1, point(x2, y2));
		return world.rayCast(ends.cast(), hit);
	}

	/** A 400 x 20 static ground with its top at y 20, and a ball of radius 14 dropped from y 200, as PenguinController makes it. */
	@Before
	public void setUp() {
		world = libigtworld2d.CreateIGTWorld2D(480, 320);
		ground = world.CreateBody(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_STATIC);
		IIGT2DPoint box = new IIGT2DPoint(4);
		// Corners run anticlockwise from bottom-left, making a 400 × 20 box about the body's
		// centre.
		float[] xs = { -200, 200, 200, -200 }, ys = { -10, -10, 10, 10 };
		for (int i = 0; i < 4; i++) box.setitem(i, point(xs[i], ys[i]));
		ground.addShapeAsPolygon(4, box.cast());
		// A centre y of 10 with a half-height of 10 puts the top at y 20.
		ground.setCenter(240, 10);
		ball = world.CreateBody(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_DYNAMIC);
		ball.attachGameInfo(libigtworld2d.CreateFMGI(IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_DYNOBJ, ball));
		// Radius 14: the bounding box is 28 wide, and the ball comes to rest at 20 + 14 = 34.
		ball.addShapeAsCircle(100, 100, 14);
		ball.setCenter(240, 200);
		ball.setDensity(.01f);
	}

	@Test
	public void bodyFallsAndRestsOnTheGround() {
		assertEquals(28f, ball.getBoundingShape().getBox().getBoxSize().getFWidth(), 0);
		// The expected y after 10 steps is 200 + 0.5 × 110 × −0.027777782 ≈ 198.47; the factor is
		// 100 units/s² × (1/60 s)².
		step(10);
		// the game's own prediction: 60 Hz steps at -100 units/s2
		assertEquals(200 + 0.5f * (100 + 10) * -0.027777782f, ball.getCenter().getFY(), 0.01f);
		step(300);
		// After 300 more steps the ball lies on the ground: top 20 plus radius 14.
		assertEquals(34f, ball.getCenter().getFY(), 0.5f);
		assertEquals(0f, ball.getLinearVelocity().getFY(), 0.01f);
		IGT2D_Body[] bodies = world.getBodiesArray();
		// For these two bodies, getBodiesArray keeps creation order: the ground first.
		assertEquals(ground.getId(), bodies[0].getId());
		assertEquals(ball.getId(), bodies[1].getId());
	}

	@Test
	public void rayThatHitsGivesThePointAndBody() {
		IGT2DPoint hit = point(0, 0);
		// A ray down x = 240 from 250 to 150 meets the unmoved ball's top at 200 + 14 = 214.
		assertEquals(ball.getId(), ray(240, 250, 240, 150, hit).getId());
		assertEquals(240f, hit.getFX(), 0.01f);
		assertEquals(214f, hit.getFY(), 0.01f);
	}

	@Test
	public void rayThatMissesGivesNone() {
		IGT2DPoint hit = point(0, 0);
		// x = 100 from 100 to 50 passes wide of the ball and stays above the ground's top at 20.
		assertNull(ray(100, 100, 100, 50, hit));
		// A miss leaves hit unchanged at (0, 0).
		assertEquals(0f, hit.getFX(), 0);
		assertEquals(0f, hit.getFY(), 0);
	}

	/** A static 80 x 20 platform at (x, y) with a movement set as WorldReader sets it for sbt1, sbt2 and sbt3. */
	IGT2D_Body platform(float x, float y, int movement) {
		IGT2D_Body b = world.CreateBody(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_STATIC);
		b.setCenter(x, y);
		// Narrows the created static-object info to IGT2D_FMGI_StaObj so that its movement setters
		// can be called.
		IGT2D_FMGI_StaObj staObj = IGT2D_FMGI_StaObj.GetchildClass(libigtworld2d.CreateFMGI(IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_STAOBJ, b));
		b.attachGameInfo(staObj);
		// Movement 1 runs between 100 and 300 along x at speed 10, and movement 2 does the same
		// along y; anything else rotates.
		if (movement == 1)
			staObj.setMovTypeHorizondal(100f, 300f, 10, false, false);
		else if (movement == 2)
			staObj.setMovTypeVertical(100f, 300f, 10, false, false);
		else
			staObj.setMovTypeRotate(100f, 180f);
		// Half-extents of 40 and 10 give the 80 × 20 platform.
		b.addShapeAsBox(40, 10);
		return b;
	}

	@Test
	public void platformsMoveBetweenTheirPositionsTurningAtEachEndOrRotate() {
		IGT2D_Body across = platform(290, 150, 1), up = platform(40, 290, 2), turning = platform(400, 250, 3);
		IGT2D_Body box = world.CreateBody(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_DYNAMIC);
		box.addShapeAsBox(10, 10);
		// The box's bottom, 170 − 10 = 160, meets the platform's top, 150 + 10, so the box rides
		// along with it.
		box.setCenter(290, 170);
		step(60);
		// one second at 10 units a second: to the far end, carrying the box
		assertEquals(300f, across.getCenter().getFX(), 0.5f);
		assertEquals(300f, box.getCenter().getFX(), 3f);
		assertEquals(150f, across.getCenter().getFY(), 0);
		// The vertical platform reaches 300 the same way, and its x never changes.
		assertEquals(300f, up.getCenter().getFY(), 0.5f);
		assertEquals(40f, up.getCenter().getFX(), 0);
		// The rotating platform gains about 100 in angle per 60 steps: 100 here, 200 after 120.
		assertEquals(100f, turning.getAngle(), 2f);
		step(60);
		// turned round at the end
		assertEquals(290f, across.getCenter().getFX(), 0.5f);
		// A velocity of −10 shows the platform reverses at 300 at the same speed.
		assertEquals(-10f, across.getLinearVelocity().getFX(), 0.01f);
		assertEquals(290f, up.getCenter().getFY(), 0.5f);
		assertEquals(200f, turning.getAngle(), 2f);
	}

	@Test
	public void revoluteJointKeepsTwoBodiesTogether() {
		IGT2D_Body a = world.CreateBody(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_DYNAMIC);
		a.addShapeAsBox(10, 10);
		a.setCenter(100, 200);
		IGT2D_Body b = world.CreateBody(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_DYNAMIC);
		b.addShapeAsBox(10, 10);
		b.setCenter(120, 200);
		// The anchors lie 10 right of a's centre and 10 left of b's, the same world point (110,
		// 200), so the centres should stay 20 apart.
		world.createJoint(IGT2D_JOINT_TYPE.IGT2D_JOINT_TYPE_REVOLUTE, a, b, point(10, 0), point(-10, 0), false, 0, 0, 0, 0, 0, 0);
		// A push on b; the joint must keep that distance through two seconds of falling and
		// swinging.
		b.setLinearVelocity(50, 80);
		step(120);
		float dx = b.getCenter().getFX() - a.getCenter().getFX(), dy = b.getCenter().getFY() - a.getCenter().getFY();
		assertEquals(20f, (float) Math.hypot(dx, dy), 0.5f);
	}
}
