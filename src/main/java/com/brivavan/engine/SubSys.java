package com.brivavan.engine;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * A screen of the game (menu, map ...). {@link SimpleGame} runs the current one; every method is a
 * hook that does nothing unless overridden. World handlers get world coordinates, HUD handlers
 * HUD coordinates.
 */
public abstract class SubSys {

	public SubSys() {
	}

	/** Called when the sub-system becomes current (if asked for). */
	public void init() {
	}

	/** Frees what the sub-system holds. */
	public void clear() {
	}

	/** One logic tick. */
	public void logic() {
	}

	/** Draws the world with the world camera. */
	public void paint(Graphics g, float offx, float offy) {
	}

	/** Draws the HUD with the HUD camera. */
	public void paintHUD(Graphics g) {
	}

	/**
	 * Touch hooks run even while the loading screen shows.
	 */
	public void pointerPressed(float x, float y, int pointer) {
	}

	public void pointerDragged(float x, float y, int pointer) {
	}

	public void pointerReleased(float x, float y, int pointer) {
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
	}

	public void keyTyped(char c) {
	}

	public void keyDown(int keycode) {
	}

	public void keyUp(int keycode) {
	}
}
