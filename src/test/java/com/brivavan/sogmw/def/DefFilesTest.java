/*
 * Loads the shipped turret, enemy and level tables once per class through headless files with the
 * root suffix set. It then checks their record counts, a late field of each last record, naming
 * patterns, a money rule that crosses two tables, and that every level's map and tile picture
 * exist. MapPathTest reuses load.
 */
package com.brivavan.sogmw.def;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;


import org.junit.BeforeClass;
import org.junit.Test;

/** The def/ readers load the shipped Tower.bin, Enemys.bin and Level.bin. */
public class DefFilesTest {

	@BeforeClass
	public static void load() {
		Gdx.files = new HeadlessFiles();
		Global.setRootSuffix("sogmw/rpg/");
		TurretDef.load();
		Enemys.load();
		Level.load();
	}

	@Test
	public void tablesReadBackWhole() {
		assertEquals(9, TurretDef.datas.length);
		assertEquals(12, Enemys.datas.length);
		assertEquals(100, Level.datas.length);
		// The last field of each last record only reads right when every earlier field did.
		assertEquals(320, TurretDef.datas[8].money[2]);
		assertEquals(0.5f, TurretDef.datas[8].slowEff[2], 0);
		assertEquals(50, Enemys.datas[11].hurtRange[2]);
		assertEquals(20, Level.datas[99].lives);
		for (int i = 0; i < 12; i++) {
			assertEquals(String.format("E%02d", i), Enemys.datas[i].anim);
			// Enemies 8 to 11 have walkType 1 and all the others have 0.
			assertEquals(i >= 8 ? 1 : 0, Enemys.datas[i].walkType);
		}
		for (int i = 0; i < 9; i++) {
			TurretDef.TowerBean t = TurretDef.datas[i];
			assertEquals(String.format("T%02d", i), t.anim);
			// Each name must hold a "(" after its first character, followed later by a ")".
			assertTrue(t.name.indexOf('(') > 0 && t.name.indexOf(')') > t.name.indexOf('('));
			// Every turret must be affordable with the first level's starting money.
			assertTrue(t.buildMoney <= Level.datas[0].money);
		}
		for (int l = 0; l < 100; l++) {
			assertTrue(Gdx.files.internal(Sys.mapRoot + Level.datas[l].mapName + ".map").exists());
			// Tile pictures are named by level index (Map00 to Map99), not by the level's mapName.
			assertTrue(Gdx.files.internal(Sys.imgRoot + String.format("Map%02d.map_tile.png", l)).exists());
		}
	}
}
