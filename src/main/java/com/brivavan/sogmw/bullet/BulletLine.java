/*
 * Shows a short laser beam from (x, y) toward (tox, toy) that lives as long as one play of
 * animation action 7 of the shared Bullet sprite. set precomputes the beam thickness from the
 * frame texture, a one-tenth step vector, the length and the angle. Each logic call picks a random
 * step count that paint uses to shift the start along the path. When the animation ends the beam
 * frees itself for the pool. The pool reuses any idle beam, since every instance loads the same
 * sprite.
 */
package com.brivavan.sogmw.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.tower.BaseTurret;

import java.util.Vector;

public class BulletLine extends BaseBullet {
	private Playerr ani;
	private BaseTurret target;
	/**
	 * Reset on each set so it holds only the current target.
	 */
	private Vector<BaseTurret> targeted = new Vector<BaseTurret>();

	public float tox, toy;
	private float dx, dy;
	private float laserHeight, laserSize;
	private float distance;

	private float angle;
	private int ran;
	private int reflectTime;

	private int reflectRange = 120;

	public BulletLine(PMap map, float x, float y, float tox, float toy,
			int reflectTime, int power, BaseTurret target) {
		ani = new Playerr(Sys.spriteRoot + "Bullet", true, true);
		set(map, x, y, tox, toy, reflectTime, power, target);
	}

	private BulletLine set(PMap map, float x, float y, float tox, float toy,
			int reflectTime, int power, BaseTurret target) {
		dead = false;
		setInUse(true);
		ani.setAction(7, 1);
		// Half the height of the first module's texture region, used as the drawn thickness and to
		// lift the beam so it centres on y.
		laserSize = ani.getCurrFrame().modules[0].textureRegion
				.getRegionHeight() / 2;
		laserHeight = ani.getCurrFrame().modules[0].textureRegion
				.getRegionWidth() / 2;
		this.map = map;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.reflectTime = reflectTime;
		this.power = power;
		this.target = target;
		targeted.clear();
		targeted.add(target);
		// A tenth of the vector to the target; paint shifts the start by ran of these steps, so
		// from (0,0) to (100,50) a ran of 3 starts the beam at (30,15).
		this.dx = (tox - x) / 10;
		this.dy = (toy - y) / 10;
		this.distance = (float) Math.sqrt((tox - x) * (tox - x) + (y - toy)
				* (y - toy));
		// Converts radians to degrees; the angle points from target back
		// to origin, so paint uses 180 - angle.
		angle = MathUtils.atan2(y - toy, x - tox) * MathUtils.radiansToDegrees;
		return this;
	}

	public void paint(Graphics g, float offx, float offy) {
		// Additive blending makes the beam glow; the normal alpha blend is restored afterwards, or
		// every later draw would also be additive.
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		TextureRegion region = this.ani.getCurrFrame().modules[0].textureRegion;
		g.draw(region, this.x + offx + dx * ran, this.y + offy - laserSize
				+ dy * ran, 0, laserSize / 2, distance / 2, laserSize, 0.5f,
				0.5f, 180f - angle);
		g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	public void logic() {
		if (dead)
			return;

		// A new random step each frame makes the beam's start flicker along its path.
		ran = Tool.getRandom(10);

		this.ani.playAction();
		// The action was set to play once, so its end marks the beam's lifetime.
		if (ani.isEnd()) {
			this.dead = true;
			this.setInUse(false);
		}
	}

	public void execute() {
	}

	public void clear() {
		this.inUse = false;
	}

	/**
	 * 对象池****************************
	 */
	private static int currIndex;
	private static BulletLine nodes[] = new BulletLine[32];

	public static BulletLine newObject(PMap map, float x, float y, float tox,
			float toy, int reflectTime, int power, BaseTurret target) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new BulletLine(map, x, y, tox, toy, reflectTime,
						power, target);
				return nodes[i];
			} else if (nodes[i].isInUse() == false) {
				return nodes[i].set(map, x, y, tox, toy, reflectTime, power,
						target);
			}
		}

		// Growing by doubling leaves a null slot at the old length for the retry to fill.
		int size = nodes.length * 2;
		BulletLine vt[] = new BulletLine[size];
		for (int i = 0; i < nodes.length; i++) {
			vt[i] = nodes[i];
		}
		nodes = vt;

		return BulletLine.newObject(map, x, y, tox, toy, reflectTime, power,
				target);
	}

	private void release() {
		this.ani.clear();
		this.ani = null;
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
}
