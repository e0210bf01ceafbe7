package com.brivavan.engine.entity;

import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;

/**
 * Path finder over the map's pass grid (pass[tileY][tileX], 0 = free). It reads only the role's
 * position, so it serves roles that belong to no map.
 */
public class Entity {

	public PMap map;

	public Entity(PMap map) {
		this.map = map;
	}

	/**
	 * Shortest 4-way path from the role's tile to the tile holding pixel (px, py): entry 0 is the
	 * start, each entry (tileY << 16) | tileX. The start tile may be blocked (a unit on a tile
	 * just built on), the others must be free. Null when there is no path or no map is loaded yet
	 * (a level's first wave preview asks before its map loads, and asks again after).
	 */
	public int[] request(Role r, int px, int py) {
		byte[][] pass = map.pass;
		if (pass == null)
			return null;
		// Every row is taken to be as wide as row 0.
		int h = pass.length, w = pass[0].length;
		// Math.floor makes a position just outside the top or left edge (x -10) give tile -1, so
		// it is rejected rather than rounded to tile 0.
		int sx = (int) Math.floor(r.x / PMap.tileWH), sy = (int) Math.floor(r.y / PMap.tileWH);
		int tx = px / PMap.tileWH, ty = py / PMap.tileWH;
		if (sx < 0 || sy < 0 || sx >= w || sy >= h || tx < 0 || ty < 0 || tx >= w || ty >= h || pass[ty][tx] != 0)
			return null;
		// Breadth-first from the target, so following the links from the start gives the path in
		// walking order.
		int start = sy * w + sx, goal = ty * w + tx;
		// toward[i] is the next tile from i on the way to the goal. -1 means unvisited, and the
		// goal links to itself.
		int[] toward = new int[w * h];
		java.util.Arrays.fill(toward, -1);
		int[] queue = new int[w * h];
		int head = 0, tail = 0;
		queue[tail++] = goal;
		toward[goal] = goal;
		// Breadth-first order means the first time the start is reached is a shortest route, so
		// the search stops there.
		while (head < tail && toward[start] < 0) {
			int c = queue[head++], cx = c % w, cy = c / w;
			for (int k = 0; k < 4; k++) {
				int nx = cx + (k == 0 ? 1 : k == 1 ? -1 : 0), ny = cy + (k == 2 ? 1 : k == 3 ? -1 : 0);
				if (nx < 0 || ny < 0 || nx >= w || ny >= h)
					continue;
				int n = ny * w + nx;
				// Only the start tile is let in while blocked.
				if (toward[n] < 0 && (pass[ny][nx] == 0 || n == start)) {
					toward[n] = c;
					queue[tail++] = n;
				}
			}
		}
		if (toward[start] < 0)
			return null;
		int len = 1;
		// When start equals goal, the path is just the start.
		for (int c = start; c != goal; c = toward[c])
			len++;
		int[] path = new int[len];
		int c = start;
		for (int i = 0; i < len; i++, c = toward[c])
			path[i] = ((c / w) << 16) | (c % w);
		return path;
	}
}
