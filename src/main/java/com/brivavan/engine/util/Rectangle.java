package com.brivavan.engine.util;

public class Rectangle {

	public float x, y, width, height;

	/**
	 * Sizes are not checked; with a negative width or height, inside is always false.
	 */
	public Rectangle(float x, float y, float width, float height) {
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

	/** True when (px, py) lies inside (right and bottom edges excluded). */
	public boolean inside(float px, float py) {
		return Tool.inside(px, py, x, y, width, height);
	}
}
