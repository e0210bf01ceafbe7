package com.brivavan.engine.animation.normal;

import com.brivavan.j2me.lcdui.Graphics;

/** A sequence of frames from the sprite's pool, one tick each. */
public class Action {

	public Frame[] frames;

	Action(Frame[] frames) {
		// The array is kept as given, not copied. Its entries may repeat the same pool frame.
		this.frames = frames;
	}

	public Frame getFrame(int i) {
		return frames[i];
	}

	/** Paints the first frame with its anchor at (x,y). */
	public void paint(Graphics g, float x, float y) {
		frames[0].paintFrame(g, x, y);
	}
}
