/*
 * A map role that stays invisible for its first 60 calls of extraMove, then draws its animation
 * with a trail of five faded copies taken from its recent positions and directions. During the
 * hidden phase every history slot is reset to the current position. Afterwards each move shifts
 * the history by one slot. The role removes itself from the map's role list once it is not
 * cleared, not inPath and no longer moving.
 */
package com.brivavan.sogmw.enemy;

import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;

public class ArrowGo extends Role {
	public boolean cleared;
	/**
	 * Shared by every instance, so the first arrow gets id 999 and each later one the next number.
	 */
	public static int lastID = 999;
	public float[] lastX = new float[5];
	public float[] lastY = new float[5];
	public int[] lastDir = new int[5];
	private int delay = 0;// 延迟显示
	private int delayMax = 60;// 延迟时间

	public ArrowGo(Entity en, PMap map) {
		entity = en;
		this.map = map;
		id = lastID++;
		speed = 30.0F;

		init();
	}

	@Override
	public void init() {

		anim = new Playerr(Sys.spriteRoot + "ArrowGo", true, true);

		setMoveStyle(0);


		int[][] stateTable = { { 0, 0 }, { 1, 1 }, { 2, 2 }, { 3, 3 } };
		setStateTable(stateTable);
	}

	@Override
	protected boolean extraMove(PMap m) {
		if (delay >= delayMax) {
			for (int i = 1; i < lastX.length; i++) {
				lastX[i - 1] = lastX[i];
				lastY[i - 1] = lastY[i];
				lastDir[i - 1] = lastDir[i];
			}
			// After the left shift above, slot 4 holds the newest sample and slot 0 the oldest.
			lastX[4] = x;
			lastY[4] = y;
			lastDir[4] = getDirect();

			if (cleared || inPath() || moveX != 0.0F || moveY != 0.0F) {
				return super.extraMove(m);
			} else {
				// Returns without the parent move, since the role has just left the list.
				m.roleList.remove(this);
				return true;
			}
		}
		delay++;
		// Until it shows, every history slot holds the start position.
		for (int i = 0; i < lastX.length; i++) {
			lastX[i] = x;
			lastY[i] = y;
			lastDir[i] = getDirect();
		}
		return true;
	}

	@Override
	public void drawBody(Graphics g, float xPos, float yPos) {
		if (delay < delayMax)
			return;
		if (!cleared) {
			anim.playAction(getDirect(), -1);
			anim.paint(g, x + xPos, y + yPos);

			for (int i = 0; i < lastX.length; i++) {
				// Alpha grows with the slot index, from 0.15 for the oldest slot 0 to 0.75 for
				// slot 4. Full white is restored after each copy.
				g.setColor(1.0f, 1.0f, 1.0f, 0.15f * (i + 1));
				anim.playAction(lastDir[i], -1);
				anim.paint(g, lastX[i] + xPos, lastY[i] + yPos);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
			}
		}
	}

	@Override
	public void clear() {
		// Repeated calls do nothing, and once cleared, drawBody paints nothing.
		if (!cleared && anim != null) {
			anim.clear();
			cleared = true;
		}
	}
}
