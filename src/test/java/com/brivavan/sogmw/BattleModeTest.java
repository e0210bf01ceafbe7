package com.brivavan.sogmw;

import static org.junit.Assert.assertEquals;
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
import com.brivavan.j2me.lcdui.NoGL;
import com.brivavan.sogmw.def.Level;

/** Battle mode: one life, and the enemies shoot at the towers. */
public class BattleModeTest {

	@Test
	public void anEnemyWorthMoreLivesThanAreLeftEndsTheLevel() throws IOException {
		NoGL.install();
		final File dir = java.nio.file.Files.createTempDirectory("battle").toFile();
		final Files files = Gdx.files;
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
				(proxy, m, a) -> m.getName().equals("external") ? new FileHandle(new File(dir, (String) a[0])) : m.invoke(files, a));
		MWDefenseMain main = new MWDefenseMain(new MWDefenseDesktop());
		main.create();
		main.render();
		MWDefenseMapManager mm = main.game.mm;
		mm.setLevel(0, MWDefenseMapManager.MODE_SINGLELIFE, 0, new int[] { 0, -1, -1, -1, -1, -1 });
		mm.map.loadMap(Level.datas[0].mapName, -1, -1, false, true);
		main.game.setCurrSys(mm, -1, true, true, false);
		assertEquals(1, mm.life);

		mm.subLife((byte) 2); // a light tank gets through
		assertEquals(MWDefenseMapManager.FINISH, mm.state);
	}

	/** A flyer's turret action stays 0: E08 fires from areas 1 and 0, E09 from areas 1, 2, 3 and 0. */
	@Test
	public void helicoptersHoldTheFirePointsTheyShootFrom() {
		NoGL.install();
		Global.setRootSuffix("sogmw/rpg/");
		assertTrue(new Playerr(Sys.spriteRoot + "E08").getAction(0).getFrame(0).collides.length >= 2);
		assertTrue(new Playerr(Sys.spriteRoot + "E09").getAction(0).getFrame(0).collides.length >= 4);
	}
}
