/*
 * Tests tile path finding on a 4x3 map with 60 px tiles, where a nonzero pass entry blocks a tile;
 * paths are arrays of packed tiles, and the probe walks through its Entity even with no map set.
 */
package com.brivavan.engine.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brivavan.engine.map.perspective.BlankMap;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.enemy.TestPathEnemy;

import org.junit.Before;
import org.junit.Test;

public class EntityTest {

	private PMap map;
	private TestPathEnemy probe;

	/**
	 * Packs a tile as y in the high 16 bits and x in the low ones, the form the asserted paths
	 * use.
	 */
	private static int t(int x, int y) {
		return (y << 16) | x;
	}

	/** A 4x3 map with the column x = 1 walled off except at y = 2. */
	@Before
	public void setUp() {
		PMap.tileWH = 60;
		map = new BlankMap(null);
		map.pass = new byte[][] { { 0, 1, 0, 0 }, { 0, 1, 0, 0 }, { 0, 0, 0, 0 } };
		// The path probe of EnemyHandler.testPath: a bare role with only the path finder set.
		probe = new TestPathEnemy();
		probe.entity = new Entity(map);
		probe.setLocation(0, 0);
	}

	@Test
	public void goesAroundBlockedTiles() {
		// Pixel 120,0 is tile (2,0); the path includes the start tile and goes down column 0,
		// along row 2 and up column 2.
		int[] path = probe.entity.request(probe, 2 * 60, 0);
		assertArrayEquals(new int[] { t(0, 0), t(0, 1), t(0, 2), t(1, 2), t(2, 2), t(2, 1), t(2, 0) }, path);
	}

	@Test
	public void noPathWhenWalledOffOrTargetBlocked() {
		// Closing the only gap at (1,2) leaves no route, so request returns null and walkTo fails
		// without setting a path.
		map.pass[2][1] = 1;
		assertNull(probe.entity.request(probe, 3 * 60, 0));
		assertFalse(probe.walkTo(3 * 60, 0));
		assertNull(probe.path);
		map.pass[2][1] = 0;
		// Tile (1,0) is itself blocked, so it cannot be a target.
		assertFalse(probe.canWalkTo(60, 0));
	}

	@Test
	public void mapLessProbeWalksTo() {
		assertTrue(probe.map == null);
		// Pixel 239,120 divides to tile (3,2), since 239 / 60 = 3.
		assertTrue(probe.walkTo(3 * 60 + 59, 2 * 60));
		assertTrue(probe.inPath());
		assertTrue(probe.path[probe.path.length - 1] == t(3, 2));
	}
}
