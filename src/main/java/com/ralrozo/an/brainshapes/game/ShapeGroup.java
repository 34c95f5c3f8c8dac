/*
 * Models one tray entry of identical shapes that the player drags into the physics world. The
 * constructor stacks each new group vertically at x 465. It uses the static nextY and totalHeight
 * shared by every group, and adds its count to the static remainingTotal. dropShape queues work on
 * the GL view: it may charge a life, builds a dynamic body from the shape's .rube file and
 * registers its size in BodyRegistry. Once the matching entry in the level's shapeGroups map
 * reaches zero, it removes that entry and restacks the others.
 */
package com.ralrozo.an.brainshapes.game;

import android.content.Context;
import android.graphics.RectF;

import com.ralrozo.an.brainshapes.GameActivity;
import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.checksum.TextureChecksums;
import com.ralrozo.an.brainshapes.layout.AndroidNotification;
import com.ralrozo.an.gllibrary.render2.SpriteManager;
import com.ralrozo.an.libigtworld2d.IGT2DShape;
import com.ralrozo.an.libigtworld2d.IGT2D_BODY_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_Body;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_DynObj;
import com.ralrozo.an.libigtworld2d.IGT2D_FMGI_TYPE;
import com.ralrozo.an.libigtworld2d.IGT2D_GameInfo;
import com.ralrozo.an.libigtworld2d.IGTWorld2D;
import com.ralrozo.an.libigtworld2d.libigtworld2d;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public class ShapeGroup {
	
	public int kind;
	public String shapeName;
	public int colorId;
	public String colorName;
	
	/**
	 * Shapes left to drop. dropShape decrements it, while pieces keeps the length it was built
	 * with.
	 */
	public int count;
	public ArrayList<BodyInfo> pieces = new ArrayList<BodyInfo>();;
	public boolean selected;
	public boolean dropping;
	public boolean hidden;
	public boolean active;
	public float width,height;
	public Size size;
	public Point2 position;
	public Point2 dragPosition;
	public Point2 homePosition;
	/**
	 * These statics are shared by all groups: remainingTotal sums the counts, nextY is where the
	 * next group's top goes, and totalHeight is the stacked height including the 10-unit gaps.
	 */
	public static int remainingTotal;
	public static float totalHeight;
	public static float nextY = 20;
	
	public static Context appContext;
	
	/**
	 * Only stores the context in the static appContext, leaving every instance field at its
	 * default.
	 */
	public ShapeGroup(Context c)
	{
		appContext=c;
	}
	/**
	 * Stacking example: with nextY 20 and h 40 the centre lands at y 40 and nextY becomes 70. The
	 * colour lookup unboxes an Integer, so a key missing from the checksum map throws
	 * NullPointerException.
	 */
	public ShapeGroup(final int aKind,int aCount,String colorFile,String name, float w,float h)
	{
		count=aCount;
		remainingTotal+=count;
		kind=aKind;
		for (int i=0;i<count;i++)
		{
			BodyInfo info = new BodyInfo();
			info.kind = kind;
			info.used=false;
			pieces.add(info);
		}
		active=true;
		colorName = colorFile;
		String fileName="green/"+colorName;
		colorId = TextureChecksums.checksums.get(fileName);
		
		hidden=false;
		shapeName= name;
		width = w;
		height = h;
		size = new Size(width,height);
		position = new Point2(465,nextY+height/2);
		dragPosition = new Point2(465,nextY+height/2);
		homePosition = new Point2(465,nextY+height/2);
		nextY+=h+10;
		totalHeight+=height+10;

	}
	
	public boolean containsPoint(Point2 pos)
	{
		// The box is not centred on position. For width 40, w is 30 and the box spans x-15 to
		// x+30, so it reaches further right and down than left and up.
		float w = size.width/2+10;
		float h = size.height/2+10;
		RectF boundingBox = new RectF(position.x-w/2, position.y-h/2, position.x+w, position.y+h );
		if (boundingBox.contains(pos.x, pos.y))
		{	
			return (true);
		}
		else
			return (false);
	}
	
	/**
	 * Copies the coordinates rather than the reference, so later changes to position do not move
	 * dragPosition.
	 */
	public void syncPosition()
	{
		dragPosition.x = position.x;
		dragPosition.y = position.y;
	}
	
	public void dropShape(final WorldReader reader,final IGTWorld2D world,Point2 pos,final float screenX)
	{
		final float x = pos.x;
		final float y= pos.y;
		final int pieceCount = pieces.size();
		GameActivity.glView.queueEvent(new Runnable()
		{
			@Override
			public void run() {
				// Nothing happens unless the drop lands left of screen x 438 and pieces is
				// non-empty. pieceCount is read before queuing, and nothing here shrinks pieces.
				if (screenX < 438 && pieceCount>0 )
				{
					// the first drop of an attempt costs a life
					if (!GameActivity.getGameState().freeRetry && !GameActivity.getGameState().exiting && !GameActivity.getGameState().isChallengeMode)
					{
						GameActivity.getGameState().freeRetry = true;
						GameRenderer.playerData.setLifeCount(GameRenderer.playerData.getLifeCount() - 1);
						if (GameRenderer.playerData.getLifeCount() == 8)
						{
							GameRenderer.playerData.setLastLifeTime(System.currentTimeMillis());
							GameRenderer.playerData.clearPrefs();
						}
						// the lives-refilled notification comes when every life is back: the rest of
						// the running life timer, then LIFE_TIME for each further missing life
						AndroidNotification.scheduleAlarmNotification((int) (((LevelScreen.MAX_LIVES - GameRenderer.playerData.getLifeCount()) * LevelScreen.LIFE_TIME
								- (System.currentTimeMillis() - GameRenderer.playerData.getLastLifeTime())) / 1000));
					}
					
					IGT2D_Body newBody = world.CreateBody(IGT2D_BODY_TYPE.IGT2D_BODY_TYPE_DYNAMIC);
					IGT2D_GameInfo newInfo = libigtworld2d.CreateFMGI(IGT2D_FMGI_TYPE.IGT2D_FMGI_TYPE_DYNOBJ, newBody);
					IGT2D_FMGI_DynObj object = IGT2D_FMGI_DynObj.GetchildClass(newInfo);
					newInfo.addSound(SoundManager.shapeDropSound );
					newInfo.addSound(SoundManager.shapeDropSound  ); 
					newInfo.addSound(SoundManager.shapeDropSound ); 
					newInfo.addSound(SoundManager.shapeDropSound ); 
					newInfo.addSound(SoundManager.shapeDropSound ); 
					newBody.attachGameInfo(object);
					// Decremented before the removal check below, which reads count from the map
					// entry stored under shapeName.
					count--;
					reader.readWorld("shapes/"+shapeName+".rube",world);
					
					String fileName="green/"+colorName;
					int  shapeColorId = TextureChecksums.checksums.get(fileName);
					SpriteManager.loadAssetTexture(TextureChecksums.checksums.get(fileName), fileName, false);
					
					// screen y converted into world coordinates
					float convertedY = (320/GameActivity.getGameState().world2D.getDrawScaleY()) - (y - GameActivity.getGameState().world2D.getDrawScaleY()*2);
					newBody.setCenter(x, convertedY );
					//get size of shape:
					IGT2DShape boundingShape = newBody.getBoundingShape();
					float w = boundingShape.getBox().getBoxSize().getFWidth();
					float h = boundingShape.getBox().getBoxSize().getFHeight();
					
					BodyInfo info = new BodyInfo();
					info.colorId = shapeColorId;
					// Only this shape name gets 3 added to its stored width and height.
					if (shapeName.equals("id44_ssqr40"))
					{
						info.width= w+3;
						info.height = h+3;
					} else
					{
						info.width= w;
						info.height = h;
					}
					info.hit = false;
					// Keyed by body id, so BodyRegistry.lookup(newBody.getId()) returns this info.
					BodyRegistry.register(newBody.getId(), info);
					GameActivity.getGameState().quitRequested=true;

					ShapeGroup.remainingTotal--;
					LevelScreen.targetCount++;
					if (LevelScreen.levelState.shapeGroups.get(shapeName) != null && LevelScreen.levelState.shapeGroups.get(shapeName).count <=0)	
					{
						LevelScreen.levelState.shapeGroups.remove(shapeName);
						Set<String> keySet = LevelScreen.levelState.shapeGroups.keySet();
						// Restacking starts at 10, not the initial 20, and follows the key set's
						// iteration order. The position, drag position and home position of each
						// group all get the same new y.
						nextY=10;
						String key;
						ShapeGroup group;
						for (Iterator<String> iter = keySet.iterator(); iter.hasNext(); )
						{
							key = iter.next();
							group = LevelScreen.levelState.shapeGroups.get(key);
							group.position.y=nextY+group.height/2;
							group.dragPosition.y=nextY+group.height/2;
							group.homePosition.y = nextY+group.height/2;
							nextY+=group.height+10;

						}
						totalHeight -= 10+height;
					}
					
		         	GameActivity.getGameState().worldBodies.add(newBody);
					LevelScreen.levelState.draggedGroup = null;
					GameActivity.getGameState().needsRedraw=true;
					
				}

			}
		});
	}
}
