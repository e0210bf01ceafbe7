package com.brivavan.engine.map.sprite.ai;

import com.brivavan.engine.map.sprite.Role;

/**
 * How a role chooses where to go. Kind 0 follows the path the role was given, which is the
 * default step of {@link Role#move}, so it adds no steps of its own.
 */
public class AI {

	public final int kind;
	public final Role role;

	public AI(int kind, Role role) {
		this.kind = kind;
		// Only the kind and role are kept; Role.move does the walking.
		this.role = role;
	}
}
