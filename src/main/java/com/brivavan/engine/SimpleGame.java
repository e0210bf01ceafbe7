package com.brivavan.engine;

import com.badlogic.gdx.Gdx;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The game root: runs the current {@link SubSys} and the loading screen. While {@link #showLoading}
 * is set, only {@link #drawLoading} runs; it raises {@link #loadingProgress} toward
 * {@link #loadingStop} and clears showLoading at 100.
 */
public abstract class SimpleGame {

	/** The progress the loading bar may reach so far (0..100). */
	public static int loadingStop;
	public boolean showLoading;
	public int loadingProgress;
	public SubSys currSubSys;
	private boolean loadFinished;

	/** Hook called once, on the first logic tick, after the game object is built. */
	public void onLoadFinish() {
	}

	/**
	 * Makes newSys current: clears the current one first if lastClearMem, and inits the new one if
	 * thsInit. changeScene and changeSound are not used here.
	 */
	public void setCurrSys(SubSys newSys, int changeScene, boolean lastClearMem, boolean thsInit, boolean changeSound) {
		// The old sub-system is cleared before it is replaced.
		if (lastClearMem && currSubSys != null)
			currSubSys.clear();
		currSubSys = newSys;
		// Runs after newSys becomes current; with thsInit false it keeps its state.
		if (thsInit)
			newSys.init();
	}

	/** Draws the loading screen (HUD coordinates). */
	public abstract void drawLoading(Graphics g);

	/** Asks for a frame to be drawn soon, e.g. while a map loads. */
	public void forceRepaint() {
		// Gdx.graphics is null when no application is running.
		if (Gdx.graphics != null)
			Gdx.graphics.requestRendering();
	}

	public void logic() {
		// Runs on the first logic call even while showLoading is set, before any sub-system logic.
		if (!loadFinished) {
			loadFinished = true;
			onLoadFinish();
		}
		// The sub-system is frozen while loading.
		if (!showLoading && currSubSys != null)
			currSubSys.logic();
	}

	public void render(Graphics g) {
		// The offsets are always 0; the camera does the scrolling.
		if (!showLoading && currSubSys != null)
			currSubSys.paint(g, 0, 0);
	}

	public void renderHUD(Graphics g) {
		if (showLoading)
			drawLoading(g);
		else if (currSubSys != null)
			currSubSys.paintHUD(g);
	}

	/**
	 * The pointer handlers forward even while the loading screen shows.
	 */
	public void pointerPressed(float x, float y, int pointer) {
		if (currSubSys != null)
			currSubSys.pointerPressed(x, y, pointer);
	}

	public void pointerDragged(float x, float y, int pointer) {
		if (currSubSys != null)
			currSubSys.pointerDragged(x, y, pointer);
	}

	public void pointerReleased(float x, float y, int pointer) {
		if (currSubSys != null)
			currSubSys.pointerReleased(x, y, pointer);
	}

	public void HUDPointerPressed(float x, float y, int pointer) {
		if (currSubSys != null)
			currSubSys.HUDPointerPressed(x, y, pointer);
	}

	public void HUDPointerDragged(float x, float y, int pointer) {
		if (currSubSys != null)
			currSubSys.HUDPointerDragged(x, y, pointer);
	}

	public void HUDPointerReleased(float x, float y, int pointer) {
		if (currSubSys != null)
			currSubSys.HUDPointerReleased(x, y, pointer);
	}
}
