/*
 * Holds a changeable 2D position as two floats.
 */
package com.brivavan.engine.util;

public class Point {

	public float x, y;

	/**
	 * Int arguments convert exactly only up to 2^24 in magnitude.
	 */
	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
