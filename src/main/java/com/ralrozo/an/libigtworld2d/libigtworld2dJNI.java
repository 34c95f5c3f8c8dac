/*
 * Carries out the world-library calls entirely in Java: every object a wrapper holds is kept in
 * the table H under a long handle, and each static method looks it up, converts units and forwards
 * to JBox2D or to a field map. Structs are St maps of named fields, point rows are P float arrays,
 * and bodies, game infos and worlds are B, G and W, with each JBox2D Body's user data leading back
 * to its B. Reading a struct member gives a lasting member handle from mem, so writes through it
 * change the parent, and drop frees a handle with every member handle it gave out. A world steps
 * in fixed increments in updatePhysics, drives moving static bodies in updateGame, and on each new
 * contact records the hit and plays a sound through its SoundCallback.
 */
package com.ralrozo.an.libigtworld2d;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.AABB;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.shapes.ChainShape;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.MassData;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.collision.shapes.ShapeType;
import org.jbox2d.common.Settings;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;
import org.jbox2d.dynamics.joints.JointDef;
import org.jbox2d.dynamics.joints.JointEdge;
import org.jbox2d.dynamics.joints.RevoluteJointDef;
import org.jbox2d.dynamics.joints.RopeJointDef;
import org.jbox2d.dynamics.joints.WeldJointDef;

/**
 * The world library in Java, in place of the native igtworld2d: every method the wrappers call is a
 * static method here. A pointer is a handle into a table of Java objects; 0 is null. Physics is
 * JBox2D, run in metres at M game units a metre, gravity -100 units/s2, fixed steps of 1/60 s.
 * Positions, sizes and velocities cross in game units, body angles in degrees. The game-info kinds
 * of the other games (balloon, booster, starter, shot, thread, frame) only store what they are
 * given; their statuses stay at the first stage.
 */
public class libigtworld2dJNI {
  /**
   * M converts game units to metres by division (25 units is 2.5 m); DEG converts degrees to
   * radians.
   */
  static final float M = 10f, STEP = 1f / 60f, DEG = (float) (Math.PI / 180);
  /**
   * Handles start at 1 because incrementAndGet is used, so 0 never names an object and looking it
   * up gives null.
   */
  static final Map<Long, Object> H = new ConcurrentHashMap<Long, Object>();
  static final AtomicLong N = new AtomicLong();
  /**
   * Identity transform, for bounding boxes in a body's own frame.
   */
  static final Transform T0 = new Transform();

  /** A struct: fields by name, and one lasting handle for each embedded member handed out. */
  static class St {
    /**
     * v holds field values: Numbers, nested St or P members, arrays, or other handles stored as
     * plain numbers; hm maps a member name to the handle mem gave out for it, so drop can free it
     * with its parent.
     */
    HashMap<String, Object> v = new HashMap<String, Object>();
    HashMap<String, Long> hm = new HashMap<String, Long>();
  }

  /** Points one after another, as in C: point i is (b[o+2i], b[o+2i+1]). */
  static class P {
    /**
     * o is the float index of point 0 in b; every P built here starts at 0.
     */
    float[] b; int o;
    P(float[] b, int o) { this.b = b; this.o = o; }
  }

  /** A body: its shapes take its density (1 until set), friction (0.2) and restitution (0). */
  static class B extends St {
    /**
     * jb is the JBox2D body, w its world, h its own handle, user opaque data, gi its game-info
     * handle (0 for none); id runs 1, 2, 3 per world in creation order and type is the int body
     * type as passed in.
     */
    Body jb; W w; long h, user, gi; int id, type; boolean visible = true;
    float density = 1, friction = .2f, restitution;
  }

  static class G extends St {
    int type; long body;
    /**
     * Handles of the image and sound records in the order added; a record's index here is what
     * addImage and addSound return.
     */
    ArrayList<Long> img = new ArrayList<Long>(), snd = new ArrayList<Long>();
  }

  static class W implements ContactListener {
    /**
     * -10 m/s2 at 10 units a metre is the -100 units/s2 of gravity.
     */
    World jw = new World(new Vec2(0, -10));
    ArrayList<B> bodies = new ArrayList<B>();
    /**
     * fn keeps a raw callback value, arr the one handle reused for the body array, next the id of
     * the next body, acc leftover time below STEP, and scale is held between min and max.
     */
    long h, fn, arr; int next = 1, state, detail; float acc, scale = 1, min, max; boolean paused;
    SoundCallback cb;

    /**
     * Registers the world itself as contact listener, so beginContact runs during jw.step.
     */
    W() { jw.setContactListener(this); }

    public void beginContact(Contact c) {
      // Called both ways round so each body's game info learns the other body.
      hit(c.getFixtureA().getBody(), c.getFixtureB().getBody());
      hit(c.getFixtureB().getBody(), c.getFixtureA().getBody());
    }

    public void endContact(Contact c) {}
    public void preSolve(Contact c, Manifold m) {}
    public void postSolve(Contact c, ContactImpulse i) {}

    /**
     * Notes on a's game info the body it hit, and plays one of its sounds: the slot (of up to 5,
     * very low to very high hit) and the volume grow with the speed of approach, 250 units/s full.
     */
    void hit(Body a, Body b) {
      // A body without game info has gi 0, which finds nothing; only G infos take notes.
      Object o = H.get(((B) a.getUserData()).gi);
      if (!(o instanceof G)) return;
      G g = (G) o;
      g.v.put("hitBodyId", ((B) b.getUserData()).id);
      // Approach speed in units per second: 120 picks slot 2 when at least three sounds exist and
      // volume 0.48, while 300 with two sounds picks slot 1 at volume 1.
      float s = a.getLinearVelocity().sub(b.getLinearVelocity()).length() * M;
      if (cb != null && !g.snd.isEmpty() && s > 0)
        cb.play(IGT2D_SOUND_OP.IGT2D_SOUND_OP_PLAY, i(g.snd.get(Math.min(g.snd.size() - 1, (int) (s / 50))), "soundId"), Math.min(1, s / 250));
    }
  }

  /**
   * Each call gives a new handle, even for an object already stored.
   */
  static long put(Object o) { long h = N.incrementAndGet(); H.put(h, o); return h; }
  @SuppressWarnings("unchecked")
  static <T> T g(long h) { return (T) H.get(h); }
  /**
   * Also frees, recursively, every member handle the struct gave out; handles kept only as numbers
   * in v, such as pLinePtArr, are left alone.
   */
  static void drop(long h) { Object o = H.remove(h); if (o instanceof St) for (long x : ((St) o).hm.values()) drop(x); }

  static void s(long p, String k, Object v) { ((St) g(p)).v.put(k, v); }
  /**
   * A missing field reads as 0, so the getter of an unset field gives 0.
   */
  static Number n(long p, String k) { Object o = ((St) g(p)).v.get(k); return (Number) (o == null ? 0 : o); }
  static float f(long p, String k) { return n(p, k).floatValue(); }
  static int i(long p, String k) { return n(p, k).intValue(); }

  /** The handle of member k of struct p (n > 0: n points, else a struct), the same one each time. */
  static long mem(long p, String k, int n) {
    St s = g(p);
    Long h = s.hm.get(k);
    if (h == null) {
      // If the field already holds an object, for example one filled by cp, it is wrapped rather
      // than replaced, so the handle and the parent share it.
      Object o = s.v.get(k);
      if (o == null) s.v.put(k, o = n > 0 ? new P(new float[2 * n], 0) : new St());
      s.hm.put(k, h = put(o));
    }
    return h;
  }

  /** Struct assignment: member k of p becomes a copy of q. */
  static void set(long q, long p, String k, int n) { cp(g(q), g(mem(p, k, n))); }

  static void cp(Object a, Object b) {
    if (a instanceof P) {
      P s = (P) a, d = (P) b;
      // Copies as many floats as both rows hold from their offsets: a one-point source into a
      // two-point member fills only point 0.
      System.arraycopy(s.b, s.o, d.b, d.o, Math.min(s.b.length - s.o, d.b.length - d.o));
      return;
    }
    // Plain values are copied by reference; nested members are copied into the destination's own
    // objects, so member handles already given out for b see the new values. Keys only b has stay.
    for (Map.Entry<String, Object> e : ((St) a).v.entrySet()) {
      Object x = e.getValue(), y = ((St) b).v.get(e.getKey());
      if (!(x instanceof St || x instanceof P)) ((St) b).v.put(e.getKey(), x);
      else {
        // A missing destination member is first built to the source's shape.
        if (y == null) ((St) b).v.put(e.getKey(), y = x instanceof P ? new P(new float[((P) x).b.length], 0) : new St());
        cp(x, y);
      }
    }
  }

  /** Point i of the row at p, in metres. */
  static Vec2 v(long p, int i) { P q = g(p); return new Vec2(q.b[q.o + 2 * i] / M, q.b[q.o + 2 * i + 1] / M); }
  /**
   * n points from p in metres: (25, 40) becomes (2.5, 4).
   */
  static Vec2[] vs(long p, int n) { Vec2[] r = new Vec2[n]; for (int i = 0; i < n; i++) r[i] = v(p, i); return r; }
  /**
   * A fresh standalone point; the caller holds the new handle.
   */
  static long pt(float x, float y) { return put(new P(new float[] { x, y }, 0)); }

  static B b(long p) { return g(p); }

  static void fix(long p, Shape s) {
    B b = b(p);
    FixtureDef d = new FixtureDef();
    // The fixture takes the body's current material; later setters update existing fixtures
    // themselves.
    d.shape = s; d.density = b.density; d.friction = b.friction; d.restitution = b.restitution;
    b.jb.createFixture(d);
    // The recorded box size follows every shape added.
    box(p);
  }

  /** The bounding box becomes the extent of the body's shapes around its origin. */
  static void box(long p) {
    // Starts inverted so the first fixture sets all four bounds; with no fixtures x0 stays above
    // x1 and the size is not touched.
    float x0 = Float.MAX_VALUE, y0 = x0, x1 = -x0, y1 = -x0;
    AABB a = new AABB();
    for (Fixture f = b(p).jb.getFixtureList(); f != null; f = f.getNext()) {
      Shape s = f.getShape();
      // A polygon's box includes its skin radius, taken off here so only its vertices count; a
      // circle's radius is its size and stays. A box of half-width 1 m then gives width 2 m, or 20
      // units.
      float r = s.getType() == ShapeType.POLYGON ? s.m_radius : 0;
      for (int c = 0; c < s.getChildCount(); c++) {
        // T0 measures in the body's own frame, so position and angle don't affect the size.
        s.computeAABB(a, T0, c);
        x0 = Math.min(x0, a.lowerBound.x + r); y0 = Math.min(y0, a.lowerBound.y + r);
        x1 = Math.max(x1, a.upperBound.x - r); y1 = Math.max(y1, a.upperBound.y - r);
      }
    }
    if (x0 <= x1) size(p, (x1 - x0) * M, (y1 - y0) * M);
  }

  static void size(long p, float w, float h) {
    // The same member chain getBoundingShape exposes, created on first use.
    long z = mem(mem(mem(p, "shape", 0), "box", 0), "boxSize", 0);
    s(z, "fWidth", w); s(z, "fHeight", h);
  }

  /** Casts from a to b in metres. A hit writes the nearest point, times k, to out and gives the body; a miss leaves out alone and gives 0. */
  static long ray(W w, Vec2 a, Vec2 b, final P out, final float k) {
    final B[] hit = new B[1];
    // Returning the fraction clips the ray at each hit, so later calls come only for nearer
    // fixtures and the values left in out and hit are the nearest.
    w.jw.raycast((f, q, n, fr) -> {
      hit[0] = (B) f.getBody().getUserData();
      out.b[out.o] = q.x * k; out.b[out.o + 1] = q.y * k;
      return fr;
    }, a, b);
    return hit[0] == null ? 0 : hit[0].h;
  }

  /**
   * The anchors are points on A and on B in their own frames (B's in A's frame if inA). The floats
   * are what WorldReader passes: referenceAngle, lowerLimit, upperLimit (radians), maxMotorTorque,
   * motorSpeed, maxLength; missing ones are 0. A limit holds when lower < upper, a motor when its
   * torque is not 0.
   */
  static boolean joint(long p, int t, long a, long b, long pa, long pb, boolean inA, float... f) {
    W w = g(p); B x = g(a), y = g(b);
    if (x == null || y == null) return false;
    // A 0 anchor handle stands for the body's origin.
    Vec2 la = pa == 0 ? new Vec2() : v(pa, 0), lb = pb == 0 ? new Vec2() : v(pb, 0);
    // With inA, B's anchor is taken from A's frame to the world and then into B's frame.
    if (inA) lb = y.jb.getLocalPoint(x.jb.getWorldPoint(lb));
    // Pads with zeros to six values, so a call with fewer floats leaves the rest at 0.
    float[] v = Arrays.copyOf(f, 6);
    JointDef d;
    if (t == IGT2D_JOINT_TYPE.IGT2D_JOINT_TYPE_REVOLUTE.swigValue()) {
      RevoluteJointDef r = new RevoluteJointDef();
      r.localAnchorA.set(la); r.localAnchorB.set(lb); r.referenceAngle = v[0];
      // Lower -0.5 and upper 0.5 enable the limit; both 0 leave the joint free.
      r.lowerAngle = v[1]; r.upperAngle = v[2]; r.enableLimit = v[1] < v[2];
      r.maxMotorTorque = v[3]; r.motorSpeed = v[4]; r.enableMotor = v[3] != 0;
      d = r;
    } else if (t == IGT2D_JOINT_TYPE.IGT2D_JOINT_TYPE_ROPE.swigValue()) {
      RopeJointDef r = new RopeJointDef();
      // Length in units to metres: 50 becomes 5.
      r.localAnchorA.set(la); r.localAnchorB.set(lb); r.maxLength = v[5] / M;
      d = r;
    } else {
      WeldJointDef r = new WeldJointDef();
      r.localAnchorA.set(la); r.localAnchorB.set(lb); r.referenceAngle = v[0];
      d = r;
    }
    d.bodyA = x.jb; d.bodyB = y.jb;
    w.jw.createJoint(d);
    return true;
  }

  /**
   * A checked downcast: the same handle when the game info is a G of type t, else 0.
   */
  static long child(long p, IGT2D_FMGI_TYPE t) { Object o = H.get(p); return o instanceof G && ((G) o).type == t.swigValue() ? p : 0; }

  /**
   * Always true, so updateImage can return its result.
   */
  static boolean img(long q, int id, int t, int x, int y, int w, int h) {
    s(q, "imgId", id); s(q, "imgType", t); s(q, "nHorzFrames", x); s(q, "nVertFrames", y); s(q, "nWidth", w); s(q, "nHeight", h);
    return true;
  }

  // libigtworld2dConstants
  public final static int NULL_get() { return 0; }
  public final static int BUILD_FOR_JNI_get() { return 1; }
  public final static int BUILD_FOR_BSHAPES_get() { return 1; }
  public final static double DEGTORAD_get() { return Math.PI / 180; }
  public final static double RADTODEG_get() { return 180 / Math.PI; }
  /**
   * Lists here have no fixed size, so the item limits report Integer.MAX_VALUE.
   */
  public final static int MAX_ITEM_IMAGES_get() { return Integer.MAX_VALUE; }
  public final static int MAX_DEPTH_ORDER_get() { return Integer.MAX_VALUE; }
  public final static int MAX_ITEM_SOUNDS_get() { return Integer.MAX_VALUE; }
  public final static int IGT2D_SOUND_OP_PLAY_get() { return 0; }
  public final static int IGT2D_SOUND_STATE_NOTPLAYING_get() { return 0; }
  /**
   * Category values are separate bits, so they can be combined with |.
   */
  public final static int IGT2D_FMGI_CAT_TYPE_GROUND_get() { return 1; }
  public final static int IGT2D_FMGI_CAT_TYPE_FRAME_get() { return 2; }
  public final static int IGT2D_FMGI_CAT_TYPE_RITEMS_get() { return 4; }
  public final static int IGT2D_FMGI_CAT_TYPE_BALLOON_get() { return 8; }
  public final static int IGT2D_FMGI_CAT_TYPE_OBJECT_get() { return 16; }
  public final static int IGT2D_FMGI_CAT_TYPE_FPARTICLE_get() { return 32; }
  public final static int IGT2D_FMGI_CAT_TYPE_SHOTPACK_get() { return 64; }
  public final static int IGT2D_FMGI_CAT_TYPE_STAOBJECT_get() { return 128; }

  // structs
  public final static long new_IGT2DPoint() { return pt(0, 0); }
  public final static void delete_IGT2DPoint(long p) { drop(p); }
  /**
   * A point is the first two floats of its P, read from offset o.
   */
  public final static void IGT2DPoint_fX_set(long p, IGT2DPoint o, float v) { P q = g(p); q.b[q.o] = v; }
  public final static float IGT2DPoint_fX_get(long p, IGT2DPoint o) { P q = g(p); return q.b[q.o]; }
  public final static void IGT2DPoint_fY_set(long p, IGT2DPoint o, float v) { P q = g(p); q.b[q.o + 1] = v; }
  public final static float IGT2DPoint_fY_get(long p, IGT2DPoint o) { P q = g(p); return q.b[q.o + 1]; }

  /**
   * n zeroed points in one array; point i sits at floats 2i and 2i+1.
   */
  public final static long new_IIGT2DPoint(int n) { return put(new P(new float[2 * n], 0)); }
  public final static void delete_IIGT2DPoint(long p) { drop(p); }
  /**
   * Returns a new point handle holding a copy, so writes to it don't reach the row.
   */
  public final static long IIGT2DPoint_getitem(long p, IIGT2DPoint o, int i) { P q = g(p); return pt(q.b[q.o + 2 * i], q.b[q.o + 2 * i + 1]); }
  /**
   * Copies the two floats of r into slot i.
   */
  public final static void IIGT2DPoint_setitem(long p, IIGT2DPoint o, int i, long r, IGT2DPoint v) { P q = g(p), s = g(r); System.arraycopy(s.b, s.o, q.b, q.o + 2 * i, 2); }
  /**
   * A row and its first point are the same P, so both casts keep the handle.
   */
  public final static long IIGT2DPoint_cast(long p, IIGT2DPoint o) { return p; }
  public final static long IIGT2DPoint_frompointer(long p, IGT2DPoint o) { return p; }

  public final static long new_IGT2DSize() { return put(new St()); }
  public final static void delete_IGT2DSize(long p) { drop(p); }
  public final static void IGT2DSize_fWidth_set(long p, IGT2DSize o, float v) { s(p, "fWidth", v); }
  public final static float IGT2DSize_fWidth_get(long p, IGT2DSize o) { return f(p, "fWidth"); }
  public final static void IGT2DSize_fHeight_set(long p, IGT2DSize o, float v) { s(p, "fHeight", v); }
  public final static float IGT2DSize_fHeight_get(long p, IGT2DSize o) { return f(p, "fHeight"); }

  public final static long new_IGT2DBox() { return put(new St()); }
  public final static void delete_IGT2DBox(long p) { drop(p); }
  /**
   * Copies q into the member; later changes to q don't reach p.
   */
  public final static void IGT2DBox_boxSize_set(long p, IGT2DBox o, long q, IGT2DSize v) { set(q, p, "boxSize", 0); }
  /**
   * The lasting member handle: writes through it change this box.
   */
  public final static long IGT2DBox_boxSize_get(long p, IGT2DBox o) { return mem(p, "boxSize", 0); }

  public final static long new_IGT2DCircle() { return put(new St()); }
  public final static void delete_IGT2DCircle(long p) { drop(p); }
  /**
   * circCenter holds one point; linePts below holds two.
   */
  public final static void IGT2DCircle_circCenter_set(long p, IGT2DCircle o, long q, IGT2DPoint v) { set(q, p, "circCenter", 1); }
  public final static long IGT2DCircle_circCenter_get(long p, IGT2DCircle o) { return mem(p, "circCenter", 1); }
  public final static void IGT2DCircle_circRadius_set(long p, IGT2DCircle o, float v) { s(p, "circRadius", v); }
  public final static float IGT2DCircle_circRadius_get(long p, IGT2DCircle o) { return f(p, "circRadius"); }

  public final static long new_IGT2DLine() { return put(new St()); }
  public final static void delete_IGT2DLine(long p) { drop(p); }
  public final static void IGT2DLine_linePts_set(long p, IGT2DLine o, long q, IGT2DPoint v) { set(q, p, "linePts", 2); }
  public final static long IGT2DLine_linePts_get(long p, IGT2DLine o) { return mem(p, "linePts", 2); }

  public final static long new_IGT2DPolygon() { return put(new St()); }
  public final static void delete_IGT2DPolygon(long p) { drop(p); }
  public final static void IGT2DPolygon_nPoints_set(long p, IGT2DPolygon o, int v) { s(p, "nPoints", v); }
  public final static int IGT2DPolygon_nPoints_get(long p, IGT2DPolygon o) { return i(p, "nPoints"); }
  /**
   * Kept as the raw handle number, not a copy, so the polygon refers to the caller's row; unset it
   * reads 0.
   */
  public final static void IGT2DPolygon_pLinePtArr_set(long p, IGT2DPolygon o, long q, IGT2DPoint v) { s(p, "pLinePtArr", q); }
  public final static long IGT2DPolygon_pLinePtArr_get(long p, IGT2DPolygon o) { return n(p, "pLinePtArr").longValue(); }

  public final static long new_IGT2DPolyLine() { return put(new St()); }
  public final static void delete_IGT2DPolyLine(long p) { drop(p); }
  public final static void IGT2DPolyLine_nPoints_set(long p, IGT2DPolyLine o, int v) { s(p, "nPoints", v); }
  public final static int IGT2DPolyLine_nPoints_get(long p, IGT2DPolyLine o) { return i(p, "nPoints"); }
  public final static void IGT2DPolyLine_pLinePtArr_set(long p, IGT2DPolyLine o, long q, IGT2DPoint v) { s(p, "pLinePtArr", q); }
  public final static long IGT2DPolyLine_pLinePtArr_get(long p, IGT2DPolyLine o) { return n(p, "pLinePtArr").longValue(); }

  public final static long new_IGT2DRect() { return put(new St()); }
  public final static void delete_IGT2DRect(long p) { drop(p); }
  public final static void IGT2DRect_point_set(long p, IGT2DRect o, long q, IGT2DPoint v) { set(q, p, "point", 1); }
  public final static long IGT2DRect_point_get(long p, IGT2DRect o) { return mem(p, "point", 1); }
  public final static void IGT2DRect_size_set(long p, IGT2DRect o, long q, IGT2DSize v) { set(q, p, "size", 0); }
  public final static long IGT2DRect_size_get(long p, IGT2DRect o) { return mem(p, "size", 0); }

  public final static long new_IGT2DShape() { return put(new St()); }
  public final static void delete_IGT2DShape(long p) { drop(p); }
  public final static void IGT2DShape_shapeType_set(long p, IGT2DShape o, int v) { s(p, "shapeType", v); }
  public final static int IGT2DShape_shapeType_get(long p, IGT2DShape o) { return i(p, "shapeType"); }
  public final static void IGT2DShape_box_set(long p, IGT2DShape o, long q, IGT2DBox v) { set(q, p, "box", 0); }
  public final static long IGT2DShape_box_get(long p, IGT2DShape o) { return mem(p, "box", 0); }
  public final static void IGT2DShape_circle_set(long p, IGT2DShape o, long q, IGT2DCircle v) { set(q, p, "circle", 0); }
  public final static long IGT2DShape_circle_get(long p, IGT2DShape o) { return mem(p, "circle", 0); }
  public final static void IGT2DShape_polygon_set(long p, IGT2DShape o, long q, IGT2DPolygon v) { set(q, p, "polygon", 0); }
  public final static long IGT2DShape_polygon_get(long p, IGT2DShape o) { return mem(p, "polygon", 0); }
  public final static void IGT2DShape_polyline_set(long p, IGT2DShape o, long q, IGT2DPolyLine v) { set(q, p, "polyline", 0); }
  public final static long IGT2DShape_polyline_get(long p, IGT2DShape o) { return mem(p, "polyline", 0); }

  public final static long new_IGT2DImgInfo() { return put(new St()); }
  public final static void delete_IGT2DImgInfo(long p) { drop(p); }
  public final static void IGT2DImgInfo_imgId_set(long p, IGT2DImgInfo o, int v) { s(p, "imgId", v); }
  public final static int IGT2DImgInfo_imgId_get(long p, IGT2DImgInfo o) { return i(p, "imgId"); }
  public final static void IGT2DImgInfo_nWidth_set(long p, IGT2DImgInfo o, int v) { s(p, "nWidth", v); }
  public final static int IGT2DImgInfo_nWidth_get(long p, IGT2DImgInfo o) { return i(p, "nWidth"); }
  public final static void IGT2DImgInfo_nHeight_set(long p, IGT2DImgInfo o, int v) { s(p, "nHeight", v); }
  public final static int IGT2DImgInfo_nHeight_get(long p, IGT2DImgInfo o) { return i(p, "nHeight"); }
  public final static void IGT2DImgInfo_imgType_set(long p, IGT2DImgInfo o, int v) { s(p, "imgType", v); }
  public final static int IGT2DImgInfo_imgType_get(long p, IGT2DImgInfo o) { return i(p, "imgType"); }
  public final static void IGT2DImgInfo_nHorzFrames_set(long p, IGT2DImgInfo o, int v) { s(p, "nHorzFrames", v); }
  public final static int IGT2DImgInfo_nHorzFrames_get(long p, IGT2DImgInfo o) { return i(p, "nHorzFrames"); }
  public final static void IGT2DImgInfo_nVertFrames_set(long p, IGT2DImgInfo o, int v) { s(p, "nVertFrames", v); }
  public final static int IGT2DImgInfo_nVertFrames_get(long p, IGT2DImgInfo o) { return i(p, "nVertFrames"); }

  public final static long new_IGT2DSoundInfo() { return put(new St()); }
  public final static void delete_IGT2DSoundInfo(long p) { drop(p); }
  public final static void IGT2DSoundInfo_soundId_set(long p, IGT2DSoundInfo o, int v) { s(p, "soundId", v); }
  public final static int IGT2DSoundInfo_soundId_get(long p, IGT2DSoundInfo o) { return i(p, "soundId"); }
  public final static void IGT2DSoundInfo_curState_set(long p, IGT2DSoundInfo o, int v) { s(p, "curState", v); }
  public final static int IGT2DSoundInfo_curState_get(long p, IGT2DSoundInfo o) { return i(p, "curState"); }
  public final static void IGT2DSoundInfo_nCurPlaying_set(long p, IGT2DSoundInfo o, int v) { s(p, "nCurPlaying", v); }
  public final static int IGT2DSoundInfo_nCurPlaying_get(long p, IGT2DSoundInfo o) { return i(p, "nCurPlaying"); }
  public final static void IGT2DSoundInfo_fCurVolume_set(long p, IGT2DSoundInfo o, float v) { s(p, "fCurVolume", v); }
  public final static float IGT2DSoundInfo_fCurVolume_get(long p, IGT2DSoundInfo o) { return f(p, "fCurVolume"); }

  /**
   * A boxed int, the target of intptr_assign and intptr_value.
   */
  public final static long new_intptr() { return put(new int[1]); }
  public final static long copy_intptr(int v) { return put(new int[] { v }); }
  public final static void delete_intptr(long p) { drop(p); }
  public final static void intptr_assign(long p, int v) { ((int[]) g(p))[0] = v; }
  public final static int intptr_value(long p) { return ((int[]) g(p))[0]; }

  // world
  public final static long CreateIGTWorld2D(int w, int h) { W x = new W(); return x.h = put(x); }
  /**
   * Frees the world handle, the body array and every body handle; a later lookup of p finds
   * nothing.
   */
  public final static void DestroyIGTWorld2D(long p, IGTWorld2D o) { W w = (W) H.remove(p); if (w != null) { drop(w.arr); for (B b : w.bodies) drop(b.h); } }
  public final static void delete_IGTWorld2D(long p) { DestroyIGTWorld2D(p, null); }

  public final static long IGTWorld2D_CreateBody(long p, IGTWorld2D o, int t) {
    W w = g(p); B b = new B(); BodyDef d = new BodyDef();
    // Any type other than dynamic becomes static.
    d.type = t == IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_DYNAMIC.swigValue() ? BodyType.DYNAMIC : BodyType.STATIC;
    // The user-data link lets contact and raycast callbacks find the B of a JBox2D body.
    b.jb = w.jw.createBody(d); b.jb.setUserData(b);
    // Ids start at 1 per world and are not reused after a delete.
    b.w = w; b.type = t; b.id = w.next++;
    w.bodies.add(b);
    return b.h = put(b);
  }

  /**
   * destroyBody also removes the body's fixtures and joints; the handle is freed last.
   */
  public final static void IGTWorld2D_deleteBody(long p, IGTWorld2D o, long q, IGT2D_Body v) { W w = g(p); B b = g(q); w.jw.destroyBody(b.jb); w.bodies.remove(b); drop(q); }
  public final static int IGTWorld2D_getNumBodies(long p, IGTWorld2D o) { return ((W) g(p)).bodies.size(); }
  public final static long[] IGTWorld2D_getBodiesArray(long p, IGTWorld2D o) { W w = g(p); long[] a = new long[w.bodies.size()]; for (int i = 0; i < a.length; i++) a[i] = w.bodies.get(i).h; return a; }
  /**
   * One array per world under one handle: each call replaces the array stored there, so a holder
   * of the handle sees the latest list.
   */
  public final static long IGTWorld2D_getBodies(long p, IGTWorld2D o) { W w = g(p); long[] a = IGTWorld2D_getBodiesArray(p, o); if (w.arr == 0) w.arr = put(a); else H.put(w.arr, a); return w.arr; }
  /**
   * An index out of range gives 0.
   */
  public final static long IGTWorld2D_getBodyByIdx(long p, IGTWorld2D o, int i) { W w = g(p); return i >= 0 && i < w.bodies.size() ? w.bodies.get(i).h : 0; }

  public final static void IGTWorld2D_update(long p, IGTWorld2D o, float d) { IGTWorld2D_updatePhysics(p, o, d); IGTWorld2D_updateGame(p, o, d); }
  /**
   * Time builds up in acc and is spent in whole steps: d 0.04 runs two steps and keeps about
   * 0.0067 s for the next call. While paused nothing builds up, so resuming doesn't catch up.
   */
  public final static void IGTWorld2D_updatePhysics(long p, IGTWorld2D o, float d) { W w = g(p); if (!w.paused) for (w.acc += d; w.acc >= STEP; w.acc -= STEP) w.jw.step(STEP, 8, 3); }
  /**
   * Moves the static bodies given a movement (setMovType*) for the next steps: kinematic, so that
   * what they carry goes with them. Horizontal and vertical ones go between their two positions at
   * their velocity and turn round at each end; rotating ones turn at their rate, in degrees a second,
   * and revolving ones go round their centre at their radius and rate, in degrees a second.
   */
  public final static void IGTWorld2D_updateGame(long p, IGTWorld2D o, float d) {
    for (B b : ((W) g(p)).bodies) {
      // The movement array set by setMovType*; bodies without a G or with no movement are skipped.
      Object gi = H.get(b.gi), m[] = gi instanceof G ? (Object[]) ((G) gi).v.get("movType") : null;
      if (m == null) continue;
      Body j = b.jb;
      // Kinematic bodies follow set velocities regardless of gravity and collisions, yet push the
      // dynamic bodies they touch; the type is not set back here.
      j.setType(BodyType.KINEMATIC);
      // m[1] is the rate in degrees a second.
      if (m[0].equals("rotate")) { j.setAngularVelocity((Float) m[1] * DEG); continue; }
      if (m[0].equals("revolve")) {
        // Velocity tangent to the circle at the body's current angle about (cx, cy), speed r*w: at
        // angle 0 with r 2 m and 90 degrees a second it is (0, about 3.14) m/s.
        float cx = (Float) m[1] / M, cy = (Float) m[2] / M, r = (Float) m[3] / M, w = (Float) m[4] * DEG;
        double t = Math.atan2(j.getPosition().y - cy, j.getPosition().x - cx);
        j.setLinearVelocity(new Vec2((float) (-Math.sin(t) * r * w), (float) (Math.cos(t) * r * w)));
        continue;
      }
      // "vertical" moves along y; any other kind along x.
      int k = m[0].equals("vertical") ? 1 : 0;
      float a = Math.min((Float) m[1], (Float) m[2]), z = Math.max((Float) m[1], (Float) m[2]), at = (k == 0 ? j.getPosition().x : j.getPosition().y) * M;
      float v = Math.abs((Float) m[3]) / M, now = k == 0 ? j.getLinearVelocity().x : j.getLinearVelocity().y;
      // At or past the upper bound it heads down, at or past the lower one up, and in between it
      // keeps its current sign, 0 counting as up: bounds 0 and 100, speed 20, give -2 m/s at 100,
      // +2 at 0, and -2 at 50 when already moving at -2.
      v = at >= z ? -v : at <= a || now >= 0 ? v : -v;
      j.setLinearVelocity(k == 0 ? new Vec2(v, 0) : new Vec2(0, v));
    }
  }
  public final static void IGTWorld2D_draw(long p, IGTWorld2D o, int x, int y, int w, int h, int f) {}

  /**
   * The overloads differ only by how many trailing floats they pass; joint pads the rest with 0.
   */
  public final static boolean IGTWorld2D_createJoint__SWIG_0(long p, IGTWorld2D o, int t, long a, IGT2D_Body ja, long b, IGT2D_Body jb, long pa, IGT2DPoint va, long pb, IGT2DPoint vb, boolean in, float f0, float f1, float f2, float f3, float f4, float f5) { return joint(p, t, a, b, pa, pb, in, f0, f1, f2, f3, f4, f5); }
  public final static boolean IGTWorld2D_createJoint__SWIG_1(long p, IGTWorld2D o, int t, long a, IGT2D_Body ja, long b, IGT2D_Body jb, long pa, IGT2DPoint va, long pb, IGT2DPoint vb, boolean in, float f0, float f1, float f2, float f3, float f4) { return joint(p, t, a, b, pa, pb, in, f0, f1, f2, f3, f4); }
  public final static boolean IGTWorld2D_createJoint__SWIG_2(long p, IGTWorld2D o, int t, long a, IGT2D_Body ja, long b, IGT2D_Body jb, long pa, IGT2DPoint va, long pb, IGT2DPoint vb, boolean in, float f0, float f1, float f2, float f3) { return joint(p, t, a, b, pa, pb, in, f0, f1, f2, f3); }
  public final static boolean IGTWorld2D_createJoint__SWIG_3(long p, IGTWorld2D o, int t, long a, IGT2D_Body ja, long b, IGT2D_Body jb, long pa, IGT2DPoint va, long pb, IGT2DPoint vb, boolean in, float f0, float f1, float f2) { return joint(p, t, a, b, pa, pb, in, f0, f1, f2); }
  public final static boolean IGTWorld2D_createJoint__SWIG_4(long p, IGTWorld2D o, int t, long a, IGT2D_Body ja, long b, IGT2D_Body jb, long pa, IGT2DPoint va, long pb, IGT2DPoint vb, boolean in, float f0, float f1) { return joint(p, t, a, b, pa, pb, in, f0, f1); }
  public final static boolean IGTWorld2D_createJoint__SWIG_5(long p, IGTWorld2D o, int t, long a, IGT2D_Body ja, long b, IGT2D_Body jb, long pa, IGT2DPoint va, long pb, IGT2DPoint vb, boolean in, float f0) { return joint(p, t, a, b, pa, pb, in, f0); }
  public final static boolean IGTWorld2D_createJoint__SWIG_6(long p, IGTWorld2D o, int t, long a, IGT2D_Body ja, long b, IGT2D_Body jb, long pa, IGT2DPoint va, long pb, IGT2DPoint vb, boolean in) { return joint(p, t, a, b, pa, pb, in); }
  public final static boolean IGTWorld2D_createJoint__SWIG_7(long p, IGTWorld2D o, int t, long a, IGT2D_Body ja, long b, IGT2D_Body jb, long pa, IGT2DPoint va, long pb, IGT2DPoint vb) { return joint(p, t, a, b, pa, pb, false); }
  /**
   * Without a second anchor, B's origin is used.
   */
  public final static boolean IGTWorld2D_createJoint__SWIG_8(long p, IGTWorld2D o, int t, long a, IGT2D_Body ja, long b, IGT2D_Body jb, long pa, IGT2DPoint va) { return joint(p, t, a, b, pa, 0, false); }

  public final static boolean IGTWorld2D_isWorldAnimating(long p, IGTWorld2D o) {
    // True while any dynamic body is active and awake; once they all sleep the world counts as
    // still.
    for (B b : ((W) g(p)).bodies) if (b.jb.getType() == BodyType.DYNAMIC && b.jb.isActive() && b.jb.isAwake()) return true;
    return false;
  }

  /** The first body, in creation order, with a shape under the point. */
  public final static long IGTWorld2D_pickNearestBody(long p, IGTWorld2D o, float x, float y) {
    // In metres, tested against each shape at its body's current position, static bodies included.
    Vec2 v = new Vec2(x / M, y / M);
    for (B b : ((W) g(p)).bodies) for (Fixture f = b.jb.getFixtureList(); f != null; f = f.getNext()) if (f.testPoint(v)) return b.h;
    return 0;
  }

  public final static int IGTWorld2D_getState(long p, IGTWorld2D o) { return ((W) g(p)).state; }
  public final static void IGTWorld2D_setState(long p, IGTWorld2D o, int v) { ((W) g(p)).state = v; }
  /**
   * Only stored; sounds go through the SoundCallback object cb.
   */
  public final static void IGTWorld2D_setSoundCallback__SWIG_0(long p, IGTWorld2D o, long f) { ((W) g(p)).fn = f; }
  public final static void IGTWorld2D_setSoundCallback__SWIG_1(long p, IGTWorld2D o, long q, SoundCallback c) { ((W) g(p)).cb = c; }
  /**
   * The result is always 0; with no callback set nothing plays.
   */
  public final static int IGTWorld2D_callSoundCallback(long p, IGTWorld2D o, int op, int id, float v) { W w = g(p); if (w.cb != null) w.cb.play(IGT2D_SOUND_OP.swigToEnum(op), id, v); return 0; }
  public final static void IGTWorld2D_setWorldDetailLevel(long p, IGTWorld2D o, int v) { ((W) g(p)).detail = v; }
  public final static int IGTWorld2D_getWordDetailLevel(long p, IGTWorld2D o) { return ((W) g(p)).detail; }
  public final static float IGTWorld2D_getDrawScaleY(long p, IGTWorld2D o) { return ((W) g(p)).scale; }
  /**
   * The current scale is clamped into the new range: scale 1 with 1.5 and 2 becomes 1.5.
   */
  public final static void IGTWorld2D_setDrawScaleYMinMax(long p, IGTWorld2D o, float a, float b) { W w = g(p); w.min = a; w.max = b; w.scale = Math.max(a, Math.min(b, w.scale)); }
  public final static void IGTWorld2D_fitScreen(long p, IGTWorld2D o) {}
  public final static void IGTWorld2D_pause(long p, IGTWorld2D o) { ((W) g(p)).paused = true; }
  public final static void IGTWorld2D_resume(long p, IGTWorld2D o) { ((W) g(p)).paused = false; }

  /** The origin is in game units, the end point in metres; a hit point goes back in metres, its body to the out pointer. */
  public final static void IGTWorld2D_rayCast__SWIG_0(long p, IGTWorld2D o, long a, IGT2DPoint va, long r, long b, IGT2DPoint vb) {
    // The end point is read as metres while the origin is divided by M; a hit writes its point, in
    // metres, over that end point.
    P e = g(b);
    long h = ray(g(p), v(a, 0), new Vec2(e.b[e.o], e.b[e.o + 1]), e, 1);
    // The body goes out only when r names a long[]; otherwise only the point is written.
    if (H.get(r) instanceof long[]) ((long[]) H.get(r))[0] = h;
  }

  /** Casts from point 0 to point 1 of the row at a; the hit point goes to b. */
  public final static long IGTWorld2D_rayCast__SWIG_1(long p, IGTWorld2D o, long a, IGT2DPoint va, long b, IGT2DPoint vb) { return ray(g(p), v(a, 0), v(a, 1), g(b), M); }

  // body
  public final static void delete_IGT2D_Body(long p) { drop(p); }
  public final static int IGT2D_Body_getId(long p, IGT2D_Body o) { return b(p).id; }
  public final static int IGT2D_Body_getType(long p, IGT2D_Body o) { return b(p).type; }

  public final static long IGT2D_Body_getCenter(long p, IGT2D_Body o) {
    // The same member handle every call, rewritten with the current position, so earlier holders
    // see the new value.
    long h = mem(p, "center", 1);
    P c = g(h); Vec2 v = b(p).jb.getPosition();
    c.b[0] = v.x * M; c.b[1] = v.y * M;
    return h;
  }

  public final static long IGT2D_Body_getBoundingShape(long p, IGT2D_Body o) { return mem(p, "shape", 0); }
  /**
   * The angle is kept.
   */
  public final static void IGT2D_Body_setCenter(long p, IGT2D_Body o, float x, float y) { Body j = b(p).jb; j.setTransform(new Vec2(x / M, y / M), j.getAngle()); }
  /**
   * Degrees in, radians stored: 90 becomes about 1.571.
   */
  public final static void IGT2D_Body_setAngle(long p, IGT2D_Body o, float a) { Body j = b(p).jb; j.setTransform(j.getPosition(), a * DEG); }
  public final static float IGT2D_Body_getAngle(long p, IGT2D_Body o) { return b(p).jb.getAngle() / DEG; }
  /**
   * Changes only the recorded size, not the fixtures.
   */
  public final static void IGT2D_Body_setBoundingShapeAsBox(long p, IGT2D_Body o, float w, float h) { size(p, w, h); }
  /**
   * setAsBox takes half-widths, so w 20, h 10 makes a 4 by 2 m box, which box() records as 40 by
   * 20 units.
   */
  public final static void IGT2D_Body_addShapeAsBox(long p, IGT2D_Body o, float w, float h) { PolygonShape s = new PolygonShape(); s.setAsBox(w / M, h / M); fix(p, s); }

  /** Callers pass the body's centre, so the circle sits on the body's origin. */
  public final static void IGT2D_Body_addShapeAsCircle(long p, IGT2D_Body o, float x, float y, float r) { CircleShape s = new CircleShape(); s.m_radius = r / M; fix(p, s); }

  /** JBox2D takes at most 8 vertices: a larger polygon goes in as a fan of pieces around vertex 0. */
  public final static void IGT2D_Body_addShapeAsPolygon(long p, IGT2D_Body o, int n, long q, IGT2DPoint v) {
    // Each piece is vertex 0 plus up to maxPolygonVertices - 1 consecutive vertices, and the next
    // piece starts on the last vertex of the one before: 12 vertices give 0,1..7 then 0,7..11.
    Vec2[] a = vs(q, n);
    for (int i = 1, m; i < n - 1; i += m - 1) {
      m = Math.min(Settings.maxPolygonVertices - 1, n - i);
      Vec2[] c = new Vec2[m + 1];
      c[0] = a[0]; System.arraycopy(a, i, c, 1, m);
      PolygonShape s = new PolygonShape(); s.set(c, m + 1); fix(p, s);
    }
  }

  /**
   * An open chain through the n points, in metres.
   */
  public final static void IGT2D_Body_addShapeAsPolyline(long p, IGT2D_Body o, int n, long q, IGT2DPoint v) { ChainShape s = new ChainShape(); s.createChain(vs(q, n), n); fix(p, s); }
  /**
   * The recorded bounding size is left as it was.
   */
  public final static void IGT2D_Body_deleteAllShapes(long p, IGT2D_Body o) { Body j = b(p).jb; while (j.getFixtureList() != null) j.destroyFixture(j.getFixtureList()); }
  public final static long IGT2D_Body_getUserData(long p, IGT2D_Body o) { return b(p).user; }
  public final static void IGT2D_Body_setUserData(long p, IGT2D_Body o, long v) { b(p).user = v; }
  /**
   * Only the handle is kept; hit and updateGame look it up on each use.
   */
  public final static void IGT2D_Body_attachGameInfo(long p, IGT2D_Body o, long q, IGT2D_GameInfo v) { b(p).gi = q; }
  public final static long IGT2D_Body_getGameInfo(long p, IGT2D_Body o) { return b(p).gi; }
  public final static long IGT2D_Body_getWorld2D(long p, IGT2D_Body o) { return b(p).w.h; }
  public final static float IGT2D_Body_getDensity(long p, IGT2D_Body o) { return b(p).density; }
  public final static float IGT2D_Body_getRestitution(long p, IGT2D_Body o) { return b(p).restitution; }
  public final static float IGT2D_Body_getFriction(long p, IGT2D_Body o) { return b(p).friction; }

  public final static void IGT2D_Body_setDensity(long p, IGT2D_Body o, float v) {
    B b = b(p); b.density = v;
    // Existing fixtures get the new density too, and resetMassData recomputes the mass, which
    // JBox2D does not update on its own.
    for (Fixture f = b.jb.getFixtureList(); f != null; f = f.getNext()) f.setDensity(v);
    b.jb.resetMassData();
  }

  /**
   * Existing fixtures change now; new ones take the stored value through fix.
   */
  public final static void IGT2D_Body_setRestitution(long p, IGT2D_Body o, float v) { B b = b(p); b.restitution = v; for (Fixture f = b.jb.getFixtureList(); f != null; f = f.getNext()) f.setRestitution(v); }
  public final static void IGT2D_Body_setFriction(long p, IGT2D_Body o, float v) { B b = b(p); b.friction = v; for (Fixture f = b.jb.getFixtureList(); f != null; f = f.getNext()) f.setFriction(v); }
  public final static boolean IGT2D_Body_isActive(long p, IGT2D_Body o) { return b(p).jb.isActive(); }
  public final static void IGT2D_Body_setActive(long p, IGT2D_Body o, boolean v) { b(p).jb.setActive(v); }
  public final static boolean IGT2D_Body_isVisible(long p, IGT2D_Body o) { return b(p).visible; }
  public final static void IGT2D_Body_setVisible(long p, IGT2D_Body o, boolean v) { b(p).visible = v; }

  public final static void IGT2D_Body_updateCircleShapeRadius(long p, IGT2D_Body o, float r) {
    Body j = b(p).jb;
    // Circle radii are changed in place, then the mass and the recorded size are recomputed to
    // match.
    for (Fixture f = j.getFixtureList(); f != null; f = f.getNext()) if (f.getShape() instanceof CircleShape) f.getShape().m_radius = r / M;
    j.resetMassData(); box(p);
  }

  /** Writes the bodies joined to this one to the array at q, as far as it reaches; gives their count. */
  public final static int IGT2D_Body_getConnectedBodies(long p, IGT2D_Body o, long q, int t) {
    Object a = H.get(q); int n = 0;
    // Counts every joint but writes only as many as the array holds; a handle that is no long[]
    // gives just the count.
    for (JointEdge e = b(p).jb.getJointList(); e != null; e = e.next, n++) if (a instanceof long[] && n < ((long[]) a).length) ((long[]) a)[n] = ((B) e.other.getUserData()).h;
    return n;
  }

  public final static float IGT2D_Body_getArea(long p, IGT2D_Body o) {
    float a = 0; MassData d = new MassData();
    // Mass at density 1 is the area in square metres, and times M squared gives square units: a 1
    // m circle gives about 314. Chains add 0.
    for (Fixture f = b(p).jb.getFixtureList(); f != null; f = f.getNext()) { f.getShape().computeMass(d, 1); a += d.mass; }
    return a * M * M;
  }

  /**
   * Applied at the centre of mass so it adds no spin; units become metres.
   */
  public final static void IGT2D_Body_ApplyLinearImpulseOnCenter(long p, IGT2D_Body o, float x, float y) { Body j = b(p).jb; j.applyLinearImpulse(new Vec2(x / M, y / M), j.getWorldCenter()); }
  public final static void IGT2D_Body_ApplyAngularImpulse(long p, IGT2D_Body o, float v) { b(p).jb.applyAngularImpulse(v); }
  /**
   * A new point handle per call, in units per second.
   */
  public final static long IGT2D_Body_getLinearVelocity(long p, IGT2D_Body o) { Vec2 v = b(p).jb.getLinearVelocity(); return pt(v.x * M, v.y * M); }
  public final static void IGT2D_Body_setLinearVelocity(long p, IGT2D_Body o, float x, float y) { b(p).jb.setLinearVelocity(new Vec2(x / M, y / M)); }

  // game infos: one object for the whole class hierarchy, so every upcast is the same handle
  public final static long CreateFMGI__SWIG_0(int t, long b, IGT2D_Body o, long q, IGT2D_FMGameInfo v) { long h = CreateFMGI__SWIG_1(t, b, o); s(h, "fmgi", q); return h; }
  /**
   * Type and parent body are kept; no field is set yet.
   */
  public final static long CreateFMGI__SWIG_1(int t, long b, IGT2D_Body o) { G g = new G(); g.type = t; g.body = b; return put(g); }

  public final static long CreateFMGIAndCopy(long p, IGT2D_FMGameInfo o, long b, IGT2D_Body v) {
    G a = g(p), c = new G();
    // Field values are copied, but the image and sound lists share the same record handles, so
    // updating a record shows in both.
    cp(a, c); c.type = a.type; c.body = b; c.img.addAll(a.img); c.snd.addAll(a.snd);
    return put(c);
  }

  public final static void DestroyFMGI(long p, IGT2D_FMGameInfo o) { drop(p); }

  public final static void delete_IGT2D_GameInfo(long p) { drop(p); }
  /**
   * The record's index in the list is returned; the first image gets 0.
   */
  public final static int IGT2D_GameInfo_addImage(long p, IGT2D_GameInfo o, int id, int t, int x, int y, int w, int h) { long q = put(new St()); img(q, id, t, x, y, w, h); G g = g(p); g.img.add(q); return g.img.size() - 1; }

  public final static boolean IGT2D_GameInfo_updateImage(long p, IGT2D_GameInfo o, int id, int y, int t, int x, int w, int h, int step) {
    // Only the first record with this imgId is changed; false when none has it.
    for (long q : ((G) g(p)).img) if (i(q, "imgId") == id) return img(q, id, t, x, y, w, h);
    return false;
  }

  public final static int IGT2D_GameInfo_getNumImages(long p, IGT2D_GameInfo o) { return ((G) g(p)).img.size(); }
  /**
   * The first image record's handle, or 0 with none; the records are separate handles, not one
   * block.
   */
  public final static long IGT2D_GameInfo_getImageArray(long p, IGT2D_GameInfo o) { G g = g(p); return g.img.isEmpty() ? 0 : g.img.get(0); }
  public final static int IGT2D_GameInfo_addSound(long p, IGT2D_GameInfo o, int id) { long q = put(new St()); s(q, "soundId", id); G g = g(p); g.snd.add(q); return g.snd.size() - 1; }

  public final static boolean IGT2D_GameInfo_updateSound(long p, IGT2D_GameInfo o, int st, int id) {
    // The first record with this soundId is changed; false when none.
    for (long q : ((G) g(p)).snd) if (i(q, "soundId") == id) { s(q, "curState", st); return true; }
    return false;
  }

  public final static boolean IGT2D_GameInfo_updateSoundStatus(long p, IGT2D_GameInfo o, int i, int st, int n) {
    G g = g(p);
    // An i outside the list gives false without a change.
    if (i < 0 || i >= g.snd.size()) return false;
    s(g.snd.get(i), "curState", st); s(g.snd.get(i), "nCurPlaying", n);
    return true;
  }

  public final static int IGT2D_GameInfo_getNumSounds(long p, IGT2D_GameInfo o) { return ((G) g(p)).snd.size(); }
  public final static long IGT2D_GameInfo_getSoundArray(long p, IGT2D_GameInfo o) { G g = g(p); return g.snd.isEmpty() ? 0 : g.snd.get(0); }
  public final static void IGT2D_GameInfo_update(long p, IGT2D_GameInfo o) {}
  public final static void IGT2D_GameInfo_draw(long p, IGT2D_GameInfo o, int t) {}
  public final static boolean IGT2D_GameInfo_notifyJointCreation(long p, IGT2D_GameInfo o, long b, IGT2D_Body v) { return false; }
  public final static void IGT2D_GameInfo_preJointCreation(long p, IGT2D_GameInfo o, long b, IGT2D_Body v) {}
  public final static int IGT2D_GameInfo_getCategoryFilter(long p, IGT2D_GameInfo o) { return 0; }
  public final static int IGT2D_GameInfo_getCollisionFilter(long p, IGT2D_GameInfo o) { return 0; }
  public final static boolean IGT2D_GameInfo_isAnimating(long p, IGT2D_GameInfo o) { return false; }
  /**
   * 0 until setDepthOrder.
   */
  public final static int IGT2D_GameInfo_getDepthOrder(long p, IGT2D_GameInfo o) { return i(p, "depthOrder"); }
  public final static void IGT2D_GameInfo_setDepthOrder(long p, IGT2D_GameInfo o, int v) { s(p, "depthOrder", v); }
  public final static long IGT2D_GameInfo_getParentBody(long p, IGT2D_GameInfo o) { return ((G) g(p)).body; }

  /**
   * Every game-info class is the same G, so the upcasts return the handle unchanged.
   */
  public final static long IGT2D_FMGameInfo_SWIGUpcast(long p) { return p; }
  public final static void delete_IGT2D_FMGameInfo(long p) { drop(p); }
  public final static int IGT2D_FMGameInfo_getFMGIType(long p, IGT2D_FMGameInfo o) { return ((G) g(p)).type; }
  public final static void IGT2D_FMGameInfo_BeginContact(long p, IGT2D_FMGameInfo o, long q, IGT2D_FMGameInfo v) {}
  public final static void IGT2D_FMGameInfo_EndContact(long p, IGT2D_FMGameInfo o, long q, IGT2D_FMGameInfo v) {}
  public final static boolean IGT2D_FMGameInfo_PreSolve(long p, IGT2D_FMGameInfo o, long q, IGT2D_FMGameInfo v) { return true; }
  public final static void IGT2D_FMGameInfo_PostSolve(long p, IGT2D_FMGameInfo o, long q, IGT2D_FMGameInfo v) {}
  public final static void IGT2D_FMGameInfo_lastDraw(long p, IGT2D_FMGameInfo o) {}
  public final static void IGT2D_FMGameInfo_updateForPhysicsStep(long p, IGT2D_FMGameInfo o) {}

  public final static long IGT2D_FMGI_StaObj_SWIGUpcast(long p) { return p; }
  public final static void delete_IGT2D_FMGI_StaObj(long p) { drop(p); }
  public final static long IGT2D_FMGI_StaObj_GetchildClass(long p, IGT2D_GameInfo o) { return child(p, IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_STAOBJ); }
  public final static int IGT2D_FMGI_StaObj_getStatus(long p, IGT2D_FMGI_StaObj o) { return 0; }
  public final static void IGT2D_FMGI_StaObj_updateCenter(long p, IGT2D_FMGI_StaObj o, float x, float y) { s(p, "center", new float[] { x, y }); }
  public final static void IGT2D_FMGI_StaObj_updateAngle(long p, IGT2D_FMGI_StaObj o, float a) { s(p, "angle", a); }
  public final static int IGT2D_FMGI_StaObj_getStaObjType(long p, IGT2D_FMGI_StaObj o) { return i(p, "staObjType"); }
  public final static void IGT2D_FMGI_StaObj_setStaObjType(long p, IGT2D_FMGI_StaObj o, int v) { s(p, "staObjType", v); }
  /**
   * The array [kind, a, b, v, s, l] read by updateGame, which uses kind, both bounds and v; a new
   * movement replaces the old one.
   */
  public final static void IGT2D_FMGI_StaObj_setMovTypeHorizondal(long p, IGT2D_FMGI_StaObj o, float a, float b, float v, boolean s, boolean l) { s(p, "movType", new Object[] { "horizondal", a, b, v, s, l }); }
  public final static void IGT2D_FMGI_StaObj_setMovTypeVertical(long p, IGT2D_FMGI_StaObj o, float a, float b, float v, boolean s, boolean l) { s(p, "movType", new Object[] { "vertical", a, b, v, s, l }); }
  public final static void IGT2D_FMGI_StaObj_setMovTypeRotate(long p, IGT2D_FMGI_StaObj o, float v, float a) { s(p, "movType", new Object[] { "rotate", v, a }); }
  public final static void IGT2D_FMGI_StaObj_setMovTypeRevolve(long p, IGT2D_FMGI_StaObj o, float x, float y, float r, float v) { s(p, "movType", new Object[] { "revolve", x, y, r, v }); }
  public final static void IGT2D_FMGI_StaObj_setBalloonHitCount(long p, IGT2D_FMGI_StaObj o, int v) { s(p, "balloonHitCount", v); }
  public final static void IGT2D_FMGI_StaObj_setReflectivity(long p, IGT2D_FMGI_StaObj o, float v) { s(p, "reflectivity", v); }
  public final static void IGT2D_FMGI_StaObj_setBalloonHitBurstFactor(long p, IGT2D_FMGI_StaObj o, float v) { s(p, "balloonHitBurstFactor", v); }
  /**
   * Stores as many values as were passed; overloads with fewer leave the array shorter.
   */
  public final static void IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_0(long p, IGT2D_FMGI_StaObj o, int t, float x, float y, float a, int id, float f) { s(p, "baloonBlastType", new Object[] { t, x, y, a, id, f }); }
  public final static void IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_1(long p, IGT2D_FMGI_StaObj o, int t, float x, float y, float a, int id) { s(p, "baloonBlastType", new Object[] { t, x, y, a, id }); }
  public final static void IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_2(long p, IGT2D_FMGI_StaObj o, int t, float x, float y, float a) { s(p, "baloonBlastType", new Object[] { t, x, y, a }); }
  public final static void IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_3(long p, IGT2D_FMGI_StaObj o, int t, float x, float y) { s(p, "baloonBlastType", new Object[] { t, x, y }); }
  public final static void IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_4(long p, IGT2D_FMGI_StaObj o, int t, float x) { s(p, "baloonBlastType", new Object[] { t, x }); }
  public final static void IGT2D_FMGI_StaObj_setStaObjBaloonBlastType__SWIG_5(long p, IGT2D_FMGI_StaObj o, int t) { s(p, "baloonBlastType", new Object[] { t }); }
  public final static void IGT2D_FMGI_StaObj_doTouch(long p, IGT2D_FMGI_StaObj o) {}
  public final static void IGT2D_FMGI_StaObj_reset(long p, IGT2D_FMGI_StaObj o) {}

  public final static long IGT2D_FMGI_DynObj_SWIGUpcast(long p) { return p; }
  public final static void delete_IGT2D_FMGI_DynObj(long p) { drop(p); }
  public final static long IGT2D_FMGI_DynObj_GetchildClass(long p, IGT2D_GameInfo o) { return child(p, IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_DYNOBJ); }
  public final static void IGT2D_FMGI_DynObj_setEffectsHitCount(long p, IGT2D_FMGI_DynObj o, int v) { s(p, "effectsHitCount", v); }
  /**
   * Written by hit on each new contact; 0 until then, since body ids start at 1.
   */
  public final static int IGT2D_FMGI_DynObj_getHitBodyId(long p, IGT2D_FMGI_DynObj o) { return i(p, "hitBodyId"); }

  public final static long IGT2D_FMGI_Shot_SWIGUpcast(long p) { return p; }
  public final static void delete_IGT2D_FMGI_Shot(long p) { drop(p); }
  public final static int IGT2D_FMGI_Shot_getShotType(long p, IGT2D_FMGI_Shot o) { return i(p, "shotType"); }
  public final static int IGT2D_FMGI_Shot_getShotSubType(long p, IGT2D_FMGI_Shot o) { return i(p, "shotSubType"); }
  public final static void IGT2D_FMGI_Shot_setShotType(long p, IGT2D_FMGI_Shot o, int v) { s(p, "shotType", v); }
  public final static void IGT2D_FMGI_Shot_setShotSubType(long p, IGT2D_FMGI_Shot o, int v, int g, float t) { s(p, "shotSubType", v); s(p, "granularity", g); s(p, "physestime", t); }
  public final static void IGT2D_FMGI_Shot_doIgnite(long p, IGT2D_FMGI_Shot o) {}
  public final static void IGT2D_FMGI_Shot_doBlast(long p, IGT2D_FMGI_Shot o) {}
  public final static void IGT2D_FMGI_Shot_setThrust(long p, IGT2D_FMGI_Shot o, float v) { s(p, "thrust", v); }
  public final static int IGT2D_FMGI_Shot_getStatus(long p, IGT2D_FMGI_Shot o) { return 0; }

  public final static long IGT2D_FMGI_ShotPack_SWIGUpcast(long p) { return p; }
  public final static void delete_IGT2D_FMGI_ShotPack(long p) { drop(p); }
  public final static long IGT2D_FMGI_ShotPack_GetchildClass(long p, IGT2D_GameInfo o) { return child(p, IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_SHOTPACK); }
  public final static void IGT2D_FMGI_ShotPack_setIgnitionTime(long p, IGT2D_FMGI_ShotPack o, float v) { s(p, "ignitionTime", v); }
  public final static void IGT2D_FMGI_ShotPack_setBlastTime(long p, IGT2D_FMGI_ShotPack o, float v) { s(p, "blastTime", v); }
  public final static void IGT2D_FMGI_ShotPack_setShotPackType(long p, IGT2D_FMGI_ShotPack o, int v) { s(p, "shotPackType", v); }
  public final static void IGT2D_FMGI_ShotPack_doIgnite(long p, IGT2D_FMGI_ShotPack o) {}
  public final static void IGT2D_FMGI_ShotPack_doBlast(long p, IGT2D_FMGI_ShotPack o) {}
  public final static int IGT2D_FMGI_ShotPack_getStatus(long p, IGT2D_FMGI_ShotPack o) { return 0; }

  public final static long IGT2D_FMGI_Frame_SWIGUpcast(long p) { return p; }
  public final static void delete_IGT2D_FMGI_Frame(long p) { drop(p); }
  public final static int IGT2D_FMGI_Frame_getFrameType(long p, IGT2D_FMGI_Frame o) { return i(p, "frameType"); }
  public final static void IGT2D_FMGI_Frame_setFrameType(long p, IGT2D_FMGI_Frame o, int v) { s(p, "frameType", v); }
  public final static float IGT2D_FMGI_Frame_getFrameAngle(long p, IGT2D_FMGI_Frame o) { return f(p, "frameAngle"); }
  public final static void IGT2D_FMGI_Frame_setFrameAngle(long p, IGT2D_FMGI_Frame o, float v) { s(p, "frameAngle", v); }
  public final static void IGT2D_FMGI_Frame_updateCenter(long p, IGT2D_FMGI_Frame o, float x, float y) { s(p, "center", new float[] { x, y }); }

  public final static long IGT2D_FMGI_RStarter_SWIGUpcast(long p) { return p; }
  public final static void delete_IGT2D_FMGI_RStarter(long p) { drop(p); }
  public final static void IGT2D_FMGI_RStarter_doIgnite(long p, IGT2D_FMGI_RStarter o) {}
  public final static void IGT2D_FMGI_RStarter_setThrust(long p, IGT2D_FMGI_RStarter o, float v) { s(p, "thrust", v); }
  public final static void IGT2D_FMGI_RStarter_setBlastTime(long p, IGT2D_FMGI_RStarter o, float v) { s(p, "blastTime", v); }
  public final static void IGT2D_FMGI_RStarter_setType(long p, IGT2D_FMGI_RStarter o, int v) { s(p, "starterType", v); }
  public final static int IGT2D_FMGI_RStarter_getType(long p, IGT2D_FMGI_RStarter o) { return i(p, "starterType"); }

  public final static long IGT2D_FMGI_RBooster_SWIGUpcast(long p) { return p; }
  public final static void delete_IGT2D_FMGI_RBooster(long p) { drop(p); }
  public final static void IGT2D_FMGI_RBooster_setThrust(long p, IGT2D_FMGI_RBooster o, float v) { s(p, "thrust", v); }
  public final static void IGT2D_FMGI_RBooster_setBlastTime(long p, IGT2D_FMGI_RBooster o, float v) { s(p, "blastTime", v); }

  public final static long IGT2D_FMGI_Balloon_SWIGUpcast(long p) { return p; }
  public final static void delete_IGT2D_FMGI_Balloon(long p) { drop(p); }
  public final static int IGT2D_FMGI_Balloon_getStatus(long p, IGT2D_FMGI_Balloon o) { return 0; }
  public final static void IGT2D_FMGI_Balloon_updateCenter(long p, IGT2D_FMGI_Balloon o, float x, float y) { s(p, "center", new float[] { x, y }); }

  public final static long IGT2D_FMGI_Ground_SWIGUpcast(long p) { return p; }
  public final static void delete_IGT2D_FMGI_Ground(long p) { drop(p); }
  public final static long IGT2D_FMGI_Thread_SWIGUpcast(long p) { return p; }
  public final static void delete_IGT2D_FMGI_Thread(long p) { drop(p); }

  // director: the handle leads to the Java SoundCallback itself
  public final static long new_SoundCallback() { return put(Boolean.TRUE); }
  /**
   * The handle from new_SoundCallback now leads to the SoundCallback object, replacing the
   * placeholder.
   */
  public final static void SoundCallback_director_connect(SoundCallback self, long p, boolean own, boolean weak) { H.put(p, self); }
  public final static void SoundCallback_change_ownership(SoundCallback self, long p, boolean own) {}
  /**
   * Does nothing; W.hit and callSoundCallback call the Java object directly.
   */
  public final static void SoundCallback_play(long p, SoundCallback o, int op, int id, float v) {}
  public final static void delete_SoundCallback(long p) { drop(p); }
}
