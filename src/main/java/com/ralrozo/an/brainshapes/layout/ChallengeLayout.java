/*
 * Draws and drives one challenge row in a list, backed by a ReminderSettings record. Each
 * drawPanel call renders the row and also sets the buttons' enabled state from data.enabled and
 * accepted. An enabled challenge shows the play button with the day count and timer, an unaccepted
 * one shows the accept button, and an accepted one shows a wait label. Button clicks only set
 * flags; a play click becomes an actual challenge start on the next drawPanel call. handleTouch
 * and dispatchTouch pass down and up events to the button that matches the current state.
 */
package com.ralrozo.an.brainshapes.layout;

import android.graphics.Color;
import android.view.MotionEvent;

import com.ralrozo.an.adlibrary2.Ad_Handler;
import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.game.GameController;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.brainshapes.ui.ChallengeListPanel;
import com.ralrozo.an.brainshapes.ui.LevelSelectScreen;
import com.ralrozo.an.brainshapes.ui.PackSelectScreen;
import com.ralrozo.an.brainshapes.widget.MenuButton;
import com.ralrozo.an.brainshapes.widget.ResultCallback;
import com.ralrozo.an.facebook.FacebookManager;
import com.ralrozo.an.facebook.ReminderSettings;
import com.ralrozo.an.gllibrary.font.GlTextRenderer;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

public class ChallengeLayout {

    public ReminderSettings data;

    /**
     * Set by a play click, then acted on and cleared by the next drawPanel call.
     */
    boolean challengeRequested=false;

    /**
     * Becomes true on an accept click and is never reset here. It moves the row into the waiting
     * branch until data.enabled turns true.
     */
    public boolean accepted;

    /**
     * Set once a challenge has been started from this row, and keeps the play button disabled on
     * later draws.
     */
    public boolean joined=false;
    
    public MenuButton acceptButton, playButton;
    
    public ChallengeLayout(final ReminderSettings reminderSettings)
    {
        data=reminderSettings;
        accepted=false;
        
        acceptButton=new MenuButton("btn_accept_cha.png");
        acceptButton.setEnabled(false);
        // Disables itself at once, marks the reminder as reminded, asks FacebookManager to load
        // the item named by the title, and sends message 132 to GameActivity's handler.
        acceptButton.setClickListener(new ResultCallback() {
            @Override
            public void onResult(MenuButton button) {
                reminderSettings.reminded=true;
                acceptButton.setEnabled(false);
    
                FacebookManager.loadItem(reminderSettings.title);
                accepted=true;

                GameActivity.handler.sendEmptyMessage(132);
            }
        });
        
        playButton=new MenuButton("btn_challange_play.png");
        playButton.setEnabled(false);
        // Only raises challengeRequested; starting the challenge is left to drawPanel.
        playButton.setClickListener(new ResultCallback() {
            @Override
            public void onResult(MenuButton button) {
                challengeRequested=true;
                
                playButton.setEnabled(false);
                
            }
        });
    }
    public void drawPanel(float x)
    {
        // got is the scaled form of a 180 by 40 box at (240, x). Later positions add fractions of
        // got[2] and got[3] to got[0] and got[1]; for example, the name sits at 25% across and 8%
        // down.
        float[] got= SpriteManager.toScaledSpriteArgs(new float[]{240,x, 180, 40, 0.5f,0.5f});
    
        // Uses the cached picture for data.url when one exists, and the default image otherwise.
        if(FacebookManager.getCachedBitmap(data.url)!=null)
        {
            SpriteManager.drawBitmap(FacebookManager.getCachedBitmap(data.url), 173, x, 32, GameRenderer.scaleX(32), 0.5f, 0.5f);
        }
        else
        {
            SpriteManager.drawRegion(-1743015364,"default_fb.jpg", new float[]{173,x, 32, GameRenderer.scaleX(32), 0.5f,0.5f});
        }

        SpriteManager.drawRegion(749357268,"scroll_bar.png", new float[]{240,x, 180, GameRenderer.scaleY(180, 40), 0.5f,0.5f});

        float got_x=got[0]+got[2]*0.25f;
        float got_y=got[1]+got[3]*0.08f;

        // Only the first space-separated word of data.imageUrl is shown. split always returns at
        // least one element, so got_strs[0] exists even for an empty string.
        String[] got_strs = data.imageUrl.split(" ");

        // an empty first word is not treated as printable ASCII
        boolean isEnglish=got_strs[0].length()>0;

        char[] chars=got_strs[0].toCharArray();
        // Any character outside 33..126, which is printable ASCII without the space, sends the
        // word to GlTextRenderer instead of the bitmap font. For example, "Café" fails on é and is
        // drawn with drawText2.
        for(int i1=0;i1<chars.length;i1++)
        {
            if(!(chars[i1]>32 && chars[i1]<=126))
            {
                isEnglish=false;
                break;
            }
        }

        if(isEnglish)
        {
            TextStyles.poetsenFont.drawText(got_strs[0], got_x, got_y, 0.5f, -4, Color.WHITE, 2);
        }
        else
        {
            GlTextRenderer.drawText2(got_strs[0], got_x, got_y, 0.6f, 2, TextStyles.boldPaint,1);
        }
    
        // Enabled states are reapplied on every draw, so they follow data.enabled, accepted and
        // joined without separate updates.
        if(data.enabled)
        {
            acceptButton.setEnabled(false);
            if(!joined) playButton.setEnabled(true);
            else playButton.setEnabled(false);
        
            SpriteManager.drawRegion(-1743015364, "coin_150.png", new float[]{got[0]+got[2]*0.93f,got[1]+got[3]*0.23f, 15, GameRenderer.scaleX(15), 0.5f,0.5f});
            got_x=got[0]+got[2]*0.84f;
            got_y=got[1]+got[3]*0.08f;
            TextStyles.whiteLabelFont.drawText(""+ data.dayCount, got_x, got_y, 0.3f, 0, Color.YELLOW, 0);
            
            if(data.timer.getTimeLabel()!=null)
            {
                got_x=got[0]+got[2]*0.45f;
                got_y=got[1]+got[3]*0.6f;
                TextStyles.whiteLabelFont.drawText(data.timer.getTimeLabel(), got_x, got_y, 0.3f, 0, Color.YELLOW, 0);
            }
            
            got_x=got[0]+got[2]*0.8f;
            got_y=got[1]+got[3]*0.7f;

            playButton.storeBounds(got_x, got_y, 56, GameRenderer.scaleY(56,16), 0.5f, 0.5f);
            playButton.drawOutlined();
            
        }
        else if(!accepted)
        {
            acceptButton.setEnabled(true);
            playButton.setEnabled(false);

            got_x=got[0]+got[2]*0.8f;
            got_y=got[1]+got[3]*0.7f;

            acceptButton.storeBounds(got_x, got_y, 56, GameRenderer.scaleY(56,16), 0.5f, 0.5f);
            acceptButton.drawFlat();
            
            got_x=got[0]+got[2]*0.45f;
            got_y=got[1]+got[3]*0.6f;
            TextStyles.whiteLabelFont.drawText("Play and win", got_x, got_y, 0.3f, -5, Color.YELLOW, 0);
        }
        else
        {
             acceptButton.setEnabled(false);
             
             
             got_x=got[0]+got[2]*0.45f;
             got_y=got[1]+got[3]*0.6f;
             TextStyles.whiteLabelFont.drawText("Wait...", got_x, got_y, 0.3f, -5, Color.YELLOW, 0);
             // While this row is waiting, the shared ChallengeListPanel.enabled flag is switched
             // off.
             ChallengeListPanel.enabled=false;
        }
    
        // Runs after the row is drawn. It takes the pack page from data.launchCount and the level
        // from data.rateCount, and starts the challenge with this layout. It then switches the
        // scene state and marks the row joined, so the play button stays disabled.
        if(challengeRequested)
        {
            PackSelectScreen.setPageIndex(data.launchCount);
            
            LevelSelectScreen.setSelectedLevel(data.rateCount);
            GameActivity.getGameState().startChallenge(data.message,data.dayCount,data.title,PackSelectScreen.getPageIndex(),LevelSelectScreen.getSelectedLevel(), this);
            GameController.setSceneState(1);
            challengeRequested=false;
            joined=true;
        }
    }
    
    public void handleTouch(MotionEvent event)
    {
        // Only ACTION_DOWN and ACTION_UP are forwarded; moves and all other actions are ignored.
        if(event.getAction()==MotionEvent.ACTION_DOWN)
        {
            dispatchTouch(event.getX(), event.getY(), MotionEvent.ACTION_DOWN);
        }
    
        if(event.getAction()==MotionEvent.ACTION_UP)
        {
            dispatchTouch(event.getX(), event.getY(), MotionEvent.ACTION_UP);
        }
    }
    
    public void dispatchTouch(float x, float y, int type)
    {
        if(!(FacebookManager.isLoggedIn() || !Ad_Handler.hasInternetConn(SpriteManager.context)))return;

        // An enabled challenge routes touches to the play button, and otherwise they go to the
        // accept button, matching the button drawPanel shows in each case.
        if(data.enabled)
        {
            playButton.onTouch(x, y, type);
        }
        else acceptButton.onTouch(x, y, type);

    }
}
