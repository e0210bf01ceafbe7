/*
 * Simulates a bomb dropped from height: set stores the drop point and ground line, logic adds
 * gravity each frame, drifts x by lineSpeed and clamps y to the ground, and paint draws a shadow
 * on the ground line under the falling sprite. On the first logic call that finds y on the ground,
 * the bomb leaves a crater, plays sound, an explosion and a screen shake, and damages walk-type-0
 * turrets and enemies of other teams inside the radius. Instances come from a static pool that
 * reuses idle bombs loaded from the same animation file and doubles when none fits.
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
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMap;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.tower.BaseTurret;

public class Bomb extends BaseBullet {

	/**
	 * Gravity added to vy each frame; with a = 0.5 the fall after n frames is 0.25*n*(n+1), so a
	 * height of 150 is reached at frame 24.
	 */
	public float a = 0.5f;
	/**
	 * startY is the drop point; startY + height is the ground line where the shadow is drawn and
	 * where the bomb explodes.
	 */
	public float vy, startY;
	public float x, y, height;
	public float radius;
	/**
	 * Frames since set; its negative is fed to setRotate so the sprite turns one more unit each
	 * frame.
	 */
	private int angleSet;

	public Playerr ani;

	public Bomb(String path, PMap map, int aniNo, float x, float y,
			float height, float speed, float radius, float power, int team) {
		this.ani = new Playerr(path, true, true);
		this.ani.setScale(0.7f, 0.7f);
		set(aniNo, map, x, y, height, speed, radius, power, team);
	}

	public Bomb set(int aniNo, PMap map, float x, float y, float height,
			float speed, float radius, float power, int team) {
		setInUse(true);
		this.map = map;
		this.x = x;
		this.y = y;
		this.startY = y;
		this.height = height;
		this.lineSpeed = speed;
		this.radius = radius;
		this.power = power;
		this.team = team;
		vy = 0;
		angleSet = 0;
		dead = false;
		this.ani.setAction(aniNo, 1);
		return this;
	}

	public void paint(Graphics g, float offx, float offy) {
		if (!dead) {
			g.setColor(0f, 0f, 0f, 0.5f);
			// The shadow uses a half-alpha black tint, and the colour must be reset to white
			// before the real sprite is drawn.
			this.ani.paint(g, x + offx, startY + height + offy);
			g.setColor(1f, 1f, 1f, 1f);
			this.ani.paint(g, x + offx, y + offy);
		}
	}

	public void logic() {
		if (dead)
			return;

		// Exact float equality works because the clamp below snaps y to exactly startY + height on
		// the frame it would pass it, so the explosion fires on the following logic call.
		if (y == startY + height) {
			dead = true;
			setInUse(false);
			((MWDefenseMap) map).addDynamicObject(MWDefenseMap.v3crater,
					(int) x, (int) y);
			if (Global.enableSound)
				SoundPlayer.play(Sys.soundRoot + "bomb_explo.ogg");
			MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot
					+ "Explo_v3", 0, false, x, y, false));
			ScFuncLib.shock(6, 3);
			Role _r = map.roleList.start;
			while (_r != null) {
				if (_r.isTurret || _r.isEnemy) {
					// The cast assumes every role flagged as turret or enemy is a BaseTurret.
					BaseTurret t = (BaseTurret) _r;
					// Squared distances avoid a square root and exclude the boundary: with radius
					// 50, a target 30 and 40 away gives 2500, which is not below 2500.
					if ((this.x - t.x) * (this.x - t.x) + (this.y - t.y)
							* (this.y - t.y) < (radius * radius)) {
						if (t.getWalkType() == 0
								&& team != t.team) {
							t.hurt(power, 0);
							// Only bombs of team 1 count kills; thresholds are checked from the
							// highest down, so 1500 kills requests only achievement 21.
							if(t.hp<=0 && team==1){
								MWDefenseCover.instance.bomberKilled++;
								if(MWDefenseCover.instance.bomberKilled>=100000){
									MWDefenseMapManager.instance.getAchieve(23);
								}else if(MWDefenseCover.instance.bomberKilled>=10000){
									MWDefenseMapManager.instance.getAchieve(22);
								}else if(MWDefenseCover.instance.bomberKilled>=1000){
									MWDefenseMapManager.instance.getAchieve(21);
								}
							}
						}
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
	private static Bomb nodes[] = new Bomb[16];

	public static Bomb newObject(String path, PMap map, int aniNo, float x,
			float y, float height, float speed, float radius, float power,
			int team) {
		// Normalising the suffix makes the path comparison in the reuse check match the path the
		// animation was loaded with.
		if (!path.endsWith(".bin"))
			path += ".bin";
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Bomb(path, map, aniNo, x, y, height, speed,
						radius, power, team);
				return nodes[i];
			} else if (nodes[i].isInUse() == false) {
				// An idle bomb is reused only if its animation came from the same file, because
				// set changes the action but never reloads the animation.
				if (nodes[i].ani.ag.path.equals(path)) {
					return nodes[i].set(aniNo, map, x, y, height, speed,
							radius, power, team);
				}
			}
		}

		// After doubling, the retry finds a null slot at the old length, so the recursion ends
		// after one level.
		int size = nodes.length * 2;
		System.out.println("Bomb Pool Doble List: " + size);
		Bomb vt[] = new Bomb[size];
		for (int i = 0; i < nodes.length; i++) {
			vt[i] = nodes[i];
		}
		nodes = vt;

		return Bomb.newObject(path, map, aniNo, x, y, height, speed, radius,
				power, team);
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
