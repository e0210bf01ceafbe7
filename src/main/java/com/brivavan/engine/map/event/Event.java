package com.brivavan.engine.map.event;

import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.sprite.Role;

/** A trigger area of the map, in tiles. */
public class Event {

	public int tileX, tileY, tileW = 1, tileH = 1;

	/** Whether the main hero stands in the area. */
	public boolean checkEvent(MapManager mm) {
		Role h = mm.getMainHero();
		// The right and bottom bounds are exclusive: a 1 x 1 area at (3,4) matches tile (3,4)
		// only.
		return h != null && h.xTile >= tileX && h.xTile < tileX + tileW && h.yTile >= tileY && h.yTile < tileY + tileH;
	}
}
