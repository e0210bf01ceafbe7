/*
 * Tests MapManager's per-tick role update and map loading. Roles live in a linked list that
 * roleMove walks while roles may remove themselves; a role with a path is stepped toward its
 * target each tick; loadMap reads header values into setEffect, passes the rest of the stream to
 * loadBaseMap and empties the role list.
 */
package com.brivavan.engine.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.BlankMap;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.sogmw.enemy.TestPathEnemy;

import org.junit.Test;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MapManagerTest {

	/** Counts its ticks and leaves the list on the first one, as dying units do. */
	static class Leaver extends Role {
		int ticks;

		@Override
		protected boolean extraMove(PMap m) {
			ticks++;
			// Removing itself while roleMove walks the list must not stop the walk from reaching
			// the roles after it.
			m.roleList.remove(this);
			return true;
		}
	}

	@Test
	public void rolesMayRemoveThemselvesWhileTicked() {
		MapManager mm = new MapManager(null);
		Leaver a = new Leaver(), c = new Leaver();
		Role b = new Role(), d = new Role();
		mm.map.addRole(a);
		mm.map.addRole(b);
		mm.map.addRole(c);
		mm.map.addRole(d);
		b.speed = 1;
		// A one-entry path with speed 1 gives b movement on this tick.
		b.setPath(new int[] { 5 });
		mm.roleMove();
		assertEquals(1, a.ticks);
		assertEquals(1, c.ticks);
		assertTrue(b.moveX > 0);
		// After a and c left, the list is b then d, with d as the last entry.
		assertTrue(mm.map.roleList.start == b && b.next == d && d.next == null);
		mm.map.roleList.remove(d);
		Role e = new Role();
		mm.map.addRole(e);
		// Once d is removed, a new role is linked after b, so the list's tail moved back to b.
		assertTrue(b.next == e);
	}

	@Test
	public void defaultStepWalksThePathToTheTarget() {
		PMap.tileWH = 60;
		MapManager mm = new MapManager(null);
		mm.map.pass = new byte[3][4];
		// pass[y][x]: tile (1,0) is blocked, so the route to (2,0) goes around through row 1.
		mm.map.pass[0][1] = 1;
		TestPathEnemy r = new TestPathEnemy();
		r.entity = mm.entity;
		r.setSpeed(7);
		// 30,30 is the centre of tile (0,0), and the walk ends at 150,30, the centre of tile
		// (2,0).
		r.setLocation(30, 30);
		assertTrue(r.walkTo(2 * 60, 0));
		mm.map.addRole(r);
		int ticks = 0;
		while (r.inPath() && ticks < 100) {
			mm.roleMove();
			ticks++;
		}
		assertEquals(150f, r.x, 0);
		assertEquals(30f, r.y, 0);
		assertEquals(2, r.xTile);
		assertEquals(1, r.getDirect());
		// 4 tiles of 60 px at 7 px a tick
		assertEquals(35, ticks);
		// On the arrival tick the role is not yet standing; one more tick makes it stand.
		assertFalse(r.isStand());
		mm.roleMove();
		assertTrue(r.isStand());
	}

	@Test
	public void loadMapReadsHeaderThenBodyAndDropsOldRoles() throws IOException {
		File f = File.createTempFile("test", ".map");
		f.deleteOnExit();
		DataOutputStream out = new DataOutputStream(new FileOutputStream(f));
		for (int v : new int[] { 2, 5, -1, 77 })
			out.writeInt(v);
		out.close();
		Gdx.files = new HeadlessFiles();
		// The map is looked up by name without ".map" under Sys.mapRoot, here the temp file's
		// folder.
		Sys.mapRoot = f.getParent() + "/";
		final int[] got = new int[4];
		MapManager mm = new MapManager(null) {
			@Override
			protected void initMap() {
				map = new BlankMap(this) {
					@Override
					public void loadBaseMap(DataInputStream din) throws IOException {
						got[3] = din.readInt();
					}
				};
			}

			@Override
			public void setEffect(int type, int level, int wind) {
				got[0] = type;
				got[1] = level;
				got[2] = wind;
			}
		};
		mm.map.addRole(new Role());
		mm.map.loadMap(f.getName().replace(".map", ""), -1, -1, false, true);
		// The first three ints went to setEffect as type, level and wind, and the fourth to
		// loadBaseMap.
		assertArrayEquals(new int[] { 2, 5, -1, 77 }, got);
		// The role added before loading is gone, so loadMap drops old roles.
		assertNull(mm.map.roleList.start);
		assertEquals(100, SimpleGame.loadingStop);
	}
}
