/*
 * Keeps a static pool of blocks, each drawn with its life value as alpha, where visibility marks a
 * slot as in use. newObject reuses the first free slot and doubles the array when every slot is
 * taken. releasePool empties every slot to null, so later requests build fresh blocks.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.map.sprite.Block;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

public class DynamicBlock extends Block {
	private static int currIndex;
	/**
	 * Starts with 128 prebuilt, hidden blocks, all of them free.
	 */
	private static DynamicBlock[] nodes = new DynamicBlock[128];
	static {
		for (int i = 0; i < nodes.length; i++) {
			nodes[i] = new DynamicBlock();
			nodes[i].setVisible(false);
		}
	}

	/**
	 * Scans from index 0, so the lowest null or hidden slot is taken first; a null slot gets a new
	 * block and a hidden one is reset in place.
	 */
	public static DynamicBlock newObject(Image img, float x, float y, int delay) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new DynamicBlock(img, x, y, delay);
				return nodes[i];
			} else if (nodes[i].isVisible() == false) {
				return nodes[i].set(img, x, y, delay);
			}
		}
		// When all slots are visible the size doubles, for example 128 to 256; the new slots are
		// null, so the recursive call fills index 128.
		int newSize = nodes.length * 2;
		System.out.println("DynamicBlock Pool Doble List: " + newSize);
		DynamicBlock[] newNodes = new DynamicBlock[newSize];
		for (int i = 0; i < nodes.length; i++) {
			newNodes[i] = nodes[i];
		}
		nodes = newNodes;
		return newObject(img, x, y, delay);
	}

	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}

	public int life;
	public Image img;

	public DynamicBlock() {
	}

	public DynamicBlock(Image img) {
		this.img = img;
	}

	public DynamicBlock(Image img, float x, float y, int life) {
		set(img, x, y, life);
	}

	private void release() {
	}

	@Override
	public void clear() {

	}

	@Override
	public void reload() {

	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		if (isVisible()) {
			// Life maps 0–255 to alpha, so a life of 128 draws at about half opacity.
			g.setColor(1,1,1,life/255f);
			g.drawImage(img, x + offx, y + offy, 3);
			// Restores opaque white so later drawing is not tinted by this block's alpha.
			g.setColor(1,1,1,1);
		}
	}

	public DynamicBlock set(Image img, float x, float y, int life) {
		this.img = img;
		this.x = x;
		this.y = y;
		this.life = life;
		// Becoming visible is what marks this pool slot as taken.
		setVisible(true);
		return this;
	}

}
