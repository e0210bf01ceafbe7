/*
 * Each test starts the English desktop game with DesktopGameTest.start, enters level 0 with
 * startLevel, and then drives the map manager, its enemy handler or the touch entry points
 * directly, without going through the cover. startLevel sets the level, mode, difficulty and six
 * tower slots, loads the level's map and makes the map manager the current subsystem. Tests that
 * touch the HUD first call loadResource 40 times, as the loading screen would. The helicopter test
 * needs only NoGL and the sprite files.
 */
package com.brivavan.sogmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;

import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.NoGL;
import com.brivavan.sogmw.def.Level;
import com.brivavan.sogmw.def.LevelData;
import com.brivavan.sogmw.enemy.BaseEnemy;
import com.brivavan.sogmw.tower.BaseTurret;
import com.brivavan.sogmw.tower.EMPTurret;
import com.brivavan.sogmw.tower.GatlingTurret;

/**
 * A level's rules: battle mode (one life, enemies shoot at the towers), the star reward, the daily
 * gift, the turret bar at the EMP limit, the upgrade menu's buttons.
 */
public class BattleModeTest {

	@Test
	public void anEnemyWorthMoreLivesThanAreLeftEndsTheLevel() throws IOException {
		MWDefenseMain main = DesktopGameTest.start();
		MWDefenseMapManager mm = startLevel(main, MWDefenseMapManager.MODE_SINGLELIFE, 0);
		// Single-life mode leaves one life, whatever the difficulty.
		assertEquals(1, mm.life);

		// A loss of 2 with 1 life left goes past zero, so the state must become FINISH at once.
		mm.subLife((byte) 2); // a light tank gets through
		assertEquals(MWDefenseMapManager.FINISH, mm.state);
	}

	@Test
	public void finishingWithMoreStarsCreditsTheRewardShown() throws IOException {
		MWDefenseMain main = DesktopGameTest.start();
		MWDefenseMapManager mm = startLevel(main, 0, 1);
		MWDefenseCover cover = main.game.cover;
		Arrays.fill(cover.achieveUnlock, true); // no medal points
		// An earlier best of 1 star and 0 points make the reward and the new star count
		// measurable.
		cover.stars[0] = 1;
		cover.setPointValue(0);
		// Life is set to the three-star threshold of difficulty 1, the difficulty this level runs
		// at.
		mm.life = LevelData.starLife[1][2]; // three stars
		mm.handler.request(0, Level.datas[0].waves - 1);
		// Up to 5000 logic steps run; each one sets every enemy's hp to 0, so the waves end
		// without any fighting.
		for (int i = 0; i < 5000 && !mm.finished; i++) {
			for (Role r = mm.map.roleList.start; r != null; r = r.next)
				if (r.isEnemy)
					((BaseEnemy) r).hp = 0; // the turrets kill each one
			mm.handler.logic();
		}
		assertEquals(3, cover.stars[0]);
		// With the best raised from 1 to 3 stars, the expected reward is twice levelRewardPts[0].
		assertEquals(LevelData.levelRewardPts[0] * 2, mm.pointReward);
		// kills add a ten-thousandth of their score
		assertEquals(mm.pointReward + mm.score / 10000f, cover.getPointValue(), 0.01);
	}

	@Test
	public void theDailyGiftShowsAfterItsCountDownAndItsTapAsksForIt() throws IOException {
		MWDefenseMain main = DesktopGameTest.start();
		final boolean[] asked = new boolean[1];
		// A desktop handler that only records whether the daily dialog was asked for.
		main.handler = new MWDefenseDesktop() {
			@Override
			public void showDailyDialog() {
				asked[0] = true;
			}
		};
		Statics.finishTutorial = true;
		MWDefenseMapManager mm = startLevel(main, 0, 0);
		for (int i = 0; i < 40; i++)
			mm.loadResource(); // as the loading screen does
		// The gift button is area 9 of frame 28 of the UI_Turret sprite, laid out around the
		// screen centre.
		CollisionArea gift = new Playerr(Sys.spriteRoot + "UI_Turret").getFrame(28).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH)[9];
		DesktopGameTest.tap(main, gift.centerX(), gift.centerY());
		// A tap before the countdown ends must not ask for the gift.
		assertFalse(asked[0]);
		// 700 frames at zero frame duration are expected to run the countdown out.
		for (int i = 0; i < 700; i++)
			main.render();
		DesktopGameTest.tap(main, gift.centerX(), gift.centerY());
		assertTrue(asked[0]);
	}

	@Test
	public void atTheEmpLimitAnotherTurretCanStillBeTaken() throws IOException {
		MWDefenseMain main = DesktopGameTest.start();
		Statics.finishTutorial = true;
		MWDefenseMapManager mm = startLevel(main, 0, 0, new int[] { MWDefenseMapManager.T_EMP, 0, -1, -1, -1, -1 });
		for (int i = 0; i < 40; i++)
			mm.loadResource();
		// Five more EMP turrets bring the map to the EMP limit.
		for (int i = 0; i < 5; i++)
			mm.map.addRole(new EMPTurret(MWDefenseMapManager.T_EMP, mm.entity, mm.map));
		// The gatling button of the turret bar is area 1 of frame 0 of UI_Turret.
		CollisionArea gatling = new Playerr(Sys.spriteRoot + "UI_Turret").getFrame(0).getReformedCollisionAreas(0, 5, Global.halfScrW, Global.halfScrH)[1];
		main.pHUDTouchDown(gatling.centerX(), gatling.centerY(), 0);
		// Placing mode must start even though the EMP limit has been reached.
		assertTrue(((MWDefenseMap) mm.map).placing);
	}

	@Test
	public void aSmallDragOnTheRepairButtonStillRepairs() throws IOException {
		MWDefenseMain main = DesktopGameTest.start();
		Statics.finishTutorial = true;
		MWDefenseMapManager mm = startLevel(main, 0, 0);
		for (int i = 0; i < 40; i++)
			mm.loadResource();
		BaseTurret t = new GatlingTurret(MWDefenseMapManager.T_GATLING, mm.entity, mm.map);
		t.setLocation(23 * PMap.tileWH, 5 * PMap.tileWH); // near the right edge
		mm.map.addRole(t);
		main.pTouchDown(t.x, t.y, 0);
		main.pTouchUp(t.x, t.y, 0); // opens its upgrade menu
		// Dividing by the pinch zoom turns the 60-pixel screen offset into map units.
		float y = t.y + 60 / StageApplicationAdapter.instance.targetPinchZoom; // repair, below the turret
		main.pTouchDown(t.x, y, 0);
		// A drag of 2 pixels between down and up must not cancel the button press.
		main.pTouchDragged(t.x + 2, y + 2, 0);
		main.pTouchUp(t.x + 2, y + 2, 0);
		assertTrue(t.repairing);
	}

	static MWDefenseMapManager startLevel(MWDefenseMain main, int mode, int diff) {
		// Only the first of the six tower slots is set, to 0; the other five are -1.
		return startLevel(main, mode, diff, new int[] { 0, -1, -1, -1, -1, -1 });
	}

	private static MWDefenseMapManager startLevel(MWDefenseMain main, int mode, int diff, int[] towerIds) {
		MWDefenseMapManager mm = main.game.mm;
		mm.setLevel(0, mode, diff, towerIds);
		mm.map.loadMap(Level.datas[0].mapName, -1, -1, false, true);
		main.game.setCurrSys(mm, -1, true, true, false);
		return mm;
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
