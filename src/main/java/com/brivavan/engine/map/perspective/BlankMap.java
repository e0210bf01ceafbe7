package com.brivavan.engine.map.perspective;

import com.brivavan.engine.map.MapManager;

/** A map that starts empty, or loaded from a map file. */
public class BlankMap extends PMap {

	public BlankMap(MapManager mm) {
		super(mm);
	}

	/** Loads mapName (see {@link PMap#loadMap}); people is the number of heroes, all placed at the born tile. */
	public BlankMap(MapManager mm, String mapName, int bornX, int bornY, boolean movieMode, boolean executeAutoScript,
			int people) {
		super(mm);
		// This loads during construction, so with a born tile given, mm must already have its main
		// hero.
		loadMap(mapName, bornX, bornY, movieMode, executeAutoScript);
	}
}
