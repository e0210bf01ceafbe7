/*
 * Runs bullets, enemies and turrets inside a real single-life level 0 started through
 * BattleModeTest and DesktopGameTest. The enemy and tower helpers place a role at given
 * coordinates and add it to the map, and the tests then drive single calls such as logic, hurt or
 * move and inspect the result. The timed-effect test needs no level and only resets the animation
 * pool.
 */
package com.brivavan.sogmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.j2me.lcdui.NoGL;
import com.brivavan.sogmw.bullet.BaseBullet;
import com.brivavan.sogmw.bullet.EMPBomb;
import com.brivavan.sogmw.bullet.PathAnimation;
import com.brivavan.sogmw.enemy.BaseEnemy;
import com.brivavan.sogmw.tower.BaseTurret;
import com.brivavan.sogmw.tower.GatlingTurret;

/** Bullets, enemies and turrets in a running level: the EMP bomb, kills, missiles, timed effects. */
public class WeaponsTest {

	@Test
	public void anEmpBombStopsOnlyTheGroundEnemiesInItsRadius() throws IOException {
		MWDefenseMapManager mm = startLevel();
		BaseEnemy near = enemy(mm, 1, 300, 300), far = enemy(mm, 1, 1200, 300);
		// The bomb lands on the near enemy's spot, 900 px left of the far enemy.
		EMPBomb.newObject(Sys.spriteRoot + "Bullet", mm.map, 22, 300, 300, 0, 0, 180, 100).logic(); // lands
		assertTrue(near.stopAttack);
		assertFalse(far.stopAttack);
	}

	@Test
	public void theKillingHitAloneGivesTheTurretExp() throws IOException {
		MWDefenseMapManager mm = startLevel();
		BaseEnemy e = enemy(mm, 1, 300, 300);
		BaseTurret t = tower(mm, 100, 300);
		// With 10 hp, each 20-point hit is enough to kill.
		e.initHp(10);
		for (int i = 0; i < 2; i++) { // the kill, then a hit on the wreck
			e.setAttackFrom(t);
			e.hurt(20, 0);
			// After the second hit on the dead enemy, the turret's experience is still one base
			// score, so only the killing hit counted.
			assertEquals(e.getBaseScore(), t.towerExp);
		}
	}

	/** Fire boxes moved 10 px down, off the diagonal the art keeps them on. */
	@Test
	public void flyersLaunchMissilesFromTheCentreOfTheirFireBox() throws IOException {
		MWDefenseMapManager mm = startLevel();
		// The turret sits 120 px below the enemies' start, giving them something to fire at.
		tower(mm, 300, 420);
		for (int id = 8; id <= 10; id++) {
			BaseEnemy e = enemy(mm, id, 300, 300);
			e.setFlyTarget(1500, 300);
			CollisionArea[] boxes = e.anim.getAction(0).getFrame(0).collides;
			for (CollisionArea a : boxes)
				a.y += 10;
			MWDefenseMapManager.bullets.clear();
			float y = 0;
			// Moves the enemy at most 200 steps until the first bullet appears; y keeps the
			// enemy's position from before the step that fired.
			for (int i = 0; i < 200 && MWDefenseMapManager.bullets.isEmpty(); i++) {
				y = e.y;
				e.move(mm.map);
			}
			// Enemy 10 fires from its first box and the others from their second, so the bullet's
			// y must equal that box's centre, including the 10 px shift.
			assertEquals(y + boxes[id == 10 ? 0 : 1].centerY(), MWDefenseMapManager.bullets.get(0).y, 0.01);
			// The shift is undone so the boxes return to their original positions after the check.
			for (CollisionArea a : boxes)
				a.y -= 10;
			// Removing the enemy means the next id's bullets can come only from the new enemy.
			mm.map.roleList.remove(e);
		}
	}

	@Test
	public void timedEffectsLastTheirTimeFromTheFirstRequest() {
		NoGL.install();
		// Emptying the pool first means both requests below are fresh objects, so the time they
		// show is the one asked for.
		PathAnimation.releasePool();
		assertEquals(50, PathAnimation.newObject(Sys.spriteRoot + "Bullet", 6, false, 0, 0, false, 50).cycleTime);
		assertEquals(50, PathAnimation.newObject(Sys.spriteRoot + "Bullet", null, 6, false, 0, 0, false, 50).cycleTime);
	}

	private static MWDefenseMapManager startLevel() throws IOException {
		return BattleModeTest.startLevel(DesktopGameTest.start(), MWDefenseMapManager.MODE_SINGLELIFE, 0);
	}

	private static BaseEnemy enemy(MWDefenseMapManager mm, int id, float x, float y) {
		// The enemy is placed and reset to 100 hp before joining the map, so a test starts from a
		// known position and health.
		BaseEnemy e = BaseEnemy.getEnemy(id, mm.entity, mm.map, 1);
		e.setLocation(x, y);
		e.initHp(100);
		mm.map.addRole(e);
		return e;
	}

	private static BaseTurret tower(MWDefenseMapManager mm, float x, float y) {
		BaseTurret t = new GatlingTurret(MWDefenseMapManager.T_GATLING, mm.entity, mm.map);
		t.setTrueLocation(x, y);
		mm.map.addRole(t);
		return t;
	}
}
