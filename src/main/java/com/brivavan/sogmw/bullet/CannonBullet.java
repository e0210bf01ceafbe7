/*
 * Moves a cannon shell in a straight line toward (tox, toy) at lineSpeed per frame, with a shadow
 * drawn cannonHeight below it. When the remaining distance is under one step, logic snaps the
 * shell onto the target and execute detonates it. It hurts each BaseTurret of another team within
 * r of the target whose walk type fits, records where the shot came from, and then adds a crater,
 * an explosion animation and a sound chosen by level. Shells come from a static pool that reuses
 * any idle instance and doubles when all are busy.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMap;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.tower.BaseTurret;

public class CannonBullet extends BaseBullet {

	public int level;
	public int cannonHeight = 30;
	public Playerr ani;
	public int r2;

	public CannonBullet(PMap map, int level, int r, float x, float y,
			float speed, int power, float tox, float toy, int angle, int team) {
		this.map = map;
		this.ani = new Playerr(Sys.spriteRoot + "Bullet", true, true);
		set(level, r, x, y, speed, power, tox, toy, angle, team);
	}

	public CannonBullet set(int level, int r, float x, float y, float speed,
			int power, float tox, float toy, int angle, int team) {
		setInUse(true);
		dead = false;
		this.level = level;
		// Stored squared so the blast test needs no square root; r = 40 gives 1600.
		this.r2 = r * r;
		// The launch point is kept so hit targets can be told where the damage came from.
		this.orgx = x;
		this.x = x;
		this.orgy = y;
		this.y = y;
		this.power = power;
		this.lineSpeed = speed;
		this.tox = tox;
		this.toy = toy;
		this.angle = angle;
		this.team = team;
		this.ani.setAction(4, -1);
		// Converts the firing angle into the sprite's rotation; an angle of 90 gives 180.
		this.ani.setRotate(-angle + 270);
		return this;
	}

	public void paint(Graphics g, float offx, float offy) {
		g.setColor(0f, 0f, 0f, 0.8f);
		this.ani.paint(g, x + offx, y + cannonHeight + offy);
		g.setColor(1f, 1f, 1f, 1f);
		this.ani.paint(g, x + offx, y + offy);
	}

	public void logic() {
		if (dead)
			return;

		// The squared distance is truncated to int before Tool.sqrt, so the result is a whole
		// number.
		int dis = Tool.sqrt((int) ((this.x - tox) * (this.x - tox) + (this.y - toy)
				* (this.y - toy)));

		// Snapping once within one step prevents overshoot: with speed 8 and 5 units left, the
		// shell lands this frame.
		if (dis < this.lineSpeed) {
			this.x = tox;
			this.y = toy;
			execute();
		} else {
			float[] speed = calcSpeed(this.x, this.y, tox, toy, this.lineSpeed);
			this.x += speed[0];
			this.y += speed[1];

			this.ani.playAction();

		}

	}

	public void clear() {
		this.inUse = false;
	}

	public void execute() {
		dead = true;
		setInUse(false);
		Role _r = map.roleList.start;
		while (_r != null) {
			if (_r instanceof BaseTurret) {
				BaseTurret t = (BaseTurret)_r;
				// The list must be advanced before continue, or the loop would test the same role
				// forever.
				if(t.team == team){
					_r = _r.next;
					continue;
				}
				if ((tox - t.x) * (tox - t.x) + (toy - t.y) * (toy - t.y) < r2) {
					// A walkType of 2 matches every target walk type; other values hit only
					// targets whose walk type is the same.
					if (this.walkType == t.getWalkType()
							|| walkType == 2) {
						t.setAttackFrom(from);
						t.setHurtFrom(orgx, orgy);
						t.hurt(power, 0);
					}
				}
			}
			_r = _r.next;
		}
		((MWDefenseMap) map).addDynamicObject(MWDefenseMap.crater, (int) tox,
				(int) toy);
		// After the snap, x and y equal the target, so the explosion appears where the damage was
		// applied.
		MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot
				+ "Explo_cannon", 0, false, x, y));
		if (Global.enableSound) {
			// Levels other than 0, 1 and 2 play no sound.
			if (level == 0) {
				if (Global.enableSound)
					SoundPlayer.play(Sys.soundRoot + "cannon_explo0.ogg", 0.5f);
			} else if (level == 1) {
				if (Global.enableSound)
					SoundPlayer.play(Sys.soundRoot + "cannon_explo1.ogg", 0.5f);
			} else if (level == 2) {
				if (Global.enableSound)
					SoundPlayer.play(Sys.soundRoot + "cannon_explo2.ogg", 0.5f);
			}
		}
	}

	/**
	 * 对象池****************************
	 */
	private static int currIndex;
	private static CannonBullet nodes[] = new CannonBullet[8];

	public static CannonBullet newObject(PMap map, int level, int r, float x,
			float y, float speed, int power, float tox, float toy, int angle,
			int team) {
		// Any idle shell can be reused, because every instance loads the same Bullet sprite.
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new CannonBullet(map, level, r, x, y, speed, power,
						tox, toy, angle, team);
				return nodes[i];
			} else if (nodes[i].isInUse() == false) {
				return nodes[i].set(level, r, x, y, speed, power, tox, toy,
						angle, team);
			}
		}

		int size = nodes.length * 2;
		System.out.println("CannonBullet Pool Doble List: " + size);
		CannonBullet vt[] = new CannonBullet[size];
		for (int i = 0; i < nodes.length; i++) {
			vt[i] = nodes[i];
		}
		nodes = vt;

		return CannonBullet.newObject(map, level, r, x, y, speed, power, tox,
				toy, angle, team);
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
