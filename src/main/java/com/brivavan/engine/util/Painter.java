package com.brivavan.engine.util;

import com.brivavan.j2me.lcdui.Graphics;

public class Painter {

	/** Draws s with g's font in the colour (0xRRGGBB opaque, or 0xAARRGGBB), J2ME anchor. */
	public static void drawString(Graphics g, String s, float x, float y, int anchor, int color) {
		// The colour stays set on g for later shapes and text.
		g.setColor2D(color);
		g.drawString(s, x, y, anchor);
	}
}
