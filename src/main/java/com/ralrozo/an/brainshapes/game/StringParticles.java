/*
 * Runs a fixed pool of particle sprites that burst upward from a point, then fall, sway and fade.
 * spawn fills free slots (flipped false) with a random upward direction, delay, size and sprite.
 * update is called each frame: it draws every slot and moves each through flight along its
 * direction, then a fall once its rotation countdown passes zero. A slot is freed when speedY runs
 * out, and spawning clears once no slot is active.
 */
package com.ralrozo.an.brainshapes.game;

import android.graphics.Color;

import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.an.gllibrary.render2.SpriteRenderer;

import java.util.Random;

public class StringParticles {

	SpriteState strings[];
	float directions[][];
	int index = 0;
	int count = 50;
	Random rng;
	String[] spriteNames =
		{ "cp1.png", "cp2.png", "cp3.png", "cp4.png", "cp5.png" };

	boolean spawning;
	boolean playStart;
	

	public StringParticles(int aCount)
	{
		count = aCount;
		directions = new float[count][2];
		index = 0;
		rng = new Random();
		strings = new SpriteState[count];
		for (int ndx = 0; ndx < count; ndx++)
			strings[ndx] = new SpriteState();
	}

	/**
	 * The field index is reused to hold the angle. rng.nextInt() % 180 lies in -179..179, and
	 * negating the absolute sine always gives an upward (negative y) direction. Each particle
	 * takes the first free slot found by linear search; a full pool stops the loop early.
	 */
	void spawn(float aX, float aY, int minAngle, int angleRange,float widthMin,float heightMin,int widthRange,int heightRange)
	{
		int free = 0;
		String[] str ={"silverstr.png","goldstring.png","redstr.png"};
		
		for (int spawnIndex = 0; spawnIndex < count; spawnIndex++)
		{
			index = rng.nextInt() % 180;
			directions[spawnIndex][0] = (float) Math.cos((double) index * (Math.PI/180));
			directions[spawnIndex][1] = -Math.abs((float) Math.sin((double) index * (Math.PI/180)));
			spawning = true;
			free = -1;
			for (int ndx = 0; ndx < count; ndx++)
			{

				if (strings[ndx].flipped == false)
				{
					free = ndx;
					break;
				}
			}

			if (free < 0)
				break;
		
			strings[free].flipped = true;
			// The sprite is chosen by slot number, cycling through the five names.
			strings[free].text = spriteNames[free % 5];
			strings[free].index = spawnIndex;
			// alpha becomes a speed multiplier of 1 to 3.
			int random = rng.nextInt(3);
			if (random < 0)
				random = -random;
			random+=1;
			strings[free].alpha = random;
			// colorFrom holds the x,y position, starting 20 units out along the direction; colorTo
			// holds the direction itself.
			strings[free].colorFrom[0] = aX+directions[spawnIndex][0]*20;
			strings[free].colorFrom[1] = aY + directions[spawnIndex][1]*20;
			strings[free].colorFrom[2] =0;
			strings[free].colorTo[0] = directions[spawnIndex][0];
			strings[free].colorTo[1] = directions[spawnIndex][1];
			strings[free].colorTo[2]= 0;
			strings[free].positionX = .4f;
			strings[free].positionY = .8f;
			strings[free].scaleX = 0;
			strings[free].color[0] = 0;
			strings[free].color[1] = 1f;
			strings[free].color[2] = .2f;
			strings[free].color[3] = 1f;
			// rotation is the delay before falling, counted down by update; speedY is the
			// remaining lifetime, starting at 255.
			strings[free].rotation = minAngle+rng.nextInt(angleRange);
			strings[free].speedX = strings[free].rotation;
			strings[free].speedY = 255;
			strings[free].width = widthMin + rng.nextInt(widthRange);
			strings[free].height = heightMin+rng.nextInt(heightRange);
			strings[free].selected =false;
			strings[free].depth = 0;
			strings[free].opacity = 1;
			strings[free].tint = 0;
			strings[free].pivotX = 1;
			// pivotZ, the spin added per frame, ranges from -4 to 4 because nextInt() can be
			// negative.
			strings[free].pivotZ = (rng.nextInt() % 5);
			strings[free].visible = true;
			strings[free].targetX = rng.nextInt(7)+1;
			strings[free].offsetX = 8+rng.nextInt(9);
			strings[free].offsetY = 16+rng.nextInt(17);
			// About one particle in three (10 of 30 outcomes) also carries a string sprite chosen
			// by slot.
			if (rng.nextInt(30) < 10)
			{
				strings[free].pressed = true;
				strings[free].label = str[free%3];
			}
			else
				strings[free].pressed = false;
			
			strings[free].frame = Color.rgb(rng.nextInt(255),rng.nextInt(255),rng.nextInt(255));
			
		}

	}
	


	/**
	 * Per-frame delta drives motion. With delta 16, targetX 4 and alpha 2, a flying particle moves
	 * 4 * 0.8 * 2 = 6.4 units along its direction.
	 */
	void update()
	{
		float dist;
		if (playStart)
		{
			SoundManager.playSound(SoundManager.stringTwangSound);
			playStart = false;
		}
		float delta = GameRenderer.currentFrameTime - GameRenderer.lastFrameTime;
		float transit = delta / 10;
		boolean complete = true;
		float wobble = 0;
		for (int ndx = 0; ndx < count; ndx++)
		{
			// scaleY cycles from 0 up to 8, so depth steps through eighths and opacity runs from
			// 0.125 to 1.
			dist = (float)(int)strings[ndx].scaleY;
			strings[ndx].depth = dist / 8;
			strings[ndx].opacity = strings[ndx].depth +0.125f;
			// Falling particles without a string sway by up to 15 units, following the sine of
			// scaleX.
			wobble = strings[ndx].selected && !strings[ndx].pressed ? (float)(Math.sin(strings[ndx].scaleX)*15) : 0;
			SpriteManager.pushMatrix();
			SpriteRenderer.rotateAroundPoint(SpriteManager.devicePixelX(strings[ndx].colorFrom[0]-wobble),
					SpriteManager.devicePixelY(strings[ndx].colorFrom[1]),
					0, strings[ndx].pivotY, 0, 0, 1);
			SpriteManager.drawRegion(
					-1743015364,
					strings[ndx].text, new float[]
							{ strings[ndx].colorFrom[0] - wobble, strings[ndx].colorFrom[1],
							strings[ndx].width, strings[ndx].height});
			SpriteManager.popMatrix();

			if (strings[ndx].pressed)
				SpriteManager.drawRegion(
						-1743015364,
						strings[ndx].label, new float[]
								{ strings[ndx].colorFrom[0] , strings[ndx].colorFrom[1],
								strings[ndx].offsetX, strings[ndx].offsetY , strings[ndx].depth, strings[ndx].tint, strings[ndx].opacity, strings[ndx].pivotX });
			if (!strings[ndx].selected)
			{
				strings[ndx].colorFrom[0] += (strings[ndx].colorTo[0] * (strings[ndx].targetX*(delta/20)))*strings[ndx].alpha;
				strings[ndx].colorFrom[1] += (strings[ndx].colorTo[1] *  (strings[ndx].targetX*(delta/20)))*strings[ndx].alpha;
			}
			else
			{
				// At delta 16, speedY drops about 1.33 per frame, so a falling slot frees after
				// roughly 192 frames.
				strings[ndx].speedY -= delta/12;
				// At y 480 the particle is pinned, stops spinning because visible is false, and
				// shrinks.
				if (strings[ndx].colorFrom[1] >= 480)
				{
					strings[ndx].colorFrom[1] = 480;
					strings[ndx].visible=false;
					strings[ndx].width -= delta/200;
					strings[ndx].height-= delta/200;
					strings[ndx].offsetX -= delta/100;
					strings[ndx].offsetY -= delta/50;
				}
				else
				{
					strings[ndx].colorFrom[1] += transit;
					strings[ndx].scaleX += ((transit / 300) * strings[ndx].targetX);
				}
			}

			if (strings[ndx].visible)
			{
				strings[ndx].pivotY += strings[ndx].pivotZ;
				strings[ndx].scaleY += (transit ) / 8;
			}
			if (strings[ndx].pivotY > 360)
				strings[ndx].pivotY = 0;

			strings[ndx].rotation -= transit;

			// Once the countdown passes zero, the particle stays in the falling phase until its
			// slot is freed.
			if (strings[ndx].rotation < 0)
				strings[ndx].selected = true;
			if (strings[ndx].speedY <= 0)
				strings[ndx].flipped = false;

			if (strings[ndx].scaleY >= 8)
				strings[ndx].scaleY = 0;
			if (strings[ndx].flipped)
				complete = false;

		}
		if (complete)
		{
			spawning = false;

		}
	}
}
