package com.brivavan.engine.animation.normal;

import com.brivavan.engine.util.Rectangle;

/**
 * A rectangle of a frame (a touch area, a muzzle, a hit box), y-down, relative to the frame's
 * anchor unless it was shifted by Frame.getReformedCollisionAreas.
 */
public class CollisionArea extends Rectangle {

	public CollisionArea(float x, float y, float width, float height) {
		super(x, y, width, height);
	}

	/**
	 * The right edge is exclusive, as in contains: x 10 with width 5 covers 10 up to 15.
	 */
	public float right() {
		return x + width;
	}

	public float bottom() {
		return y + height;
	}

	/** True when (px,py) is inside; the right and bottom edges are outside. */
	public boolean contains(float px, float py) {
		return inside(px, py);
	}
}
