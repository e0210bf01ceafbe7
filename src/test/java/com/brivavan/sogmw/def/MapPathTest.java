/*
 * For each level, reads its map's pass grid straight from the source assets and runs a
 * breadth-first search from each of its four entrances to the matching target. A tile counts as
 * free only when its value is 0. Levels marked in firmPath must also have four stored paths whose
 * x,y pairs all lie on free tiles.
 */
package com.brivavan.sogmw.def;

import static org.junit.Assert.*;

import com.brivavan.sogmw.def.Level.LevelBean;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.util.ArrayDeque;

import org.junit.Test;

/** Every level's entrances reach their targets over free tiles of its map's pass grid. */
public class MapPathTest {

	@Test
	public void entrancesReachTargets() throws Exception {
		DefFilesTest.load();
		for (int l = 0; l < Level.datas.length; l++) {
			LevelBean lv = Level.datas[l];
			// The path is relative to the working directory, so the test must run from the project
			// root.
			byte[][] pass = readPass("src/main/assets/sogmw/rpg/map/" + lv.mapName + ".map");
			for (int p = 0; p < 4; p++)
				assertTrue("level " + l + " entrance " + p,
						reach(pass, lv.bornX[p], lv.bornY[p], lv.targetX[p], lv.targetY[p]));
			if (LevelData.firmPath[l]) {
				assertEquals(4, Paths.paths[l].length);
				for (int p = 0; p < 4; p++)
					for (int i = 0; i < Paths.paths[l][p].length; i += 2)
						assertEquals(0, pass[Paths.paths[l][p][i]][Paths.paths[l][p][i + 1]]);
			}
		}
	}

	/** Header, then the MWDefenseMap.loadBaseMap layout with 0 tile layers; returns pass[x][y]. */
	private static byte[][] readPass(String file) throws Exception {
		DataInputStream din = new DataInputStream(new FileInputStream(file));
		din.readInt();
		din.readInt();
		din.readInt();
		for (int i = din.readByte(); i > 0; i--)
			din.readUTF();
		din.readUTF();
		din.readInt();
		assertEquals(60, din.readInt());
		// Java evaluates the two dimensions left to right, so the first int is the width and the
		// second the height, giving pass[x][y].
		byte[][] pass = new byte[din.readInt()][din.readInt()];
		assertEquals(0, din.readByte());
		// The grid is stored one column at a time, with each column holding one byte per row.
		for (byte[] column : pass)
			din.readFully(column);
		// After the grid come a false flag and three zero ints; read() returning -1 then proves
		// nothing else follows.
		assertFalse(din.readBoolean());
		for (int s = 0; s < 3; s++)
			assertEquals(0, din.readInt());
		assertEquals(-1, din.read());
		din.close();
		return pass;
	}

	private static boolean reach(byte[][] pass, int x, int y, int tx, int ty) {
		boolean[][] seen = new boolean[pass.length][pass[0].length];
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		queue.add(new int[] { x, y });
		while (!queue.isEmpty()) {
			int[] c = queue.poll();
			// Tiles are checked when taken from the queue, not when added, so neighbours that are
			// off the grid, already seen or blocked are queued and then dropped; the start tile
			// itself must also be free.
			if (c[0] < 0 || c[1] < 0 || c[0] >= pass.length || c[1] >= pass[0].length || seen[c[0]][c[1]]
					|| pass[c[0]][c[1]] != 0)
				continue;
			// The target is reached only when it is free, because blocked tiles are skipped above.
			if (c[0] == tx && c[1] == ty)
				return true;
			seen[c[0]][c[1]] = true;
			queue.add(new int[] { c[0] + 1, c[1] });
			queue.add(new int[] { c[0] - 1, c[1] });
			queue.add(new int[] { c[0], c[1] + 1 });
			queue.add(new int[] { c[0], c[1] - 1 });
		}
		// The queue emptied without reaching the target, so no free path connects the two.
		return false;
	}
}
