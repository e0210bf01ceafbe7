/*
 * Pooled projectile that flies in a straight line from its start point to where its target turret
 * stood when it was fired, then damages that turret. newObject takes a free slot or grows the
 * pool, and set resets the state and records the aim point and total distance. logic steps toward
 * the aim point each tick; on arrival, execute applies the damage, spawns an explosion effect and
 * a sound, and frees the slot. paint draws the bullet plus a shadow placed according to progress.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.tower.BaseTurret;

public class AntiAirBullet extends BaseBullet {
	public Playerr ani;
	/**
	 * Any free slot is reused, with no path check; the pool starts at 8 slots and doubles when
	 * full.
	 */
	private static AntiAirBullet[] nodes = new AntiAirBullet[8];
	public BaseTurret target;
	
	// distance from the start point to the target
	public float distance;
	// distance still left to the target
	public float currDistance;
	public int level;
	public int r2;
	
	
	public AntiAirBullet(PMap map, int level,int r, float orgx, float orgy, float speed, int power, BaseTurret target, int angle, int team) {
		this.map = map;
		ani = new Playerr(Sys.spriteRoot + "Bullet", true,true);
		set(level, r, orgx, orgy, speed, power, target, angle, team);
	}
	
	public AntiAirBullet set(int level, int r, float orgx, float orgy, float speed, int power, BaseTurret target, int angle, int team) {
		setInUse(true);
		this.dead = false;
		this.level = level;
		this.r2 = r * r;
		this.x = orgx;
		this.y = orgy;
		this.power = power;
		this.lineSpeed = speed;
		// The aim point is fixed here, so later moves of the target do not steer the shot.
		tox = target.x;
		toy = target.y;
		this.target = target;
		this.team = team;
		ani.setAction(4+1, -1);
		
		// Total flight length, used as the denominator of the progress ratio in paint.
		distance = Tool.getDistanceF(orgx, orgy, tox, toy);
		
		return this;
	}

	public void paint(Graphics g, float offx, float offy) {
		// shadow below the bullet, drawn lower the further it has flown
		float show = (distance-currDistance)/distance;
		// show is the fraction already flown: halfway, show is 0.5, so the shadow sits 75 units
		// lower at 0.75 width; on arrival it is 150 lower at half width.
		float h = 150 * show;
		g.setColor(0,0,0,0.8f);
		ani.setScale((1-show)*0.5f+0.5f,1);
		ani.paint(g, x + offx, y + h + offy);
		
		// Resets scale and colour before the bullet itself is drawn at its true position.
		ani.setScale(1,1);
		g.setColor(1,1,1,1);
		ani.paint(g, x + offx, y + offy);
	}

	public void logic() {
		if (dead) return;
		currDistance = Tool.getDistanceF(x, y, tox, toy);
		// Within one step of the aim point, the shot lands exactly on it instead of overshooting,
		// then resolves.
		if (currDistance < lineSpeed) {
			x = tox;
			y = toy;
			execute();
			return;
		} 
		// The returned pair is added to the position as this tick's movement.
		float[] lines = calcSpeed(x, y, tox, toy, lineSpeed);
		x += lines[0];
		y += lines[1];
		ani.playAction();
	}

	@Override
	public void clear() {
		// Frees the slot without disposing of the sprite.
		inUse = false;
	}
	
	@Override
	public void execute() {
		// Marks the shot as over and frees its slot at once, unlike Animation, which waits for
		// clear.
		this.dead = true;
		setInUse(false);
		target.setAttackFrom(from);
		target.hurt(power, 0);
		
		// The impact effect goes through the Animation pool with additive blending.
		MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, x, y, true));
		if(Global.enableSound) {
			// The sound depends on level; any level other than 0, 1 or 2 plays none.
			if(level == 0) {
				if (Global.enableSound) SoundPlayer.play(Sys.soundRoot + "cannon_explo0.ogg", 0.5f); 
			} else if(level == 1) {
				if (Global.enableSound) SoundPlayer.play(Sys.soundRoot + "cannon_explo1.ogg", 0.5f);
			} else if(level == 2) {
				if (Global.enableSound) SoundPlayer.play(Sys.soundRoot + "cannon_explo2.ogg", 0.5f); 
			}
		}
	}

	public static AntiAirBullet newObject(PMap map, int level, int r, float orgx, float orgy, float speed, int power, BaseTurret target, int angle, int team) {
		for (int i = 0; i < nodes.length; i++) {
			if(nodes[i]==null) {
				nodes[i] = new AntiAirBullet(map, level, r, orgx, orgy, speed, power, target, angle, team);
				return nodes[i];
			}
			if(!nodes[i].isInUse()) {
				return nodes[i].set(level, r, orgx, orgy, speed, power, target, angle, team);
			}
		}
		// pool is full: double its size and try again
		int length = nodes.length * 2;
		System.out.println("CannonBullet Pool Doble List: " + length);
		AntiAirBullet[] temp = new AntiAirBullet[length];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(map, level, r, orgx, orgy, speed, power, target, angle, team);
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	private static int currIndex = 0;
	/**
	 * Disposes of every pooled sprite and empties all slots; the array keeps its grown size.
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
