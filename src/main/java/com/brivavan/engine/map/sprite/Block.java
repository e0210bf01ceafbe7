package com.brivavan.engine.map.sprite;

import com.brivavan.j2me.lcdui.Graphics;

/**
 * Something placed on the map: a box at (x, y) of width x height, drawn in depth order. A plain
 * block's box has its top-left corner at (x, y); a {@link Role} stands on (x, y) instead.
 */
public class Block {

	public float x, y;
	public int width, height;
	public int id;
	/** Damage the block deals (map scenery). */
	public int hurtValue;
	/** Drawing layer: higher is drawn later; the same depth is ordered by {@link #getBottomY()}. */
	public int depth;
	private boolean visible = true;

	public Block() {
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** Draws the block shifted by (offx, offy); a bare block has nothing to draw. */
	public void paint(Graphics g, float offx, float offy) {
	}

	/** Draws the block half transparent, so what stands behind it shows. */
	public void paintAlf(Graphics g, float offx, float offy) {
		// The tint covers everything paint draws. Afterwards it is set to opaque white, not back
		// to any tint that was set before.
		g.setColor(1, 1, 1, 0.5f);
		paint(g, offx, offy);
		g.setColor(1, 1, 1, 1);
	}

	/** Left edge of the box. */
	public float getLeftX() {
		return x;
	}

	/** Top edge of the box. */
	public float getTopY() {
		return y;
	}

	public float getBottomY() {
		return getTopY() + height;
	}

	/**
	 * The edge tests are strict, so boxes that only touch do not intersect. A box from x 0 of
	 * width 10 and one from x 10 do not meet. The getters give a Role its standing box.
	 */
	public boolean intersects(Block b) {
		return getLeftX() < b.getLeftX() + b.width && b.getLeftX() < getLeftX() + width
				&& getTopY() < b.getTopY() + b.height && b.getTopY() < getTopY() + height;
	}

	/** Frees the block's pictures. */
	public void clear() {
	}

	/** Loads the pictures again after {@link #clear()}. */
	public void reload() {
	}
}
