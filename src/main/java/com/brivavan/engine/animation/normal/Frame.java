package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Global;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * One picture of a sprite: pieces (modules placed around the anchor, y-down) and collision
 * areas relative to the anchor. Rotation is in degrees, positive counterclockwise on screen,
 * about the anchor; scaling is about the anchor too.
 */
public class Frame {

	/** The module of each piece, in drawing order. */
	public Module[] modules;
	/** Collision areas relative to the anchor. */
	public CollisionArea[] collides;
	float[] pieceX, pieceY, pieceW, pieceH;
	Rectangle rect;

	/**
	 * pieces holds four floats per module (x, y, w, h), so its length must be 4 * modules.length.
	 */
	Frame(Module[] modules, float[] pieces, CollisionArea[] collides) {
		this.modules = modules;
		this.collides = collides;
		int n = modules.length;
		pieceX = new float[n];
		pieceY = new float[n];
		pieceW = new float[n];
		pieceH = new float[n];
		float left = 0, top = 0, right = 0, bottom = 0;
		for (int i = 0; i < n; i++) {
			pieceX[i] = pieces[i * 4];
			pieceY[i] = pieces[i * 4 + 1];
			pieceW[i] = pieces[i * 4 + 2];
			pieceH[i] = pieces[i * 4 + 3];
			// The bounds start from the first piece, not from the anchor. Pieces (-10,-20,20,20)
			// and (5,0,10,10) give rect (-10,-20,25,30).
			if (i == 0 || pieceX[i] < left) left = pieceX[i];
			if (i == 0 || pieceY[i] < top) top = pieceY[i];
			if (i == 0 || pieceX[i] + pieceW[i] > right) right = pieceX[i] + pieceW[i];
			if (i == 0 || pieceY[i] + pieceH[i] > bottom) bottom = pieceY[i] + pieceH[i];
		}
		rect = new Rectangle(left, top, right - left, bottom - top);
	}

	/** Paints a UI page: the anchor is the screen centre. */
	public void paintFrame(Graphics g) {
		paintFrame(g, Global.halfScrW, Global.halfScrH);
	}

	/** Same as paintFrame(g). */
	public void paint(Graphics g) {
		paintFrame(g, Global.halfScrW, Global.halfScrH);
	}

	public void paintFrame(Graphics g, float x, float y) {
		for (int i = 0; i < modules.length; i++) {
			if (modules[i].textureRegion != null)
				g.draw(modules[i].textureRegion, x + pieceX[i], y + pieceY[i], pieceW[i], pieceH[i]);
		}
	}

	/** The flag is not used. */
	public void paintFrame(Graphics g, float x, float y, int rotate, boolean flag, float scaleX, float scaleY) {
		paint(g, x, y, rotate, scaleX, scaleY);
	}

	/** The flags are not used. */
	public void paintFrame(Graphics g, float x, float y, int rotate, boolean flag, boolean flag2, float scaleX,
			float scaleY) {
		paint(g, x, y, rotate, scaleX, scaleY);
	}

	void paint(Graphics g, float x, float y, float rotate, float scaleX, float scaleY) {
		// Plain drawing skips the transform path.
		if (rotate == 0 && scaleX == 1 && scaleY == 1) {
			paintFrame(g, x, y);
			return;
		}
		for (int i = 0; i < modules.length; i++) {
			if (modules[i].textureRegion != null)
				g.draw(modules[i].textureRegion, x + pieceX[i], y + pieceY[i], -pieceX[i], -pieceY[i], pieceW[i],
						pieceH[i], scaleX, scaleY, -rotate);
		}
	}

	/** Copies of all areas shifted by (dx,dy). */
	public CollisionArea[] getReformedCollisionAreas(float dx, float dy) {
		// With no areas, to is -1 and the result is empty.
		return getReformedCollisionAreas(0, collides.length - 1, dx, dy);
	}

	/** Copies of areas from..to (inclusive) shifted by (dx,dy). */
	public CollisionArea[] getReformedCollisionAreas(int from, int to, float dx, float dy) {
		// to may be from - 1 at the lowest, which gives an empty array.
		CollisionArea[] areas = new CollisionArea[to - from + 1];
		for (int i = 0; i < areas.length; i++) {
			CollisionArea a = collides[from + i];
			areas[i] = new CollisionArea(a.x + dx, a.y + dy, a.width, a.height);
		}
		return areas;
	}

	public CollisionArea[] getCollisionAreas() {
		// This is the frame's own array. Frames are shared by every player of the sprite, so
		// changing an area here changes it for all of them.
		return collides;
	}

	public CollisionArea getCollisionArea(int i) {
		return collides[i];
	}

	public CollisionArea getRandomCollisionArea() {
		// MathUtils.random(n) returns 0..n inclusive, so every area can be picked. The frame needs
		// at least one area.
		return collides[MathUtils.random(collides.length - 1)];
	}

	/** Bounds of the pieces relative to the anchor (all 0 for a frame without pieces). */
	public Rectangle getRectangle() {
		return rect;
	}
}
