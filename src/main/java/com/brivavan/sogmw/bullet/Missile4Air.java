/*
 * Pooled missile that flies at a turret's randomly chosen damage point, speeding up every tick,
 * and on arrival damages the turret, spawns an explosion and plays a sound. newObject hands out a
 * pooled instance whose inUse flag is off, or grows the pool by doubling, and set re-initialises
 * all flight state. When smoke is on, each instance owns a particle trail that follows it, and the
 * shared ParticleSystemDef is read from file by the first instance built. In that mode the slot is
 * freed only when the trail dies; otherwise execute frees it at once.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.android.resource.CatFileReader;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.Statics;
import com.brivavan.sogmw.tower.BaseTurret;

import java.io.IOException;

public class Missile4Air extends BaseBullet {

	/**
	 * Read once from the smoke particle file by the first instance constructed while smoke is
	 * enabled, then shared by all instances.
	 */
	public static ParticleSystemDef def;
	/**
	 * Pool slots; starts at 32 and doubles whenever every slot holds a missile still in use.
	 */
	private static Missile4Air[] nodes = new Missile4Air[32];
	/**
	 * distance is fixed in set as launch-to-aim-point; currDistance is the remaining distance,
	 * recomputed by each logic tick and read by paint for the shadow.
	 */
	public float currDistance,distance;
	private static int currIndex = 0;
	public CatParticleSystem particle;
	
	public Missile4Air(PMap map, int level, int r, float x, float y, float speed,int hurt,BaseTurret target,int team){
		this.map = map;
		ani = new Playerr(Sys.spriteRoot + "Bullet", true, true);
		if (Statics.showSmoke) {
			if (def == null) {
				def = new ParticleSystemDef();
				try {
					def.read(CatFileReader
							.read(Sys.particleRoot + "PSmoke.par").read());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The trail is created once per instance and kept across reuses; set and logic use it
			// whenever showSmoke is true.
			if (particle == null) {
				particle = def.createParticleSystem(false);
				particle.setDefaultSecondsElapsed(0.05f);
			}
		}
		set(level,r,x,y,speed,hurt,target,team);
	}
	
	public Missile4Air set(int level, int r, float x, float y, float speed,int hurt,BaseTurret target,int team) {
		this.setInUse(true);
		this.dead = false;
		this.r = r;		
		this.orgx = this.x = x;
		this.orgy = this.y = y;
		this.power = hurt;
		this.lineSpeed = speed;
		this.target = target;
		this.team = team;
		// hurtId picks which of the target's damage offsets is aimed at; execute passes the same
		// id to addDamagePt.
		this.hurtId = Tool.getRandom(10);
		targetOffx = target.getDamageOffx(hurtId);
		targetOffy = target.getDamageOffy(hurtId);
		// tox/toy keep the aim point as of launch, but logic re-reads target.x/y every tick, so
		// the missile follows a moving target.
		this.tox = target.x + targetOffx;
		this.toy = target.y + targetOffy;
		distance = Tool.getDistanceF(x, y, target.x + targetOffx, target.y + targetOffy);
		ani.setAction(level+1, -1);
		if (Statics.showSmoke) {
			// Maximum lifecycle keeps the emitter running until execute sets it to 0.
			particle.setLifeCycle(Integer.MAX_VALUE);
			particle.setPosition(this.x, this.y);
			// One 0.1 s update primes the trail at the launch point before the first frame.
			particle.onUpdate(0.1f);
			MWDefenseMapManager.addParticle(particle);
			// the missile goes back to the pool only once its smoke trail has died out
			particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
				@Override
				public void handle() {
					MWDefenseMapManager.removeParticle(particle);
					Missile4Air.this.setInUse(false);
				}
			});
		}
		return this;
	}
	
	@Override
	public void paint(Graphics g, float cx, float cy) {
		// Fraction of distance flown, 0 at launch and near 1 on impact; e.g. distance 300 and
		// currDistance 75 gives 0.75.
		float scale = (distance - currDistance)/distance;
		// The shadow starts under the missile and drops to 150 px below it, under the aircraft's
		// own shadow, at impact, drawn narrower as the missile climbs.
		float offy = 150*scale;
		g.setColor(0,0,0,0.8f);
		ani.setScale(0.5f+(1-scale)*0.5f, 1f);
		ani.paint(g, x + cx , y +offy+ cy);
		ani.setScale(1, 1);
		g.setColor(1,1,1,1f);
		ani.paint(g, x + cx, y + cy);		
	}

	@Override
	public void logic() {
		if(dead)return;
		// Compounds 10% per tick: a start speed of 5 gives 5.5, then 6.05, then 6.655.
		lineSpeed *= 1.1f;
		currDistance = Tool.getDistanceF(x, y, target.x + targetOffx, target.y + targetOffy);
		// If this tick's step would reach or pass the aim point, snap onto it and hit instead of
		// overshooting.
		if(currDistance < lineSpeed){
			x = target.x + targetOffx;
			y = target.y + targetOffy;
			execute();
		}else{
			float[] speed = calcSpeed(x, y, target.x + targetOffx, target.y + targetOffy, lineSpeed);
			getAngle();
			ani.setRotate(-angle + 270);
			x += speed[0];
			y += speed[1];
			ani.playAction();
		}
		
		// Moves the trail emitter with the missile, including on the impact tick.
		if (Statics.showSmoke) {
			particle.setPosition(this.x, this.y);
		}
	}

	@Override
	public void clear() {
		inUse = false;
	}

	@Override
	public void execute() {
		// dead stops logic; with smoke, a zero lifecycle stops new particles and the die handler
		// from set frees the slot once the rest fade.
		dead = true;
		if (Statics.showSmoke) {
			particle.setLifeCycle(0);
		}else{
			this.setInUse(false);
		}
		target.setAttackFrom(this.from);
		target.hurt(power, 0);
		target.addDamagePt(hurtId);
		MWDefenseMapManager.addAnimation(
				Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, x, y, true));
		if (Global.enableSound) {
			SoundPlayer.play(Sys.soundRoot + "explo0.ogg");
		}
	}

	/**
	 * Takes the first null slot with a new instance, or resets the first instance that is no
	 * longer in use.
	 */
	public static Missile4Air newObject(PMap map, int level, int r, float x, float y,float speed,int hurt,BaseTurret target,int team) {
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new Missile4Air(map, level, r, x, y, speed, hurt,target,team);
				return nodes[i];
			} else if (!nodes[i].isInUse()) {
				return nodes[i].set(level, r, x, y, speed, hurt,target,team);
			}
		}
		// Every slot is busy: copy into an array twice the size and retry, which lands on the
		// first new null slot (e.g. 32 busy gives 64 slots and uses slot 32).
		int size = nodes.length * 2;
		System.out.println("AirMissile Pool Doble List: " + size);
		Missile4Air[] temp = new Missile4Air[size];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(map, level, r, x, y, speed, hurt,target,team);
	}

	public Playerr ani;
	public BaseTurret target;
	public float targetOffx,targetOffy;
	private int hurtId;
	public int r;

	/**
	 * Drops the animation, so the instance cannot be painted or reused afterwards; only
	 * releasePool calls it.
	 */
	private void release() {
		ani.clear();
		ani = null;
	}

	/**
	 * Empties every slot so later newObject calls construct fresh instances; the array keeps its
	 * current size.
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
