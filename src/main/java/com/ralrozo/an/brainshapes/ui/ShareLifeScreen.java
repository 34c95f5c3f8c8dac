/*
 * Shows an "Invite Friends" panel with six share buttons in two rows, routes touches to them and
 * credits lives when a share is rewarded. Each frame, draw() slides the panel in or out with
 * tweens depending on alertShown. It places the buttons relative to the moving panel with a small
 * pulsing size. For four share channels it asks shareManager for a status and draws a matching
 * badge. Buttons that check connectivity set noNetwork and retryPending when it is missing, so
 * draw() overlays a connection alert and touchAt() sends input only to its Ok button until the
 * alert has slid away. initialize() must run before draw() or touchAt(), since it creates the
 * buttons and the alert tweens they use.
 */
package com.ralrozo.an.brainshapes.ui;

import android.content.Context;
import android.view.MotionEvent;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.game.FloatRect;
import com.ralrozo.an.brainshapes.game.GameSettings;
import com.ralrozo.an.brainshapes.game.SoundManager;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.share.ShareHelper;

/**
 * Acts both as a screen and as the reward listener that initialize() registers with ShareHelper,
 * so rewards can arrive between frames.
 */
public class ShareLifeScreen implements Screen, ShareHelper.RewardListener {
    /**
     * Panel background sprite; draw() sets its bounds every frame and reads its center and size to
     * place the title and every button.
     */
    public ImageSprite alertPanel;
    /**
     * While true the panel runs its in tween; when false it runs the out tween. The close button
     * and reset() clear it.
     */
    public boolean alertShown;
    public float buttonHeight;
    public float buttonWidth;
    MenuButton closeButton;
    /**
     * Scale factor from closeAnim, passed to the close button's draw so it grows in after the
     * panel arrives.
     */
    float closeProgress;
    Tween closeAnim;
    private Context context;
    int gridLeft;
    int gridSpacingX;
    int gridSpacingY;
    int gridTop;
    /**
     * Multiplier on the panel's vertical position: 1 puts the panel center at y 160, and values
     * above 2.5 push it past the dismiss line at 400.
     */
    float alertProgress;
    Tween alertInAnim;
    /**
     * Unlike the panel tweens, the two alert tweens are created in initialize(), not in the
     * constructor.
     */
    Tween alertInTween;
    Tween alertOutAnim;
    Tween alertOutTween;
    FloatRect lifeRect;
    /**
     * Preference key for the count of lives earned by sharing; assigned in the static block at the
     * end of the class.
     */
    public static String LIFE_NOTE;
    Tween shareAnim;
    MenuButton facebookButton;
    MenuButton googlePlusButton;
    MenuButton mailButton;
    MenuButton messageButton;
    MenuButton otherShareButton;
    MenuButton whatsappButton;
    Tween lifeAnim;
    /**
     * Multiplier for the connection alert's vertical position, driven by alertInTween or
     * alertOutTween.
     */
    float alertScale;
    Tween introAnim;
    MenuButton okButton;

    /**
     * Phase of the button pulse, kept in [0, 1) and advanced by frame time in draw().
     */
    float pulsePhase;

    /**
     * Slot rectangles filled in initialize(); right and bottom hold a width and height, not edge
     * coordinates.
     */
    FloatRect row1Slot1;
    FloatRect row1Slot2;
    FloatRect row1Slot3;
    FloatRect row1Slot4;
    FloatRect row2Slot1;
    FloatRect row2Slot2;
    FloatRect row2Slot3;

    float unusedTop;

    /**
     * noNetwork picks the alert's direction (in while true, out once cleared). retryPending keeps
     * the alert drawn and captures touches until the out tween finishes.
     */
    boolean noNetwork;
    String pendingText;
    boolean retryPending;

    /**
     * Draws the connection alert on top of the panel. While noNetwork is set, the in tween drives
     * alertScale; after Ok clears it, the out tween does. Every vertical position scales with
     * alertScale. At 1 the alert sprite sits at y 155, the text lines at 0.225*600 = 135 and
     * 0.24166667*600 = 145, and the Ok button at 180.
     */
    private void drawNoInternetAlert() {
        if (noNetwork) alertScale = alertInTween.animate(10.0f, 0.0f, 1.0f, 5.0f, 1);
        else alertScale = alertOutTween.animate(10.0f, 1.0f, 3.0f, 5.0f, 0);

        // Dims the whole 480x320 play area so the alert stands out from the panel beneath.
        SpriteManager.drawSprite(R.drawable.black_tint, new float[]{0.0f, 0.0f, 480.0f, 320.0f, 0.5f});
        float y = 155.0f * alertScale;
        SpriteManager.pushMatrix();
        SpriteManager.drawSprite(R.drawable.user_info_alert, new float[]{240.0f, y, 140.0f, 65.0f, 0.5f, 0.5f});
        TextStyles.outlinedBlueFont.drawText("Please check your internet",
                240.0f, 0.225f * 600.0f * alertScale, 0.38f, -5.0f, -1, 0);
        TextStyles.outlinedBlueFont.drawText("connection and try again.",
                240.0f, 0.24166667f * 600.0f * alertScale, 0.38f, -5.0f, -1, 0);

        // Ok gets bounds and a label only once the scale reaches 1, so it can be hit only at its
        // final spot and not while sliding.
        if (alertScale >= 1.0f) {
            okButton.storeBounds(240.0f, 180.0f * alertScale, 35.0f, 20.0f, 0.5f, 0.5f);
            okButton.drawLabel("Ok", okButton.x, okButton.y - 3.0f, 0, 1.0f, 0.45f, 1865, 0.5f);
        }

        SpriteManager.popMatrix();

        // Finishing is gated on both the out tween and noNetwork. Clearing retryPending stops this
        // method from being called and frees touches. Resetting both tweens makes the next alert
        // start its slide from the beginning.
        if (alertOutTween.isDone() && !noNetwork) {
            retryPending = false;
            alertInTween.reset();
            alertOutTween.reset();
        }
    }

    /**
     * Sets layout defaults and creates the panel tweens and slot rectangles. Buttons and alert
     * tweens are left to initialize(), so the screen cannot draw before that call.
     */
    public ShareLifeScreen(Context ctx) {
        closeProgress = 0.0f;
        alertProgress = 0.0f;
        alertShown = false;
        buttonWidth = 30.0f;
        buttonHeight = 30.0f;
        unusedTop = 190.0f;
        gridLeft = 100;
        gridTop = 130;
        gridSpacingX = 150;
        gridSpacingY = 150;
        noNetwork = false;
        retryPending = false;
        pendingText = "";
        context = ctx;
        introAnim = new Tween();
        closeAnim = new Tween();
        shareAnim = new Tween();
        lifeAnim = new Tween();
        alertInAnim = new Tween();
        alertOutAnim = new Tween();
        row1Slot1 = new FloatRect();
        row1Slot2 = new FloatRect();
        row1Slot3 = new FloatRect();
        row1Slot4 = new FloatRect();
        row2Slot1 = new FloatRect();
        row2Slot2 = new FloatRect();
        row2Slot3 = new FloatRect();
        lifeRect = new FloatRect();
    }

    /**
     * Reads the persisted count of share-earned lives that onRewardGranted adds to, returning 0
     * when nothing is stored.
     */
    public static int getLifeCount() {
        return GameSettings.getPrefs().getInt(LIFE_NOTE, 0, false);
    }

    /**
     * Registers for rewards, builds each button with its click handler and fills the slot
     * rectangles. It replaces alertInTween and alertOutTween, so calling it again restarts any
     * alert in progress.
     */
    public void initialize() {
        ShareHelper.setRewardListener(this);
        alertInTween = new Tween();
        alertOutTween = new Tween();
        okButton = new MenuButton("btn_blank_brown.png");
        okButton.setEnabled(true);
        // Clears only noNetwork. retryPending stays true, so the alert keeps drawing while it
        // slides out, and drawNoInternetAlert clears retryPending once the out tween is done.
        okButton.setClickListener(new ResultCallback() {
            @Override
            public void onResult(MenuButton btn) {
                SoundManager.playSound(SoundManager.clickSound);
                noNetwork = false;
            }
        });

        facebookButton = new MenuButton("share_fb.png");
        facebookButton.setEnabled(true);
        facebookButton.setMirrored(true);
        // Checks connectivity first. Without a connection it sets both flags so the next frame
        // shows the alert. Otherwise it logs event 0 and shares on channel 1, the same channel
        // number whose status draw() queries.
        facebookButton.setClickListener(new ResultCallback() {
            @Override
            public void onResult(MenuButton btn) {
                SoundManager.playSound(SoundManager.clickSound);
                if (!Ad_Handler.hasInternetConn(context)) {
                    noNetwork = true;
                    retryPending = true;
                } else {
                    GameActivity.logShareEvent(0);
                    GameActivity.shareManager.share(context,
                            "https://games.example/fb/games/comm/brainshapes/feedstory/share.html",
                            (byte) 1, "#BRAINSHAPES");
                }
            }
        });

        whatsappButton = new MenuButton("share_whatsup.png");
        whatsappButton.setEnabled(true);
        whatsappButton.setMirrored(true);
        // Same connectivity gate; logs event 3 and shares on channel 3, whose status draw() shows
        // under the top-right button.
        whatsappButton.setClickListener(new ResultCallback() {
            @Override
            public void onResult(MenuButton btn) {
                SoundManager.playSound(SoundManager.clickSound);
                if (!Ad_Handler.hasInternetConn(context)) {
                    noNetwork = true;
                    retryPending = true;
                } else {
                    GameActivity.logShareEvent(3);
                    GameActivity.shareManager.share(context, "", (byte) 3, "#BRAINSHAPES");
                }
            }
        });

        googlePlusButton = new MenuButton("share_gplus.png");
        googlePlusButton.setEnabled(true);
        googlePlusButton.setMirrored(true);
        // Same connectivity gate; logs event 4 and shares on channel 4, whose status badge sits at
        // the bottom-left.
        googlePlusButton.setClickListener(new ResultCallback() {
            @Override
            public void onResult(MenuButton btn) {
                SoundManager.playSound(SoundManager.clickSound);
                if (!Ad_Handler.hasInternetConn(context)) {
                    noNetwork = true;
                    retryPending = true;
                } else {
                    GameActivity.logShareEvent(4);
                    GameActivity.shareManager.share(context, "", (byte) 4, "#BRAINSHAPES");
                }
            }
        });

        mailButton = new MenuButton("share_mail.png");
        mailButton.setEnabled(true);
        mailButton.setMirrored(true);
        // Same connectivity gate; logs event 2 but shares on channel 5, whose status badge draw()
        // places under this button's column.
        mailButton.setClickListener(new ResultCallback() {
            @Override
            public void onResult(MenuButton btn) {
                SoundManager.playSound(SoundManager.clickSound);
                if (!Ad_Handler.hasInternetConn(context)) {
                    noNetwork = true;
                    retryPending = true;
                } else {
                    GameActivity.logShareEvent(2);
                    GameActivity.shareManager.share(context, "", (byte) 5, "#BRAINSHAPES");
                }
            }
        });

        messageButton = new MenuButton("share_msg.png");
        messageButton.setEnabled(true);
        messageButton.setMirrored(true);
        // Shares on channel 0 with no connectivity check, so this button never raises the
        // connection alert.
        messageButton.setClickListener(new ResultCallback() {
            @Override
            public void onResult(MenuButton btn) {
                SoundManager.playSound(SoundManager.clickSound);
                GameActivity.logShareEvent(5);
                GameActivity.shareManager.share(context, "", (byte) 0, "#BRAINSHAPES");
            }
        });

        otherShareButton = new MenuButton("share_other.png");
        otherShareButton.setEnabled(true);
        otherShareButton.setMirrored(true);
        otherShareButton.setClickListener(new ResultCallback() {
            @Override
            public void onResult(MenuButton btn) {
                SoundManager.playSound(SoundManager.clickSound);
                GameActivity.logShareEvent(6);
                // Like the message button, this skips the connectivity check and shares on channel
                // 6.
                GameActivity.shareManager.share(context, "", (byte) 6, "#BRAINSHAPES");
            }
        });

        closeButton = new MenuButton("btn_alert_close.png");
        closeButton.setEnabled(true);
        closeButton.setMirrored(true);
        // These starting bounds are replaced by storeBounds in draw() on every frame after the
        // panel's in tween completes.
        closeButton.setBoundsCentered(370.0f, 52.0f, 25.0f, 25.0f);
        // Clearing alertShown makes draw() switch to the out tween, so the panel slides away and
        // the dismiss check eventually fires.
        closeButton.setClickListener(new ResultCallback() {
            @Override
            public void onResult(MenuButton btn) {
                SoundManager.playSound(SoundManager.clickSound);
                alertShown = false;
                SoundManager.playSound(SoundManager.menuSound);
            }
        });

        alertPanel = new ImageSprite(R.drawable.alert_rect_title, 640.0f, 400.0f, 240.0f, 160.0f, 340.0f, 204.0f);

        // Top row: lefts at gridLeft plus 0 to 3 spacings, giving 100, 250, 400 and 550 at top
        // 130, each sized 30x30.
        row1Slot1.left = gridLeft;       row1Slot1.top = gridTop;       row1Slot1.right = buttonWidth;       row1Slot1.bottom = buttonHeight;
        row1Slot2.left = gridLeft + gridSpacingX; row1Slot2.top        = gridTop;  row1Slot2.right = buttonWidth; row1Slot2.bottom = buttonHeight;
        row1Slot3.left = gridLeft + gridSpacingX * 2; row1Slot3.top    = gridTop;  row1Slot3.right = buttonWidth; row1Slot3.bottom = buttonHeight;
        row1Slot4.left = gridLeft + 3 * gridSpacingX; row1Slot4.top    = gridTop;  row1Slot4.right = buttonWidth; row1Slot4.bottom = buttonHeight;

        // The bottom row is shifted by half a spacing (150 / 2 = 75 in integer math), giving lefts
        // 175, 325 and 475 at top 130 + 150 = 280.
        row2Slot1.left = gridLeft + gridSpacingX / 2;       row2Slot1.top = gridTop + gridSpacingY;       row2Slot1.right = buttonWidth;       row2Slot1.bottom = buttonHeight;
        row2Slot2.left = gridLeft + gridSpacingX + gridSpacingX / 2;       row2Slot2.top = gridTop + gridSpacingY;       row2Slot2.right = buttonWidth;       row2Slot2.bottom = buttonHeight;
        row2Slot3.left = gridLeft + 2 * gridSpacingX + gridSpacingX / 2;       row2Slot3.top = gridTop + gridSpacingY;       row2Slot3.right = buttonWidth;       row2Slot3.bottom = buttonHeight;

        // draw() reads only right and bottom from this rectangle, as the 60x20 size of every
        // status badge.
        lifeRect.left = 119.0f;
        lifeRect.top = 343.0f;
        lifeRect.right = 60.0f;
        lifeRect.bottom = 20.0f;
    }

    /**
     * Redraws the whole screen every frame: tint, sliding panel, pulsing buttons, status badges
     * and, when pending, the connection alert. It also decides when the panel has left and control
     * should return.
     */
    @Override
    public void draw() {
        // Shifts the panel 60 units right while the level-select overlay flag is set.
        float offsetX = LevelSelectScreen.isShowingOverlay ? 60.0f : 0.0f;

        // Dark overlay background
        SpriteManager.drawSprite(R.drawable.black_tint, new float[]{0.0f, 0.0f, 480.0f, 320.0f, 0.5f});

        // The in tween runs while alertShown is set; once it is cleared, the out tween takes over
        // from where the panel is.
        if (alertShown) {
            alertProgress = alertInAnim.animate(10.0f, 0.0f, 1.0f, 5.0f, 1);
        } else {
            alertProgress = alertOutAnim.animate(10.0f, 1.0f, 6.0f, 5.0f, 0);
        }

        float panelY = 160.0f * alertProgress;

        // Panel
        alertPanel.setBounds(180.0f + offsetX, panelY, 285.0f, 240.0f, 0.5f, 0.5f);
        // Origin and extent of the panel on screen. Indices 0 and 1 serve as the origin and 2 and
        // 3 as the size, so every button position written as a fraction of them follows the panel
        // as it slides.
        float[] panelRect = SpriteManager.computeOffsetRect(alertPanel.centerX, alertPanel.centerY, alertPanel.spriteWidth, alertPanel.spriteHeight, 0.5f, 0.5f);

        // Title
        float[] titleRect = SpriteManager.drawSpriteScaled(alertPanel.imageRes, true,
                new float[]{alertPanel.centerX, alertPanel.centerY, alertPanel.spriteWidth, alertPanel.spriteHeight, 0.5f, 0.5f});
        // Title is centered across the drawn panel and placed 5% of its height from the top.
        float titleX = titleRect[0] + titleRect[2] * 0.5f;
        float titleY = titleRect[1] + titleRect[3] * 0.05f;
        TextStyles.titleFont.drawText("Invite Friends", titleX, titleY, 0.4f, -4.0f, -1, 0);

        // Animate buttons
        pulsePhase += 0.00055555557f * GameRenderer.getFrameDelta();
        // Snaps to 0 instead of subtracting 1, so any overshoot past 1 is dropped at the wrap.
        if (pulsePhase >= 1.0f) pulsePhase = 0.0f;
        // Size swings only half a unit around 40. For example, phase 0.25 gives sin(pi/2) = 1 and
        // a size of 40.5.
        float animatedSize = 40.0f + (float) Math.sin(6.283185307179586 * pulsePhase) * 0.5f;
        float animatedSizeH = 40.0f + (float) Math.sin(6.283185307179586 * pulsePhase) * 0.5f;

        // Facebook
        float fbX = panelRect[0] + panelRect[2] * 0.2635f;
        // Three columns at 26.35%, 50.02% and 73.75% of panel width; rows at 37% and 72% of its
        // height. The status badges below reuse these columns at 49% and 84%.
        float fbY = panelRect[1] + panelRect[3] * 0.37f;
        facebookButton.storeBounds(fbX, fbY, animatedSize, animatedSizeH, 0.5f, 0.5f);
        // Mail
        float mailX = panelRect[0] + panelRect[2] * 0.5002f;
        float mailY = panelRect[1] + panelRect[3] * 0.37f;
        mailButton.storeBounds(mailX, mailY, animatedSize, animatedSizeH, 0.5f, 0.5f);
        // WhatsApp
        float waX = panelRect[0] + panelRect[2] * 0.7375f;
        float waY = panelRect[1] + panelRect[3] * 0.37f;
        whatsappButton.storeBounds(waX, waY, animatedSize, animatedSizeH, 0.5f, 0.5f);
        // add gplus
        float gX = panelRect[0] + panelRect[2] * 0.2635f;
        float gY = panelRect[1] + panelRect[3] * 0.72f;
        googlePlusButton.storeBounds(gX, gY, animatedSize, animatedSizeH, 0.5f, 0.5f);
        // Message
        float msgX = panelRect[0] + panelRect[2] * 0.5002f;
        float msgY = panelRect[1] + panelRect[3] * 0.72f;
        messageButton.storeBounds(msgX, msgY, animatedSize, animatedSizeH, 0.5f, 0.5f);
        // Other
        float othX = panelRect[0] + panelRect[2] * 0.7375f;
        float othY = panelRect[1] + panelRect[3] * 0.72f;
        otherShareButton.storeBounds(othX, othY, animatedSize, animatedSizeH, 0.5f, 0.5f);

        // Buttons are drawn after their bounds are stored, so the pulse and slide show on the same
        // frame.
        facebookButton.drawTextFlat();
        whatsappButton.drawTextFlat();
        googlePlusButton.drawTextFlat();
        mailButton.drawTextFlat();
        messageButton.drawTextFlat();
        otherShareButton.drawTextFlat();

        // Close button
        if (alertInAnim.isDone()) {
            // The close button exists only after the panel has finished sliding in, and grows
            // using the scale from closeAnim.
            closeProgress = closeAnim.animate(10.0f, 0.0f, 1.0f, 5.0f, 4);
            float closeX = titleRect[0] + titleRect[2] * 0.94f;
            float closeY = titleRect[1] + titleRect[3] * 0.08f;
            closeButton.storeBounds(closeX, closeY, 25.0f, 25.0f, 0.5f, 0.5f);
            closeButton.drawTextScaled(closeProgress);
        }

        // Note under the Facebook button
        GameActivity.shareManager.getShareStatus((byte) 1);
        // This note sprite is drawn under the top-left button whatever that channel's status is.
        SpriteManager.drawRegion(-1743015364, "share_note.png",
                new float[]{panelRect[0] + panelRect[2] * 0.2635f, panelRect[1] + panelRect[3] * 0.49f, 60.0f, 15.0f, 0.5f, 0.5f});

        // Badge rule, repeated for channels 5, 3, 0 and 4. Status 4 draws nothing. Status 1 draws
        // the middle band with "Get ... Life" and the channel's threshold. Status 2 draws the
        // first band with "Processing". Any other value draws the last band with "Added" and the
        // threshold.
        byte status5 = GameActivity.shareManager.getShareStatus((byte) 5);
        float mailLifeX;
        if (status5 != 4) {
            switch (status5) {
                case 1: {
                    mailLifeX = panelRect[0] + panelRect[2] * 0.5002f;
                    float mailLifeY = panelRect[1] + panelRect[3] * 0.49f;
                    // Passes the same arguments as the drawRegion call below, so the returned
                    // rectangle matches the badge and anchors its text.
                    float[] lifeUV = SpriteManager.toScaledSpriteArgs(mailLifeX, mailLifeY, lifeRect.right, lifeRect.bottom, 0.0f, 0.333f, 1.0f, 0.666f, 0.5f, 0.5f);
                    SpriteManager.drawRegion(-1743015364, "share_getlife.png",
                            new float[]{mailLifeX, mailLifeY, lifeRect.right, lifeRect.bottom, 0.0f, 0.333f, 1.0f, 0.666f, 0.5f, 0.5f});
                    float gtX = lifeUV[0] + lifeUV[2] * 0.49f;
                    float gtY = lifeUV[1] + lifeUV[3] * 0.25f;
                    // The wide gap in this text leaves room for the threshold number, which is
                    // drawn at the same horizontal center just below.
                    TextStyles.poetsenSmallFont.drawText("Get            Life", gtX, gtY, 0.4f, -4.0f, -1, 0);
                    float numX = lifeUV[0] + lifeUV[2] * 0.49f;
                    float numY = lifeUV[1] + lifeUV[3] * 0.22f;
                    TextStyles.whiteLabelFont.drawText("" + GameActivity.shareManager.getShareThreshold((byte) 5), numX, numY, 0.25f, 0.0f, -1, 0);
                    break;
                }
                case 2: {
                    mailLifeX = panelRect[0] + panelRect[2] * 0.5002f;
                    float pY = panelRect[1] + panelRect[3] * 0.49f;
                    float[] pUV = SpriteManager.toScaledSpriteArgs(mailLifeX, pY, lifeRect.right, lifeRect.bottom, 0.0f, 0.0f, 1.0f, 0.333f, 0.5f, 0.5f);
                    SpriteManager.drawRegion(-1743015364, "share_getlife.png",
                            new float[]{mailLifeX, pY, lifeRect.right, lifeRect.bottom, 0.0f, 0.0f, 1.0f, 0.333f, 0.5f, 0.5f});
                    float procX = pUV[0] + pUV[2] * 0.5f;
                    float procY = pUV[1] + pUV[3] * 0.25f;
                    TextStyles.poetsenSmallFont.drawText("Processing", procX, procY, 0.4f, -4.0f, -1, 0);
                    break;
                }
                default: {
                    mailLifeX = panelRect[0] + panelRect[2] * 0.5002f;
                    float doneY = panelRect[1] + panelRect[3] * 0.49f;
                    // The "Added" band puts the word right of center at 65% and the number at the
                    // left edge, at 14.5%.
                    float[] dUV = SpriteManager.toScaledSpriteArgs(mailLifeX, doneY, lifeRect.right, lifeRect.bottom, 0.0f, 0.667f, 1.0f, 1.0f, 0.5f, 0.5f);
                    SpriteManager.drawRegion(-1743015364, "share_getlife.png",
                            new float[]{mailLifeX, doneY, lifeRect.right, lifeRect.bottom, 0.0f, 0.667f, 1.0f, 1.0f, 0.5f, 0.5f});
                    float addedX = dUV[0] + dUV[2] * 0.65f;
                    float addedY = dUV[1] + dUV[3] * 0.25f;
                    TextStyles.poetsenSmallFont.drawText("Added", addedX, addedY, 0.4f, -4.0f, -1, 0);
                    float addNumX = dUV[0] + dUV[2] * 0.145f;
                    float addNumY = dUV[1] + dUV[3] * 0.22f;
                    TextStyles.whiteLabelFont.drawText("" + GameActivity.shareManager.getShareThreshold((byte) 5), addNumX, addNumY, 0.25f, 0.0f, -1, 0);
                    break;
                }
            }
        }

        // Channel 3's badge sits under the top-right button, using column 0.7369 instead of the
        // button's 0.7375.
        byte status3 = GameActivity.shareManager.getShareStatus((byte) 3);
        if (status3 != 4) {
            switch (status3) {
                case 1: {
                    float waLifeX = panelRect[0] + panelRect[2] * 0.7369f;
                    float waLifeY = panelRect[1] + panelRect[3] * 0.49f;
                    float[] waUV = SpriteManager.toScaledSpriteArgs(waLifeX, waLifeY, lifeRect.right, lifeRect.bottom, 0.0f, 0.333f, 1.0f, 0.666f, 0.5f, 0.5f);
                    SpriteManager.drawRegion(-1743015364, "share_getlife.png",
                            new float[]{waLifeX, waLifeY, lifeRect.right, lifeRect.bottom, 0.0f, 0.333f, 1.0f, 0.666f, 0.5f, 0.5f});
                    float gtX = waUV[0] + waUV[2] * 0.49f;
                    float gtY = waUV[1] + waUV[3] * 0.25f;
                    TextStyles.poetsenSmallFont.drawText("Get            Life", gtX, gtY, 0.4f, -4.0f, -1, 0);
                    float numX = waUV[0] + waUV[2] * 0.5f;
                    float numY = waUV[1] + waUV[3] * 0.22f;
                    TextStyles.whiteLabelFont.drawText("" + GameActivity.shareManager.getShareThreshold((byte) 3), numX, numY, 0.25f, 0.0f, -1, 0);
                    break;
                }
                case 2: {
                    float waLifeX = panelRect[0] + panelRect[2] * 0.7369f;
                    float waLifeY = panelRect[1] + panelRect[3] * 0.49f;
                    float[] pUV = SpriteManager.toScaledSpriteArgs(waLifeX, waLifeY, lifeRect.right, lifeRect.bottom, 0.0f, 0.0f, 1.0f, 0.333f, 0.5f, 0.5f);
                    SpriteManager.drawRegion(-1743015364, "share_getlife.png",
                            new float[]{waLifeX, waLifeY, lifeRect.right, lifeRect.bottom, 0.0f, 0.0f, 1.0f, 0.333f, 0.5f, 0.5f});
                    float procX = pUV[0] + pUV[2] * 0.5f;
                    float procY = pUV[1] + pUV[3] * 0.25f;
                    TextStyles.poetsenSmallFont.drawText("Processing", procX, procY, 0.4f, -4.0f, -1, 0);
                    break;
                }
                default: {
                    float waLifeX = panelRect[0] + panelRect[2] * 0.7369f;
                    float waLifeY = panelRect[1] + panelRect[3] * 0.49f;
                    float[] dUV = SpriteManager.toScaledSpriteArgs(waLifeX, waLifeY, lifeRect.right, lifeRect.bottom, 0.0f, 0.667f, 1.0f, 1.0f, 0.5f, 0.5f);
                    SpriteManager.drawRegion(-1743015364, "share_getlife.png",
                            new float[]{waLifeX, waLifeY, lifeRect.right, lifeRect.bottom, 0.0f, 0.667f, 1.0f, 1.0f, 0.5f, 0.5f});
                    float addedX = dUV[0] + dUV[2] * 0.65f;
                    float addedY = dUV[1] + dUV[3] * 0.25f;
                    TextStyles.poetsenSmallFont.drawText("Added", addedX, addedY, 0.4f, -4.0f, -1, 0);
                    float addNumX = dUV[0] + dUV[2] * 0.145f;
                    float addNumY = dUV[1] + dUV[3] * 0.22f;
                    TextStyles.whiteLabelFont.drawText("" + GameActivity.shareManager.getShareThreshold((byte) 3), addNumX, addNumY, 0.25f, 0.0f, -1, 0);
                    break;
                }
            }
        }

        // Channel 0's badge goes under the bottom-middle button, at 84% of panel height.
        byte status0 = GameActivity.shareManager.getShareStatus((byte) 0);
        if (status0 != 4) {
            switch (status0) {
                case 1: {
                    float dX = panelRect[0] + panelRect[2] * 0.5002f;
                    float dY = panelRect[1] + panelRect[3] * 0.84f;
                    float[] dUV = SpriteManager.toScaledSpriteArgs(dX, dY, lifeRect.right, lifeRect.bottom, 0.0f, 0.333f, 1.0f, 0.666f, 0.5f, 0.5f);
                    SpriteManager.drawRegion(-1743015364, "share_getlife.png",
                            new float[]{dX, dY, lifeRect.right, lifeRect.bottom, 0.0f, 0.333f, 1.0f, 0.666f, 0.5f, 0.5f});
                    float gtX = dUV[0] + dUV[2] * 0.49f;
                    float gtY = dUV[1] + dUV[3] * 0.25f;
                    TextStyles.poetsenSmallFont.drawText("Get            Life", gtX, gtY, 0.4f, -4.0f, -1, 0);
                    float numX = dUV[0] + dUV[2] * 0.49f;
                    float numY = dUV[1] + dUV[3] * 0.22f;
                    TextStyles.whiteLabelFont.drawText("" + GameActivity.shareManager.getShareThreshold((byte) 0), numX, numY, 0.25f, 0.0f, -1, 0);
                    break;
                }
                case 2: {
                    float dX = panelRect[0] + panelRect[2] * 0.5002f;
                    float dY = panelRect[1] + panelRect[3] * 0.84f;
                    float[] pUV = SpriteManager.toScaledSpriteArgs(dX, dY, lifeRect.right, lifeRect.bottom, 0.0f, 0.0f, 1.0f, 0.333f, 0.5f, 0.5f);
                    SpriteManager.drawRegion(-1743015364, "share_getlife.png",
                            new float[]{dX, dY, lifeRect.right, lifeRect.bottom, 0.0f, 0.0f, 1.0f, 0.333f, 0.5f, 0.5f});
                    float procX = pUV[0] + pUV[2] * 0.49f;
                    float procY = pUV[1] + pUV[3] * 0.25f;
                    TextStyles.poetsenSmallFont.drawText("Processing", procX, procY, 0.4f, -4.0f, -1, 0);
                    break;
                }
                default: {
                    float dX = panelRect[0] + panelRect[2] * 0.5002f;
                    float dY = panelRect[1] + panelRect[3] * 0.84f;
                    float[] dUV = SpriteManager.toScaledSpriteArgs(dX, dY, lifeRect.right, lifeRect.bottom, 0.0f, 0.667f, 1.0f, 1.0f, 0.5f, 0.5f);
                    SpriteManager.drawRegion(-1743015364, "share_getlife.png",
                            new float[]{dX, dY, lifeRect.right, lifeRect.bottom, 0.0f, 0.667f, 1.0f, 1.0f, 0.5f, 0.5f});
                    float addedX = dUV[0] + dUV[2] * 0.65f;
                    float addedY = dUV[1] + dUV[3] * 0.25f;
                    TextStyles.poetsenSmallFont.drawText("Added", addedX, addedY, 0.4f, -4.0f, -1, 0);
                    float addNumX = dUV[0] + dUV[2] * 0.145f;
                    float addNumY = dUV[1] + dUV[3] * 0.22f;
                    TextStyles.whiteLabelFont.drawText("" + GameActivity.shareManager.getShareThreshold((byte) 0), addNumX, addNumY, 0.25f, 0.0f, -1, 0);
                    break;
                }
            }
        }

        // Channel 4's badge goes under the bottom-left button.
        byte status4 = GameActivity.shareManager.getShareStatus((byte) 4);
        if (status4 != 4) {
            switch (status4) {
                case 1: {
                    float dX = panelRect[0] + panelRect[2] * 0.2635f;
                    float dY = panelRect[1] + panelRect[3] * 0.84f;
                    float[] dUV = SpriteManager.toScaledSpriteArgs(dX, dY, lifeRect.right, lifeRect.bottom, 0.0f, 0.333f, 1.0f, 0.666f, 0.5f, 0.5f);
                    SpriteManager.drawRegion(-1743015364, "share_getlife.png",
                            new float[]{dX, dY, lifeRect.right, lifeRect.bottom, 0.0f, 0.333f, 1.0f, 0.666f, 0.5f, 0.5f});
                    float gtX = dUV[0] + dUV[2] * 0.49f;
                    float gtY = dUV[1] + dUV[3] * 0.25f;
                    TextStyles.poetsenSmallFont.drawText("Get            Life", gtX, gtY, 0.4f, -4.0f, -1, 0);
                    float numX = dUV[0] + dUV[2] * 0.49f;
                    float numY = dUV[1] + dUV[3] * 0.22f;
                    TextStyles.whiteLabelFont.drawText("" + GameActivity.shareManager.getShareThreshold((byte) 4), numX, numY, 0.25f, 0.0f, -1, 0);
                    break;
                }
                case 2: {
                    float dX = panelRect[0] + panelRect[2] * 0.2635f;
                    float dY = panelRect[1] + panelRect[3] * 0.84f;
                    float[] pUV = SpriteManager.toScaledSpriteArgs(dX, dY, lifeRect.right, lifeRect.bottom, 0.0f, 0.0f, 1.0f, 0.333f, 0.5f, 0.5f);
                    SpriteManager.drawRegion(-1743015364, "share_getlife.png",
                            new float[]{dX, dY, lifeRect.right, lifeRect.bottom, 0.0f, 0.0f, 1.0f, 0.333f, 0.5f, 0.5f});
                    float procX = pUV[0] + pUV[2] * 0.49f;
                    float procY = pUV[1] + pUV[3] * 0.25f;
                    TextStyles.poetsenSmallFont.drawText("Processing", procX, procY, 0.4f, -4.0f, -1, 0);
                    break;
                }
                default: {
                    float dX = panelRect[0] + panelRect[2] * 0.2635f;
                    float dY = panelRect[1] + panelRect[3] * 0.84f;
                    float[] dUV = SpriteManager.toScaledSpriteArgs(dX, dY, lifeRect.right, lifeRect.bottom, 0.0f, 0.667f, 1.0f, 1.0f, 0.5f, 0.5f);
                    SpriteManager.drawRegion(-1743015364, "share_getlife.png",
                            new float[]{dX, dY, lifeRect.right, lifeRect.bottom, 0.0f, 0.667f, 1.0f, 1.0f, 0.5f, 0.5f});
                    float addedX = dUV[0] + dUV[2] * 0.65f;
                    float addedY = dUV[1] + dUV[3] * 0.25f;
                    TextStyles.poetsenSmallFont.drawText("Added", addedX, addedY, 0.4f, -4.0f, -1, 0);
                    float addNumX = dUV[0] + dUV[2] * 0.145f;
                    float addNumY = dUV[1] + dUV[3] * 0.22f;
                    TextStyles.whiteLabelFont.drawText("" + GameActivity.shareManager.getShareThreshold((byte) 4), addNumX, addNumY, 0.25f, 0.0f, -1, 0);
                    break;
                }
            }
        }

        // Note under the other-share button
        SpriteManager.drawRegion(-1743015364, "share_note.png",
                new float[]{panelRect[0] + panelRect[2] * 0.7369f, panelRect[1] + panelRect[3] * 0.84f, 60.0f, 15.0f, 0.5f, 0.5f});

        // Dismiss check
        if (panelY > 400.0f) {
            // Runs once the panel center passes y 400, beyond the 320-high play area. If
            // freeLivesActive is set and the current screen is 108 or 118, it clears the flag and
            // resets the panel tweens so the next opening slides in from the start. For any other
            // screen nothing is reset and the check repeats next frame. Without the flag, it
            // returns to screen 100 and the menu.
            if (PurchaseScreen.freeLivesActive) {
                if (PurchaseScreen.getCurrentScreen() == 108) {
                    PurchaseScreen.freeLivesActive = false;
                    closeAnim.reset();
                    shareAnim.reset();
                    lifeAnim.reset();
                    alertInAnim.reset();
                    alertOutAnim.reset();
                } else if (PurchaseScreen.getCurrentScreen() == 118) {
                    PurchaseScreen.freeLivesActive = false;
                    closeAnim.reset();
                    shareAnim.reset();
                    lifeAnim.reset();
                    alertInAnim.reset();
                    alertOutAnim.reset();
                    // Leaving screen 118 also closes the HUD main panel, but only when the player
                    // now has at least one life.
                    if (GameRenderer.playerData.getLifeCount() > 0 && MenuScreen.hud.mainPanelOpen) {
                        MenuScreen.hud.mainPanelOpen = false;
                    }
                }
            } else {
                // The overlay flag is cleared as well, so the next opening no longer gets the
                // 60-unit offset.
                MenuScreen.setScreen(100);
                LevelSelectScreen.isShowingOverlay = false;
                MenuScreen.goToMenu();
                closeAnim.reset();
                shareAnim.reset();
                lifeAnim.reset();
                alertInAnim.reset();
                alertOutAnim.reset();
            }
        }

        // Drawn last so the alert and its tint cover the panel and buttons.
        if (retryPending) {
            drawNoInternetAlert();
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Actions 0 and 1 are Android's ACTION_DOWN and ACTION_UP. Moves, cancels and pointer
        // actions are ignored.
        if (event.getAction() == 0) touchAt(event.getX(), event.getY(), 0);
        if (1 == event.getAction()) touchAt(event.getX(), event.getY(), 1);
    }

    public void touchAt(float px, float py, int action) {
        // While the alert is up, only Ok receives touches, so share buttons hidden under the tint
        // cannot fire.
        if (retryPending) {
            okButton.onTouch(px, py, action);
            return;
        }
        facebookButton.onTouch(px, py, action);
        googlePlusButton.onTouch(px, py, action);
        otherShareButton.onTouch(px, py, action);
        messageButton.onTouch(px, py, action);
        whatsappButton.onTouch(px, py, action);
        mailButton.onTouch(px, py, action);
        closeButton.onTouch(px, py, action);
    }

    @Override
    public void reset() {
        alertShown = false;
    }

    public void onResume() {
    }

    @Override
    public void onRewardGranted(int i) {
        int newLives = GameRenderer.playerData.getLifeCount() + i;
        GameRenderer.playerData.setLifeCount(newLives);

        int shareNote = GameSettings.getPrefs().getInt(LIFE_NOTE, 0, false);
        shareNote += i;
        GameSettings.getPrefs().putInt(LIFE_NOTE, shareNote, false);
    }

    static {
        // This text is used as the preference key for the share-life counter.
        LIFE_NOTE = "Life added via share screen";
    }
}
