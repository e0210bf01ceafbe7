package com.brivavan.sogmw.def;

/**
 * Code tables for waves, stars and scores, indexed by level (100), difficulty (3), enemy id (12)
 * and entrance (4). Rows are computed in the static block: later levels and harder difficulties
 * get more wave points, more bosses and stronger enemy fire.
 */
public class LevelData {
	private static final int LEVELS = 100;

	/** [level][1-based wave % 10]: the id of the regular group of a wave. */
	public static final int[][] enemyOrders = new int[LEVELS][10];
	/** [level][6]: wave periods of the bosses 6, 8, 9, 7, 11, 10 (in this order). */
	public static final int[][] bossOrders = new int[LEVELS][6];
	/** Threat points of waves 0..99, shared by all groups of a wave. */
	public static final int[] levelDiffPoints = new int[100];
	/** Points added per wave after wave 99. */
	public static final int levelPointAdd = 150;
	/** [level][difficulty]: percent applied to wave points and kill score. */
	public static final int[][] diffHpPercent = new int[LEVELS][3];
	/** Spawn spacing per enemy id, in pixels of road. */
	public static final int[] area = { 70, 80, 80, 80, 90, 90, 120, 120, 100, 100, 120, 140 };
	/** True when ground units follow def/Paths; every map here is open ground, so none do. */
	public static final boolean[] firmPath = new boolean[LEVELS];
	/** [level][difficulty][entrance]: flyer lane, 0 left to right, 1 right to left, 2 top down, 3 bottom up. */
	public static final int[][][] horizontal = new int[LEVELS][3][4];
	/** Kill money multiplier per level. */
	public static final int[] enemyMoneyBase = new int[LEVELS];
	/** [difficulty][5]: lives left needed for 5, 4, 3, 2 and 1 stars. */
	public static final int[][] starLife = { { 1000, 1000, 1000, 10, 1 }, { 1000, 15, 10, 5, 1 },
			{ 20, 15, 10, 5, 1 } };
	/** Upgrade points per star. */
	public static final int[] levelRewardPts = new int[LEVELS];
	public static final boolean[] forceBattleMode = new boolean[LEVELS];
	public static final float[] scoreAdjust = new float[LEVELS];
	public static final float baseScoreAdjust = 100f;
	public static final float endlessBaseScoreAdjust = 50f;
	public static final float[] enemyAtkPercent = new float[LEVELS];
	public static final float enemyAtkBase = 1f;

	/** Flyer lane of each of the 6 maps' entrances (level L uses map L % 6). */
	private static final int[][] mapLanes = { { 0, 0, 0, 0 }, { 2, 2, 2, 2 }, { 0, 1, 0, 1 },
			{ 0, 1, 0, 1 }, { 3, 3, 3, 3 }, { 1, 1, 1, 1 } };

	static {
		// Wave w uses cycle[w % 10], so each ten-wave block repeats the same group order.
		int[] cycle = { 0, 1, 2, 0, 3, 1, 4, 2, 5, 3 };
		for (int w = 0; w < levelDiffPoints.length; w++) {
			// Integer division truncates: wave 3 gives 60 + 60 + 4 = 124, and wave 99 gives 60 +
			// 1980 + 4900 = 6940.
			levelDiffPoints[w] = 60 + 20 * w + w * w / 2;
		}
		for (int l = 0; l < LEVELS; l++) {
			// Regular ids climb one step every 25 levels; helicopters join the cycle later on.
			for (int i = 0; i < 10; i++) {
				// The cap keeps regular ids at 0..5. At level 75, slot 8 would be 5 + 3 = 8 and is
				// held at 5.
				enemyOrders[l][i] = Math.min(5, cycle[i] + l / 25);
			}
			// From level 10, slot 7 always holds id 8. From level 30, slot 4 holds id 9.
			if (l >= 10)
				enemyOrders[l][7] = 8;
			if (l >= 30)
				enemyOrders[l][4] = 9;
			// Boss periods shrink as levels go on, down to 3..6 waves.
			int cut = l / 20;
			int[] periods = { 5, 4, 7, 8, 10, 9 };
			for (int i = 0; i < 6; i++) {
				// The floors are 3, 3, 4, 4, 5, 5. At level 99 (cut 4) the periods come out as 3,
				// 3, 4, 4, 6, 5.
				bossOrders[l][i] = Math.max(3 + i / 2, periods[i] - cut);
			}
			diffHpPercent[l][0] = 70 + l;
			// Integer percent: level 0 gives 70, 94, 122, and level 99 gives 169, 228, 295.
			diffHpPercent[l][1] = (70 + l) * 135 / 100;
			diffHpPercent[l][2] = (70 + l) * 175 / 100;
			for (int d = 0; d < 3; d++) {
				for (int p = 0; p < 4; p++) {
					int lane = mapLanes[l % 6][p];
					// Harder difficulties send odd entrances' flyers the opposite way.
					horizontal[l][d][p] = d > 0 && p % 2 == 1 ? lane ^ 1 : lane;
				}
			}
			enemyMoneyBase[l] = 1;
			levelRewardPts[l] = 20 + l;
			// True on levels 9, 19, 29 and so on.
			forceBattleMode[l] = l % 10 == 9;
			// Level 50 gives 2.0 and level 99 gives 2.98.
			scoreAdjust[l] = 1 + l * 0.02f;
			enemyAtkPercent[l] = 1 + l * 0.01f;
		}
	}
}
