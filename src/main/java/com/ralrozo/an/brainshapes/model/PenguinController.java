/*
 * Drives one physics-backed penguin. setup builds its dynamic circle body, its scratch buffers and
 * its jump presets, and it must run before any other call. Each frame, update copies the body
 * centre into position, runs the removal and fish-overlap checks, and then dispatches on mode;
 * mode 3 runs the jump decision in runAiLogic. That decision reads the surroundings through short
 * ray casts and predicts arcs with projectPosition before it sets a velocity. Drawing is driven
 * separately by the static state field in drawByState, which the decision code, the tap handlers
 * and the death animation set. Static fields such as state, jumpPhase, fishHit and canLaunch have
 * one copy shared by every instance.
 */
package com.ralrozo.an.brainshapes.model;

import android.graphics.RectF;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.animation.FrameAnimation;
import com.ralrozo.an.brainshapes.game.BodyInfo;
import com.ralrozo.an.brainshapes.game.BodyRegistry;
import com.ralrozo.an.brainshapes.game.LevelScreen;
import com.ralrozo.an.brainshapes.game.Point2;
import com.ralrozo.an.brainshapes.game.ShapeData;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.game.Size;
import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.an.libigtworld2d.IGT2DPoint;
import com.ralrozo.an.libigtworld2d.IGT2DShape;
import com.ralrozo.an.libigtworld2d.IGT2D_BODY_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGameInfo;
import com.ralrozo.an.libigtworld2d.IGTWorld2D;
import com.ralrozo.an.libigtworld2d.IIGT2DPoint;
import com.ralrozo.an.libigtworld2d.libigtworld2d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Set;

/**
 * Scans and collision checks all write the same scratch objects (rayResult, rayEndpoints, rayHits,
 * projectedPos, tmpRect), so calls must not overlap. A Point2 returned by projectPosition or
 * getPosition is overwritten by the next call.
 */
public class PenguinController {
	
	public IGT2D_Body body;
	/**
	 * Set in setup from the body's id. Each ray scan discards a hit on the body with this id, so
	 * the penguin never detects itself. Because it is static, a later setup call replaces it for
	 * every instance.
	 */
	public static int penguinBodyId;
	/**
	 * Cleared at the start of each runAiLogic pass, and set there only when the downward scan
	 * finds a real hit between 260° and 310°.
	 */
	public boolean hasTarget = false;

	IGTWorld2D world;
	Point2 spawnPoint;

	public static FrameAnimation jumpRollAnim;

	/**
	 * Output of every world.rayCast. Each scan resets it to (0, 0) before casting, and a result
	 * with either coordinate still 0 is read as no hit, so a genuine hit lying on an axis is also
	 * treated as a miss.
	 */
	IGT2DPoint rayResult;

	IGT2DPoint[] rayEndpoints;
	/**
	 * The two endpoints are copied into this array with setitem before every cast. The entries of
	 * rayEndpoints are created only near the end of setup, so no scan may run before setup
	 * finishes.
	 */
	IIGT2DPoint rayEnds;

	/**
	 * Gate for canJumpStraightUp, which decrements it first and scans only once it reaches 0 or
	 * below. After a straight-up launch it is set to 5, so the next four calls return false
	 * without scanning.
	 */
	static int stepCounter=-1;

	/**
	 * Set by checkFishRect on the first fish overlap and cleared only by setup. drawByState uses
	 * it to pick the fish sprite sheets, and runAiLogic uses it to choose state 15 over state 16
	 * at the end of a level.
	 */
	public static boolean fishHit;
	/**
	 * The launch branches in runAiLogic and tryAimAtFish apply their velocity only while this is
	 * true; until then the body stays held at its anchor. drawByState clears it in states 1 and
	 * 12.
	 */
	public static boolean canLaunch;
	/**
	 * These two flags are read only by endJump. When auto bounce is enabled, the first call
	 * records a start time and clears bounceFirstFrame, and later calls push the body sideways.
	 */
	public static boolean autoBounceEnabled;
	public static boolean bounceFirstFrame;

	// Animations
	FrameAnimation rollAnim;
	FrameAnimation walkAnim;
	FrameAnimation jumpAnim;
	FrameAnimation blastAnim;
	public FrameAnimation soulAnim;
	FrameAnimation fishJumpAnim;
	FrameAnimation cryAnim;
	FrameAnimation spareAnim;

	// PHYSICS
	Random random;
	/**
	 * Seeded with a constant, so seedRoll comes out the same after every setup. drawDeathAnim uses
	 * seedRoll to choose between the roll sound and the slide sound.
	 */
	Random seededRandom;

	/**
	 * targetFound persists across frames. tryAimAtFish sets it when a fish is within 100 units and
	 * clears it only after a launch fires.
	 */
	boolean targetFound, wasAiming;
	/**
	 * True while a fish jump is aimed and waiting for canLaunch. It keeps runAiLogic from
	 * re-running the downward scan, re-choosing a fish and recomputing the angle.
	 */
	boolean aimingAtFish = false;
	boolean inJumpRange = false;
	/**
	 * Raised together with state 12 when the penguin has no ground under it, and lowered the next
	 * time drawByState draws state 12.
	 */
	boolean pendingSkip = false;
	/**
	 * True from the frame a preset jump anchors the body until that jump launches. While it is
	 * set, runAiLogic skips its downward scan and keeps the previously chosen jumpAngle and
	 * fishJumpAngle.
	 */
	boolean guidedRun = false;

	// CONTROL STATES
	public static int state, jumpPhase;

	// POSITION / MOVEMENT
	Point2 position, lastCenter, anchorPos, probePos;
	Point2 probeVelocity, halfVelocity, aimVector, launchVelocity, altVelocity, targetPoint, stopVelocity;
	Point2 stepDelta, projectedPos, stepVelocity, fullVelocity;
	Point2 positionBuffer;

	// DIMENSIONS
	RectF hitBox, fishBox, tmpRect;
	RectF scratchRect;
	Size bodySize;

	// TIMERS / COUNTERS / LAUNCH
	boolean atAnchor = true, blockedRight, noJumpAnim = true;
	/**
	 * Angle in degrees chosen by findSafeAngle for a fish jump; 0 means no clear angle was found.
	 */
	float guidedAngle = 0f;

	/**
	 * landedOnTarget becomes true once the penguin overlaps a selected fish, and only setup resets
	 * it. While it is true, walking uses state 3 instead of state 1.
	 */
	public boolean landedOnTarget = false, touchedPenguin = false;
	public boolean wasTapped;
	public boolean aimActive;
	int fishJumpAngle, jumpAngle;
	boolean mirrored;
	int frameIndex = 0;
	float animProgress = 0;
	/**
	 * mode selects the branch in update: 0 and 1 probe the ground, 2 jumps straight up and 3 runs
	 * the AI. It is written by setState and by updateFishHits. The static state field is separate
	 * and only selects what drawByState shows, so changing one never changes the other.
	 */
	int mode, seedRoll;
	/**
	 * stage is 111 after setup and 112 once the death animation has played through.
	 */
	public int stage;
	boolean launchPending, rollPending = false;
	long timeMark;
	int idleFrames, stepLimit, deathLine;
	float stunTimer, restTimer, stayTimer;
	float speedFactor;
	boolean canJumpFromPreset, blocked;
	boolean stopped, jumpLocked, lockInput, paused, flagUp;
	boolean waitingToBounce;
	public boolean deathSoundPending;
	public int counter = 0;
	/**
	 * fallingSafe is set true on each launch and false when a walk begins. While it is true,
	 * losing the ground under the penguin switches it to the falling state 12 even below height
	 * 150.
	 */
	boolean fallingSafe = true;
	public boolean fellOff = false;
	/**
	 * readyForTap stays false until drawDeathAnim completes, and handleTapRelease ignores taps
	 * until then.
	 */
	public boolean readyForTap = false;
	float dieProgress = 0f;
	long bounceStartTime;
	double startTime, idleTime, lastTick, elapsed, lastActionTime;
	int animDirection = 1;
	/**
	 * soulAlpha and soulOffsetY drive the rising, fading soul sprite in state 6. launchY records
	 * the takeoff height of the last fallback jump, and runAiLogic boosts the body once it is more
	 * than 40 above that height.
	 */
	float soulAlpha = 1f, soulOffsetY = 0f, launchY;
	/**
	 * The turn sound plays only on the first drawDeathAnim call, because setup does not set this
	 * flag back to true.
	 */
	boolean playTurnSound = true;
	float probeDistance;
	IGT2DShape boundingShape;
	IGT2D_Body[] bodies;
	ShapeState[] aimSlots;
	/**
	 * Keyed by an index chosen by the caller. The aiming and arc checks use only entries with a
	 * key below 100 whose selected flag is true, while updateFishHits tests every selected entry
	 * whatever its key. setup does not clear this map.
	 */
	HashMap<Integer, ShapeOffset> fishTargets = new HashMap<Integer, ShapeOffset>();
	HashMap<Integer, ShapeOffset> obstacles = new HashMap<Integer, ShapeOffset>();
	/**
	 * Maps a ray's degree to the BodyShape recorded for it. Every scan clears its map first.
	 * rayHits is shared by the downward scans, the arc checks and hideIfBlocked, so each scan
	 * replaces what the previous one left.
	 */
	HashMap<Integer,BodyShape> rayHits, hitsByAngle;
	/**
	 * One-element arrays used as out-parameters; scanRays writes the count of rays it cast into
	 * element 0.
	 */
	int[] hitCount, tmpHitCount;
	/**
	 * canJumpStraightUp sets element 0 when a selected fish lies within 14 units of a point on the
	 * straight-up path.
	 */
	boolean[] blockedFlag;
	/**
	 * buildAimTable fills this array with points on a circle of radius 19, one per whole degree.
	 */
	Point2[] ballisticPoints;

	/**
	 * Each preset maps "JUMPVELOCITY" to a ShapeCounts whose values[1] and values[2] are read as
	 * the x and y speeds, and "JUMPANGLE" to one whose size is read as degrees. Preset 0 is used
	 * only by the fallback jump; the preset loop in runAiLogic starts at index 1.
	 */
	ArrayList<HashMap<String, ShapeCounts>> jumpPresets;
	
	static int[][] jumpTable = new int[][] {
		{50, 1, 2},
		{51, 1, 2},
		{100, 2, 4},
		{0,1,2}
	};
	
	/**
	 * drawIdleAnim shows these sprite sheets in order and stops advancing at the last entry. While
	 * index 0 is current, both tap handlers only park the touch cursor.
	 */
	int[] penguinFrames = new int[]{
	R.drawable.penguin_title_jump,
			R.drawable.penguin_hi_think,
			R.drawable.penguin_ball,
			R.drawable.penguin_readig,
			R.drawable.penguin_hi_think};

	/**
	 * Must be called before update, drawByState or any scan. It creates the body in world1, places
	 * it at spawn, and allocates every buffer the other methods write into. Calling it again
	 * builds a new body and resets most flags, but leaves fishTargets, frameIndex, animProgress,
	 * dieProgress and the soul fields as they were.
	 */
	public void setup(IGTWorld2D world1, Point2 spawn) {
		// 1) Basic flags
		readyForTap       = false;
		fellOff           = false;
		// Armed so that update plays the error sound once when this body is later found inactive
		// and invisible.
		deathSoundPending = true;
		wasTapped         = false;
		// 2) Animations
		rollAnim     = new FrameAnimation(true);
		jumpRollAnim = new FrameAnimation(true);
		walkAnim     = new FrameAnimation(true);
		jumpAnim     = new FrameAnimation(true);
		blastAnim    = new FrameAnimation(true);
		soulAnim     = new FrameAnimation(true);
		fishJumpAnim = new FrameAnimation(true);
		cryAnim      = new FrameAnimation(true);
		spareAnim    = new FrameAnimation(true);

		// 3) Positions & vectors
		spawnPoint        = spawn;
		// Placeholder until the first update copies the body centre into it.
		position     = new Point2(-10f, 0f);

		// precompute angle→point table
		ballisticPoints = new Point2[360];
		// The aimSlots entries are created further down in this method. Scans with skipCache true
		// read aimSlots[a].enabled, so they depend on that loop having run.
		aimSlots = new ShapeState[360];

		rayResult    = new IGT2DPoint(); 
		rayEndpoints = new IGT2DPoint[2];
		// Sized from the two-element array; the endpoint objects themselves are created further
		// down.
		rayEnds      = new IIGT2DPoint(rayEndpoints.length);

		// 4) Random
		seededRandom = new Random(2);
		seedRoll     = seededRandom.nextInt(2);

		aimActive    = false;
		stage        = 111;
		wasAiming    = false;
		targetFound  = false;
		random       = new Random();
		hitBox       = new RectF();
		fishBox      = new RectF();

		// Needs ballisticPoints, which is allocated just above, to exist already.
		buildAimTable();

		// 5) Control states & modes
		waitingToBounce = false;
		state        = 0;
		paused       = false;
		flagUp       = false;
		stayTimer    = 0f;
		restTimer    = 0f;
		lastActionTime = 0;
		elapsed        =   0;

		// Milliseconds scaled by 1000, the same clock scale used for lastTick, startTime and
		// elapsed.
		timeMark     = System.currentTimeMillis() * 1000;
		stepLimit    = 4;
		// This sets mode, not the static state assigned a few lines above.
		this.setState(0);

		jumpLocked   = false;
		stopped      = false;
		lockInput    = true;

		idleTime     = 0;
		idleFrames   = 0;

		landedOnTarget = false;

		// Replaced with an empty map, so entries added before this call are dropped.
		obstacles    = new HashMap<Integer,ShapeOffset>();

		mirrored     = false;

		startTime    = System.currentTimeMillis() * 1000;
		stunTimer    = 0f;
		deathLine    = 160;
		blocked      = false;
		canJumpFromPreset    = false;
		speedFactor  = 0f;

		// 6) Physics world & body
		this.body    = null;
		this.world   = null;
		// The world must be stored before any scan, because every ray is cast through this.world.
		this.world   = world1;
		this.body       = world1.CreateBody(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_DYNAMIC);
		penguinBodyId = body.getId();

		IGT2D_FMGameInfo gi = libigtworld2d.CreateFMGI(
				IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_DYNOBJ,
				body);
		body.attachGameInfo(gi);
		body.addShapeAsCircle(100, 100, 14);
		body.setCenter(spawn.x, spawn.y);
		body.setFriction(.2f);
		body.setDensity(.01f);

		launchY = 200;
		// The bounding-box size is measured here and registered under the body id, so
		// BodyRegistry.lookup returns this size for a ray that hits the penguin.
		boundingShape    = body.getBoundingShape();
		bodySize         = new Size(boundingShape.getBox().getBoxSize().getFWidth(),
				boundingShape.getBox().getBoxSize().getFHeight());
		final BodyInfo info = new BodyInfo();
		info.width = boundingShape.getBox().getBoxSize().getFWidth();
		info.height = boundingShape.getBox().getBoxSize().getFHeight();
		BodyRegistry.register(body.getId(), info);
		lastTick     = System.currentTimeMillis() * 1000f;
		lastCenter   = new Point2(
				body.getCenter().getFX(),
				body.getCenter().getFY());

		// Jump presets: velocity and angle
		jumpPresets = new ArrayList<HashMap<String, ShapeCounts>>();
		// Preset 0, used only by the fallback jump. That jump reads values[2]=100 as the vertical
		// speed and half of it as the horizontal speed, at 90°.
		HashMap<String, ShapeCounts> m0 = new HashMap<String, ShapeCounts>();
		ShapeCounts v0 = new ShapeCounts();
		v0.values = new int[] {
				95,
				100,  // horizontal power
				100   // vertical power
		};
		m0.put("JUMPVELOCITY", v0);
		ShapeCounts r0 = new ShapeCounts();
		r0.size = 90;
		m0.put("JUMPANGLE", r0);
		jumpPresets.add(m0);

		// --- Preset #1 ---
		HashMap<String, ShapeCounts> m1 = new HashMap<String, ShapeCounts>();
		// Preset 1: 60° with speeds 100 and 125. runAiLogic halves the horizontal speed before
		// checking the arc.
		ShapeCounts v1 = new ShapeCounts();
		v1.values = new int[] {
				100,
				100,  // horizontal power
				125   // vertical power
		};
		m1.put("JUMPVELOCITY", v1);
		ShapeCounts r1 = new ShapeCounts();
		r1.size = 60;
		m1.put("JUMPANGLE", r1);
		jumpPresets.add(m1);

		// --- Preset #2 ---
		HashMap<String, ShapeCounts> m2 = new HashMap<String, ShapeCounts>();
		ShapeCounts v2 = new ShapeCounts();
		v2.values = new int[] {
				100,
				100,
				125
		};
		m2.put("JUMPVELOCITY", v2);
		ShapeCounts r2 = new ShapeCounts();
		r2.size = 50;
		m2.put("JUMPANGLE", r2);
		jumpPresets.add(m2);

		// --- Preset #3 ---
		HashMap<String, ShapeCounts> m3 = new HashMap<String, ShapeCounts>();
		// Presets 3 and 4 (0° and 15°) take the short-step check in runAiLogic; presets 1 and 2
		// take the arc check unless the angle is mirrored.
		ShapeCounts v3 = new ShapeCounts();
		v3.values = new int[] {
				95,
				100,  // horizontal power
				90   // vertical power
		};
		m3.put("JUMPVELOCITY", v3);
		ShapeCounts r3 = new ShapeCounts();
		r3.size = 0;
		m3.put("JUMPANGLE", r3);
		jumpPresets.add(m3);

		// --- Preset #4 ---
		HashMap<String, ShapeCounts> m4 = new HashMap<String, ShapeCounts>();
		ShapeCounts v4 = new ShapeCounts();
		v4.values = new int[] {
				95,
				100,  // horizontal power
				90   // vertical power
		};
		m4.put("JUMPVELOCITY", v4);
		ShapeCounts r4 = new ShapeCounts();
		r4.size = 15;
		m4.put("JUMPANGLE", r4);
		jumpPresets.add(m4);
		
		// Must complete before any scan with skipCache true, since such scans read
		// aimSlots[a].enabled for a from 0 to 355.
		for (int i = 0; i < 360; i++) {
			aimSlots[i] = new ShapeState();
		}
		// These are the points every scan writes and then copies into rayEnds.
		rayEndpoints[0] = new IGT2DPoint();
		rayEndpoints[1] = new IGT2DPoint();

		rayHits    = new HashMap<Integer, BodyShape>();
		hitCount   = new int[1];
		tmpRect    = new RectF();

		bodySize   = new Size(0f, 0f);
		scratchRect = new RectF();

		// probe & buffers
		aimVector   = new Point2();
		probePos   = new Point2();

		tmpHitCount = new int[1];
		hitsByAngle   = new HashMap<Integer, BodyShape>();

		stepDelta     = new Point2();
		projectedPos  = new Point2();
		// Zero vector that canJumpAt uses to halt the body.
		stopVelocity  = new Point2(0f, 0f);
		probeVelocity = new Point2();

		blockedFlag   = new boolean[1];

		fullVelocity  = new Point2();
		halfVelocity  = new Point2();
		launchVelocity= new Point2();
		altVelocity   = new Point2();
		targetPoint   = new Point2();
		stepVelocity  = new Point2();
		positionBuffer= new Point2();
		anchorPos    = new Point2();

		// fishHit is static, so resetting it here also resets it for any other instance.
		fishHit      = false;
		touchedPenguin = false;
	}

	/**
	 * Entry a is (19·cos a°, 19·sin a°). For example, entry 90 is about (0, 19) and entry 180 is
	 * about (-19, 0).
	 */
	void buildAimTable() {
		for (int a = 0; a < 360; a++) {
			ballisticPoints[a] = new Point2(
					(float)Math.cos(Math.toRadians(a)) * 19f,
					(float)Math.sin(Math.toRadians(a)) * 19f);
		}
	}

	/**
	 * Removes the penguin when another moving body is on it. The check covers each body that is
	 * not ground, not static and not the penguin, and only while no body is selected in the level.
	 * For each such body it casts 80 rays of length 16 from 50° to 129°. The penguin is made
	 * inactive and invisible when a ray hit that same body at a point with both coordinates
	 * nonzero, and the body moves with |vy| > 5 and nonzero vx. update turns this into state 6 on
	 * the next frame.
	 */
	public void hideIfBlocked() {
	    // With no body list, nothing is checked.
	    if (GameActivity.getGameState().worldBodies == null) return;

	    for (int i = 0; i < GameActivity.getGameState().worldBodies.size(); i++) {
	        IGT2D_Body b = GameActivity.getGameState().worldBodies.get(i);
	        if (b == null) continue;

	        final IGT2DPoint vel = b.getLinearVelocity();

	        // i) skip ground/static and ourself, and while a body is selected
	        if (b.getType() == IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_GROUND
	                || b.getType() == IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_STATIC
	                || b.getId() == this.body.getId()
	                || LevelScreen.levelState.selectedBody != null)
	            continue;

	        // ii) scan rays only out to distance = 16
	        scanRaysFull(this.position, 16, rayHits);

	        // iii) check if a ray hit the moving body
	        for (int angle = 50; angle < 130; angle+=1) {
	            // When scanRaysFull stops at a hit nearer than 13.84, only the angles cast before
	            // that point are in rayHits. This containsKey test skips the rest.
	            if (!rayHits.containsKey(angle)) continue;
	            BodyShape hit = rayHits.get(angle);

	            if (hit.position.getFY() != 0f && hit.position.getFX() != 0f
	                    && Math.abs(vel.getFY()) > 5f && Math.abs(vel.getFX()) > 0f
	                    && b.getId() == hit.body.getId()) {
	                this.body.setActive(false);
	                this.body.setVisible(false);
	                // This ends only the angle loop; the outer loop still visits the remaining
	                // bodies.
	                break;
	            }
	        }
	    }
	}

	/**
	 * Returns the first angle from 40° to 90°, in 5° steps, whose arc at speed 200 comes within 14
	 * units of targetPos with nothing nearer than 13.84 along the way. Returns 0 when no angle
	 * qualifies, and tryAimAtFish treats 0 as no angle. Each candidate arc is walked in 5-frame
	 * steps from this.position. An angle is dropped when the arc falls to height 0 or below, or,
	 * at 90°, rises past the target's height.
	 */
	float findSafeAngle(Point2 targetPos) {
		// Try angles from 40° to 90° in 5° steps
		for (int angle = 40; angle <= 90; angle += 5) {
			boolean valid = false;

			// For 40° the vector is about (153.2, 128.6). At 90° the x component is a tiny nonzero
			// value rather than exactly 0.
			this.aimVector.x = (float) Math.cos(Math.toRadians(angle)) * 200f;
			float vY = (float) Math.sin(Math.toRadians(angle)) * 200f;
			aimVector.y = vY;

			// After the first projection, probePos refers to the shared projectedPos buffer, so
			// these writes reset that buffer. The while test below then enters the loop for the
			// next angle whenever targetPos.x is above 0.
			probePos.x = 0f;
			probePos.y = 0f;

			int steps = 0;
			scan:
			while (probePos.x < targetPos.x) {
				this.probePos = projectPosition(this.position, aimVector, steps);

				float dist = distance(targetPos.x, targetPos.y, probePos.x, probePos.y);

				if (probePos.y <= 0)
					break;
				if (angle==90) {
					if (probePos.y > targetPos.y)
						break;
				}
				if (dist < 14) {
					// Check for any ray hits along the path
					for (int s = 0; s <= steps; s += 5) {
						this.probePos = projectPosition(this.position, aimVector, s);
						boolean blocked = scanRays(
								probePos,
								15,
								5,
								this.hitsByAngle,
								this.tmpHitCount,
								false
						);
						if (blocked) {
							break scan;
						}
					}
					valid = true;
					break; // target reached without obstruction
				}

				steps += 5;
			}

			if (valid)
				return angle;
		}

		return 0; // fallback
	}

	/**
	 * Predicts the point reached after steps frames of 1/60 s. x = px + vx·steps/60, and y = py +
	 * vy·steps/60 − 0.0138889·(steps² + steps). For velocity (0, 80) and steps 2, y = py + 2.667 −
	 * 0.083 = py + 2.583. The result is the shared projectedPos buffer, so a caller that keeps it
	 * sees it change on the next call.
	 */
	public Point2 projectPosition(Point2 posVec, Point2 velVec, int steps) {
		float dt = 1f / 60f;                          // fixed timestep
		stepDelta.x = velVec.x * dt;
		stepDelta.y = dt * velVec.y;
		projectedPos.x = posVec.x + stepDelta.x * steps;
		projectedPos.y = posVec.y + steps * stepDelta.y
				+ 0.5f * (steps*steps + steps) * -0.027777782f;
		return projectedPos;
	}

	/**
	 * Scans 16-unit rays around the penguin, every 5° over 0°–90° and 270°–355°, using the
	 * aimSlots cache. A hit nearer than 13.84 makes the scan return true and this method return
	 * false. Otherwise, any slot with a real hit at a positive distance stops the body, and the
	 * method returns true.
	 */
	public boolean canJumpAt(float ang) {

		if(scanRays(this.position, 16, 5,
				this.hitsByAngle,
				this.tmpHitCount,true)) {   
			return false;
		}
		boolean blocked2=false;
		for (HashMap.Entry<Integer, BodyShape> entry : hitsByAngle.entrySet()) {
			BodyShape hit = entry.getValue();

			// If this slot actually has a real hit (x and y non‐zero), stop here:
			if (hit.position.getFX() != 0f && hit.position.getFY() != 0f && hit.angle > 0f) {
				blocked2 = true;
				break;
			}
		}
		if (blocked2) {
			setVelocity(this.stopVelocity);
			return true;
		}
		else
			return false;
	}
	public boolean setVelocity(Point2 p) {
		body.setLinearVelocity(p.x, p.y);
		return true;
	}
	/**
	 * Per-frame step, and the order matters. The removal check returns before anything else. The
	 * position is synced before the collision checks read it. The fish checks may switch mode
	 * before the dispatch at the end.
	 */
	public void update(IGT2D_Body[] bodies,float dt) {
		if (this.body != null) {
			/* 1) If the penguin has been removed entirely, force DEAD state. */
			if (!body.isActive() && !body.isVisible()) {
				state = 6;
				GameActivity.getGameState().inputLocked = false;
				GameActivity.getGameState().uiPanel.setEnabled(false);
				// Play error sound exactly once when dead
				if (deathSoundPending) {
					SoundManager.playSound(SoundManager.errorSound);
					deathSoundPending = false;
				}
				return;
			}

			/* 2) Store the array of world bodies. */
			this.bodies = bodies;

			/* 3) Sync our Point2 position to the physics body each frame. */
			if (atAnchor) {
				position.x = body.getCenter().getFX();
				position.y = body.getCenter().getFY();
			} else {
				// While a jump is armed but not launched, atAnchor is false and the body is put
				// back at anchorPos every frame. anchorPos was assigned the position object
				// itself, so this sets the centre to the position read on the previous frame,
				// which holds the body still.
				this.body.setCenter(anchorPos.x,anchorPos.y);
				position.x = body.getCenter().getFX();
				position.y = body.getCenter().getFY();
			}

			/* 4) Deactivate if a moving body lands on us. */
			hideIfBlocked();

			/* 5) Per-frame checks */
			GameActivity.getGameState().onBillingReady();
			// updateFishHits can set mode to 3 when a fish lies behind the penguin, so the AI
			// starts in this same frame's dispatch.
			updateFishHits();
			checkFishTouch();
			GameActivity.getGameState().onBillingError();
			/* 6) Dispatch based on mode */
			switch (mode) {
			case 1:
				canJumpAt(dt);
				break;

			case 2:
				jumpStraightUp(dt);
				break;

			case 3:
				runAiLogic();
				break;

			// Mode 0 also stops the body once isTargetInRange sees a hit between 260° and 310°
			// below it.
			case 0:
				canJumpAt(dt);
				if (isTargetInRange()) {
					this.body.setLinearVelocity(0,0);
				}
				break;
			}
		}
	}

	/* Flip the penguin into “AI run” mode (mode = 3). */
	public void startEscape(boolean tilt) {
		// 1) Reset the facing for the first active fish.
		for (HashMap.Entry<Integer, ShapeOffset> entry : fishTargets.entrySet()) {
			// Only keys below 100 with selected set are considered. The first such entry the
			// HashMap iteration yields decides the facing: a fish to the left mirrors later jump
			// angles.
			int idx = entry.getKey();
			if (idx >= 100) continue;
			ShapeOffset offs = entry.getValue();
			if (!offs.selected) continue;
			float rawLocalX = offs.offsetX - position.x;
			if (rawLocalX < 0) {
				setTilted(true);
			} else {
				setTilted(false);
			}
			break;
		}

		// 2) Switch AI to “run away” mode (mode = 3) and record a timestamp.
		this.setState(3);

		this.lastTick = System.currentTimeMillis() * 1000f;

		// 3) Remember which direction we were tilting.
		flagUp = tilt;

		// 4) Mark a launch as pending.
		launchPending = true;

		// 5) Show the jump animation and play a random step sound.
		state = 2;
		// randomInRange(1, 5) yields 1 to 4, so playStepSound plays one of its first four cases.
		this.playStepSound(randomInRange(1,5));
	}

	/* Jump straight up with a vertical speed of roughly 61–99. */
	public void jumpStraightUp(float dt) {   

		this.lastTick = System.currentTimeMillis() * 1000f;

		// nextInt() % 20 ranges from -19 to 19 for any int, so the speed is 61 to 99.
		int finalSpeed = 80 + (random.nextInt() % 20);

		blockedFlag[0]   = false;           // no fish discovered yet

		probeVelocity.x = 0;

		probeVelocity.y = finalSpeed;

		// The jump fires only when canJumpStraightUp passes its stepCounter gate and finds a clear
		// path. Setting blocked then makes the next check wait for a hit close below before
		// another jump is allowed.
		if (canJumpStraightUp(90, probeVelocity, blockedFlag)) {
			blocked       = true;
			stepCounter         = 5;
			idleFrames   = 0;
			idleTime     = 0;
			stopped    = false;

			// cos 90° times an x of 0 gives 0, and sin 90° is 1, so the velocity applied is (0,
			// finalSpeed).
			probeVelocity.x = (float)(Math.cos(Math.toRadians(90))*probeVelocity.x);
			probeVelocity.y = (float)(Math.sin(Math.toRadians(90))*probeVelocity.y);
			setVelocity(probeVelocity);
		}
	}
	
	/**
	 * A fixed push of (20, 60). runAiLogic uses it once per pending bounce, when the body has
	 * risen more than 40 above launchY.
	 */
	void boostUp()
	{
		this.body.setLinearVelocity(20,60);
	}

	/**
	 * Decision pass that update runs each frame in mode 3. In order, it may boost a pending
	 * bounce, read the ground below, end the level or start a fall, try a fish jump, try presets
	 * 1–4, and otherwise fall back to preset 0. Each stage can return early. Any stage that
	 * launches waits, frozen at an anchor, until canLaunch is true.
	 */
	void runAiLogic() {
		// States 15 and 16 are final, so the pass does nothing in them.
		if (state == 15 || state == 16) {
			return;
		}

		float nearestBottomAngle = 1000;
		hasTarget = false;
		aimActive = true;

		/* --- A) Boost upward if a bounce is pending --- */
		if (launchY + 40f <  position.y && waitingToBounce) {
			boostUp();
			waitingToBounce = false;
		}

		/* --- B) “Bottom‐only” scan --- */
		if (!guidedRun && !aimingAtFish) {
			// Casts 17-unit rays every 5° from 245° to 320°, straight below the penguin. A hit
			// nearer than 13.84 ends this pass at once.
			if (
					this.scanRaysRange(
							this.position,
							17,//depth
							5,// step size
							this.rayHits,            // map<angle, RayHit>
							255,
							310,
							false
					))
			{return;}


			Set<Integer> cols = rayHits.keySet();

			// find the nearest hit distance
			for (Integer col : cols) {
				// Tracks the smallest nonzero hit distance below; with no hits it stays 1000.
				if (rayHits.get(col).angle != 0 && rayHits.get(col).angle < nearestBottomAngle) {
					nearestBottomAngle = rayHits.get(col).angle;
				}
			}

			// check if there is a non-zero hit in 260–310°
			boolean cols1 = false;

			// Checks the slots from 260° to 310°, and the first one with a real hit decides. A
			// body registered with kind 1 removes the penguin; anything else counts as ground.
			for (int i = 260; i <= 310; i += 5) {
				if (rayHits.containsKey(i)
						&& rayHits.get(i).position.getFX() != 0f
						&& rayHits.get(i).position.getFY() != 0f) {
					BodyInfo bi = BodyRegistry.lookup(rayHits.get(i).body.getId());
					if (bi != null && bi.kind == 1) {
						this.body.setVisible(false);
						this.body.setActive(false);
						return;
					} else {
						hasTarget = true;
						cols1 = true;
						break;
					}
				}
			}
			boolean isFish = GameActivity.getGameState().hintShown;
			// Ground found below clears a pending launch.
			if (cols1 && launchPending) {
				launchPending = false;

			}

			// In the tutorial, if the 265°, 270° and 275° slots all hold hits, the penguin stops
			// in the crying state 16 and the pause sound plays. If any of them is empty, the pass
			// continues.
			if (GameActivity.getGameState().tutorialActive)  {
				inJumpRange = true;
				for (Integer col : cols) {
					for (int i = 265; i <= 275; i += 5) {
						if (rayHits.get(col).radius == i && rayHits.get(col).position.getFX() == 0f && rayHits.get(col).position.getFY() == 0f) {
							inJumpRange = false;
						}
					}
				}
				if (inJumpRange) {
					state = 16;
					SoundManager.playSound(SoundManager.pauseSound);
					// Only active is cleared here, so update does not treat this as a removal.
					this.body.setActive(false);
					return;
				}
			}


			// check whether the ground below 260–280° is solid

			if (cols1 && position.x > GameActivity.getGameState().levelStartX + 30f) {
				// Past levelStartX + 30 with ground below, a full row of hits across 260°–280°
				// ends the level: state 15 when a fish was caught, otherwise state 16.
				inJumpRange = true;
				for (Integer col : cols) {
					for (int i = 260; i <= 280; i += 5) {
						if (rayHits.get(col).radius == i
								&& rayHits.get(col).position.getFX() == 0f
								&& rayHits.get(col).position.getFY() == 0f) {
							inJumpRange = false;
						}
					}
				}

				if (inJumpRange) {
					if (fishHit) {
						state = 15;
						this.body.setActive(false);
						return;
					} else {
						state = 16;
						SoundManager.playSound(SoundManager.pauseSound);
						this.body.setActive(false);
						return;
					}
				}
			} else if (!cols1) {
				// With no ground below, the penguin switches to the falling state 12 if
				// fallingSafe is set or it is above height 150. The pass ends either way.
				if (fallingSafe || position.y > 150f) {
					state=12;
					this.pendingSkip = true;
				}
				return;
			}


		}

		/* --- C) Fish Aiming --- */
		if (!guidedRun && !GameActivity.getGameState().hintShown) {
			// tryAimAtFish returns true while a fish jump is aimed or has just launched, which
			// ends this pass.
			if (tryAimAtFish()){ return;}
		}


		/* --- D) Preset jumps --- */
		if (!GameActivity.getGameState().hintShown) {
			// Presets 1 to 4 have angles 60°, 50°, 0° and 15°. Mirrored, they become 120°, 130°,
			// 180° and 165°, so all four then take the short-step branch. Unmirrored, presets 1
			// and 2 take the arc branch.
			for (int i = 1; i < jumpPresets.size(); i++) {
				HashMap<String, ShapeCounts> preset = jumpPresets.get(i);
				if (!guidedRun) {
					this.jumpAngle = (int) this.mirrorAngle((float) preset.get("JUMPANGLE").size);
				}
				int[] v = preset.get("JUMPVELOCITY").values;

				// For preset 1 these are 100 and 125, so halfVelocity becomes (50, 125).
				float velX = v[1];
				float velY = v[2];
				fullVelocity.x = velX;
				fullVelocity.y     = velY;
				halfVelocity.x = velX / 2f;
				halfVelocity.y     = velY;

				if (jumpAngle != 60 && jumpAngle != 50) {
					// Inside this branch jumpAngle is never 60, so the left side of the || is
					// always true and only !guidedRun decides.
					if ((jumpAngle != 60 || jumpAngle != 50 && !GameActivity.getGameState().hintShown) && !guidedRun) {
						// Success resets jumpAngle and picks a walking state: 3 if a fish is
						// carried, else 1. canJumpFromPreset then triggers endJump below.
						canJumpFromPreset = this.canStepAt(
								jumpAngle,
								fullVelocity,
								1
						);
						if (canJumpFromPreset) {
							jumpAngle = 0;
							if (landedOnTarget) {
								state = 3;
								break;
							}
							state = 1;
							break;
						}
					}
				} else {
					if (!guidedRun) {
					// For preset 1 at 60°, the probed velocity is (25, 108.25). The result goes
					// into blocked, which canJumpStraightUp also reads. While guidedRun is set,
					// the last result is kept.
					this.blocked = this.canReachAngle(
							jumpAngle,
							halfVelocity,
							2);
					}
					if (blocked) {
						state = 2;
						this.launchVelocity.x = (float) Math.cos(Math.toRadians(this.jumpAngle)) * this.halfVelocity.x;
						this.launchVelocity.y = (float) Math.sin(Math.toRadians(this.jumpAngle)) * this.halfVelocity.y;

						// On the first armed frame, the body is frozen at its current spot until
						// canLaunch allows the jump.
						if (this.atAnchor) {
							FrameAnimation.started = true;
							this.anchorPos = position;
							this.atAnchor = false;
							this.guidedRun = true;
						}

						// Firing restores atAnchor. jumpPhase 2 is even, so the falling state 12
						// later draws the roll sheet.
						if (canLaunch) {
							this.atAnchor = true;
							if (rollPending) {
								this.launchPending = true;
								this.playStepSound(randomInRange(1, 5));
								this.rollPending = false;
							}

							setVelocity(
									new Point2(this.launchVelocity.x, launchVelocity.y)
							);
							this.guidedRun = false;
							jumpPhase = 2;
							this.rollAnim.walkFrame = 4f;
							fallingSafe = true;
							noJumpAnim = false;
							jumpAngle = 0;
						}
						// Once a preset is chosen the loop stops, and later presets are not tried
						// this frame.
						canJumpFromPreset = false;
						waitingToBounce             = false;
						break;
					}
				}
			}}


		/* --- E) Walk if a preset said “yes” --- */
		if (canJumpFromPreset && !guidedRun && !aimingAtFish) {
			// With fallingSafe false, a later loss of ground starts a fall only above height 150.
			fallingSafe = false;
			endJump();
		}

		/* --- F) Fallback jump with preset #0 --- */
		else if (!aimingAtFish && !GameActivity.getGameState().hintShown && !blocked && !wasAiming) {
			// The fallback uses preset 0 at 90°, which mirroring leaves at 90°. values[2]=100
			// gives altVelocity (50, 100) and a launch of about (0, 100).
			state = 2;
			HashMap<String, ShapeCounts> fishPreset = jumpPresets.get(0);
			if (!guidedRun) {
				this.fishJumpAngle = (int) this.mirrorAngle((float) fishPreset.get("JUMPANGLE").size);
			}
			float velYPreset = fishPreset.get("JUMPVELOCITY").values[2];
			this.altVelocity.x = velYPreset / 2f;
			this.altVelocity.y = velYPreset;
			this.launchVelocity.x = (float) Math.cos(Math.toRadians(fishJumpAngle)) * altVelocity.x;
			this.launchVelocity.y = (float) (Math.sin(Math.toRadians(fishJumpAngle)) * altVelocity.y);
			// Records the takeoff height. With waitingToBounce set below, step A later pushes the
			// body once it is 40 above this height.
			this.launchY = position.y;
			if (atAnchor) {
				FrameAnimation.started = true;
				anchorPos = position;
				atAnchor = false;
				guidedRun = true;
			}

			// If launching is allowed, fire now.
			if(canLaunch) {
				// jumpPhase 3 is odd, so the falling state 12 draws the jump sheet.
				jumpPhase=3;
				atAnchor = true;
				fallingSafe = true;
				if (rollPending) {
					launchPending = true;
					this.playStepSound(randomInRange(1, 5));
					this.rollPending = false;
				}
				setVelocity(new Point2(launchVelocity.x, launchVelocity.y));
				guidedRun = false;
				fishJumpAngle = 0;
			}
			waitingToBounce = true;
		}


		/* --- G) Finally, reset flags & idle counters --- */
		idleTime         = 0;
		stopped = false;
		idleFrames       = 0;
	}

	/**
	 * Return true if any slot in [260..310] has a real hit.
	 */
	public boolean isTargetInRange() {

		// Runs the same downward scan runAiLogic uses. When the scan stops at a hit nearer than
		// 13.84, only the slots cast before it are examined. Returns true when a slot from 260° to
		// 310° holds a real hit; a kind-1 body there also hides and deactivates the penguin.
		this.scanRaysRange(
				this.position,
				17,//depth
				5,// step size
				this.rayHits,            // map<angle, RayHit>
				255,
				310,
				false
		);

		float nearest1 = 1000;
		boolean cols1 = false;

		for (Integer col : rayHits.keySet()) {
			// find the nearest hit distance
			if (rayHits.get(col).angle != 0 && rayHits.get(col).angle < nearest1) {
				nearest1 = rayHits.get(col).angle;
			}

			// check if there is a non-zero hit in 260–310°
			if (!cols1) {
				for (int i = 260; i <= 310; i += 5) {
					if (rayHits.get(col).radius == i && rayHits.get(col).position.getFX() != 0f && rayHits.get(col).position.getFY() != 0f) {
						BodyInfo bi = BodyRegistry.lookup(rayHits.get(col).body.getId());
						if (bi != null && bi.kind == 1) {
							this.body.setVisible(false);
							this.body.setActive(false);
						}
						cols1 = true;
						break;
					}
				}
			}
		}

	return cols1;
	}
	/**
	 * Reads the body directly rather than the cached position. It returns one shared buffer that
	 * the next call overwrites.
	 */
	public Point2 getPosition() {
		positionBuffer.x = body.getCenter().getFX();
		positionBuffer.y = body.getCenter().getFY();
		return positionBuffer;
	}

	public float distance(float x1, float y1, float x2, float y2) {
		return (float)Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
	}

	/**
	 * Picks a selected fish (key below 100) within 100 units, finds a clear arc to it with
	 * findSafeAngle, and arms or fires a jump at speed 100. If no angle works, it tries a
	 * straight-up jump, taken only when a fish lies on that path. Returns true whenever it armed
	 * or launched a jump.
	 */
	public boolean tryAimAtFish() {
		if (!this.aimingAtFish) {
			// aim at the first active fish under 100px
			for (HashMap.Entry<Integer, ShapeOffset> entry : fishTargets.entrySet()) {
				int idx = entry.getKey();
				if (idx < 100) {
					ShapeOffset offs = entry.getValue();
					if (offs.selected) {
						float fx = offs.offsetX;
						float fy = offs.offsetY;
						// targetPoint is overwritten for each candidate, so when none is near it
						// holds the last one checked.
						targetPoint.x = fx;
						targetPoint.y = fy;
						if ( distance( this.position.x, this.position.y, fx, fy) < 100) {
							this.targetFound = true;
							break;
						}
					}
				}
			}
		}
		if (targetFound) {

			state = 2; // aiming at fish
			if (!aimingAtFish)  {
				// Computed once when aiming starts; while aimingAtFish is set, the stored angle is
				// reused.
				this.guidedAngle = this.findSafeAngle(targetPoint);
			}
			if (guidedAngle != 0) {
				// At 45° this gives about (70.7, 70.7).
				this.launchVelocity.x = (float) Math.cos(Math.toRadians(this.guidedAngle))*100f;
				this.launchVelocity.y = (float) Math.sin(Math.toRadians(this.guidedAngle))*100f;
				if (this.atAnchor) {
					FrameAnimation.started = true;
					this.anchorPos = position;
					this.atAnchor = false;
					this.aimingAtFish = true;
				}

				// If launching is allowed, fire now.
				if (canLaunch) {
					if (rollPending) {
						this.launchPending = true;
						this.playStepSound(randomInRange(1,5));
						this.rollPending = false;
					}
					setVelocity(launchVelocity);
					jumpPhase=3;
					atAnchor=true;
					fallingSafe=true;
					aimingAtFish = false;
					guidedAngle = 0f;
					targetFound = false;
				}
				return true;
			}
			blockedFlag[0] = false;
			this.probeVelocity.x = 0;
			this.probeVelocity.y = 80;

			// While already aiming, the earlier result in blockedRight is reused.
			if (!aimingAtFish)
				this.blockedRight = canJumpStraightUp(
						90,
						probeVelocity,
						this.blockedFlag);

			if (blockedRight) {

				// A clear straight-up path is not enough on its own; a fish must also lie within
				// 14 units of it.
				if(blockedFlag[0]) {
					this.blocked       = true;
					stepCounter         = 5;
					this.idleFrames   = 0;
					this.idleTime     = 0;
					this.stopped       = false;

					// This yields (0, 80).
					this.launchVelocity.x = (float) Math.cos(Math.toRadians(90));
					this.launchVelocity.x *= probeVelocity.x;
					this.launchVelocity.y = (float) Math.sin(Math.toRadians(90));
					this.launchVelocity.y *= probeVelocity.y;
					if (this.atAnchor) {
						FrameAnimation.started = true;
						this.anchorPos = position;
						this.atAnchor = false;
						this.aimingAtFish = true;
					}

					// If launching is allowed, fire now.
					if (canLaunch) {
						if (rollPending) {
							this.playStepSound(randomInRange(1,5));
							this.rollPending = false;
						}
						setVelocity(launchVelocity);
						jumpPhase=3;
						atAnchor=true;
						fallingSafe=true;
						aimingAtFish = false;
						targetFound = false;
					}
					return true;
				}
			}


		}
		return false;
	}

	/**
	 * Tests whether jumping straight up is possible. After the stepCounter gate, it scans below
	 * the penguin with the aimSlots cache. It fails on a close hit, on a hit body whose
	 * BodyInfo.registeredAt is within 5 of the current ms×1000 clock, or when any slot from 260°
	 * to 280° is empty. It then probes nine points of the upward arc, at frames 2 to 18, and fails
	 * if any has something nearer than 13.84.
	 */
	boolean canJumpStraightUp(float ang, Point2 baseVelocity, boolean[] foundFishBoolean) {
		if (--stepCounter > 0) {
			return false;
		}
		boolean hit = this.scanRaysRange(this.position, 17, 5,
				this.rayHits,
				255, 310, true);
		if (hit) {
			return false;
		}

		// …then iterate this.rayHits to see whether it’s blocked…
		final Set<Integer> cols = this.rayHits.keySet();

		boolean erasing = true;
		boolean blocked1 = false;
		float nearestBottomAngle = 1000;

		for (Integer col : cols) {
			if (this.rayHits.get(col).angle != 0 && this.rayHits.get(col).angle < nearestBottomAngle) {
				nearestBottomAngle = this.rayHits.get(col).angle;
			}
			if (this.rayHits.get(col).body != null) {
				BodyInfo bi = BodyRegistry.lookup(this.rayHits.get(col).body.getId());
				if (bi != null && System.currentTimeMillis() * 1000L - bi.registeredAt < 5f) {
					blocked1 = true;
					break;
				}
			}
			// check for an empty slot in 260–280°
			if (erasing) {
				for (int i = 260; i <= 280; i += 5) {
					if (this.rayHits.get(col).radius == i && this.rayHits.get(col).position.getFX() == 0f && this.rayHits.get(col).position.getFY() == 0f) {
						erasing = false;
					}
				}
			}
		}
		if (blocked1) {
			return false;
		}
		// After a straight-up jump has set blocked, the next one needs a hit below nearer than 15.
		// With no hits, the nearest distance stays at 1000 and the method keeps returning false.
		if (this.blocked) {
			if (!(nearestBottomAngle < 15)) {
				return false;
			}
			this.blocked = false;
		}
		if (!erasing) {
			return erasing;
		}

		Point2 start = this.position;
		// cos 90° and sin 90° reduce this to about (0, baseVelocity.y).
		this.aimVector.x =      (float) Math.cos(Math.toRadians(90)) * baseVelocity.x;
		this.aimVector.y =  (float) Math.sin(Math.toRadians(90)) * baseVelocity.y;
		float dt = 1f/60f;
		this.stepVelocity.x = this.aimVector.x*dt;
		this.stepVelocity.y = dt*this.aimVector.y;
		// Example with a y speed of 80 at frame 18: 24 up minus 4.75, so the last probe is 19.25
		// above the start.
		for (int f = 2; f < 20f; f += 2) {
			Point2 end = projectPosition(start, this.aimVector, f);
			hit = this.scanRays(end,17,5,this.rayHits,this.hitCount,false);
			if (hit) break;
			for (HashMap.Entry<Integer, ShapeOffset> entry : this.fishTargets.entrySet()) {
				int idx = entry.getKey();
				if (idx >= 100) {
					continue;
				}
				ShapeOffset offs = entry.getValue();
				if (!offs.selected) {
					continue;
				}

				float fx = offs.offsetX;
				float fy = offs.offsetY;

				// A fish within 14 units sets the flag but does not stop the walk; only a close
				// hit does that.
				if (distance(end.x,end.y, fx, fy) <= 14f) {
					foundFishBoolean[0] = true;
					break;
				}
			}
		}
		return hit ? false : true;
	}

	/**
	 * Walks the arc from the current position every 4 frames up to frame 296. Returns true at the
	 * first point at least 28 from the start that has ground under 255°, 270° and 285° and lies at
	 * least 10 above the start. Returns false if the arc drops below height 0, a hit is nearer
	 * than 13.84, ground is found at a lower point, or the arc passes more than 28 right of a
	 * selected fish before coming within 28 of one.
	 */
	public boolean canReachAngle(float ang, Point2 baseVelocity, int mode ) {
		this.probeDistance = 0;
		Point2 start = this.position;
		this.launchVelocity.x =      (float) Math.cos(Math.toRadians(ang)) * baseVelocity.x;
		this.launchVelocity.y = (float) Math.sin(Math.toRadians(ang)) * baseVelocity.y;


		boolean fishFound=false;
		for (int step = 4; step < 300; step += 4) {
			// 1) Compute next arc‐point at “step”:
			Point2 arcPos = projectPosition(start, launchVelocity,step);

			// 2) If we’ve dipped below ground, stop.
			if ( arcPos.y < 0) {
				break;
			}

			if (!fishFound) {
				// 3) Stop if the arc passed a fish without reaching it.
				for (HashMap.Entry<Integer, ShapeOffset> entry : fishTargets.entrySet()) {
					int idx = entry.getKey();
					if (idx >= 100) {
						continue;
					}
					ShapeOffset offs = entry.getValue();
					if (!offs.selected) {
						continue;
					}

					float fx = offs.offsetX;
					float fy = offs.offsetY;

					if (distance(arcPos.x,arcPos.y, fx, fy) <= 28f) {
						fishFound = true;
						break;
					} else if (fx - arcPos.x < -28f) {
						return false;
					}
				}
			}
			{ // 4) Otherwise, check if we are blocked by any body at this arc‐point.
				// Rays of 22 units every 15° in this range are cast at 255°, 270°, 285°, 300° and
				// 315°.
				if (scanRaysRange(arcPos, 22, 15,
						rayHits
						, 255, 310, false)) {
					break;
				}
				else
				{
					// Points within 28 units of the start are skipped, so the ground the penguin
					// stands on cannot count as a landing spot.
					if(distance(this.position.x, this.position.y, arcPos.x, arcPos.y)<28f){continue;}


					final Set<Integer> cols1 = this.rayHits.keySet();
					boolean erasing1 = true;

					// check for solid ground in 255–285°
					outerloop:for (Integer col : cols1) {
						// Only the 255°, 270° and 285° slots are tested, and probeDistance keeps
						// the 270° hit distance. The first empty slot among them ends the loop.
						for (int i = 255; i <= 285; i += 15) {
							if (this.rayHits.get(col).radius == 270) {
								this.probeDistance = this.rayHits.get(col).angle;
							}

							if (this.rayHits.get(col).radius == i ) {
								if (this.rayHits.get(col).position.getFX() == 0f && this.rayHits.get(col).position.getFY() == 0f) {
									erasing1 = false;
								}
								break;
							}
						}
						if(erasing1) continue outerloop;
						if(!erasing1) break outerloop;
					}

					if(erasing1){
						// y grows upward here, since projectPosition subtracts the gravity term,
						// so a landing spot must be at least 10 higher than the start.
						if(this.position.y+10f>arcPos.y){
							return false;
						}else {return true;} // “safe” ballistic arc
					}
				}
			}


		}

		return false;
	}

	/**
	 * Projects six frames along the angle plus 5°. Returns true when that point is above height 0
	 * and no 17-unit ray cast every 15° (0°–90° and 270°–345°) meets anything nearer than 13.84.
	 * For preset 3 (0°, speeds 100 and 90), the launch is about (99.6, 7.8), so the probe point
	 * lies about 9.96 ahead and 0.20 higher.
	 */
	public boolean canStepAt(float ang, Point2 baseVelocity, int mode) {
		Point2 start = this.position;
		this.launchVelocity.x = (float) Math.cos(Math.toRadians(ang + 5f)) * baseVelocity.x;
		this.launchVelocity.y = (float) Math.sin(Math.toRadians(ang + 5f)) * baseVelocity.y;
		Point2 stepPos = projectPosition(start, launchVelocity, 6);
		if (!(stepPos.y < 0f)) {
			for (HashMap.Entry<Integer, ShapeOffset> entry : fishTargets.entrySet()) {
				int idx = entry.getKey();
				if (idx >= 100) {
					continue;
				}
				ShapeOffset offs = entry.getValue();
				if (!offs.selected) {
					continue;
				}

				float fx = offs.offsetX;
				float fy = offs.offsetY;

				if (distance(stepPos.x, stepPos.y, fx, fy) <= 28f) {
					break;
				}
				float dx = fx - stepPos.x;
				int side = dx < -28f ? -1 : dx == -28f ? 0 : 1;
			}
			if (!scanRays(stepPos, 17, 15, rayHits, hitCount, false)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests every selected fish against a 20×25 box centred on it. The first overlap consumes that
	 * fish, sets landedOnTarget (checkFishRect also sets fishHit) and stops the loop. A selected
	 * fish behind the penguin, before any catch, switches the controller to mode 3.
	 */
	public void updateFishHits(){
		for (HashMap.Entry<Integer, ShapeOffset> entry : fishTargets.entrySet()) {
			ShapeOffset offsets = entry.getValue();
			if (!offsets.selected) { continue; }

			float fx = offsets.offsetX;
			float fy = offsets.offsetY;

			// Approximate fish bounding box
			hitBox.left   = fx - 10f;
			hitBox.top    = fy - 12.5f;
			hitBox.right  = hitBox.left + 20f;
			hitBox.bottom = hitBox.top + 25f;

			if (checkFishRect(hitBox)) {
				landedOnTarget = true;

				offsets.selected = false; // consume fish
				break;
			}
			if (!landedOnTarget && fx < position.x){
				mode=3;
			}


		}
	}

	/**
	 * Level shapes whose length field equals the circle drawable id are tested against the
	 * penguin's obstacle box. The box spans vx+2 by vy+1 around (x, y), so a 40×40 shape gives
	 * 42×41. An overlap hides and deactivates the penguin and stores lastDeathTime, and update
	 * shows state 6 on the next frame.
	 */
	public void checkFishTouch() {
		for (int i = 0; i < LevelScreen.levelState.shapes.size(); i++) {

			ShapeData man1 = LevelScreen.levelState.shapes.get(i);
			if (man1.length==R.drawable.circle_40x40) {


				fishBox.left = man1.x - (man1.vx+2f)/2f;
				fishBox.top = man1.y - (man1.vy+1f)/2f;
				fishBox.right = fishBox.left + man1.vx + 2f;
				fishBox.bottom = fishBox.top + man1.vy + 1f;
				if (checkObstacleRect(fishBox)) {
					this.body.setActive(false);
					this.body.setVisible(false);
					GameActivity.getGameState().lastDeathTime =  System.currentTimeMillis();
					return;
				}
			}
		}

	}
	
	/**
	 * Starts a walk: state 3 when a fish has been caught, otherwise state 1, and resets the idle
	 * counters. Always returns false.
	 */
	public boolean endJump(){
		if (this.landedOnTarget) {
			state = 3;
		} else {
			state = 1;
		}
		if (autoBounceEnabled) {
			if (bounceFirstFrame) {
				bounceStartTime = System.currentTimeMillis();
				bounceFirstFrame = false;
			} else {
				// For the first 200 ms after bounceStartTime the push is (10, 1); after that it is
				// (50, 1).
				long elapsed = System.currentTimeMillis() - bounceStartTime;
				if (elapsed < 200) {
					// First 200 ms → apply the shorter vector
					setVelocity(new Point2(10, 1));
				} else {
					// After first 200 ms → apply the longer vector
					setVelocity(new Point2(50, 1));
				}
			}
		}
		this.idleFrames       = 0;
		this.stopped         = false;
		this.idleTime         = 0;
		if (LevelScreen.firstRun) LevelScreen.firstRun = false;
		return false;
	}

	public float mirrorAngle(float angle) {
		if (!mirrored) return angle;
		// Equal to (540 − angle) % 360, a mirror about the vertical axis. 60° gives 120°, 0° gives
		// 180°, and 90° stays 90°.
		return (180 + angle - 2 * angle + 360) % 360;
	}

	/**
	 * Casts rays of length probeSize from currentPosition every angle degrees, skipping 91°–269°.
	 * It records one BodyShape per ray, keyed by degree: the degree in radius, the hit body and
	 * point, and the hit distance in angle (0 when nothing was hit). Returns true, leaving the map
	 * partly filled, as soon as a hit is nearer than 13.84; otherwise returns false. A step of 5
	 * casts 37 rays and a step of 15 casts 13.
	 */
	public boolean scanRays(
			Point2  currentPosition,
			int     probeSize,     // ray length
			float        angle,                // angle step
			HashMap<Integer, BodyShape> outHits,
			int[] outHitCount,
			boolean skipCache) {

		// reset that one integer TO 0
		outHitCount[0] = 0;
		// Because the map is cleared first, slots never reached after an early return are absent
		// rather than stale.
		outHits.clear();

		for (int a = 0; a < 360; a+=angle) {

			// sentinel
			rayResult.setFX(0f); rayResult.setFY(0f);
			if (a>90 && a<270){continue;}

			// A disabled aimSlots entry yields a no-hit slot without casting, and that slot is not
			// counted in outHitCount.
			if (skipCache && !aimSlots[a].enabled) {
				// cached “no hit”
				BodyShape slot = new BodyShape();
				slot.radius   = a;
				slot.body     = null;
				slot.position = new IGT2DPoint();
				slot.position.setFX(rayResult.getFX());
				slot.position.setFY(rayResult.getFY());
				slot.angle  = 0f;
				outHits.put(a, slot);
				continue;
			}

			// build world‐space ray segment:
			// endpoint = currentPosition + probeSize * (cos θ, sin θ)
			rayEndpoints[0].setFX(currentPosition.x);
			rayEndpoints[0].setFY(currentPosition.y);
			rayEndpoints[1].setFX((float)(Math.cos(Math.toRadians(a)) * probeSize + currentPosition.x));
			rayEndpoints[1].setFY((float)(Math.sin(Math.toRadians(a)) * probeSize) + currentPosition.y);

			rayEnds.setitem(0, rayEndpoints[0]);
			rayEnds.setitem(1, rayEndpoints[1]);
			IGT2D_Body hitBody = world.rayCast(rayEnds.cast(), rayResult);

			// ignore self
			if (hitBody != null && hitBody.getId() == penguinBodyId) {
				// A hit on the penguin's own body is turned into a miss.
				rayResult.setFX(0f);
				rayResult.setFY(0f);
				hitBody = null;
			}

			// turn hit‐point into distance, or 0 if none
			float distHit = 0f;
			if (rayResult.getFX() != 0f && rayResult.getFY() != 0f) {
				distHit = distance(
						currentPosition.x, currentPosition.y,
						rayResult.getFX(), rayResult.getFY()
				);
				if(distHit<13.84f){
					return true; //immediately blocked
				}
			}

			// store it
			BodyShape slot = new BodyShape();
			slot.radius   = a;
			slot.body     = hitBody;
			slot.position = new IGT2DPoint();
			slot.position.setFX(rayResult.getFX());
			slot.position.setFY(rayResult.getFY());
			slot.angle  = distHit;

			// Counts every ray actually cast and stored, whether it hit or missed.
			outHitCount[0]++;
			outHits.put(a, slot);
		}

		return false;
	}

	/**
	 * Records slots the same way as scanRays, but casts rays only from 245° to 320°, stepping t1
	 * degrees from 0. A step of 5 casts 245°, 250° … 320°. A step of 15 casts 255°, 270°, 285°,
	 * 300° and 315°. No count is kept, and the hitsByAngle parameter hides the field of the same
	 * name.
	 */
	public boolean scanRaysRange(
			Point2 currentPosition,
			int     probeSize,
			float t1,
			HashMap<Integer, BodyShape> hitsByAngle,
			float startAngle,
			float endAngle,
			boolean skipCache
	) {

		hitsByAngle.clear();

		// only angles 245–320 are cast
		for (int a = 0; a < 360; a=(int) (a+t1)) {
			if(a<245||a>320){continue;}
			// sentinel
			rayResult.setFX(0f);
			rayResult.setFY(0f);

			if (skipCache && !aimSlots[a].enabled ) {
				BodyShape s = new BodyShape();
				s.radius   = a;
				s.body     = null;
				s.position = new IGT2DPoint();
				s.position.setFX(rayResult.getFX());
				s.position.setFY(rayResult.getFY());
				s.angle  = 0f;
				hitsByAngle.put(a, s);
				continue;
			}

			// build world‐space ray segment:
			rayEndpoints[0].setFX(currentPosition.x);
			rayEndpoints[0].setFY(currentPosition.y);
			rayEndpoints[1].setFX((float)(Math.cos(Math.toRadians(a)) * probeSize + currentPosition.x));
			rayEndpoints[1].setFY((float)(Math.sin(Math.toRadians(a)) * probeSize) + currentPosition.y);

			rayEnds.setitem(0, rayEndpoints[0]);
			rayEnds.setitem(1, rayEndpoints[1]);

			IGT2D_Body hitBody = world.rayCast(rayEnds.cast(), rayResult);
			if (hitBody != null && hitBody.getId() == penguinBodyId) {
				rayResult.setFX(0f);
				rayResult.setFY(0f);
				hitBody = null;
			}

			float distHit = 0f;
			if (rayResult.getFX() != 0f && rayResult.getFY() != 0f) {
				distHit = distance(
						currentPosition.x, currentPosition.y,
						rayResult.getFX(), rayResult.getFY()
				);
				if(distHit<13.84f){
					return true; //immediately blocked
				}
			}

			BodyShape s = new BodyShape();
			s.radius   = a;
			s.body     = hitBody;
			s.position = new IGT2DPoint();
			s.position.setFX(rayResult.getFX());
			s.position.setFY(rayResult.getFY());
			s.angle   = distHit;

			hitsByAngle.put(a, s);
		}

		return false;
	}

	// Scans rays from 50° to 129° in 1° steps
	public boolean scanRaysFull(
			Point2 position,
			int     probeSize,
			HashMap<Integer, BodyShape> hitsByAngle
	) {

		// Records slots the same way as scanRaysRange, for all 80 whole degrees from 50° to 129°,
		// without the aimSlots cache. The parameters hide the fields position and hitsByAngle.
		hitsByAngle.clear();

		for (int angle = 50; angle < 130; angle+=1) {
			// sentinel
			rayResult.setFX(0f);
			rayResult.setFY(0f);


			// build world‐space ray segment:
			rayEndpoints[0].setFX(position.x);
			rayEndpoints[0].setFY(position.y);
			rayEndpoints[1].setFX((float)(Math.cos(Math.toRadians(angle)) * probeSize + position.x));
			rayEndpoints[1].setFY((float)(Math.sin(Math.toRadians(angle)) * probeSize) + position.y);

			rayEnds.setitem(0, rayEndpoints[0]);
			rayEnds.setitem(1, rayEndpoints[1]);

			IGT2D_Body hitBody = world.rayCast(rayEnds.cast(), rayResult);
			if (hitBody != null && hitBody.getId() == penguinBodyId) {
				rayResult.setFX(0f);
				rayResult.setFY(0f);
				hitBody = null;
			}

			float distHit = 0f;
			if (rayResult.getFX() != 0f && rayResult.getFY() != 0f) {
				distHit = distance(
						position.x, position.y,
						rayResult.getFX(), rayResult.getFY()
				);
				if(distHit<13.84f){
					return true; //immediately blocked
				}
			}

			BodyShape s = new BodyShape();
			s.radius   = angle;
			s.body     = hitBody;
			s.position = new IGT2DPoint();
			s.position.setFX(rayResult.getFX());
			s.position.setFY(rayResult.getFY());
			s.angle  = distHit;

			hitsByAngle.put(angle, s);
		}

		return false;
	}


	/** Add a new “fish” target to this controller’s internal list */
	public void addFishTarget(int index, Point2 pos,boolean isFish) {
		ShapeOffset o = new ShapeOffset();
		o.selected  = isFish;
		o.offsetX        = pos.x;  // X world coordinate
		o.offsetY        = pos.y;  // Y world coordinate
		// Adding an index that already exists replaces the earlier entry.
		fishTargets.put(index, o);
	}

	/** Add a new “obstacle” to this controller’s internal list */
	public void addObstacle(int index, Point2 pos,boolean isFish) {
		ShapeOffset o = new ShapeOffset();
		o.selected  = isFish;
		o.offsetX        = pos.x;  // X world coordinate
		o.offsetY = pos.y;  // Y world coordinate
		obstacles.put(index, o);
	}

	public boolean isFishActive(int index) {
		// For an index that was never added, get returns null, and reading selected then throws
		// NullPointerException.
		return fishTargets.get(index).selected;
	}

	public void setTilted(boolean tilted) {

		// elapsed is set on the ms×1000 clock scale, and mirrored changes every later mirrorAngle
		// result.
		this.elapsed = System.currentTimeMillis() * 1000f;

		this.mirrored = tilted;
	}

	/** Switch the controller’s mode. */
	public void setState(int mode) {
		// Only mode changes; the static state used for drawing is untouched.
		this.mode = mode;
	}

	/**
	 * Plays the idle sheets. Progress from 0 to 8 maps to the top half (v 0–0.5) and from 8 to 16
	 * to the bottom half, with each eighth of the width one frame. Progress grows by the frame
	 * time in seconds times speedMultiplier, except while paused or while the pauseMenuOpen,
	 * hintOpen or inAppOpen flag is set.
	 */
	public void drawIdleAnim(float x, float y, float width, float height, float shade, float speedMultiplier) {
		float dt = GameRenderer.currentFrameTime - GameRenderer.lastFrameTime;        // ms
		float deltaStepSize = (dt / 1000f) *  speedMultiplier;
		// ---- SMOOTH PHASE ----
		if (animProgress >= 0 && animProgress < 8) {
			// For progress 3.2 this is round(2.7)/8 = 0.375. For progress 10.4, the bottom-row
			// column is round(2.4)/8 = 0.25.
			float u0= (float) Math.round(animProgress-0.5f) / 8f;
			SpriteManager.drawSprite(penguinFrames[frameIndex],new float[]{x, y-4, width, height, u0,0f,u0 + 0.125f, 0.5f,shade,.4f,.75f,});

		} else if (animProgress >= 8 && animProgress < 16) {
			float u0= (float) Math.round(animProgress-8f) / 8f;
			SpriteManager.drawSprite(penguinFrames[frameIndex],new float[]{x, y-4, width, height, u0,0.5f,u0 + 0.125f, 1f,shade,.4f,.75f,});
		}
		if(!GameActivity.getGameState().paused && !GameActivity.getGameState().pauseMenuOpen&& !GameActivity.getGameState().hintOpen && !GameActivity.getGameState().inAppOpen) {
			animProgress += deltaStepSize * animDirection;
		}
		// ---- END SMOOTH PHASE ----
		if (animProgress >= 15) {
			// The -1 is undone in the same call: progress is now 0, so the check below sets the
			// direction back to 1, and the next sheet starts forward from 0.
			animDirection = -1;
			animProgress = 0;
			// Only increment phase if not at the end
			if (frameIndex < penguinFrames.length - 1) {
				frameIndex++;
			}
		}

		if (animProgress <= 0.5f) {
			animDirection = 1;
		}
	}


	// ——————————————————————————————————————————
	// Helper to draw the turning sprite
	// ——————————————————————————————————————————
	public void drawDeathAnim(int resourceId, float x, float y, float width, float height, float shadeA, float shadeB, float shadeC,float speedMultiplier) {
		// The turn sound plays only on the first call, and seedRoll chooses which sound.
		if (playTurnSound) {
			if (seedRoll==1){
				SoundManager.playSound(SoundManager.rollSound);}
			else {
				SoundManager.playSound(SoundManager.slideSound);
			}
			playTurnSound= false;
		}
		float dt = GameRenderer.currentFrameTime - GameRenderer.lastFrameTime;        // ms
		float deltaStepSize = (dt / 1000f) *  speedMultiplier;
		// ---- SMOOTH PHASE ----
		if (dieProgress >= 0 && dieProgress < 8) {
			float u0= (float) Math.round(dieProgress-0.5f) / 8f;
			SpriteManager.drawSprite(resourceId,new float[]{x, y, width, height, u0,0f,u0 + 0.125f, 0.5f,shadeA,shadeB,shadeC,});

		} else if (dieProgress >= 8 && dieProgress < 16) {
			float u0= (float) Math.round(dieProgress-8f) / 8f;
			SpriteManager.drawSprite(resourceId,new float[]{x, y, width, height, u0,0.5f,u0 + 0.125f, 1f,shadeA,shadeB,shadeC,});
		}
		if (!GameActivity.getGameState().paused&& !GameActivity.getGameState().pauseMenuOpen && !GameActivity.getGameState().hintOpen&& !GameActivity.getGameState().inAppOpen) {
			dieProgress += (deltaStepSize );
		}

		// After 15 units of progress the death sequence completes. stage 112 and readyForTap let
		// handleTapRelease accept taps.
		if (dieProgress >= 15 ) {
			stage = 112;
			fellOff = true;
			readyForTap = true;
			dieProgress =0;
		}

	}

	// ——————————————————————————————————————————
	// Main draw dispatch based on controller state
	// ——————————————————————————————————————————
	public void drawByState() {
		// Every sprite is drawn offset by (-1.7578125, +15) from the body centre, except the blast
		// in state 6, which has no +15. States 1 and 12 also clear canLaunch. States 1, 3 and 12
		// set rollPending, which the next launch turns into a step sound.
		if (body != null ) {

			switch (state) {


			case 0:
				// === IDLE ===
				this.drawIdleAnim(this.position.x-1.7578125f,    this.position.y+15f,   40.546875f,          45f,1f,4f);

				break;
			case 1:
				canLaunch=false;
				rollPending=true;
				rollAnim.looping = true;
				walkAnim.drawPenguin(R.drawable.penguin_walk, this.position.x-1.7578125f,    this.position.y+15f,   40.546875f,          45f, 1, .4f,0.85f,28f);
				break;
			case 2: {
				if (!fishHit) {
					jumpAnim.playJumpSequence(R.drawable.penguin_jump_16, this.position.x - 1.7578125f, this.position.y + 15f, 44.0625f, 45f, 1, .4f, 0.85f, 24f);
				} else {
					jumpAnim.playJumpSequence(R.drawable.penguin_jump_fish_16, this.position.x - 1.7578125f, 15f + this.position.y, 44.0625f, 45f, 1, .4f, 0.85f, 24f);
				}
				break;
			}
			case 3:
				rollPending=true;
				walkAnim.drawPenguin(R.drawable.penguin_walk_fish_16, this.position.x-1.7578125f,    this.position.y+15f,   40.546875f,          45f, 1, .4f,0.85f,28f);

				break;

			case 6:
				// The soul sprite starts once the blast reaches frame 8. It then rises 0.5 and
				// fades 0.01 per draw, so it is fully transparent after about 100 draws.
				if (this.blastAnim.frame == 8f) {
					this.soulAnim.playSheetWithSpeed( R.drawable.penguin_soul, this.position.x-1.7578125f,    this.position.y+15f + this.soulOffsetY,   40.546875f,          45f,4f, soulAlpha,8);
					this.soulOffsetY = this.soulOffsetY + 0.5f;
					if (this.soulAlpha > 0f) {
						this.soulAlpha -= 0.01f;
					}
				} else {
					blastAnim.playSpriteSheetAlt( R.drawable.penguin_blast, this.position.x-1.7578125f,    this.position.y,   40.546875f,          40f, 16f, 8 );
					this.soulOffsetY = 0f;
				}
				break;

			case 12:
				canLaunch=false;
				rollPending=true;
				walkAnim.jumping = true;
				walkAnim.jumpFrame = 12f;
				walkAnim.finished = true;
				if (pendingSkip) {pendingSkip = false;}
				if (!fishHit) {
				jumpAnim.frame = 0f;

				// An even jumpPhase (2, set by preset jumps) draws the roll sheet, and an odd one
				// (3, set by fish and fallback jumps) draws the jump sheet. With a fish caught,
				// the fish sheet is used either way.
				if (jumpPhase%2==0) {
					rollAnim.playJumpUp(R.drawable.penguin_roll_16, this.position.x - 1.7578125f, this.position.y + 15f, 44.0625f, 45f, 1, .4f, 0.85f);
				} else {
					jumpRollAnim.playFishSwim(R.drawable.penguin_jump_16, this.position.x - 1.7578125f, 15f + this.position.y, 44.0625f, 45f, 1, .4f, 0.85f,16f);
				}
				} else {
					jumpRollAnim.playFishSwim(R.drawable.penguin_jump_fish_16, this.position.x - 1.7578125f, this.position.y + 15f, 44.0625f, 45f, 1, .4f, 0.85f,16f);

				}
				break;


			case 14:
				this.drawDeathAnim(
						R.drawable.penguin_turn,//resourceId
						this.position.x-1.7578125f,    //x
						15f + this.position.y,   //y
						40.546875f,          //width
						45f,          // height
						1f,
						0.4f,
						0.85f,
						12f);

				break;

			case 15:
				this.fishJumpAnim.playSheetScaled(R.drawable.penguin_fish_jump,   this.position.x-1.7578125f,  15f + this.position.y,  40.546875f, 45f, 8f, .4f, .85f, 8);
				break;
			case 16:
				this.cryAnim.playSheetScaled(R.drawable.penguin_cry,   this.position.x-1.7578125f, this.position.y+15f,  40.546875f, 45f, 4f, .4f, .85f, 8);

				break;


			}
		}

	}

	/**
	 * Tapping the penguin while the world runs starts the turn animation (state 14) and disables
	 * the music and sound toggles. The hit box is 33×38, starting at (x − 14, y − 18.67).
	 */
	public void handleTapPress(float worldX, float worldY) {
		if (LevelScreen.pauseMenuOpen) return;
		if(penguinFrames[frameIndex]==R.drawable.penguin_title_jump){
			GameActivity.getGameState().touchCursor.x = -10;
			GameActivity.getGameState().touchCursor.y = -10;
		} else {

			if (LevelScreen.worldRunning && this.body.isActive()) {
				tmpRect.left = position.x - 14f;
				tmpRect.top = position.y - 18.666666f;
				tmpRect.right = tmpRect.left + 28f + 5f;
				tmpRect.bottom = tmpRect.top + 38f;
				// With s as the draw scale Y, scaledY = 320/s − (worldY/s − 2s). For s = 1 and
				// worldY = 100, that is 320 − 98 = 222.
				float scaledY1 = 320f / GameActivity.getGameState().world2D.getDrawScaleY() * worldY / 320f;
				float scaledY = 320f / GameActivity.getGameState().world2D.getDrawScaleY() - (scaledY1 - 2f * GameActivity.getGameState().world2D.getDrawScaleY());

				if (tmpRect.contains(worldX, scaledY)) {
					touchedPenguin = true;
					GameActivity.getGameState().musicToggle.setEnabled(false);
					GameActivity.getGameState().sfxToggle.setEnabled(false);
					GameActivity.getGameState().touchActive = false;
					state = 14;
				}
			}

		}
	}

	public void handleTapRelease(float worldX, float worldY) {
		// Before the death sequence has finished, a tap only parks the cursor.
		if (!readyForTap) {
			GameActivity.getGameState().touchCursor.x = -10;
			GameActivity.getGameState().touchCursor.y = -10;
		} else	if(penguinFrames[frameIndex]==R.drawable.penguin_title_jump) {
			GameActivity.getGameState().touchCursor.x = -10;
			GameActivity.getGameState().touchCursor.y = -10;
		} else {

			if (LevelScreen.worldRunning && this.body.isActive()) {
				// A 28×28 box in a y-down space (320 − y). For a penguin at (100, 150), it spans x
				// from 84.36 to 112.36 and y from 156 to 184.
				tmpRect.left = position.x - 14f - 1.640625f;
				tmpRect.top = 320f - position.y - 14f;
				tmpRect.right = position.x - 14f - 1.640625f + 28f;
				tmpRect.bottom = 320f - position.y - 14f + 28f;

				if (tmpRect.contains(worldX, worldY)) {
					GameActivity.getGameState().lastPenguinTouch = System.currentTimeMillis();
					wasTapped = true;
				}
			}
		}
	}



	//——————————— FISHBOX COLLISION ———————————
	public boolean checkFishRect(RectF targetBox) {
		// penguin’s own bounding box, assumed in the same coordinate‐space as targetBox
		tmpRect.left   = position.x - 9.333333f;
		// The box is 21.54 wide and 28 tall, starting 9.33 left of and below the centre.
		// RectF.intersect replaces tmpRect with the overlap when the boxes meet, and every user of
		// tmpRect sets all four sides before using it.
		tmpRect.top    = position.y - 9.333333f;
		tmpRect.right  = tmpRect.left + 21.538462f;
		tmpRect.bottom = tmpRect.top  + 28f;

		// if it overlaps or touches, we return true (fish detected)
		if (tmpRect.intersect(targetBox)) {
			fishHit = true;
			return true;
		}
		return false;
	}

	//——————————— OBSTACLE COLLISION ———————————
	public boolean checkObstacleRect(RectF targetBox) {
		// penguin’s own bounding box, assumed in the same coordinate‐space as targetBox
		tmpRect.left   = position.x - 9.333333f;
		// Taller than the fish box: 31 high, starting 18.67 below the centre.
		tmpRect.top    = position.y - 18.666666f;
		tmpRect.right  = tmpRect.left + 21.538462f;
		tmpRect.bottom = tmpRect.top + 31f;

		// if it overlaps or touches, we return true (obstacle detected)
		if (tmpRect.intersect(targetBox)) {
			return true;
		}
		return false;
	}

	public void playStepSound (int stepSoundMode){
		// Modes 2 and 3 play the same sound, and values outside 1–5 play nothing.
		switch (stepSoundMode) {
		case 1:
			SoundManager.playSound(SoundManager.levelUpSound);
			break;

		case 2:
			SoundManager.playSound(SoundManager.gameOverSound);
			break;

		case 3:
			SoundManager.playSound(SoundManager.gameOverSound);
			break;

		case 4:
			SoundManager.playSound(SoundManager.startSound);
			break;

		case 5:
			SoundManager.playSound(SoundManager.resumeSound);
			break;

		default:
			break;
		}
	}
	public int randomInRange(float min, float max) {
		// Truncates toward zero, so for positive bounds the result runs from min up to, but not
		// including, max. For (1, 5) with Math.random() = 0.99, this gives 4.96 and then 4.
		return (int) (Math.random() * (max - min) + min);
	}
	public boolean isBlockedAt(Point2 startPoint, float angleStep, float lineLength) {
		return false;
	}

}
