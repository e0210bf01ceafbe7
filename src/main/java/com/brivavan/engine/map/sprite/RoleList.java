package com.brivavan.engine.map.sprite;

/**
 * The map's roles, linked through {@link Role#next} from {@link #start}. A removed role keeps its
 * own next link, so a walk that is standing on it (a role removing itself while the list is
 * walked) goes on with the role that followed it.
 */
public class RoleList {

	public Role start;
	private Role end;

	/** Appends r. */
	public void add(Role r) {
		// A role already in the list must not be added again: clearing its next link drops the
		// roles behind it.
		r.next = null;
		if (start == null)
			start = r;
		else
			end.next = r;
		end = r;
	}

	/** Unlinks r; nothing happens if r is not in the list. */
	public void remove(Role r) {
		Role prev = null;
		for (Role c = start; c != null; prev = c, c = c.next) {
			if (c == r) {
				if (prev == null)
					start = r.next;
				else
					prev.next = r.next;
				// Removing the last role moves end back to prev; when the list empties, both start
				// and end become null.
				if (end == r)
					end = prev;
				return;
			}
		}
	}
}
