/*
 * Draws a clipped, scrollable list with one ChallengeLayout row for each entry in
 * FacebookManager.getActionsByPostId(), and keeps the layouts in a static map keyed by post id so
 * they persist between frames. When that source map is empty, it shows a fading "No New
 * Challenges" message and an invite button instead. Touch input reaches the rows only inside the
 * panel bounds, a drag moves scrollY directly, and on release a Scroller eases the list back
 * within its limits. A GestureDetector turns flings into Scroller motion. initialize() must run
 * before draw() or onTouchEvent(), because scroller and bounds are only created there.
 */
package com.ralrozo.an.brainshapes.ui;

import android.content.Context;
import android.graphics.RectF;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.layout.ChallengeLayout;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.facebook.ReminderSettings;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

import java.util.ConcurrentModificationException;
import java.util.HashMap;

public class ChallengeListPanel implements Screen {
    /**
     * Shared across instances; removeCurrentChallenge() uses it to drop that id's layout from the
     * cache.
     */
    static String challengeId;
    public static boolean enabled = true;
    /**
     * Filled lazily by drawChallenges(). A layout whose post id has left the source map stays
     * cached but is skipped when drawing and touching. Rows follow HashMap key order, not the
     * order the challenges arrived.
     */
    public static HashMap<String, ChallengeLayout> challengeLayouts = new HashMap<String, ChallengeLayout>();
    public Tween emptyFade;
    /**
     * World y of the first row's top, starting at bounds.top (97).
     */
    float scrollY = 97;
    float rowHeight = 42;
    RectF bounds;
    /**
     * minScroll is recomputed on every touch event. maxScroll is set at the end of onTouchEvent to
     * bounds.top + 9, which is 106.
     */
    float minScroll, maxScroll;
    public Tween scrollAnim = new Tween();
    public boolean scrolling;
    private MenuButton inviteButton;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private Context context;
    float dragStartY;
    boolean dragStarted;

    public ChallengeListPanel(Context ctx) {
        context = ctx;
    }

    public void initialize() {
        scroller = new Scroller(context);
        // Touch area x 135..345 and y 97..265, also used for the snap-back limits. The scissor
        // rectangle in drawChallenges() is set separately.
        bounds = new RectF(135, 97, 345, 265);
        emptyFade = new Tween();
        inviteButton = new MenuButton("btn_fbinvite.png");
        inviteButton.setEnabled(true);
        inviteButton.storeBounds(240, 160, 64, 32, 0.5f, 0.5f);
        inviteButton.setClickListener(new ResultCallback() {

            @Override
            public void onResult(MenuButton button) {
                MenuScreen.inviteFriends();
            }
        });
    }

    @Override
    public void draw() {
        drawChallenges();
    }

    public void drawChallenges() {
        if (scrolling) {
            // While the scrolling flag is set, the tween drives scrollY, truncated to an int,
            // until the tween reports done.
            scrollY = (int) scrollAnim.animate(10, -3, 97, 10, 1);
            if (scrollAnim.isDone())
                scrolling = false;
        }
        // This runs after the tween, so an active fling or snap-back from the Scroller takes
        // priority over it for this frame.
        if (scroller.computeScrollOffset()) {
            scrollY = scroller.getCurrY();
        }
        float y = scrollY;
        SpriteManager.setScissorRect(135, 70, 210, 185);
        if (FacebookManager.getActionsByPostId().size() > 0) {
            try {
                // First pass: create a layout for each post id that is not cached yet.
                for (String postId : FacebookManager.getActionsByPostId().keySet()) {
                    if (!challengeLayouts.containsKey(postId)) {
                        ChallengeLayout layout = new ChallengeLayout((ReminderSettings) FacebookManager.getActionsByPostId().get(postId));
                        challengeLayouts.put(postId, layout);
                    }
                }
                // Second pass: draw the rows. y advances by one scaled rowHeight only for drawn
                // rows, so stale cached entries leave no gap.
                for (String postId : challengeLayouts.keySet()) {
                    if (FacebookManager.getActionsByPostId().containsKey(postId)) {
                        challengeLayouts.get(postId).drawPanel(y);
                        y += GameRenderer.scaleX(rowHeight);
                    }
                }
                // rebuild layouts whose challenge was re-enabled
                for (String postId : FacebookManager.getActionsByPostId().keySet()) {
                    // A cached layout built while its data was disabled gets replaced once the
                    // source entry is enabled again.
                    if (FacebookManager.getActionsByPostId().get(postId) != null
                            && ((ReminderSettings) FacebookManager.getActionsByPostId().get(postId)).enabled == true) {
                        if (challengeLayouts.get(postId).data.enabled == false) {
                            challengeLayouts.remove(postId);
                            ChallengeLayout layout = new ChallengeLayout((ReminderSettings) FacebookManager.getActionsByPostId()
                                    .get(postId));
                            challengeLayouts.put(postId, layout);
                        }

                    }
                }
            } catch (ConcurrentModificationException e) {
                FacebookManager.resetSelections();
                AlertPanel.rotationStart = 360;
                AlertPanel.rotationEnd = 270;
                AlertPanel.rotationStep = 5;
                emptyFade.reset();
                AlertPanel.panelSlide.reset();
                Log.e("BRAIN_SHAPES", "drawChallenge: ");
            }
        } else {
            // Shown only when there are no challenges. emptyFade restarts whenever reset() is
            // called.
            float alpha = emptyFade.animate(10, 0, 1, 10, 4);
            SpriteManager.pushMatrix();
            TextStyles.outlinedBlueFont.drawText("No New Challenges", 240, 100, 0.4f, -5f, -1, 0);
            TextStyles.outlinedBlueFont.drawText("Invite your friends to", 240, 200, 0.4f, -5f, -1, 0);
            TextStyles.outlinedBlueFont.drawText("play more challenge", 240, 210, 0.4f, -5f, -1, 0);
            SpriteManager.popMatrix();
            inviteButton.drawFrameScaled(alpha);
        }
        SpriteManager.clearScissor();
    }

    public static void removeCurrentChallenge() {
        if (challengeLayouts.containsKey(getCurrentId())) {
            challengeLayouts.remove(getCurrentId());
        }
    }

    public static String getCurrentId() {
        return challengeId;
    }

    public static void setCurrentId(String id) {
        challengeId = id;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // The detector is created on the first touch and fed every event before the switch below.
        // On ACTION_UP, a fling therefore starts first, and a later startScroll replaces it if the
        // list is out of range.
        if (gestureDetector == null)
            initGestures();
        gestureDetector.onTouchEvent(event);
        float worldX = SpriteManager.unscaleX(event.getX());
        float worldY = SpriteManager.unscaleY(event.getY());

        // lowest scroll position for the current list
        minScroll = (int) bounds.bottom - FacebookManager.getActionsByPostId().size() * GameRenderer.scaleX(rowHeight);

        if (bounds.contains(worldX, worldY)) {
            if (challengeLayouts.size() > 0) {
                for (String postId : challengeLayouts.keySet()) {
                    if (FacebookManager.getActionsByPostId().containsKey(postId)) {
                        challengeLayouts.get(postId).handleTouch(event);
                    }
                }
            }
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTap(event.getX(), event.getY(), MotionEvent.ACTION_DOWN);
                // A drag only starts from a press inside bounds; onFling relies on dragStarted
                // being set here.
                if (bounds.contains(worldX, worldY)) {
                    dragStarted = true;
                    dragStartY = worldY;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if (bounds.contains(worldX, worldY)) {
                    // Moves the list by the finger's vertical delta, then rebases so the next move
                    // is measured from here.
                    scrollY = (int) (scrollY + worldY - dragStartY);
                    dragStartY = worldY;
                }
                break;
            case MotionEvent.ACTION_UP:
                handleTap(event.getX(), event.getY(), MotionEvent.ACTION_UP);
                // Top position that would align the list's bottom with bounds.bottom, using the
                // unscaled rowHeight. A value above bounds.top means the list is shorter than the
                // panel.
                int alignedTop = (int) (bounds.bottom - FacebookManager.getActionsByPostId().size() * rowHeight);
                // Pulled down past the top: ease back to maxScroll over 500 ms. For example,
                // scrollY 130 with maxScroll 106 gives a diff of -24.
                if (scrollY > bounds.top) {
                    int diff = (int) (maxScroll - scrollY);
                    scroller.startScroll(0, (int) scrollY, 0, diff, 500);
                }
                if (scrollY < minScroll) {
                    // A short list snaps its top to bounds.top. The early return skips the
                    // maxScroll update at the end of this method.
                    if (alignedTop > bounds.top) {
                        int diff = (int) (bounds.top - scrollY);
                        scroller.startScroll(0, (int) scrollY, 0, diff, 500);
                        return;
                    } else {
                        int diff = (int) (minScroll - scrollY);
                        scroller.startScroll(0, (int) scrollY, 0, diff, 500);
                    }
                }
                break;
        }
        maxScroll = bounds.top + 9;
    }

    /**
     * The invite button gets taps only in the empty state, which is the only time it is drawn.
     */
    public void handleTap(float x, float y, int type) {
        if (FacebookManager.getActionsByPostId().size() <= 0)
            inviteButton.onTouch(x, y, type);
    }

    @Override
    public void reset() {
        FacebookManager.resetSelections();
        emptyFade.reset();
    }

    /**
     * Only onFling acts; the other callbacks return false.
     */
    public void initGestures() {
        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Acts only once per drag that began inside bounds; a short list does not fling.
                // Any running animation is stopped first, and the fling is confined vertically to
                // minScroll..maxScroll with x pinned at 0.
                if (dragStarted) {
                    dragStarted = false;
                    int alignedTop = (int) (bounds.bottom - FacebookManager.getActionsByPostId().size() * rowHeight);
                    if (alignedTop > bounds.top) {
                        return false;
                    }

                    if (!scroller.isFinished()) {
                        scroller.forceFinished(true);
                    }

                    scroller.fling(0, (int) scrollY, (int) velocityX, (int) velocityY, 0, 0, (int) minScroll, (int) maxScroll);
                }
                return false;
            }
        });
    }

}
