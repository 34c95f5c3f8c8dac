/*
 * Shows a modal popup offering to restore game progress found in cloud storage. While active, the
 * box slides in from the left on restoreTimer and pulses gently. Once it has arrived, it shows
 * Restore and Cancel buttons. Either button clears active, which switches draw() to cancelTimer
 * and slides the box out to the right. When the box passes x 500, the state is reset for the next
 * showing and MenuScreen.pendingScreen is set. Restore starts a cloud load; when data arrives,
 * applyRestore() rebuilds coins, pack and level unlock state, the completed-level count and the
 * ads flag from GameSettings prefs.
 */
package com.ralrozo.an.brainshapes.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.animation.FrameAnimation;
import com.ralrozo.an.brainshapes.game.AchievementManager;
import com.ralrozo.an.brainshapes.game.CloudBackup;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.MenuController;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.cloudsave.CloudSave;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

public class RestorePurchasePopup implements Screen {

    /**
     * True while the popup slides in or waits for a choice. A button press or reset() clears it,
     * which makes draw() play the slide-out.
     */
    private boolean active = true;
    private ImageSprite alertBox;
    private Tween pulseAnimation;
    private Tween restoreTimer = new Tween();
    private Tween cancelTimer = new Tween();
    private FrameAnimation penguinSprite = new FrameAnimation(false);
    private MenuButton restoreButton;
    private MenuButton cancelButton;
    /**
     * Pulse cycle position in the range 0..1, advanced each frame in draw().
     */
    private float animPhase;
    /**
     * The context argument is not kept.
     */
    public RestorePurchasePopup(Context context2){}
    public void initialize() {
        alertBox = new ImageSprite(R.drawable.alert_vertical_bg, 700, 741, 240f, 160f, 180f, 180f);
        pulseAnimation = new Tween();
        SpriteManager.loadResourceTexture(R.drawable.alert_vertical_bg, 480f, 320f);
        restoreButton = new MenuButton("btn_blank_brown.png");
        restoreButton.setEnabled(true);
        // Only the 50 x 25 size lasts; draw() re-stores the position every frame once the buttons
        // are visible.
        restoreButton.storeBounds(240f + 50f, 225f + 21f, 50f, 25f, 0.5f, 0.5f);
        try {
            restoreButton.setClickListener(new ResultCallback() {

                @Override
                public void onResult(MenuButton button) {
                    // Input stays paused until the cloud load returns; with no saved game (prefs
                    // null) nothing is restored. A declined sign-in clears it in onSignInFailed.
                    MenuScreen.paused = true;
                    // Achievements are checked only after applyRestore() has rebuilt pack and
                    // level state from the prefs.
                    CloudSave.getInstance().loadFromCloud(new CloudSave.LoadCallback() {
                        @Override
                        public void onLoaded(SharedPreferences prefs) {
                            if (prefs != null) {
                                applyRestore();
                                AchievementManager.getInstance().checkAchievements();
                                CloudBackup.restoreBackup();
                            }
                            MenuScreen.paused = false;
                        }
                    });
                    // The popup starts sliding out right away without waiting for the load; both
                    // timers restart so cancelTimer plays from its beginning.
                    active = false;
                    restoreTimer.reset();
                    cancelTimer.reset();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        cancelButton = new MenuButton("btn_blank_brown.png");
        cancelButton.setEnabled(true);
        cancelButton.storeBounds(0.5f*480f - 50f, 225f + 21f, 50f, 25f, 0.5f, 0.5f);
        cancelButton.setClickListener(new ResultCallback() {

            @Override
            public void onResult(MenuButton button) {
                active = false;
                restoreTimer.reset();
                cancelTimer.reset();
                GameSettings.getPrefs().putBoolean("Restore Completed", false, true);
            }
        });
    }

    @Override
    public void draw() {
        SpriteManager.drawSprite(R.drawable.black_tint, new float[] { 0f, 0f, 480f, 320f, 0.5f });
        float percent = 0f;
        // The box centre is x = 240 * percent, so percent 1 centres it on the 480-wide screen, and
        // the hide check below fires once percent exceeds about 2.08.
        if (active)
            percent = restoreTimer.animate(10, 0, 1, 5, 1);
        else
            percent = cancelTimer.animate(10, 1, 3, 5, 0);
        // animPhase wraps back to 0 at 1, so one pulse cycle spans 1800 units of
        // GameRenderer.getFrameDelta().
        animPhase += 0.00055555557f * GameRenderer.getFrameDelta();
        if (animPhase >= 1)
            animPhase = 0;
        // Width and height swing only 0.2 either side of 170.
        float theWidth = 170f + (float) Math.sin(animPhase * 2 * Math.PI) * 0.2f;
        float theHeight = 170f + (float) Math.sin(animPhase * 2 * Math.PI) * 0.2f;
        float x = 0 + 240f * percent;
        alertBox.setBounds(x, 160, theWidth, theHeight, 0.5f, 0.5f);
        SpriteManager.drawSprite(R.drawable.black_tint, new float[] { 0f, 0f, 480f, 320f, 0.5f });
        // The returned box is read as origin bb[0], bb[1] and size bb[2], bb[3]. Text, the sprite
        // and the buttons are placed at fractions of it, so they move with the slide.
        float[] bb = SpriteManager.drawSpriteScaled(R.drawable.alert_vertical_bg, true, new float[] {
                alertBox.centerX, alertBox.centerY, alertBox.spriteWidth, alertBox.spriteHeight, 0.5f, 0.5f });
        // Passed to drawText and drawLabel: 0.4 with a small sine wobble in step with the box
        // pulse.
        float fade = (0.4f + 0.002f * (float)Math.sin(2*Math.PI*animPhase));
        SpriteManager.pushMatrix();
        TextStyles.outlinedBlueFont.drawText("We have found your", bb[0] + bb[2] * 0.5f, bb[1] + bb[3] * 0.2f, fade, -4f, -1, 0);
        TextStyles.outlinedBlueFont.drawText("game progress.", bb[0] + bb[2] * 0.5f, bb[1] + bb[3] * 0.27f, fade, -4f, -1, 0);
        penguinSprite.playSheetScaledAlt(R.drawable.penguin_hi_think, bb[0] + bb[2] * 0.5f - 24f, bb[1] + bb[3] * 0.5f - 24f, 48f, 48f, 1f, 4f);
        TextStyles.outlinedBlueFont.drawText("Do you want to restore ?", bb[0] + bb[2] * 0.5f, bb[1] + bb[3] * 0.7f, fade, -4f, -1, 0);
        SpriteManager.popMatrix();
        // Buttons are repositioned and drawn only after the slide-in finishes and before a choice
        // is made.
        if (restoreTimer.isDone() && active) {
            float pulse = pulseAnimation.animate(10, 0, 1, 10, 4);
            restoreButton.storeBounds(bb[0] + bb[2] * 0.3f, bb[1] + bb[3] * 0.95f, restoreButton.width, restoreButton.height,
                    0.5f, 0.5f);
            restoreButton.drawLabel("Restore", restoreButton.x, restoreButton.y, 0, pulse, fade,
                    1865, 1f);
            cancelButton.storeBounds(bb[0] + bb[2] * 0.7f, bb[1] + bb[3] * 0.95f, cancelButton.width, cancelButton.height,
                    0.5f, 0.5f);
            cancelButton.drawLabel("Cancel", cancelButton.x, cancelButton.y, 0, pulse, fade,
                    1865, 1f);
        }
        // popup has slid off screen
        if (x > 500) {
            // Restores the initial state so the popup slides in again the next time it is shown.
            active = true;
            pulseAnimation.reset();
            restoreTimer.reset();
            cancelTimer.reset();
            MenuScreen.pendingScreen = 99;
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Only press and release are forwarded; moves are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleTap(event.getX(), event.getY(), MotionEvent.ACTION_DOWN);
                break;
            case MotionEvent.ACTION_UP:
                handleTap(event.getX(), event.getY(), MotionEvent.ACTION_UP);
                break;
        }
    }

    public void handleTap(float x, float y, int type) {
        if (active) {
            restoreButton.onTouch(x, y, type);
            cancelButton.onTouch(x, y, type);
        }
    }

    @Override
    public void reset() {
        active = false;
    }

    /**
     * Both coin values are read before either sync call; the negated activity coins are applied
     * first, then the coin count.
     */
    public void applyRestore() {
        int gold = GameRenderer.playerData.getCoinsFromActivity();
        int gems = GameRenderer.playerData.getCoinCount();
        GameRenderer.playerData.setCoinsAndSync((gold * -1));//subtract all gold
        GameRenderer.playerData.setCoinsAndSync(gems);
        // The counter is zeroed and then rebuilt by the loop below.
        GameSettings.getPrefs().putInt("TOTAL_COMPLETED_LEVELS", 0, true);
        for (int i = 0; i < MenuController.packs.length; i++) {
            if (MenuController.packs[i] != null) {
                // A missing key reads as true. The loop below runs only for packs whose stored
                // flag is false.
                MenuController.packs[i].unlockedStatus = GameSettings.getPrefs().getBoolean("pack_unlocked_status" + i, true, false); 
                // Buttons are loaded for a pack before its levels are read; the levels array and
                // each entry are still null-checked.
                if (!MenuController.packs[i].buttonsLoaded) {
                    MenuController.loadPackButtons(i);
                }
                if (!MenuController.packs[i].unlockedStatus) {
                    for (int j = 0; j < MenuController.LEVEL_COUNT; j++) {
                        if (MenuController.packs[i].levels != null && MenuController.packs[i].levels[j] != null) {
                            MenuController.packs[i].levels[j].unlockedStatus = GameSettings.getPrefs().getBoolean("pack_unlocked_status_" + i + "_level_unlocked_status" + j, true, false); 
                            // Each level with a stored false flag is marked completed and counted.
                            // For example, two such levels in a pack raise the counter by 2.
                            if (!GameSettings.getPrefs().getBoolean("pack_unlocked_status_" + i + "_level_unlocked_status" + j, true, false)) {
                                MenuController.packs[i].levels[j].completed = true;
                                int levelsCompleted = GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, true);
                                GameSettings.getPrefs().putInt("TOTAL_COMPLETED_LEVELS", ++levelsCompleted, true);
                            }
                        }
                    }
                }
            }
        }
        // At least one counted level marks the first level as played.
        if (GameSettings.getPrefs().getInt("TOTAL_COMPLETED_LEVELS", 0, true) > 0) {
            GameSettings.getPrefs().putBoolean("IS_FIRST_LEVEL_PLAYED", true, true);
        }
        // A recorded purchase hides ads and disables them on the pack select screen.
        if (GameSettings.getPrefs().getBoolean("ANY_PURCHASE_MADE", false, true)) {
            //Hide Ads
            Ad_Handler.ad_all_InApp_Hide();
            PackSelectScreen.adsEnabled = false;
        }
    }
}
