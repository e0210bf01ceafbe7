package com.brivavan.engine.util;

import com.brivavan.engine.animation.normal.Frame;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Text drawn from a sprite: frame i of the sprite is the glyph of chars[i]; every glyph takes a
 * cell of w by h and is centred in it.
 */
public class AniFont {

	/** Line cutting between any two characters. */
	public static final int SPLIT_CHAR = 1;
	/** Line cutting between words. */
	public static final int SPLIT_WORD = 2;

	private Playerr sprite;
	private String chars;
	private int w, h;

	public AniFont(Playerr sprite, char[] chars, int w, int h) {
		this.sprite = sprite;
		this.chars = new String(chars);
		this.w = w;
		this.h = h;
	}

	/** Draws s at (x, y) with a J2ME anchor, scaled; characters without a glyph leave a gap. */
	public void drawString(Graphics g, String s, float x, float y, int anchor, float scale) {
		float cw = w * scale, ch = h * scale;
		// The anchor uses the full length times the cell width, gaps included.
		float left = x - Graphics.anchorOffset(anchor, s.length() * cw, Graphics.HCENTER, Graphics.RIGHT);
		float top = y - Graphics.anchorOffset(anchor, ch, Graphics.VCENTER, Graphics.BOTTOM);
		for (int i = 0; i < s.length(); i++) {
			// indexOf takes the first match, so a character listed twice always uses its first
			// frame.
			int glyph = chars.indexOf(s.charAt(i));
			if (glyph < 0)
				continue;
			Frame f = sprite.getFrame(glyph);
			Rectangle r = f.getRectangle();
			// The frame's centre goes to the cell centre. With w 10 and scale 2, cells are 20 wide
			// and glyph 1 is centred at left + 30.
			f.paintFrame(g, left + (i + 0.5f) * cw - r.centerX() * scale, top + ch / 2 - r.centerY() * scale, 0, false,
					scale, scale);
		}
	}
}
