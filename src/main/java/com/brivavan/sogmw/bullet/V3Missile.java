/*
 * Runs a two-stage missile strike on a turret. A launch instance with zero speed plays its
 * animation once, then spawns an impact instance at the target, and when that instance's animation
 * ends it explodes. The explosion does splash damage that falls off with distance to enemy turrets
 * within the radius and full damage to the target. It also leaves a crater, queues an explosion
 * animation, shakes the view and may play a sound. Instances come from a static pool that doubles
 * when full; set resets all per-shot state on reuse.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMap;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.tower.BaseTurret;

public class V3Missile extends BaseBullet {
	public Playerr ani;

	/**
	 * Squared blast radius, kept squared so that range checks need no square root.
	 */
	public int r2;

	public BaseTurret target;
	public float targetOffx, targetOffy;

	public V3Missile(PMap map, int level, int r, float x, float y, float speed, float power, BaseTurret target,
			int team) {
		this.map = map;
		ani = new Playerr(Sys.spriteRoot + "Bullet", true, true);
		set(level, r, x, y, speed, power, target, team);
	}

	public V3Missile set(int action, int r, float x, float y, float speed, float power, BaseTurret target, int team) {
		super.setInUse(true);
		super.dead = false;

		this.r2 = r * r;

		this.orgx = this.x = x;
		this.orgy = this.y = y;
		this.power = power;
		this.lineSpeed = speed;
		this.target = target;
		this.team = team;
		Rectangle rect = target.anim.getCurrFrame().getRectangle();
		// Random aim offset inside the target's current frame, centred by subtracting a quarter of
		// its size. Planes are offset upward by their flying height.
		targetOffx = Tool.getRandom((int) (rect.width / 2.0f)) - rect.width / 4.0f;
		targetOffy = Tool.getRandom((int) (rect.height / 2.0f)) - rect.height / 4.0f;
		if (target.isPlane()) {
			targetOffy -= BaseTurret.planeHeight;
		}
		ani.setAction(action, 1);
		return this;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		if (!dead) {
			ani.paint(g, x + offx, y + offy);
		}
	}

	@Override
	public void logic() {
		if (!dead) {
			ani.playAction();
			if (ani.isEnd()) {
				dead = true;
				// Zero speed marks the launch stage. It hands over to a new impact missile at the
				// target's position, with action 16, the radius recovered from r2 and speed 10,
				// and registers that missile with the map manager.
				if (lineSpeed == 0) {
					V3Missile m = V3Missile.newObject(map, 16, Tool.sqrt(r2), target.x, target.y, 10, power, target,
							team);
					MWDefenseMapManager.addBullet(m);
				} else {
					execute();
				}
			}
		}
	}

	@Override
	public void clear() {
		super.inUse = false;
	}

	@Override
	public void execute() {
		dead = true;
		setInUse(false);
		// Only the impact stage explodes; execute on a launch-stage instance just frees it.
		if (lineSpeed != 0) {
			for (Role r = map.roleList.start; r != null; r = r.next) {
				if (r.isTurret) {
					BaseTurret s = (BaseTurret) r;
					// Squared distance from the blast to this turret, compared with r2.
					float er2 = (x - s.x) * (x - s.x) + (y - s.y) * (y - s.y);
					if (s.team != team && er2 < r2
							&& (walkType == s.getWalkType() || walkType == 2)) {
						s.setHurtFrom(orgx, orgy);
						// Splash falls off linearly with squared distance. With r = 40 (r2 =
						// 1600), a turret 20 pixels away (er2 = 400) takes power * 1200 / 1600 *
						// 0.5, which is 0.375 of power.
						s.hurt(power * (r2 - er2) / r2 * 0.5f, 0);
					}
				}
			}
			((MWDefenseMap) map).addDynamicObject(MWDefenseMap.v3crater, (int) x, (int) y);
			// The aimed target then takes full power on top of any splash it got in the loop
			// above.
			target.hurt(power, 0);
			MWDefenseMapManager.addAnimation(
					Animation.newObject(Sys.spriteRoot + "Explo_v3", 0, false, x, y, false));
			ScFuncLib.shock(6, 3);
			if (Global.enableSound) {
				SoundPlayer.play(Sys.soundRoot + "explo0.ogg");
			}
		}
	}

	private static V3Missile lines[] = new V3Missile[32];
	private static int currIndex = 0;

	public static V3Missile newObject(PMap map, int level, int r, float x, float y, float speed, float power,
			BaseTurret target, int team) {
		// The first empty slot gets a new instance; otherwise the first idle one is reset through
		// set.
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] == null) {
				lines[i] = new V3Missile(map, level, r, x, y, speed, power, target, team);
				return lines[i];
			} else {
				if (!lines[i].isInUse()) {
					return lines[i].set(level, r, x, y, speed, power, target, team);
				}
			}
		}
		int newSize = lines.length * 2;
		System.out.println("Missile Pool Doble List: " + newSize);
		V3Missile[] temp = new V3Missile[newSize];
		for (int i = 0; i < lines.length; i++) {
			temp[i] = lines[i];
		}
		lines = temp;
		return newObject(map, level, r, x, y, speed, power, target, team);
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	/**
	 * Releases every animation and empties the slots, so later shots build fresh instances.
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
