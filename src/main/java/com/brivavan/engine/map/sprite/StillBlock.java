package com.brivavan.engine.map.sprite;

import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

/** A still picture of the map, stretched over its box and turned by quarter turns. */
public class StillBlock extends Block {

	/** Picture name (see PMap.getImage). */
	public String name;
	public Image img;
	private int rotate;

	public StillBlock() {
	}

	/** Quarter turns clockwise about the box centre (0..3, as in the map file). */
	public void setRotate(int rotate) {
		// & 3 keeps any int in 0..3: 5 gives 1, -1 gives 3.
		this.rotate = rotate & 3;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		if (img == null || !isVisible())
			return;
		// (x, y) is the top-left of the unturned box, and the origin is its centre, so the picture
		// turns in place. A quarter turn of a non-square box covers height x width about that
		// centre.
		g.draw(img.region, x + offx, y + offy, width / 2f, height / 2f, width, height, 1, 1, rotate * 90);
	}

	/** The picture is shared through the map's cache, which recycles it. */
	@Override
	public void clear() {
		img = null;
	}
}
