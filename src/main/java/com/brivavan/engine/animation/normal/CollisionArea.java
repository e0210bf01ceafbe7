package com.brivavan.engine.animation.normal;

/**
 * A rectangle of a frame (a touch area, a muzzle, a hit box), y-down, relative to the frame's
 * anchor unless it was shifted by Frame.getReformedCollisionAreas.
 */
public class CollisionArea {

	public float x, y, width, height;

	public CollisionArea(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public float centerX() {
		return x + width / 2;
	}

	public float centerY() {
		return y + height / 2;
	}

	public float right() {
		return x + width;
	}

	public float bottom() {
		return y + height;
	}

	/** True when (px,py) is inside; the right and bottom edges are outside. */
	public boolean contains(float px, float py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}
}
