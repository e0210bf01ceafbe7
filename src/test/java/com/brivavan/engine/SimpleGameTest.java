/*
 * Checks SimpleGame's control flow: the first logic tick calls onLoadFinish, switching subsystems
 * clears the old one before initialising the new one, and showLoading makes the HUD draw the
 * loading screen instead of the subsystem's HUD.
 */
package com.brivavan.engine;

import static org.junit.Assert.*;

import org.junit.Test;

import com.brivavan.j2me.lcdui.Graphics;

public class SimpleGameTest {

	/**
	 * Shared by the subsystems and the game's hooks, so one string records their combined call
	 * order.
	 */
	static StringBuilder log = new StringBuilder();

	static class Sys extends SubSys {
		final String name;

		Sys(String name) {
			this.name = name;
		}

		public void init() {
			log.append(name).append(".init ");
		}

		public void clear() {
			log.append(name).append(".clear ");
		}

		public void logic() {
			log.append(name).append(".logic ");
		}

		public void paintHUD(Graphics g) {
			log.append(name).append(".hud ");
		}
	}

	@Test
	public void firstTickStartsTheGameAndSwitchingClearsBeforeInit() {
		final Sys a = new Sys("a"), b = new Sys("b");
		SimpleGame game = new SimpleGame() {
			public void onLoadFinish() {
				log.append("start ");
				setCurrSys(a, -1, true, true, false);
			}

			public void drawLoading(Graphics g) {
				log.append("loading ");
			}
		};
		game.logic();
		game.logic();
		game.setCurrSys(b, -1, true, true, false);
		game.showLoading = true;
		game.logic();
		game.renderHUD(null);
		game.showLoading = false;
		game.renderHUD(null);
		// The first tick yields "start a.init a.logic"; after the switch, b.init follows a.clear.
		assertEquals("start a.init a.logic a.logic a.clear b.init loading b.hud ", log.toString());
	}
}
