package com.brivavan.android;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * The application: a world camera (pans by dragging and zooms by pinching while pinch zoom is on)
 * and a HUD camera, both y-down over the whole window at the sizes set by
 * {@link Global#setScreenResolution} and {@link Global#setHUDResolution}. Each frame it calls
 * {@link #render(Graphics)} with the world camera, then {@link #renderHUD(Graphics)} with the HUD
 * camera. Each touch goes first to the HUD hook (HUD coordinates), then to the world hook (world
 * coordinates).
 */
public abstract class StageApplicationAdapter extends GestureDetector.GestureAdapter
		implements ApplicationListener, InputProcessor {

	/**
	 * Set by the constructor, so it holds the adapter built last.
	 */
	public static StageApplicationAdapter instance;

	public OrthographicCamera camera;
	private OrthographicCamera hudCamera;
	private Graphics g;

	/** Wanted magnification of the world (1 = one world pixel per screen pixel). */
	public float targetPinchZoom = 1;
	public float minPinchZoom = 1;
	private float maxPinchZoom = 1.5f;
	/** Most the magnification changes per frame on its way to targetPinchZoom. */
	private float pinchZoomStep = 0.05f;
	private float currZoom = 1;
	private float pinchStartZoom;
	private boolean enablePinchZoom;
	/** World size the camera is kept inside; 0 means no bounds. */
	private float worldWidth, worldHeight;
	private final Vector3 tmp = new Vector3();
	/** When the last frame began (ms); each frame lasts at least Global.frameDuration. */
	private long frameStart;

	public StageApplicationAdapter() {
		instance = this;
	}

	/** Sets Global's sizes and the adapter's settings; runs first in create(). */
	public abstract void initGameSettings();

	public abstract void render(Graphics g);

	public abstract void renderHUD(Graphics g);

	public abstract boolean pTouchDown(float x, float y, int pointer);

	public abstract boolean pTouchDragged(float x, float y, int pointer);

	public abstract boolean pTouchUp(float x, float y, int pointer);

	public abstract void pHUDTouchDown(float x, float y, int pointer);

	public abstract void pHUDTouchDragged(float x, float y, int pointer);

	public abstract void pHUDTouchUp(float x, float y, int pointer);

	/** Hook for a typed character. */
	public void pKeyTyped(char c) {
	}

	public abstract void pKeyDown(int keycode);

	public abstract void pKeyUp(int keycode);

	@Override
	public void create() {
		// Runs before the cameras are made, so the sizes it puts in Global set both viewports.
		initGameSettings();
		camera = new OrthographicCamera();
		// y-down (true), so row 0 is the top, as lcdui Graphics expects.
		camera.setToOrtho(true, Global.scrWidth, Global.scrHeight);
		hudCamera = new OrthographicCamera();
		hudCamera.setToOrtho(true, Global.HUDWidth, Global.HUDHeight);
		g = new Graphics();
		// The gesture detector sees each touch first. Its overrides here return false, so the
		// touch still reaches this adapter's own handlers.
		Gdx.input.setInputProcessor(new InputMultiplexer(new GestureDetector(this), this));
	}

	@Override
	public void render() {
		// Example: frameDuration 50, the last frame began at 1000 and it is now 1030, so the wait
		// is 20 ms.
		long wait = frameStart + Global.frameDuration - System.currentTimeMillis();
		if (wait > 0) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag; this frame then starts without the full wait.
				Thread.currentThread().interrupt();
			}
		}
		frameStart = System.currentTimeMillis();
		// Clamped every frame, so new limits from setWorldSize or setPinchZoomSettings apply even
		// without a pinch.
		targetPinchZoom = MathUtils.clamp(targetPinchZoom, minPinchZoom, maxPinchZoom);
		// Example: currZoom 1, target 1.5, step 0.05 gives 1.05 next frame and reaches 1.5 after
		// 10 frames.
		currZoom += MathUtils.clamp(targetPinchZoom - currZoom, -pinchZoomStep, pinchZoomStep);
		// camera.zoom is the inverse of magnification: currZoom 1.25 gives 0.8, so the view covers
		// 80% of the viewport in world units.
		camera.zoom = 1 / currZoom;
		// Must follow the zoom change, because the visible size depends on it.
		keepInWorld();
		camera.update();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// World first, then HUD, so the HUD is drawn on top.
		g.setCamera(camera);
		render(g);
		g.setCamera(hudCamera);
		renderHUD(g);
		// The input handlers ignore events while this is still 0.
		Global.MAIN_LOOP++;
	}

	/** Centres the camera on the world, or keeps the view inside it. */
	private void keepInWorld() {
		// Only the width is checked: a width of 0 or less turns the bounds off for both axes.
		if (worldWidth <= 0)
			return;
		// Half the visible area in world units: viewport 800 at zoom 0.8 gives halfW 320.
		float halfW = camera.viewportWidth * camera.zoom / 2, halfH = camera.viewportHeight * camera.zoom / 2;
		// A view at least as wide as the world is centred. Otherwise both edges stay inside
		// 0..worldWidth: world 2000 and halfW 400 keep x in 400..1600.
		camera.position.x = halfW * 2 >= worldWidth ? worldWidth / 2 : MathUtils.clamp(camera.position.x, halfW, worldWidth - halfW);
		camera.position.y = halfH * 2 >= worldHeight ? worldHeight / 2 : MathUtils.clamp(camera.position.y, halfH, worldHeight - halfH);
	}

	/**
	 * Keeps the camera inside a world of w by h (from 0, 0) and sets minPinchZoom so that the
	 * world, zoomed out fully, still fills the screen in one direction.
	 */
	public void setWorldSize(float w, float h) {
		worldWidth = w;
		worldHeight = h;
		// Example: screen 800x480, world 1600x600 gives max(0.5, 0.8) = 0.8, so zoomed out fully
		// the world's height still fills the screen. Never above 1.
		minPinchZoom = Math.min(1, Math.max(Global.scrWidth / w, Global.scrHeight / h));
	}

	@Override
	public void resize(int width, int height) {
		// The cameras keep their virtual sizes, so the picture is stretched to the new window.
		Global.setDevSize(width, height);
		Gdx.gl.glViewport(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight());
	}

	@Override
	public void dispose() {
		g.dispose();
	}

	/** Caps the frame rate. */
	public void setFps(int fps) {
		Gdx.graphics.setForegroundFPS(fps);
	}

	public void setEnablePinchZoom(boolean enable) {
		enablePinchZoom = enable;
	}

	/** Limits of targetPinchZoom and the most the zoom changes per frame. */
	public void setPinchZoomSettings(float min, float max, float step) {
		// The current target is not clamped here; render clamps it on the next frame.
		minPinchZoom = min;
		maxPinchZoom = max;
		pinchZoomStep = step;
	}

	/** Centres the world camera on (x, y) (kept inside the world). */
	public void setCameraPos(float x, float y) {
		camera.position.set(x, y, 0);
		keepInWorld();
		camera.update();
	}

	public Vector2 getCameraPos() {
		return new Vector2(camera.position.x, camera.position.y);
	}

	/** Where a world point shows, in HUD coordinates. */
	public Vector2 convertPt2HUD(float x, float y) {
		// project uses the camera as last updated and gives y-up coordinates in a HUD-sized
		// viewport.
		camera.project(tmp.set(x, y, 0), 0, 0, Global.HUDWidth, Global.HUDHeight);
		// Flipped to the y-down HUD coordinates.
		return new Vector2(tmp.x, Global.HUDHeight - tmp.y);
	}

	/** Sets Global's pointer fields from a window position; returns the world point in tmp. */
	private Vector3 pointer(int screenX, int screenY) {
		// HUD values are copied into Global before tmp is reused for the world point; the returned
		// tmp changes on the next call.
		hudCamera.unproject(tmp.set(screenX, screenY, 0));
		Global.HUDcurrX = tmp.x;
		Global.HUDcurrY = tmp.y;
		camera.unproject(tmp.set(screenX, screenY, 0));
		Global.currX = tmp.x;
		Global.currY = tmp.y;
		return tmp;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// Touches before the first frame are ignored and passed on (false).
		if (Global.MAIN_LOOP == 0)
			return false;
		pointer(screenX, screenY);
		// The press position is recorded only on touch down.
		Global.HUDpressX = Global.HUDcurrX;
		Global.HUDpressY = Global.HUDcurrY;
		Global.pointerPressed = true;
		// The HUD hook always runs first; only the world hook's result is returned.
		pHUDTouchDown(Global.HUDcurrX, Global.HUDcurrY, pointer);
		return pTouchDown(Global.currX, Global.currY, pointer);
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (Global.MAIN_LOOP == 0)
			return false;
		pointer(screenX, screenY);
		pHUDTouchDragged(Global.HUDcurrX, Global.HUDcurrY, pointer);
		return pTouchDragged(Global.currX, Global.currY, pointer);
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (Global.MAIN_LOOP == 0)
			return false;
		pointer(screenX, screenY);
		Global.pointerPressed = false;
		pHUDTouchUp(Global.HUDcurrX, Global.HUDcurrY, pointer);
		return pTouchUp(Global.currX, Global.currY, pointer);
	}

	@Override
	public boolean keyDown(int keycode) {
		if (Global.MAIN_LOOP > 0)
			pKeyDown(keycode);
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (Global.MAIN_LOOP > 0)
			pKeyUp(keycode);
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		if (Global.MAIN_LOOP > 0)
			pKeyTyped(character);
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/** Drag pans the world camera while pinch zoom is on. */
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		if (enablePinchZoom) {
			// Converts window pixels to world units: window 1600 wide, viewport 800 and zoom 1
			// make a 10 px drag move 5 units. Subtracting makes the content follow the finger.
			camera.position.x -= deltaX * camera.viewportWidth * camera.zoom / Gdx.graphics.getWidth();
			// Same sign as x because the camera is y-down.
			camera.position.y -= deltaY * camera.viewportHeight * camera.zoom / Gdx.graphics.getHeight();
			keepInWorld();
		}
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// Records the magnification at the start of each touch, so a pinch scales from where it
		// began.
		pinchStartZoom = targetPinchZoom;
		return false;
	}

	/** Two fingers moving apart zoom in, moving together zoom out. */
	@Override
	public boolean zoom(float initialDistance, float distance) {
		if (enablePinchZoom)
			targetPinchZoom = MathUtils.clamp(pinchStartZoom * distance / initialDistance, minPinchZoom, maxPinchZoom);
		return false;
	}
}
