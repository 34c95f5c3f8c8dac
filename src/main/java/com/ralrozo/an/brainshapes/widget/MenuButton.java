/*
 * A rectangular touch button that stores its geometry, draws itself through SpriteManager and
 * TextStyles in several styles, and turns touch events into a click callback. One of the bounds
 * setters fills the drawing fields (position, full and inner size, pivot) and the RectF used for
 * hit testing. The draw methods then read those fields every frame. onTouch writes pressed and
 * touchDown, and the draw methods read pressed to switch to the smaller inner size while a press
 * is held. enabled starts false, so until setEnabled(true) is called, onTouch cannot fire a click
 * and the draw methods take their disabled or dimmed path.
 */
package com.ralrozo.an.brainshapes.widget;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.ralrozo.an.brainshapes.GameRenderer;
import com.ralrozo.an.brainshapes.game.TextStyles;
import com.ralrozo.an.gllibrary.render2.SpriteManager;

public class MenuButton {

	/**
	 * Drawing position. Every bounds setter also copies it into originX/originY, and the label
	 * methods draw a scaled-down background at the origin but a full-size one here.
	 */
	public float x = 0;
	public float y = 0;
	public float width;
	public float height;
	/**
	 * Texture-region coordinates, read only when type is 1 and passed in left, top, right, bottom
	 * order. Every bounds setter resets type to 0, so type 1 has to be set after the bounds.
	 */
	public float texLeft;
	public float texTop;
	public float texBottom;
	public float texRight;
	public int type; // 0 == whole sprite, 1 == texture region
	public boolean pressed; // in pressed state
	boolean mirrored = false;

	/**
	 * setBounds and setBoundsCentered leave the pivot untouched, so it stays 0 unless
	 * setBoundsWithPivot or storeBounds set it.
	 */
	public float pivotX; // pivot as a fraction of the size
	public float pivotY;

	/**
	 * Size drawn while pressed, which makes the button look pushed in. setBounds subtracts 10 and
	 * the other setters subtract 5, so a width below that gives a negative inner size.
	 */
	public float innerWidth;
	public float innerHeight;

	/**
	 * Position used by the label methods for their scaled-down background, set to the same x/y by
	 * every bounds setter.
	 */
	public float originX;
	public float originY;

	/**
	 * Written only by drawLabelPlain, so it keeps the last alpha between calls; drawLabel and
	 * drawLabelVariant use a local instead.
	 */
	float labelAlpha = 1f;

	/**
	 * Hit-test rectangle for onTouch, in the same unscaled units as the bounds setters. Only those
	 * setters rebuild it, so assigning x or y directly moves the drawing but not the touch area.
	 */
	RectF bounds = new RectF();
	/**
	 * Set by an ACTION_DOWN inside the bounds and cleared only by an ACTION_UP inside them. A
	 * release outside clears pressed but leaves this true.
	 */
	boolean touchDown = false;
	/**
	 * onTouch calls this without a null check, so it must be set before the first completed tap on
	 * an enabled button.
	 */
	ResultCallback clickListener;
	/**
	 * Written only by setBoundsCentered, which uses scaledHeight for the vertical extent of the
	 * hit box.
	 */
	float scaledWidth;
	float scaledHeight;
	/**
	 * Sprite id passed to SpriteManager. The text constructor leaves it at 0, and
	 * setBoundsWithPivot loads a texture for whatever value it holds.
	 */
	public int layer;
	public int subLayer;
	/**
	 * Written only by setBoundsWithPivot and storeBounds.
	 */
	public float baseX;
	public float baseY;
	/**
	 * Passed as the region argument to every drawRegion call.
	 */
	String text;
	/**
	 * Defaults to false, which disables clicks and selects the dimmed drawing until
	 * setEnabled(true).
	 */
	boolean enabled;

	public MenuButton() {
	}

	public MenuButton(int layer) {
		this.layer = layer;
	}
	
	public MenuButton(int layer, int subLayer) {
		this.layer = layer;
		this.subLayer = subLayer;
	}


	public MenuButton(String text) {
		this.text = text;
	}

	/**
	 * Anchors the rectangle at its top-left corner and ignores the pivot. For example, (100, 50,
	 * 80, 40) gives bounds 100..180 by 50..90 and an inner size of 70x30.
	 */
	public void setBounds(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		this.originX = x;
		this.originY = y;
		this.innerWidth = w - 10;
		this.innerHeight = h - 10;
		bounds.left = x;
		bounds.top = y;
		bounds.right = x + w;
		bounds.bottom = y + h;

		type = 0;
	}
	
	/**
	 * Treats (x, y) as the pivot point inside the rectangle. With x=200, w=100 and pX=0.5, the
	 * bounds run from 150 to 250; the vertical extent uses pY and h the same way.
	 */
	public void setBoundsWithPivot(float x, float y, float w, float h, float pX, float pY) {
		this.x = this.baseX = x;
		this.y = this.baseY = y;
		this.width = w;
		this.height = h;
		this.originX = x;
		this.originY = y;
		this.innerWidth = w - 5;
		this.innerHeight = h - 5;
		this.pivotX = pX;
		this.pivotY = pY;
		bounds.left = x - pX * w;
		bounds.top = y - pY * h;
		bounds.right = x - pX * w + w;
		bounds.bottom = y - pY * h + h;

		type = 0;
		// Uses the current layer, so layer must be set, for example by a constructor, before this
		// call.
		SpriteManager.loadResourceTexture(layer, w, h);
	}
	
	/**
	 * Same geometry as setBoundsWithPivot but with no texture load, so it only updates fields.
	 */
	public void storeBounds(float x, float y, float w, float h, float pX, float pY) {
		this.x = this.baseX = x;
		this.y = this.baseY = y;
		this.width = w;
		this.height = h;
		this.originX = x;
		this.originY = y;
		this.innerWidth = w - 5;
		this.innerHeight = h - 5;
		this.pivotX = pX;
		this.pivotY = pY;
		bounds.left = x - pX * w;
		bounds.top = y - pY * h;
		bounds.right = x - pX * w + w;
		bounds.bottom = y - pY * h + h;

		type = 0;
	}

	/**
	 * Centres the hit box on (x, y) and derives its height from the width and the aspect ratio
	 * rather than from h. The height is unscaleY(scaleX(w) * h / w). A w of 0 divides by zero in
	 * float arithmetic, which yields a NaN or infinite height rather than an exception.
	 */
	public void setBoundsCentered(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		this.originX = x;
		this.originY = y;
		this.innerWidth = w - 5;
		this.innerHeight = h - 5;
		this.scaledWidth = SpriteManager.scaleX(w);
		this.scaledHeight = SpriteManager.unscaleY(scaledWidth * h / w);
		bounds.left = x - width / 2f;
		bounds.top = y - scaledHeight / 2f;
		bounds.right = x + width / 2f;
		bounds.bottom = y + scaledHeight / 2f;

		type = 0;
	}



	public void setEnabled(boolean en) {
		this.enabled = en;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Chooses full size when not pressed and inner size when pressed. Type 0 draws the whole
	 * sprite around the pivot, and type 1 passes the texture region. Disabled buttons get one call
	 * with fixed 0.5f arguments, and pressed is ignored.
	 */
	public void draw() {
		if (enabled) {
			if (type == 0) { // whole sprite
				if (!pressed) {
					SpriteManager.drawSpriteScaled(layer, mirrored, new float[]{
							x, y, width, height, pivotX, pivotY});
				}
				if (pressed) {
					SpriteManager.drawSpriteScaled(layer, mirrored, new float[]{
							x, y, innerWidth, innerHeight, pivotX, pivotY});
				}

			} else if (type == 1) { // texture region

				if (!pressed) {
					SpriteManager.drawSprite(layer, new float[]{
							x, y, width, height, texLeft, texTop, texRight, texBottom});
				}
				if (pressed) {
					SpriteManager.drawSprite(layer, new float[]{
							x, y, innerWidth, innerHeight, texLeft, texTop, texRight, texBottom});
				}
			}
		} else {
			SpriteManager.drawSprite(layer, new float[]{
					x, y, width, height, 0.5f, 0.5f, 0.5f});

		}

	}

	/**
	 * scale can only shrink the unpressed whole sprite. A scale of 0.8 on width 100 draws 80, but
	 * any scale of 1 or more draws at full size. The pressed and texture-region paths ignore
	 * scale.
	 */
	public void drawScaled(float scale) {
		if (enabled) {
			if (type == 0) { // whole sprite
				if (!pressed) {
					if (scale < 1) {
						SpriteManager.drawSprite(layer, new float[]{
								x, y, width * scale, height * scale, pivotX, pivotY});
					} else {
						SpriteManager.drawSprite(layer, new float[]{
								x, y, width, height, pivotX, pivotY});
					}
				}
				if (pressed) {
					SpriteManager.drawSprite(layer, new float[]{
							x, y, innerWidth, innerHeight, pivotX, pivotY});
				}

			} else if (type == 1) { // texture region

				if (!pressed) {
					SpriteManager.drawSprite(layer, new float[] {
							x, y, width, height, texLeft, texTop, texRight, texBottom});
				}
				if (pressed) {
					SpriteManager.drawSprite(layer, new float[]{
							x, y, innerWidth, innerHeight, texLeft, texTop, texRight, texBottom});
				}
			}
		}
		else {
			SpriteManager.drawSprite(layer, new float[]{
					x, y, innerWidth, innerHeight, 0.5f, pivotX, pivotY});
		}
	}

	public void setMirrored(boolean m) {
		mirrored = m;
	}

	/**
	 * Same state choice as draw, but it uses the positional drawSprite overloads with no pivot.
	 */
	public void drawFrame() {
		if (enabled) {
			if (type == 0) { // whole sprite
				if (!pressed) {
					SpriteManager.drawSprite(layer, x, y, width, height);
				}
				if (pressed) {
					SpriteManager.drawSprite(layer, x, y, innerWidth, innerHeight);
				}

			} else if (type == 1) { // texture region


				if (!pressed) {
					SpriteManager.drawSprite(layer, x, y, width, height, texLeft, texTop, texRight, texBottom);
				}
				if (pressed) {
					SpriteManager.drawSprite(layer, x, y, innerWidth, innerHeight, texLeft, texTop, texRight, texBottom);
				}


			}
		}
		else {
			SpriteManager.drawSprite(layer, x, y, width, height, 0.5f);
		}
	}

	/**
	 * The drawn height comes from GameRenderer.scaleY(width, height) rather than height, so it
	 * follows the width-based conversion. It ignores type.
	 */
	public void drawText() {
		if (enabled) {
			if (!pressed) {
				SpriteManager.drawRegion(-1743015364, text, new float[]{
						x, y, width, GameRenderer.scaleY(width, height), pivotX, pivotY});
			}
			if (pressed) {
				SpriteManager.drawRegion(-1743015364, text, new float[]{
						x, y, innerWidth, GameRenderer.scaleY(innerWidth, innerHeight), pivotX, pivotY});
			}
		}
		else {
			SpriteManager.drawRegion(-1743015364, text, new float[]{
					x, y, width, GameRenderer.scaleY(width, height), 0.5f, pivotX, pivotY});
		}
	}

	/**
	 * Scale goes into both the width and the scaleY arguments when unpressed. The pressed and
	 * disabled paths ignore it.
	 */
	public void drawTextScaled(float scale) {
		if (enabled) {
			if (!pressed) {


				SpriteManager.drawRegion(-1743015364, text, new float[]{
						x, y, width * scale, GameRenderer.scaleY(width * scale, height * scale), pivotX, pivotY});
			}
			if (pressed) {
				SpriteManager.drawRegion(-1743015364, text, new float[]{
						x, y, innerWidth, GameRenderer.scaleY(innerWidth, innerHeight), pivotX, pivotY});
			}

		} else {
			SpriteManager.drawRegion(-1743015364, text, new float[]{x, y, width, GameRenderer.scaleY(width, height), 0.5f, pivotX, pivotY});
		}
	}

	/**
	 * Unlike drawTextScaled, it passes the scaled height directly with no scaleY conversion.
	 */
	public void drawFrameScaled(float scale) {
		if (enabled) {
			if (!pressed) {

				SpriteManager.drawRegion(-1743015364, text, new float[]{
						x, y, width * scale, height * scale, pivotX, pivotY});

			}
			if (pressed) {
				SpriteManager.drawRegion(-1743015364, text, new float[]{
						x, y, innerWidth, innerHeight, pivotX, pivotY});
			}
		} else {
			SpriteManager.drawRegion(-1743015364, text, new float[]{x, y, width, height, 0.5f, pivotX, pivotY});
		}
	}

	/**
	 * When enabled, it only draws for type 0, so an enabled type-1 button draws nothing here.
	 * Disabled buttons draw regardless of type.
	 */
	public void drawTextFlat() {
		if (enabled) {
			if (type == 0) { // whole sprite
				if (!pressed) {
					SpriteManager.drawRegion(-1743015364, text, new float[]{
							x, y, width, GameRenderer.scaleY(width, height), pivotX, pivotY});
				}
				if (pressed) {
					SpriteManager.drawRegion(-1743015364, text, new float[]{
							x, y, innerWidth, GameRenderer.scaleY(innerWidth, innerHeight), pivotX, pivotY});
				}



			}

		} else {
			SpriteManager.drawRegion(-1743015364, text, new float[]{x, y, width, GameRenderer.scaleY(width, height), 0.5f});
		}
	}

	/**
	 * Same as drawTextFlat but with raw height instead of the scaleY conversion.
	 */
	public void drawFlat() {
		if (enabled) {
			if (type == 0) { // whole sprite
				if (!pressed) {
					SpriteManager.drawRegion(-1743015364, text, new float[]{
							x, y, width, height, pivotX, pivotY});
				}
				if (pressed) {
					SpriteManager.drawRegion(-1743015364, text, new float[]{
							x, y, innerWidth, innerHeight, pivotX, pivotY});
				}


			}

		} else {
			SpriteManager.drawRegion(-1743015364, text, new float[]{x, y, width, height, 0.5f});
		}
	}

	/**
	 * Same as drawFlat except that the disabled call also passes the pivot.
	 */
	public void drawOutlined() {
		if (enabled) {
			if (type == 0) { // whole sprite
				if (!pressed) {
					SpriteManager.drawRegion(-1743015364, text, new float[]{
							x, y, width, height, pivotX, pivotY});
				}
				if (pressed) {
					SpriteManager.drawRegion(-1743015364, text, new float[]{
							x, y, innerWidth, innerHeight, pivotX, pivotY});
				}

			}

		} else {
			SpriteManager.drawRegion(-1743015364, text, new float[]{x, y, width, height, 0.5f, pivotX, pivotY});
		}
	}

	/**
	 * Only y is multiplied by scaleY, and x is drawn as is. Unpressed whole sprites use scaleX for
	 * both width and height, which keeps the aspect ratio.
	 */
	public void drawScaledXY(float scaleX, float scaleY) {
		if (enabled) {
			if (type == 0) { // whole sprite
				if (!pressed) {
					SpriteManager.drawSprite(layer, x, y * scaleY, width * scaleX, height * scaleX);
				}
				if (pressed) {
					SpriteManager.drawSprite(layer, x, y * scaleY, innerWidth, innerHeight);
				}

			} else if (type == 1) { // texture region


				if (!pressed) {
					SpriteManager.drawSprite(layer, x, y * scaleY, width, height, texLeft, texTop, texRight, texBottom);
				}
				if (pressed) {
					SpriteManager.drawSprite(layer, x, y * scaleY, innerWidth, innerHeight, texLeft, texTop, texRight, texBottom);
				}


			}
		}
		else {
			SpriteManager.drawSprite(layer, x, y * scaleY, width, height, 0.5f);
		}
	}


	/**
	 * Draws the background region, then the label centred-ish at (x, y - 5): _y is y - 8 and the
	 * text adds 3. Font value 1866 selects lemonFont23 and any other value selects lemonFont. The
	 * text size is lemonSize * scale, less 0.05 while pressed, so lemonSize 1.2 at scale 0.5 gives
	 * 0.6, or 0.55 pressed. Nothing is drawn unless type is 0.
	 */
	public void drawLabel(String label, float x, float y, int textColor, float scale, float lemonSize, int font, float updown) {
		float _y = y - 8;
		float _alpha;
		// Disabled buttons draw a 0.8-alpha background, and their text goes through
		// drawTextWithAlpha instead of drawText.
		if (enabled) {
			_alpha = 1;
		}
		else {
			_alpha = 0.8f;
		}

		if (this.type == 0) { // whole sprite
			if (!pressed) {
				// Below scale 1 the background is shrunk and placed at the origin; otherwise it
				// uses full size at x, y.
				if (scale < 1) {
					SpriteManager.drawRegion(-1743015364, text, new float[]{originX, originY, width * scale, height * scale, _alpha, pivotX, pivotY});
					SpriteManager.toScaledSpriteArgs(new float[]{originX, originY, width * scale, height * scale, _alpha, pivotX, pivotY});
					if (font == 1866) {
						if (enabled) {
							TextStyles.lemonFont23.drawText(label, x, _y + 3, lemonSize * scale, -4.5f, -1, textColor);
						}
						else {
							TextStyles.lemonFont23.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale, -4.5f, textColor, 0.5f);
						}
					}
					else {
						if (enabled) {
							TextStyles.lemonFont.drawText(label, x, _y + 3, lemonSize * scale, -4.5f, -1, textColor);
						}
						else {
							TextStyles.lemonFont.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale, -4.5f, textColor, 0.5f);
						}
					}
				} else {
					SpriteManager.drawRegion(-1743015364, text, new float[]{this.x, this.y, width, height, _alpha, pivotX, pivotY});

					if (font == 1866) {
						if (enabled) {
							TextStyles.lemonFont23.drawText(label, x, _y + 3, lemonSize * scale, -4.5f, -1, textColor);
						}
						else {
							TextStyles.lemonFont23.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale, -4.5f, textColor, 0.5f);
						}
					}
					else {
						if (enabled) {
							TextStyles.lemonFont.drawText(label, x, _y + 3, lemonSize * scale, -4.5f, -1, textColor);
						}
						else {
							TextStyles.lemonFont.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale, -4.5f, textColor, 0.5f);
						}
					}

				}
			}
			if (pressed) {
				SpriteManager.drawRegion(-1743015364, text, new float[]{originX, originY, innerWidth, innerHeight, _alpha, pivotX, pivotY});
				if (font == 1866) {
					if (enabled) {
						TextStyles.lemonFont23.drawText(label, x, _y + 3, lemonSize * scale - 0.05f, -4.5f, -1, textColor);
					}
					else {
						TextStyles.lemonFont23.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale - 0.05f, -4.5f, textColor, 0.5f);
					}
				}
				else {
					if (enabled) {
						TextStyles.lemonFont.drawText(label, x, _y + 3, lemonSize * scale - 0.05f, -4.5f, -1, textColor);
					}
					else {
						TextStyles.lemonFont.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale - 0.05f, -4.5f, textColor, 0.5f);
					}
				}
			}

		}
	}

	/**
	 * Same layout as drawLabel but keeps the chosen alpha in labelAlpha.
	 */
	public void drawLabelPlain(String label, float x, float y, int textColor, float scale, float lemonSize, int font) {
		float _y = y - 8;
		if (enabled) {
			labelAlpha = 1;
		}
		else {
			labelAlpha = 0.8f;
		}

		if (this.type == 0) { // whole sprite
			if (!pressed) {
				if (scale < 1) {
					SpriteManager.drawRegion(-1743015364, text, new float[]{originX, originY, width * scale, height * scale, labelAlpha, pivotX, pivotY});
					SpriteManager.toScaledSpriteArgs(new float[]{originX, originY, width * scale, height * scale, labelAlpha, pivotX, pivotY});
					if (font == 1866) {
						if (enabled) {
							TextStyles.lemonFont23.drawText(label, x, _y + 3, lemonSize * scale, -4.5f, -1, textColor);
						}
						else {
							TextStyles.lemonFont23.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale, -4.5f, textColor, 0f);
						}
					}
					else {
						if (enabled) {
							TextStyles.lemonFont.drawText(label, x, _y + 3, lemonSize * scale, -4.5f, -1, textColor);
						}
						else {
							TextStyles.lemonFont.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale, -4.5f, textColor, 0.5f);
						}
					}
				} else {
					SpriteManager.drawRegion(-1743015364, text, new float[]{this.x, this.y, width, height, labelAlpha, pivotX, pivotY});

					if (font == 1866) {
						if (enabled) {
							TextStyles.lemonFont23.drawText(label, x, _y + 3, lemonSize * scale, -4.5f, -1, textColor);
						}
						else {
							TextStyles.lemonFont23.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale, -4.5f, textColor, 0.5f);
						}
					}
					else {
						if (enabled) {
							TextStyles.lemonFont.drawText(label, x, _y + 3, lemonSize * scale, -4.5f, -1, textColor);
						}
						else {
							TextStyles.lemonFont.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale, -4.5f, textColor, 0.5f);
						}
					}

				}
			}
			if (pressed) {
				SpriteManager.drawRegion(-1743015364, text, new float[]{originX, originY, innerWidth, innerHeight, labelAlpha, pivotX, pivotY});
				if (font == 1866) {
					if (enabled) {
						TextStyles.lemonFont23.drawText(label, x, _y + 3, lemonSize * scale - 0.05f, -4.5f, -1, textColor);
					}
					else {
						TextStyles.lemonFont23.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale - 0.05f, -4.5f, textColor, 0.5f);
					}
				}
				else {
					if (enabled) {
						TextStyles.lemonFont.drawText(label, x, _y + 3, lemonSize * scale - 0.05f, -4.5f, -1, textColor);
					}
					else {
						TextStyles.lemonFont.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale - 0.05f, -4.5f, textColor, 0.5f);
					}
				}
			}

		}
	}

	/**
	 * Same layout as drawLabel but draws the background as the layer sprite rather than a text
	 * region. It also handles type 1, drawing the texture region with the alpha appended and no
	 * label text.
	 */
	public void drawLabelVariant(String label, float x, float y, int textColor, float scale, float lemonSize, int font, float updown) {
		float _y = y - 8;
		float _alpha;
		if (enabled) {
			_alpha = 1;
		}
		else {
			_alpha = 0.8f;
		}

		if (this.type == 0) { // whole sprite
			if (!pressed) {
				if (scale < 1) {
					SpriteManager.drawSprite(layer, new float[]{originX, originY, width * scale, height * scale, _alpha, pivotX, pivotY});
					SpriteManager.toScaledSpriteArgs(new float[]{originX, originY, width * scale, height * scale, _alpha, pivotX, pivotY});
					if (font == 1866) {
						if (enabled) {
							TextStyles.lemonFont23.drawText(label, x, _y + 3, lemonSize * scale, -4.5f, -1, textColor);
						}
						else {
							TextStyles.lemonFont23.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale, -4.5f, textColor, 0f);
						}
					}
					else {
						if (enabled) {
							TextStyles.lemonFont.drawText(label, x, _y + 3, lemonSize * scale, -4.5f, -1, textColor);
						}
						else {
							TextStyles.lemonFont.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale, -4.5f, textColor, 0.5f);
						}
					}
				} else {
					SpriteManager.drawSprite(layer, new float[]{this.x, this.y, width, height, _alpha, pivotX, pivotY});

					if (font == 1866) {
						if (enabled) {
							TextStyles.lemonFont23.drawText(label, x, _y + 3, lemonSize * scale, -4.5f, -1, textColor);
						}
						else {
							TextStyles.lemonFont23.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale, -4.5f, textColor, 0.5f);
						}
					}
					else {
						if (enabled) {
							TextStyles.lemonFont.drawText(label, x, _y + 3, lemonSize * scale, -4.5f, -1, textColor);
						}
						else {
							TextStyles.lemonFont.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale, -4.5f, textColor, 0.5f);
						}
					}

				}
			}
			if (pressed) {
				SpriteManager.drawSprite(layer, new float[]{originX, originY, innerWidth, innerHeight, _alpha, pivotX, pivotY});
				if (font == 1866) {
					if (enabled) {
						TextStyles.lemonFont23.drawText(label, x, _y + 3, lemonSize * scale - 0.05f, -4.5f, -1, textColor);
					}
					else {
						TextStyles.lemonFont23.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale - 0.05f, -4.5f, textColor, 0.5f);
					}
				}
				else {
					if (enabled) {
						TextStyles.lemonFont.drawText(label, x, _y + 3, lemonSize * scale - 0.05f, -4.5f, -1, textColor);
					}
					else {
						TextStyles.lemonFont.drawTextWithAlpha(label, x, _y + 3, lemonSize * scale - 0.05f, -4.5f, textColor, 0.5f);
					}
				}
			}

		}
		else if (this.type == 1) { // texture region

			if (!pressed) {
				SpriteManager.drawSprite(layer, new float[] {
						this.x, this.y, width, height, texLeft, texTop, texRight, texBottom, _alpha});
			}
			if (pressed) {
				SpriteManager.drawSprite(layer, new float[] {
						this.x, this.y, innerWidth, innerHeight, texLeft, texTop, texRight, texBottom, _alpha});
			}
		}
	}

	/**
	 * Holds a single listener, so a later call replaces the earlier one.
	 */
	public void setClickListener(ResultCallback clickListener) {
		this.clickListener = clickListener;
	}

	/**
	 * Bounds are in the space produced by SpriteManager.unscaleX/unscaleY, so raw touch
	 * coordinates are converted (and truncated to whole units) before the hit test. A click fires
	 * only for an ACTION_UP inside the bounds that follows an ACTION_DOWN inside them while
	 * enabled; returns whether a press is still being held.
	 */
	public boolean onTouch(float x, float y, int action) {

		// The cast truncates toward zero, so a touch that unscales to 123.7 is tested as 123.
		x = (int) SpriteManager.unscaleX(x);
		y = (int) SpriteManager.unscaleY(y);


		// Touches outside the bounds, and any touch while disabled, clear the pressed look, so
		// dragging off the button un-highlights it.
		if (bounds.contains(x, y) && enabled) {
			if (action == MotionEvent.ACTION_DOWN) {
				touchDown = true;
				pressed = true;
			}
			// An ACTION_UP without an earlier ACTION_DOWN inside does nothing, so a finger that
			// slides onto the button and lifts does not click.
			if (action == MotionEvent.ACTION_UP) {
				if (touchDown) {
					touchDown = false;
					pressed = false;
					// State is cleared before the callback, so the button is already unpressed
					// when the listener runs.
					clickListener.onResult(this);
				}

			}
		}
		else {
			pressed = false;
		}

		return touchDown;
	}

}
