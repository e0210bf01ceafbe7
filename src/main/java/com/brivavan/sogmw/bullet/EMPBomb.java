/*
 * Simulates an EMP bomb that falls and drifts like a normal bomb but with weaker gravity and no
 * team. On the first logic call that finds it on its ground line, it adds a crater, sound, an EMP
 * explosion and a screen shake. Each enemy of walk type 0 inside the radius is stopped from
 * attacking, given a speed buff and tint driven by power, and marked with a spark animation.
 * Instances come from a static pool that reuses idle bombs loaded from the same animation file and
 * doubles when none fits.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMap;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.enemy.BaseEnemy;

public class EMPBomb extends BaseBullet {

	/**
	 * Fall after n frames is 0.125*n*(n+1), so a 150 drop is still short at frame 34 (148.75) and
	 * is clamped to the ground at frame 35.
	 */
	public float a = 0.25f;
	public float vy, startY;
	public float x, y, height;
	public float radius;
	private int angleSet;

	public Playerr ani;

	public EMPBomb(String path, PMap map, int aniNo, float x, float y,
			float height, float speed, float radius, float power) {
		this.ani = new Playerr(path, true, true);
		this.ani.setScale(0.7f, 0.7f);
		set(aniNo, map, x, y, height, speed, radius, power);
	}

	public EMPBomb set(int aniNo, PMap map, float x, float y, float height,
			float speed, float radius, float power) {
		setInUse(true);
		this.map = map;
		this.x = x;
		this.y = y;
		this.startY = y;
		this.height = height;
		this.lineSpeed = speed;
		this.radius = radius;
		this.power = power;
		vy = 0;
		angleSet = 0;
		dead = false;
		this.ani.setAction(aniNo, 1);
		return this;
	}

	public void paint(Graphics g, float offx, float offy) {
		if (!dead) {
			g.setColor(0f, 0f, 0f, 0.5f);
			this.ani.paint(g, x + offx, startY + height + offy);
			g.setColor(1f, 1f, 1f, 1f);
			this.ani.paint(g, x + offx, y + offy);
		}
	}

	public void logic() {
		if (dead)
			return;

		// Exact equality relies on the clamp below snapping y to the ground value, so the pulse
		// fires on the next call after landing.
		if (y == startY + height) {
			dead = true;
			setInUse(false);
			((MWDefenseMap) map).addDynamicObject(MWDefenseMap.v3crater,
					(int) x, (int) y);
			if (Global.enableSound)
				SoundPlayer.play(Sys.soundRoot + "bomb_explo.ogg");
			MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot
					+ "Explo_emp", 0, true, x, y, true));
			ScFuncLib.shock(6, 3);
			Role _r = map.roleList.start;
			while (_r != null) {
				// Only enemies are affected, with no team check, and only those with walk type 0
				// within the radius.
				if (_r.isEnemy) {
					BaseEnemy t = (BaseEnemy) _r;
					if (t.enemyBean.walkType == 0 && (this.x - t.x) * (this.x - t.x)
							+ (this.y - t.y) * (this.y - t.y) < (radius * radius)) {
						t.stopAttack = true;
						// Power is truncated to int for both the buff and the tint, so 90.7
						// becomes 90.
						t.addBuffSpeed(0.000001f, (int) power);
						t.setHurtColor(0x11000000, (int) power, false, 15);
						// The spark is placed a quarter width right of the enemy and half its
						// height above it.
						MWDefenseMapManager.addAnimation(Animation.newObject(
								Sys.spriteRoot + "Bullet", 6, true, t.x
										+ t.width / 4, t.y - t.height / 2,
								false));
					}
				}
				_r = _r.next;
			}
		}

		vy += a;
		y += vy;
		x += this.lineSpeed;

		angleSet++;
		this.ani.setRotate(-angleSet);

		if (y > startY + height)
			y = startY + height;

		this.ani.playAction();
	}

	public void clear() {
		inUse = false;
	}

	/**
	 * 对象池***************************************************************
	 */
	private static int currIndex;
	private static EMPBomb nodes[] = new EMPBomb[16];

	public static EMPBomb newObject(String path, PMap map, int aniNo, float x,
			float y, float height, float speed, float radius, float power) {
		if (!path.endsWith(".bin"))
			path += ".bin";
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new EMPBomb(path, map, aniNo, x, y, height, speed,
						radius, power);
				return nodes[i];
			} else if (nodes[i].isInUse() == false) {
				// Only bombs loaded from the same file are reused, since set never reloads the
				// animation.
				if (nodes[i].ani.ag.path.equals(path)) {
					return nodes[i].set(aniNo, map, x, y, height, speed,
							radius, power);
				}
			}
		}

		// Doubling leaves a null slot at the old length, so the retry creates a bomb there.
		int size = nodes.length * 2;
		System.out.println("EMPBomb Pool Doble List: " + size);
		EMPBomb vt[] = new EMPBomb[size];
		for (int i = 0; i < nodes.length; i++) {
			vt[i] = nodes[i];
		}
		nodes = vt;

		return EMPBomb.newObject(path, map, aniNo, x, y, height, speed, radius,
				power);
	}

	private void release() {
		this.ani.clear();
		this.ani = null;
	}

	/**
	 * Frees every pooled animation and empties the slots; the array keeps its grown size.
	 */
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
