/*
 * Checks how a touch on a StageApplicationAdapter is split between HUD and world, using hooks that
 * only log and an 800x480 screen and HUD. NoGL.install runs before create, and the world size and
 * camera are set before one render, so the touch is converted with the camera already placed.
 */
package com.brivavan.android;

import static org.junit.Assert.*;

import org.junit.Test;

import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.NoGL;

public class StageApplicationAdapterTest {

	@Test
	public void touchGoesToTheHUDFirstThenToTheWorldInsideTheMap() {
		NoGL.install();
		final StringBuilder log = new StringBuilder();
		StageApplicationAdapter a = new StageApplicationAdapter() {
			public void initGameSettings() {
				Global.setScreenResolution(800, 480);
				Global.setHUDResolution(800, 480);
			}

			public void render(Graphics g) {
			}

			public void renderHUD(Graphics g) {
			}

			public boolean pTouchDown(float x, float y, int pointer) {
				return false;
			}

			public boolean pTouchDragged(float x, float y, int pointer) {
				return false;
			}

			public boolean pTouchUp(float x, float y, int pointer) {
				log.append("world " + x + "," + y);
				return false;
			}

			public void pHUDTouchDown(float x, float y, int pointer) {
			}

			public void pHUDTouchDragged(float x, float y, int pointer) {
			}

			public void pHUDTouchUp(float x, float y, int pointer) {
				log.append("hud " + x + "," + y + " ");
			}

			public void pKeyDown(int keycode) {
			}

			public void pKeyUp(int keycode) {
			}

			public void pause() {
			}

			public void resume() {
			}
		};
		a.create();
		a.setWorldSize(2000, 1000);
		// asked to centre on the top edge, the camera stays inside the map: centre y 240
		a.setCameraPos(1000, 0);
		// The single render sits between placing the camera and the touch, so the world point
		// asserted below is taken from the camera set above.
		a.render();
		// the centre of the 1600x960 window
		a.touchUp(800, 480, 0, 0);
		// The HUD entry comes first, so the HUD handler runs before the world one; the 1600x960
		// window point 800,480 is halved to the HUD's 400,240, and the screen centre lands on the
		// camera centre 1000,240.
		assertEquals("hud 400.0,240.0 world 1000.0,240.0", log.toString());
		// convertPt2HUD maps the world point back to the same HUD point the touch produced.
		assertEquals(new com.badlogic.gdx.math.Vector2(400, 240), a.convertPt2HUD(1000, 240));
	}
}
