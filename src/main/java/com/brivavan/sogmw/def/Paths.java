/*
 * Holds every level's enemy routes as hard-coded tile waypoint lists and hands one route out on
 * request, either packed into single ints or scaled to pixel coordinates. A static initializer
 * builds the whole table once when the class loads. Both getters index the table by level, then by
 * entrance, and read the flat array two values at a time as a (first, second) waypoint. Callers
 * must pass a level and an entrance that exist in the table.
 */
package com.brivavan.sogmw.def;

import com.brivavan.engine.map.perspective.PMap;

/**
 * Enemy paths per level and entrance, stored as flat lists of tile
 * coordinate pairs.
 */
public class Paths {
	/**
	 * Indexed as paths[level][entrance]. Each route is a flat array of alternating first and
	 * second coordinates. The getters divide its length by 2, so an odd trailing value would be
	 * ignored.
	 */
	public static final int paths[][][];

	static {
		// The table has 27 level slots. Levels 21 to 26 get zero-length entrance arrays, so any
		// entrance index on those levels throws ArrayIndexOutOfBoundsException in both getters.
		int[][][] levels = new int[27][][];
		// Level 0's single route has 24 values, which is 12 waypoints: (0,3), (4,3), (4,12) and so
		// on, up to (24,8). In this route, each consecutive pair of waypoints shares one
		// coordinate, so every step is a straight horizontal or vertical run.
		levels[0] = new int[][] { new int[] {
				0, 3, 4, 3, 4, 12, 13, 12, 13, 8, 9, 8, 9, 4, 17, 4, 17, 12,
						22, 12, 22, 8, 24, 8 }, };
		levels[1] = new int[][] { new int[] {
				3, 14, 3, 10, 12, 10, 12, 7, 6, 7, 6, 4, 16, 4, 16, 7, 21, 7,
						21, 0 }, };
		// Level 2's two entrances start on the same tile (2,14) and end on the same tile (24,11).
		// They differ only in the turns between those points.
		levels[2] = new int[][] {
				new int[] {
				2, 14, 2, 2, 6, 2, 6, 10, 10, 10, 10, 2, 14, 2, 14, 6, 14, 11,
						22, 11, 24, 11 },
				new int[] {
				2, 14, 2, 6, 14, 6, 22, 6, 22, 11, 24, 11 }, };
		levels[3] = new int[][] {
				new int[] {
				0, 4, 9, 4, 9, 12, 15, 12, 15, 4, 24, 4 },
				new int[] {
				4, 0, 4, 9, 20, 9, 20, 0 }, };
		// All four of level 4's routes end at (12,7). Two of them start from (2,14) and two from
		// (22,0).
		levels[4] = new int[][] {
				new int[] {
				2, 14, 2, 7, 6, 7, 6, 5, 8, 5, 8, 2, 12, 2, 12, 7 },
				new int[] {
				2, 14, 2, 7, 6, 7, 6, 9, 8, 9, 8, 12, 12, 12, 12, 7 },
				new int[] {
				22, 0, 22, 7, 18, 7, 18, 9, 16, 9, 16, 12, 12, 12, 12, 7 },
				new int[] {
				22, 0, 22, 7, 18, 7, 18, 5, 16, 5, 16, 2, 12, 2, 12, 7 }, };
		levels[5] = new int[][] {
				new int[] {
				4, 0, 4, 9, 15, 9, 15, 12, 12, 12, 12, 14 },
				new int[] {
				4, 0, 4, 4, 9, 4, 9, 12, 12, 12, 12, 14 },
				new int[] {
				20, 0, 20, 9, 9, 9, 9, 12, 12, 12, 12, 14 },
				new int[] {
				20, 0, 20, 4, 15, 4, 15, 12, 12, 12, 12, 14 }, };
		levels[6] = new int[][] {
				new int[] {
				0, 2, 20, 2, 20, 7, 24, 7 },
				new int[] {
				0, 7, 4, 7, 4, 5, 8, 5, 8, 9, 13, 9, 13, 4, 17, 4, 17, 7,
						24, 7 },
				new int[] {
				0, 12, 20, 12, 20, 7, 24, 7 }, };
		levels[7] = new int[][] {
				new int[] {
				0, 11, 12, 11, 12, 3, 22, 3, 22, 0 },
				new int[] {
				0, 11, 3, 11, 3, 3, 8, 3, 8, 8, 22, 8, 22, 0 }, };
		levels[8] = new int[][] {
				new int[] {
				0, 7, 6, 7, 6, 5, 11, 5, 11, 11, 17, 11, 17, 8, 24, 8 },
				new int[] {
				0, 7, 6, 7, 6, 9, 11, 9, 11, 3, 17, 3, 17, 5, 24, 5 }, };
		levels[9] = new int[][] {
				new int[] {
				0, 12, 3, 12, 3, 8, 7, 8, 7, 10, 10, 10, 10, 5, 17, 5, 17, 2,
						24, 2 },
				new int[] {
				0, 12, 3, 12, 3, 8, 7, 8, 7, 10, 15, 10, 15, 5, 17, 5, 17, 2,
						24, 2 },
				new int[] {
				4, 0, 4, 2, 10, 2, 10, 10, 15, 10, 15, 12, 18, 12, 18, 8, 21, 8,
						21, 14 },
				new int[] {
				4, 0, 4, 2, 10, 2, 10, 5, 15, 5, 15, 12, 18, 12, 18, 8, 21, 8,
						21, 14 }, };
		levels[10] = new int[][] {
				new int[] {
				0, 8, 7, 8, 7, 3, 16, 3, 16, 10, 21, 10, 21, 12, 24, 12 },
				new int[] {
				0, 5, 3, 5, 3, 12, 12, 12, 12, 6, 21, 6, 21, 0 }, };
		levels[11] = new int[][] {
				new int[] {
				0, 12, 3, 12, 3, 3, 8, 3, 8, 6, 12, 6, 12, 3, 21, 3, 21, 8,
						16, 8 },
				new int[] {
				3, 0, 3, 12, 8, 12, 8, 9, 12, 9, 12, 12, 16, 12, 16, 8 }, };
		levels[12] = new int[][] {
				new int[] {
				0, 9, 3, 9, 3, 2, 12, 2, 12, 0 },
				new int[] {
				5, 14, 5, 11, 17, 11, 17, 8, 8, 8, 8, 5, 12, 5, 12, 0 },
				new int[] {
				24, 11, 20, 11, 20, 2, 12, 2, 12, 0 }, };
		levels[13] = new int[][] {
				new int[] {
				0, 7, 4, 7, 4, 11, 17, 11, 17, 8, 24, 8 },
				new int[] {
				4, 0, 4, 3, 21, 3, 21, 8, 24, 8 },
				new int[] {
				9, 0, 9, 8, 24, 8 }, };
		levels[14] = new int[][] {
				new int[] {
				0, 7, 4, 7, 4, 3, 20, 3, 20, 7, 24, 7 },
				new int[] {
				0, 7, 4, 7, 4, 11, 20, 11, 20, 7, 24, 7 }, };
		levels[15] = new int[][] {
				new int[] {
				0, 7, 4, 7, 4, 11, 10, 11, 10, 4, 12, 4, 12, 0 },
				new int[] {
				24, 7, 20, 7, 20, 11, 14, 11, 14, 4, 12, 4, 12, 0 }, };
		levels[16] = new int[][] {
				new int[] {
				0, 2, 20, 2, 20, 7, 24, 7 },
				new int[] {
				0, 2, 13, 2, 13, 4, 11, 4, 11, 6, 15, 6, 15, 7, 24, 7 },
				new int[] {
				0, 7, 3, 7, 3, 11, 20, 11, 20, 7, 24, 7 },
				new int[] {
				0, 7, 3, 7, 3, 8, 8, 8, 8, 6, 15, 6, 15, 7, 24, 7 }, };
		levels[17] = new int[][] {
				new int[] {
				0, 11, 6, 11, 6, 12, 12, 12, 12, 11, 24, 11 },
				new int[] {
				4, 0, 4, 3, 8, 3, 8, 6, 13, 6, 13, 8, 15, 8, 15, 11, 24, 11 },
				new int[] {
				17, 0, 17, 2, 20, 2, 20, 5, 18, 5, 18, 7, 21, 7, 21, 11, 24, 11 }, };
		levels[18] = new int[][] {
				new int[] {
				0, 3, 20, 3, 20, 0 },
				new int[] {
				0, 8, 13, 8, 13, 3, 20, 3, 20, 0 },
				new int[] {
				4, 14, 4, 11, 20, 11, 20, 0 }, };
		levels[19] = new int[][] {
				new int[] {
				0, 7, 4, 7, 4, 12, 8, 12, 8, 10, 12, 10, 12, 7 },
				new int[] {
				12, 0, 12, 2, 4, 2, 4, 4, 7, 4, 7, 7, 12, 7 },
				new int[] {
				24, 7, 21, 7, 21, 2, 17, 2, 17, 4, 12, 4, 12, 7 },
				new int[] {
				12, 14, 12, 12, 21, 12, 21, 10, 17, 10, 17, 7, 12, 7 }, };
		levels[20] = new int[][] {
				new int[] {
				0, 7, 3, 7, 3, 5, 12, 5, 12, 9, 21, 9, 21, 7, 24, 7 },
				new int[] {
				4, 0, 4, 3, 8, 3, 8, 5, 12, 5, 12, 9, 16, 9, 16, 11, 20, 11,
						20, 14 },
				new int[] {
				12, 0, 12, 6, 12, 14 },
				new int[] {
				20, 0, 20, 3, 16, 3, 16, 9, 12, 9, 12, 5, 8, 5, 8, 11, 4, 11,
						4, 14 }, };
		levels[21] = new int[][] {};
		levels[22] = new int[][] {};
		levels[23] = new int[][] {};
		levels[24] = new int[][] {};
		levels[25] = new int[][] {};
		levels[26] = new int[][] {};
		// The final static field is assigned exactly once, after the local array is fully built.
		paths = levels;
	}

	/** Packs each coordinate pair as (second << 16) + first. */
	public static int[] getPaths(int level, int entrance) {
		// Integer division turns the flat length into the waypoint count. Each call allocates a
		// new result array.
		int[] paths = new int[Paths.paths[level][entrance].length / 2];
		int[] target = Paths.paths[level][entrance];
		for (int i = 0; i < paths.length; i++) {
			// The second value goes into the high 16 bits and the first into the low bits. For
			// example, waypoint (4,12) becomes (12 << 16) + 4 = 786436. This only decodes cleanly
			// while the first value stays between 0 and 65535.
			paths[i] = (target[i * 2 + 1] << 16) + target[i * 2];
		}
		return paths;
	}

	/** Returns each coordinate pair scaled from tiles to pixels. */
	public static int[][] getExactPaths(int level, int entrance) {
		// Builds one two-element row per waypoint, sized the same way as in getPaths.
		int[][] paths = new int[Paths.paths[level][entrance].length / 2][2];
		int[] target = Paths.paths[level][entrance];
		for (int i = 0; i < paths.length; i++) {
			// Multiplies each tile coordinate by PMap.tileWH, which is used for both axes. For
			// example, (4,12) becomes (4 * tileWH, 12 * tileWH). Slot 0 holds the first value and
			// slot 1 the second.
			paths[i][0] = PMap.tileWH * target[i * 2];
			paths[i][1] = PMap.tileWH * target[i * 2 + 1];
		}
		return paths;
	}
}
