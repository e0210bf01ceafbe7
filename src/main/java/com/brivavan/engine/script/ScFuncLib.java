package com.brivavan.engine.script;

import com.badlogic.gdx.math.Vector3;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.ai.AIList;
import com.brivavan.engine.util.Tool;

/** Functions that map files and game code call. */
public class ScFuncLib {

	private static int shockTimes, shockType;
	private static float baseX, baseY;

	/**
	 * Shakes the screen for the next times ticks by moving the world camera around where it
	 * stands, less and less: type 0 sideways, 1 up and down, 2 diagonally, 3 both ways at random.
	 */
	public static void shock(int times, int type) {
		// Without the application instance there is no camera, and the shake is dropped.
		if (StageApplicationAdapter.instance == null)
			return;
		// The rest position is taken only when no shake is running. A new shake during one keeps
		// the first base, so the camera returns there and not to a shaken spot.
		if (shockTimes == 0) {
			Vector3 pos = StageApplicationAdapter.instance.camera.position;
			baseX = pos.x;
			baseY = pos.y;
		}
		shockTimes = times;
		shockType = type;
	}

	/** One tick of the shake; the camera is back where it stood when the shake ends. */
	public static void stepShock() {
		if (shockTimes == 0)
			return;
		shockTimes--;
		// The amplitude is twice the ticks left and flips sign each tick. Times 3 gives offsets 4,
		// -2, 0, so the last tick puts the camera back on its base.
		int m = 2 * shockTimes, a = shockTimes % 2 == 0 ? m : -m;
		float dx = shockType == 1 ? 0 : a, dy = shockType == 0 ? 0 : a;
		if (shockType == 3) {
			// A random offset in [-m, m]; 0 on the last tick.
			dx = Tool.getRandom(2 * m + 1) - m;
			dy = Tool.getRandom(2 * m + 1) - m;
		}
		StageApplicationAdapter.instance.camera.position.set(baseX + dx, baseY + dy, 0);
	}

	/**
	 * Puts a unit of the map file on tile (tileX, tileY): a role playing sprite E&lt;no&gt; (two
	 * digits) that stands there with AI of the given kind.
	 */
	public static void loadEnemy(MapManager mm, int no, int aiKind, int tileX, int tileY) {
		Role r = new Role(-1, null, mm.entity, mm.map);
		// A number under 10 gets a leading zero: 7 gives E07, 12 gives E12.
		r.anim = new Playerr(Sys.spriteRoot + (no < 10 ? "E0" : "E") + no);
		r.anim.setAction(0, -1);
		r.ai = AIList.getAI(aiKind, r);
		// The centre pixel of the tile.
		r.setLocation(tileX * PMap.tileWH + (PMap.tileWH >> 1), tileY * PMap.tileWH + (PMap.tileWH >> 1));
		mm.map.addRole(r);
	}
}
