/*
 * Moves a dark-tinted sprite along a precomputed arc for a fixed number of ticks, leaves it where
 * it lands while it fades out, and then frees it. set fills per-step offset tables once, logic
 * advances the step and a fade counter, and paint looks up the current offsets and picks full or
 * fading alpha. Instances come from a static pool that doubles when full and reuses only idle
 * instances loaded from the same sprite path.
 */
package com.brivavan.sogmw.bullet;

import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;

public class Turret extends BaseBullet {
	/**
	 * Ticks spent in flight. The offset tables hold frames + 1 entries, so index frames is the
	 * landing position.
	 */
	public static int frames = 30;
	public Playerr ani;
	/**
	 * Total life in ticks, flight included, so a landed sprite fades over dieLimit - frames ticks,
	 * which is 70 by default.
	 */
	public int dieLimit = 100;

	private int step;
	public float xLoc[] = new float[frames + 1];
	public float yLoc[] = new float[frames + 1];
	public float yShadowLoc[] = new float[frames + 1];

	public int dieStep;

	private int actionNo;
	private String path;

	public Turret(String path, int actionNo, PMap map, float x, float y, float tox, float toy) {
		this.map = map;
		this.path = path;
		ani = new Playerr(Sys.spriteRoot + path);
		set(actionNo, x, y, tox, toy);
	}

	public Turret set(int actionNo, float x, float y, float tox, float toy) {
		super.dead = false;
		super.setInUse(true);
		this.step = 0;
		this.actionNo = actionNo;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;

		this.dieStep = 0;

		// Even horizontal steps, so xLoc[frames] equals tox - x.
		float vx = (tox - x) / frames;
		for (int i = 0; i < xLoc.length; i++)
			xLoc[i] = vx * i;
		ani.setAction(actionNo, -1);

		// Upward start speed and downward pull per tick. The term -3i + 0.1i² reaches -22.5 at
		// step 15 and returns to 0 at step 30; the tilt from the inherited angle is added after
		// that.
		float vy0 = -3;
		float a = 0.1f;
		// degrees to radians
		for (int i = 0; i < yLoc.length; i++)
			yLoc[i] = vy0 * i + a * i * i - (float) Math.tan(MathUtils.degreesToRadians * angle) * xLoc[i];
		// Straight-line offsets from y to toy in equal steps.
		float vy = (toy - y) / frames;
		for (int i = 0; i < yShadowLoc.length; i++) {
			yShadowLoc[i] = vy * i;
		}
		return this;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		if (!dead) {
			// During flight step stays below frames; it lands on index frames, the table's end.
			if (step < frames) {
				// Dark tint at full opacity while in flight. The colour is reset to white
				// afterwards so that later drawing is not tinted.
				g.setColor(0.1f, 0.1f, 0.1f, 1f);
				ani.paint(g, x + xLoc[step] + offx, y + yLoc[step] + offy);

				g.setColor(1, 1, 1, 1);
			} else {
				// Linear fade: at dieStep 50 the alpha is 0.5, and it reaches 0 at dieLimit.
				float a = (float) (dieLimit - dieStep) / dieLimit;
				g.setColor(0.1f, 0.1f, 0.1f, a);
				ani.paint(g, x + xLoc[step] + offx, y + yLoc[step] + offy);

				g.setColor(1, 1, 1, 1);
			}
		}
	}

	@Override
	public void logic() {
		if (!dead) {
			if (step < frames) {
				step++;
				// dieStep also counts during flight, so the fade starts part way down, at (100 -
				// 30) / 100.
				dieStep++;
			} else {
				// The guard keeps dieStep from passing dieLimit. Once the count gets there,
				// execute frees the instance.
				if (dieStep < dieLimit)
					dieStep++;
				if (dieStep >= dieLimit) {
					execute();
				}
			}
			ani.playAction();
		}
	}

	@Override
	public void execute() {
		dead = true;
		setInUse(false);
	}

	@Override
	public void clear() {
		super.inUse = false;
	}

	private static Turret lines[] = new Turret[16];
	private static int currIndex = 0;

	public static Turret newObject(String path, int actionNo, PMap map, float x, float y, float tox, float toy) {
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] == null) {
				lines[i] = new Turret(path, actionNo, map, x, y, tox, toy);
				return lines[i];
			} else {
				// A reused instance keeps the animation loaded from its own path, because set does
				// not reload it, so the path must match.
				if (!lines[i].isInUse() && lines[i].path.equals(path)) {
					return lines[i].set(actionNo, x, y, tox, toy);
				}
			}
		}
		// Doubling from 16 to 32 and then recursing lets the new empty slots take the request.
		int newSize = lines.length * 2;
		System.out.println("Smoke Pool Doble List: " + newSize);
		Turret[] temp = new Turret[newSize];
		for (int i = 0; i < lines.length; i++) {
			temp[i] = lines[i];
		}
		lines = temp;
		return newObject(path, actionNo, map, x, y, tox, toy);
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	/**
	 * Releases each animation and sets its slot to null, so later calls build new instances.
	 */
	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] != null) {
				lines[i].release();
				lines[i] = null;
			}
		}
	}

}
