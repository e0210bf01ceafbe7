package com.brivavan.engine.map.sprite.ai;

import com.brivavan.engine.map.sprite.Role;

/** Makes the AI of a role. */
public class AIList {

	/** Kind 0: follow the given path. */
	public static AI getAI(int kind, Role r) {
		// Every kind gets a plain AI; the kind is only stored.
		return new AI(kind, r);
	}
}
