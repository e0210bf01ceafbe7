package com.brivavan.sogmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.NoGL;
import com.brivavan.sogmw.def.Level;

/** Battle mode: one life, and the enemies shoot at the towers. */
public class BattleModeTest {

	@Test
	public void anEnemyWorthMoreLivesThanAreLeftEndsTheLevel() throws IOException {
		MWDefenseMain main = DesktopGameTest.start();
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
