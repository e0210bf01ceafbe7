package com.brivavan.engine.map.sprite;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.AniGroup;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Map scenery that loops one action of a sprite, drawn with the sprite anchor at (x, y). The map
 * advances it once per tick.
 */
public class AnimatedBlock extends Block {

	public AniGroup ag;
	public Playerr anim;
	private String location;
	private int aniNo;

	public AnimatedBlock() {
	}

	/** Plays action aniNo of the sprite file Sys.spriteRoot + location, looping. */
	public void setAni(String location, int aniNo) {
		this.location = location;
		this.aniNo = aniNo;
		// Each call takes one more user on the shared sprite data, which clear gives back.
		anim = new Playerr(Sys.spriteRoot + location);
		anim.setAction(aniNo, -1);
		ag = anim.ag;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		if (anim != null && isVisible())
			anim.paint(g, x + offx, y + offy);
	}

	@Override
	public void clear() {
		if (anim != null) {
			anim.clear();
			// A null anim marks the block as cleared for reload and map logic.
			anim = null;
		}
	}

	@Override
	public void reload() {
		// This only rebuilds after clear. The action restarts from its first frame.
		if (anim == null)
			setAni(location, aniNo);
	}
}
