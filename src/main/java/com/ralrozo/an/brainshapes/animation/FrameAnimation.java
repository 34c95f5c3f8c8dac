/*
 * Advances and draws sprite-sheet animations, one call per rendered frame. Each play method takes
 * the difference between GameRenderer's current and last frame times, usually divides it by 1000,
 * and scales it by a speed to move a fractional cursor. The integer part of that cursor picks one
 * evenly sized cell of a horizontal strip, drawn through SpriteManager. Most methods draw first
 * and then advance, and they differ in cell count, in whether they stop, clamp or wrap, and in the
 * extra values they pass along. Nearly all of them share the frame field, so one instance should
 * drive one animation at a time. The penguin methods also use their own walkFrame, fishFrame and
 * jumpFrame cursors and read or set flags on PenguinController and GameActivity's game state.
 */
package com.ralrozo.an.brainshapes.animation;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.R;
import com.ralrozo.an.brainshapes.model.PenguinController;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

public class FrameAnimation {
	/**
	 * Shared fractional cursor, counted in cells, that nearly every play method reads, draws from
	 * and then advances.
	 */
	public float frame = 0;
	public boolean active;
	float timer = 0;
	float spare = 0;
	boolean paused = false;
	/**
	 * Separate cursors for the penguin methods: walkFrame runs 4 to 14 in playJumpUp, fishFrame
	 * runs 8 to 11 in playFishSwim, and jumpFrame counts up from 12 in drawPenguin. reset leaves
	 * all three as they are.
	 */
	public float walkFrame = 4;
	public boolean looping = false;
	public float fishFrame = 8;
	public float jumpFrame = 12;
	public boolean finished;
	public long timestamp;
	boolean visible;
	public boolean jumping;
	/**
	 * Static, so every instance shares it. When it is set, the next playJumpSequence call inside
	 * the first six cells restarts the jump timer and then clears the flag.
	 */
	public static boolean started;
	int frameIndex;
	long startTime;
	long elapsedTime;
	public FrameAnimation(boolean visible) {
		frame = 0;
		timer = 0;
		spare = 0;
		this.visible = visible;
	}

	/**
	 * Rewinds the shared cursor and clears active so that a one-shot sheet can play again.
	 */
	public void reset() {
		frame = 0;
		timer = 0;
		spare = 0;
		this.active = false;
	}
	
	/**
	 * Plays maxFrames cells once. Math.round(frame + 0.5f) equals floor(frame) + 1, so frame 2.3
	 * draws cell 3, with u running from 3/maxFrames to 4/maxFrames. Once frame reaches maxFrames -
	 * 1 it is pinned at maxFrames and active is cleared, so later calls draw nothing until reset.
	 */
	public void playSpriteSheet(int resId, float x, float y, float width, float height,
			float frameSpeedDelta, int maxFrames) {

		float delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		int intFrame;

		if ((frame >= 0) && (frame < maxFrames)) {
			intFrame = Math.round(frame + 0.5f);
			float uvStartX = intFrame / (float) maxFrames;
			float vertices[] = new float[] { x, y, width, height, uvStartX, 0,
					uvStartX + (1 / (float) maxFrames), 1, 0.5f, 0.1f };
			SpriteManager.drawSprite(resId, vertices);

		}

		// The step is frameSpeedDelta cells per unit of scaled time. With frameSpeedDelta 10, a
		// scaled step of 0.1 moves one cell.
		frame += (frameSpeedDelta * delta);
		if (frame >= (maxFrames -1) ) {
			this.active = false;
			frame = maxFrames;
		}
	}
	
	/**
	 * Same drawing, stepping and one-shot stop as playSpriteSheet.
	 */
	public void playSpriteSheetAlt(int resId, float x, float y, float width, float height,
			float frameSpeedDelta, int maxFrames) {

		float delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		int intFrame;

		if ((frame >= 0) && (frame < maxFrames)) {
			intFrame = Math.round(frame + 0.5f);
			float uvStartX = intFrame / (float) maxFrames;
			float vertices[] = new float[] { x, y, width, height, uvStartX, 0,
					uvStartX + (1 / (float) maxFrames), 1, 0.5f, 0.1f };
			SpriteManager.drawSprite(resId, vertices);

		}

		frame += (frameSpeedDelta * delta);
		if (frame >= (maxFrames -1) ) {
			this.active = false;
			frame = maxFrames;
		}
	}

	/**
	 * A one-shot sheet like playSpriteSheet. The speed value only goes into the sprite array after
	 * the UVs; the cursor advance uses frameSpeedDelta.
	 */
	public void playSheetWithSpeed(int resId, float x, float y, float width, float height,
			float frameSpeedDelta, float speed, int maxFrames) {

		float delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		int intFrame;

		if ((frame >= 0) && (frame < maxFrames)) {
			intFrame = Math.round(frame + 0.5f);
			float uvStartX = intFrame / (float) maxFrames;
			float vertices[] = new float[] { x, y, width, height, uvStartX, 0,
					uvStartX + (1 / (float) maxFrames), 1, speed, 0.5f, 0.1f };
			SpriteManager.drawSprite(resId, vertices);

		}

		frame += (frameSpeedDelta * delta);
		if (frame >= (maxFrames -1) ) {
			this.active = false;
			frame = maxFrames;
		}
	}
	
	/**
	 * Plays four cells of a named region from a fixed atlas id, stepping by time times speed.
	 * Math.round(frame - 0.5f) equals floor(frame), so frame 2.7 shows cell 2. Clamping at 3 keeps
	 * the last cell on screen.
	 */
	public void playTextFrames(String resId, float x, float y, float width, float height, 
			float frameSpeedDelta, float speed) {
		
		float delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		delta *= speed;
		int intFrame;
		float uvStartX;
		if ((frame >= 0) && (frame < 4)) {
			intFrame = Math.round(frame - 0.5f);
			uvStartX = intFrame / (float) 4;
			SpriteManager.drawRegion(-1795149994, resId, new float[] { x, y, width, height, uvStartX, 0,
					uvStartX + (1 / (float) 4), 1 });
		}
		
		frame += delta;
		if (frame > 3) {
			frame = 3;
		}
	}
	
	/**
	 * An eight-cell sheet that holds cell 7 at the end. The width is dimension, and the height
	 * comes from GameRenderer.scaleY(dimension, column).
	 */
	public void playLabelSheet(int resId, String name, float x, float y, float dimension, float column, 
			float frameSpeedDelta) {
	    float delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		delta *= frameSpeedDelta;
		int intFrame;
		float uvStartX;

		if ((frame >= 0) && (frame < 8)) {
			intFrame = Math.round(frame - 0.5f);
			uvStartX = intFrame / (float) 8;
			float height = GameRenderer.scaleY(dimension, column);
			SpriteManager.drawRegion(resId, name, new float[] { x, y, dimension, height, uvStartX, 0,
					uvStartX + (1 / (float) 8), 1, 0.5f, 0.5f });
		}

		frame += delta;
		if (frame > 7) {
			frame = 7;
		}
	}
	
	/**
	 * A four-cell loop with one scale value after the UVs. Because frame wraps to 0 as soon as it
	 * passes 3, it stays below 3 between calls, so floor(frame) shows cells 0 to 2.
	 */
	public void playSheetLoop(int resId, float x, float y, float width, float height, float scale, 
			float speed) {
		
		float time = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		time *= speed;
		int intFrame;
		float uvStartX;
		
		if (frame >=0 && frame < 4) {
			intFrame = Math.round(frame - 0.5f);
			uvStartX = intFrame / (float) 4;
			SpriteManager.drawSprite(resId, new float[] { x, y, width, height, uvStartX, 0,
					uvStartX + (1 / (float) 4), 1, scale });
		}
		frame += time;
		if (frame > 3) {
			frame = 0;
		}
	}
	
	/**
	 * Draws a named region and loops, wrapping to 0 at maxFrames - 1 instead of stopping. Its cell
	 * choice matches playSpriteSheet.
	 */
	public void playNamedSheet(int resId, String drawableName, float x, float y, float width, float height,
			float frameSpeedDelta, int maxFrames) {

		float delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		int intFrame;

		if ((frame >= 0) && (frame < maxFrames)) {
			intFrame = Math.round(frame + 0.5f);
			float uvStartX = intFrame / (float) maxFrames;
			float vertices[] = new float[] { x, y, width, height, uvStartX, 0,
					uvStartX + (1 / (float) maxFrames), 1 };
			SpriteManager.drawRegion(resId, drawableName, vertices);
		}
		
		frame += (frameSpeedDelta * delta);
		if (frame >= (maxFrames -1) ) {
			frame = 0;
		}
	}
	
	/**
	 * Loops like playNamedSheet. Here the delta parameter multiplies the elapsed time, and angle
	 * and alpha follow the UVs in the sprite array.
	 */
	public void playSheetWithAngle(int resId, float x, float y, float width, float height, 
			float delta, float angle, float alpha, int maxFrames) {
		float time = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		time *= delta;
		int intFrame;
		
		if ((frame >=0) && (frame < maxFrames)) {
			intFrame = Math.round(frame + 0.5f);
			float uvStartX = intFrame / (float) maxFrames;
			SpriteManager.drawSprite(resId, new float[] {x, y, width, height, uvStartX, 0,
					uvStartX + (1/ (float) maxFrames), 1, angle, alpha });
		}
		frame+= time;
		if (frame >= (maxFrames -1) ) {
			frame = 0;
		}
	}
	
	/**
	 * The same loop as playSheetWithAngle, with scaleDelta as the speed multiplier and rotation
	 * and alpha passed through.
	 */
	public void playSheetScaled(int resId, float x, float y, float width, float height, 
			float scaleDelta, float rotation, float alpha, int maxFrames ) {
		
		float time = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		time *= scaleDelta;
		int intFrame;
		
		if ((frame >=0) && (frame < maxFrames )) {
			intFrame = Math.round(frame + 0.5f);
			float uvStartX = intFrame / (float) maxFrames;
			SpriteManager.drawSprite(resId, new float[] { x, y, width, height, uvStartX, 0,
					uvStartX + (1/ (float) maxFrames), 1, rotation, alpha });
		}
		frame += time;
		
		if (frame >= (maxFrames -1) ) {
			frame = 0;
		}
		
	}
	
	/**
	 * A looping named region with scaleX and scaleY placed after the UVs.
	 */
	public void playSheetWithScale(int resId, String name, float x, float y, float width, float height,
			float speed, float scaleX, float scaleY, int maxFrames) { 
		
		float delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		delta *= speed;
		int intFrame;
		
		if ((frame >= 0) && (frame < maxFrames )) {
			intFrame = Math.round(frame + 0.5f);
			float uvStartX = intFrame / (float) maxFrames;
			SpriteManager.drawRegion(resId, name, new float[] { x, y, width, height, uvStartX, 0,
					uvStartX + (1/ (float) maxFrames), 1,scaleX, scaleY});
		}
		frame += delta;
		if (frame >= (maxFrames -1) ) {
			frame = 0;
		}
		
	}
	
	/**
	 * A one-shot named region that reports when it is done. It returns true on the call where
	 * frame reaches maxFrames - 1, and on every later call, because frame is then pinned at
	 * maxFrames. It does not touch active.
	 */
	public boolean playSheetUntilDone(int resId, String name, float x, float y, float width, float height,
			float frameSpeedDelta, int maxFrames) {
		
		boolean signal = false;

		float delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		delta *= frameSpeedDelta;
		int intFrame;

		if ((frame >= 0) && (frame < maxFrames)) {
			intFrame = Math.round(frame + 0.5f);
			float uvStartX = intFrame / (float) maxFrames;
			float vertices[] = new float[] { x, y, width, height, uvStartX, 0,
					uvStartX + (1/ (float) maxFrames), 1, 0.5f, 0.5f };
			SpriteManager.drawRegion(resId, name, vertices);
		}
		frame += delta;
		if (frame >= (maxFrames -1) ) {
			frame = maxFrames;
			signal = true;
		}
		return signal;
		
	}
	
	/**
	 * An eight-cell loop in which speed is applied before the division by 1000. The cells shown
	 * are floor(frame) + 1, which is 1 to 7, since frame wraps to 0 at 7. Drawing still happens
	 * while advancing is blocked, so the sprite freezes on its current cell.
	 */
	public void playWalkCycle(int resId, String name, float x, float y, float width, float height, 
			float speed) {
		
		float uvStartX;
		int intFrame;
		float delta = speed / 1000f * (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime);
		
		if ((frame >= 0) && (frame < 8)) {
			intFrame = Math.round(frame + 0.5f);
			uvStartX = intFrame/ (float) 8;
			SpriteManager.drawRegion(resId, name, new float[] {x, y, width, height, uvStartX, 0,
					uvStartX + (1/ (float) 8), 1 });
		}
		
		// Advances only while the activity and the game state are both unpaused and no pause menu,
		// hint or in-app overlay is open. The later penguin methods repeat the same gate.
		if (GameActivity.paused == false) {
			if (GameActivity.getGameState().paused == false) {
				if (GameActivity.getGameState().pauseMenuOpen == false) {
					if (GameActivity.getGameState().hintOpen == false) {
						if (GameActivity.getGameState().inAppOpen == false) {
							frame += delta;
						}
					}
				}
			}
		}
		
		if (frame >= 7) {
			frame = 0;
		}
		
	}
	
	/**
	 * Draws only while frame is between 4 and 8. Below 4 the cursor still advances until it enters
	 * that range. It wraps from 7 back to 4, so floor(frame) + 1 shows cells 5 to 7.
	 */
	public void playRunCycle(int resId, float x, float y, float width, float height, 
			float speed, float frameSpeed) {
		
		float uvStartX;
		int intFrame;
		float delta = frameSpeed / 1000f * (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime);
		
		if ((frame >= 4) && (frame < 8)) {
			intFrame = Math.round(frame + 0.5f);
			uvStartX = intFrame/ (float) 8;
			SpriteManager.drawSprite(resId, new float[] {x, y, width, height, uvStartX, 0,
					uvStartX + (1 / (float) 8), 1 });
		}
		frame += delta;
		if (frame >= 7) {
			frame = 4;
		}
		
	}
	
	/**
	 * Sixteen cells in two rows of eight. Frames 0 to 8 use the top half of the texture, v 0 to
	 * 0.5, with cell floor(frame). Frames 8 to 16 use the bottom half with cell Math.round(frame -
	 * 8), so 8.4 gives cell 0 and 8.6 gives cell 1. The cursor advances only through the pause
	 * gate and wraps to 0 at 15.
	 */
	public void playTwoRowSheet(int resId, String name, float x, float y, float width, float height, 
			float rotation, float scaleX, float scaleY, float speed) {
		
		float delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		delta *= speed;
		int intFrame;
		
		if ((frame >= 0) && (frame < 8 )) { // Max frames are 16
			intFrame = Math.round(frame - 0.5f);
			float uvStartX = intFrame / (float) 8;
			SpriteManager.drawRegion(resId, name, new float[] { x, y, width, height, uvStartX, 0,
					uvStartX + (1/ (float) 8), 0.5f,scaleX, scaleY});
		} else if ((frame >= 8) && (frame < 16)) { // So it will play through the 
			intFrame = Math.round(frame - 8);     //	 second row ( frames 8 - 15) 
			float uvStartX = intFrame / (float) 8;
			SpriteManager.drawRegion(resId, name, new float[] { x, y, width, height, uvStartX, 0.5f,
					uvStartX + (1/ (float) 8), 1,scaleX, scaleY});
		}
		
		if (GameActivity.paused == false) {
			if (GameActivity.getGameState().paused == false) {
				if (GameActivity.getGameState().pauseMenuOpen == false) {
					if (GameActivity.getGameState().hintOpen == false) {
						if (GameActivity.getGameState().inAppOpen == false) {
							frame += delta;
						}
					}
				}
			}
		}
		
		if (frame >= 15) {
			frame = 0;
		}
				
	}
	
	/**
	 * Uses the same two-row layout as playTwoRowSheet but has no pause gate. After the first pass
	 * it wraps to 10, so from then on it cycles frames 10 to 15 in the bottom row.
	 */
	public void playSheetWithLoop(int resId, float x, float y, float width, float height, 
			float rotation, float scaleX, float scaleY, float speed) { 
		
		float delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		int intFrame;
		delta *= speed;
		
		if ((frame >=0) && (frame < 8)) {
			intFrame = Math.round(frame - 0.5f);
			float uvStartX = intFrame / (float) 8;
			SpriteManager.drawSprite(resId, new float[] {x, y, width, height, uvStartX, 0,
					uvStartX + (1/ (float) 8), 0.5f,scaleX, scaleY});
		} else if ((frame >= 8) && (frame < 16)) {
			intFrame = Math.round(frame - 8);
			float uvStartX = intFrame / (float) 8;
			SpriteManager.drawSprite(resId, new float[] {x, y, width, height, uvStartX, 0.5f,
					uvStartX + (1/ (float) 8), 1,scaleX, scaleY});
		}
		
		frame += delta;
		if (frame >= 15) {
			frame = 10;
		}
		
	}
	
	/**
	 * Two-row layout with no wrap. Once frame reaches 16 neither branch draws, so the sheet plays
	 * through once until frame is set back.
	 */
	public void playTwoRowSheetOnce(int resId, float x, float y, float width, float height, 
			float rotation, float scaleX, float scaleY, float speed) {
		
		float delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		int intFrame;
		delta *= speed;
		float uvStartX = 0f;
		if ((frame >=0) && (frame < 8)) {
			intFrame = Math.round(frame - 0.5f);
			uvStartX = intFrame / (float) 8;
			SpriteManager.drawSprite(resId,x,y,width,height, uvStartX, 0,
					uvStartX + ( 1/(float) 8), 0.5f,scaleX, scaleY);
		} else if ((frame >= 8) && (frame < 16)) {
			intFrame = Math.round(frame - 8);
			uvStartX = intFrame / (float) 8;
			SpriteManager.drawSprite(resId,x,y,width,height,uvStartX, 0.5f,
					uvStartX + (1/ (float)8), 1,scaleX, scaleY);
		}
		frame += delta;
		
	}

	/**
	 * A two-row loop that returns to 0 at 15, with one scale value after the UVs.
	 */
	public void playSheetScaledAlt(int resId, float x, float y, float width, float height, 
			float scale, float speed) {
		
		float delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
		int intFrame;
		delta *= speed;
		float uvStartX = 0f;
		if ((frame >=0) && (frame < 8)) {
			intFrame = Math.round(frame - 0.5f);
			uvStartX = intFrame / (float) 8;
			SpriteManager.drawSprite(resId,new float[]{x,y,width,height, uvStartX, 0,
					uvStartX + ( 1/(float) 8), 0.5f,scale });
		} else if ((frame >= 8) && (frame < 16)) {
			intFrame = Math.round(frame - 8);
			uvStartX = intFrame / (float) 8;
			SpriteManager.drawSprite(resId,new float[]{x,y,width,height,uvStartX, 0.5f,
					uvStartX + (1/ (float)8), 1,scale });
		}
		frame += delta;
		if (frame >= 15) {
			frame = 0;
		}
		
	}
	
	/**
	 * Plays the launch pose over the first six top-row cells, and on each call sets jumping and
	 * resets jumpFrame to 12. Below frame 5 the raw time difference is divided by 50 to give the
	 * step. From 5 onward the step is 0, so the cursor parks in cell 5 while canLaunch and
	 * bounceFirstFrame are set. Outside frames 0 to 6 nothing is drawn or advanced.
	 */
	public void playJumpSequence(int resId, float x, float y, float width, float height, 
			float r, float g,float b, float a) {
		
		float delta = GameRenderer.currentFrameTime - GameRenderer.lastFrameTime;
		int intFrame;
		jumping = true;
		jumpFrame = 12;
		float uvStartX = 0f;
		
		if ((frame >= 0) && (frame < 6)) {
			frameIndex = 0;
			intFrame = Math.round(frame - 0.5f);
			uvStartX = intFrame / (float) 8;
			if (started) {
				startTime = System.currentTimeMillis();
				elapsedTime = 0;
				started = false;
			}
			if (frame < 5) {
				delta = (delta /200f)*4; // This controls the speed of the animation script 
				// Adds the whole time since startTime on every call, not just the last step. Calls
				// at 1000, 1500 and 2000 ms after the start already sum to 4500, which passes
				// 3000.
				elapsedTime += ((System.currentTimeMillis() - startTime));
				if (elapsedTime > 3000) {
					PenguinController.canLaunch = true;
				}
			} 
			else if (frame >= 5) {
				PenguinController.canLaunch = true;
				PenguinController.bounceFirstFrame = true;
				
				delta = 0;
			}
		} else {
			delta = 0;
		}
		
		if ( (frame >= 0) && (frame < 6)) {
			SpriteManager.drawSprite(resId, new float[] {x,y,width,height, uvStartX, 0,
					uvStartX + ( 1/(float) 8), 0.5f,r,g,b });
			
		} 
		
		if (GameActivity.paused == false) {
			if (GameActivity.getGameState().paused == false) {
				if (GameActivity.getGameState().pauseMenuOpen == false) {
					if (GameActivity.getGameState().hintOpen == false) {
						if (GameActivity.getGameState().inAppOpen == false) {
							frame += (delta); 
						}
					}
				}
			}
		}
		// One step from just below 5 can carry the cursor past 6; when it does, the cursor returns
		// to 4.
		if (frame >= 6) {
			frame = 4;
		}
		finished = true;
		
	}
	
	/**
	 * Runs the jump on walkFrame, which starts at 4, stepping by the time difference divided by
	 * 400 and then multiplied by 3. Values 4 to 8 show top-row cells floor(walkFrame). Values 8 to
	 * 14 show bottom-row cells Math.round(walkFrame - 8), 0 to 6. At 14 the cursor rewinds to 4
	 * and PenguinController.jumpPhase becomes 3.
	 */
	public void playJumpUp(int resId, float x, float y, float width, float height, 
			float r, float g,float b) {
		
		float delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 400f;
		int intFrame;
		delta *= 3;
		float uvStartX = 0f;
		
		if ((walkFrame >=4) && (walkFrame < 8)) {
			intFrame = Math.round(walkFrame - 0.5f);
			uvStartX = intFrame / (float) 8;
			SpriteManager.drawSprite(resId, new float[] {x,y,width,height, uvStartX, 0,
					uvStartX + ( 1/(float) 8), 0.5f,r,g,b });
		} else if (walkFrame < 14) {
			intFrame = Math.round(walkFrame - 8);
			uvStartX = intFrame / (float) 8;
			SpriteManager.drawSprite(resId, new float[] {x,y,width,height,uvStartX, 0.5f,
					uvStartX + (1/ (float)8), 1,r,g,b });
		} 
		
		if (GameActivity.paused == false) {
			if (GameActivity.getGameState().paused == false) {
				if (GameActivity.getGameState().pauseMenuOpen == false) {
					if (GameActivity.getGameState().hintOpen == false) {
						if (GameActivity.getGameState().inAppOpen == false) {
							walkFrame += delta; // This controls the speed of the animation script 
						}
					}
				}
			}
		}
		if (walkFrame >= 14) {
			walkFrame = 4;
			PenguinController.jumpPhase = 3;
		}
		
	}
	
	/**
	 * Loops the bottom row on fishFrame from 8 to 11, stepping by the time difference divided by
	 * 125. It draws cell Math.round(fishFrame - 8) with no range check, so 10.6 shows cell 3.
	 * Setting jumping and jumpFrame here makes drawPenguin take its jump branch.
	 */
	public void playFishSwim(int resId, float x, float y, float width, float height, 
			float r, float g,float b, float a) {
		
		float delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime);
		int intFrame;
		jumping = true;
		jumpFrame = 12;
		float uvStartX = 0f;
		
		intFrame = Math.round(fishFrame - 8);
		uvStartX = intFrame / (float) 8;
		
		delta = (delta /500f)*4; // This controls the speed of the animation script 
		
		SpriteManager.drawSprite(resId, new float[] {x,y,width,height, uvStartX, 0.5f,
				uvStartX + ( 1/(float) 8), 1f,r,g,b});
		
		if (GameActivity.paused == false) {
			if (GameActivity.getGameState().paused == false) {
				if (GameActivity.getGameState().pauseMenuOpen == false) {
					if (GameActivity.getGameState().hintOpen == false) {
						if (GameActivity.getGameState().inAppOpen == false) {
							fishFrame += (delta); 
						}
					}
				}
			}
		}
		
		if (fishFrame >= 11) {
			fishFrame = 8;
		}
		
	}
	
	/**
	 * While jumping, resId is ignored. The bottom-row cell Math.round(jumpFrame - 8) comes from
	 * one of two jump sheets, chosen by PenguinController.fishHit, and the step is the time
	 * difference divided by 100.
	 */
	public void drawPenguin(int resId, float x, float y, float width, float height, 
			float r, float g,float b, float a) { 
		
		float delta;
		if (this.jumping) {
			int intFrame;
			delta = GameRenderer.currentFrameTime - GameRenderer.lastFrameTime;
			float uvStartX = 0f;
			intFrame = Math.round(jumpFrame - 8);
			uvStartX = intFrame / (float) 8;
			if (PenguinController.fishHit == false) {
				SpriteManager.drawSprite(R.drawable.penguin_jump_16, new float[] {x,y,width,height, uvStartX, 0.5f,
						uvStartX + ( 1/(float) 8), 1f,r,g,b});
			} else {
				SpriteManager.drawSprite(R.drawable.penguin_jump_fish_16, new float[] {x,y,width,height, uvStartX, 0.5f,
						uvStartX + ( 1/(float) 8), 1f,r,g,b});
			}
			
			// This check runs before the advance, so the cell for jumpFrame 14 or more is drawn
			// once before the idle loop restarts at frame 0. jumpFrame stays high until
			// playJumpSequence or playFishSwim sets it back to 12.
			if (jumpFrame >= 14) {
				frame = 0;
				this.jumping = false;
			}
			delta = (delta /400f)*4; // This controls the speed of the animation script 
			
			if (GameActivity.paused == false) {
				if (GameActivity.getGameState().paused == false) {
					if (GameActivity.getGameState().pauseMenuOpen == false) {
						if (GameActivity.getGameState().hintOpen == false) {
							if (GameActivity.getGameState().inAppOpen == false) {
								jumpFrame += delta;
							}
						}
					}
				}
			}
		} else {
		
			// Idle branch. The a argument scales the cursor speed, autoBounceEnabled is set on
			// every call, and frame loops the two-row layout, wrapping to 0 at 15.
			delta = (GameRenderer.currentFrameTime - GameRenderer.lastFrameTime) / 1000f;
			int intFrame;
			float multiplier = a;
			float uvStartX = 0f;
			PenguinController.autoBounceEnabled = true;
			if ((frame >=0) && (frame < 8)) {
				intFrame = Math.round(frame - 0.5f);
				uvStartX = intFrame / (float) 8;
				SpriteManager.drawSprite(resId, new float[] {x,y,width,height, uvStartX, 0,
						uvStartX + ( 1/(float) 8), 0.5f,r,g,b });
			} else if ((frame >= 8) && (frame < 16)) {
				intFrame = Math.round(frame - 8);
				uvStartX = intFrame / (float) 8;
				SpriteManager.drawSprite(resId, new float[] {x,y,width,height,uvStartX, 0.5f,
						uvStartX + (1/ (float)8), 1,r,g,b });
			}
			
			
			if (GameActivity.paused == false) {
				if (GameActivity.getGameState().paused == false) {
					if (GameActivity.getGameState().pauseMenuOpen == false) {
						if (GameActivity.getGameState().hintOpen == false) {
							if (GameActivity.getGameState().inAppOpen == false) {
								frame += (multiplier * delta) ; // This controls the speed of the animation script 
							}
						}
					}
				}
			}
			if (frame >= 15) {
				frame = 0;
			}
		}
	}
}
