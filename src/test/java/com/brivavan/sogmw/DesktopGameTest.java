package com.brivavan.sogmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;

import org.junit.Test;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.NoGL;
import com.brivavan.sogmw.lan.Lan;

/**
 * The desktop starts as the launchers join them, with no window: the loading screen, the cover, the
 * way into a level through the cover's buttons, and the level running until its first enemy comes;
 * the Chinese launchers on their own asset roots.
 */
public class DesktopGameTest {

	@Test
	public void startGoesThroughTheCoverIntoALevelWhereEnemiesCome() throws IOException {
		MWDefenseMain main = start();
		assertTrue(main.game.currSubSys instanceof MWDefenseCover);

		// The coordinates are HUD positions of the cover's buttons on the English layout.
		tap(main, 400, 162); // campaign
		tap(main, 35, 65); // the first city
		tap(main, 720, 410); // start
		// The same spot is the armory button on one screen and start on the next.
		tap(main, 715, 458); // armory
		tap(main, 715, 458); // start
		assertTrue(main.game.showLoading);
		// The loading screen gets up to 200 frames to finish.
		for (int i = 0; i < 200 && main.game.showLoading; i++)
			main.render();
		assertFalse(main.game.showLoading);
		assertSame(main.game.mm, main.game.currSubSys);
		assertEquals(0, main.game.mm.level);

		// Level 0 may open with the tutorial. Skipping it lets the waves run.
		if (main.game.mm.state == MWDefenseMapManager.TUTORIAL)
			tap(main, 560, 165); // skip
		int life = main.game.mm.life;
		boolean enemy = false;
		// Up to 600 frames for the first enemy. An unchanged life count means none got through
		// meanwhile.
		for (int i = 0; i < 600 && !enemy; i++) {
			main.render();
			for (Role r = main.game.mm.map.roleList.start; r != null; r = r.next)
				enemy |= r.isEnemy;
		}
		assertTrue(enemy);
		assertEquals(life, main.game.mm.life);
	}

	@Test
	public void chineseLaunchersStartOnTheirOwnAssetRoots() {
		NoGL.install();
		IMWDefenseHandler[] handlers = { new MWDefenseDesktop_CN_ZH(), new MWDefenseDesktop_CN_TW() };
		String[] roots = { "sogcn/rpg/", "sogtw/rpg/" };
		for (int i = 0; i < handlers.length; i++) {
			MWDefenseMain main = new MWDefenseMain(handlers[i]);
			main.create();
			main.render();
			assertTrue(main.game.currSubSys instanceof MWDefenseCover);
			assertEquals(roots[i] + "sprite/", Sys.spriteRoot);
			assertTrue(new Playerr(Sys.spriteRoot + "UI_Loading").getFrameSum() > 3);
			// The first city name starts with a code point above U+2E80, the CJK range, not Latin
			// text.
			assertTrue(Lan.citiNames[0].codePointAt(0) > 0x2e80);
		}
	}

	/** Starts the English desktop game as its launcher does, its records in a new temporary folder. */
	static MWDefenseMain start() throws IOException {
		NoGL.install();
		// A fresh temporary folder per start, so no records carry over between tests.
		final File dir = java.nio.file.Files.createTempDirectory("desktop").toFile();
		final Files files = Gdx.files;
		// Only external() is redirected into the folder. Every other call goes to the original
		// Files.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
				(proxy, m, a) -> m.getName().equals("external") ? new FileHandle(new File(dir, (String) a[0])) : m.invoke(files, a));
		MWDefenseMain main = new MWDefenseMain(new MWDefenseDesktop());
		main.create();
		Global.frameDuration = 0; // frames as fast as they come
		main.render();
		return main;
	}

	/**
	 * Down, up, then one frame, so the game acts on the tap before the caller checks.
	 */
	static void tap(MWDefenseMain main, float x, float y) {
		main.pHUDTouchDown(x, y, 0);
		main.pHUDTouchUp(x, y, 0);
		main.render();
	}
}
