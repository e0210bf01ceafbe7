/*
 * Drives a flame tower that sprays particle jets at its target and burns the ground enemies around
 * that target. The constructors apply shop upgrades and then, outside demo mode, build four
 * particle systems from static definitions that every instance shares, and call setLevel(0) to
 * register them. Each frame extraMove pins the jets to the sprite's collision areas, aims them
 * with a lead offset and deals area damage, while getAngle picks the facing from the same kind of
 * lead. clear unregisters the jets. The second pair of jets is only registered, moved and aimed
 * from level 1 on.
 */
package com.brivavan.sogmw.tower;

import com.brivavan.android.resource.CatFileReader;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.initializer.VelocityInitializer;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.enemy.BaseEnemy;

import java.io.IOException;
import java.util.ArrayList;

public class FlameTurret extends BaseTurret {
	/**
	 * Loaded on first use and shared by all instances: def and def2 read PFire.par, def1 and def3
	 * read PFire1.par. Each is assigned before its read, so after a failed read later turrets do
	 * not try again.
	 */
	private static ParticleSystemDef def;
	private static ParticleSystemDef def1;
	private static ParticleSystemDef def2;
	private static ParticleSystemDef def3;

	private VelocityInitializer speed1;// 粒子系统的速度
	private CatParticleSystem fire1;// 粒子系统

	private VelocityInitializer speed;
	private CatParticleSystem fire;

	private VelocityInitializer speed3;// 粒子系统的速度
	private CatParticleSystem fire3;// 粒子系统
	private VelocityInitializer speed2;// 粒子系统的速度
	private CatParticleSystem fire2;// 粒子系统

	/**
	 * Flat bonus that getHurtRange adds to the base hurt range; it stays 0 without the range
	 * upgrade.
	 */
	private int hurtRangeAdd;

	public FlameTurret(int towerType, Entity entity, PMap map) {
		this(towerType, entity, map, false);
		setRadarReflect(false);
	}

	public FlameTurret(int towerType, Entity entity, PMap map, boolean conditionDemo) {
		super(towerType, entity, map);
		setRadarReflect(false);

		// Shop level 0 means not bought, and level n reads entry n-1, so level 2 uses
		// shopItemData[POWER_FIRE][1].
		int state = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.POWER_FIRE];
		if (state > 0) {
			powerAdd = MWDefenseCover.shopItemData[MWDefenseCover.POWER_FIRE][state - 1];
		}
		state = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.RANGE_FIRE];
		if (state > 0) {
			hurtRangeAdd = MWDefenseCover.shopItemData[MWDefenseCover.RANGE_FIRE][state - 1];
		}
		// In demo mode no particle systems are created and setLevel(0) is not called from here, so
		// the fire fields stay null.
		if (!conditionDemo) {
			if (def == null) {
				def = new ParticleSystemDef();
				try {
					def.read(CatFileReader.read(Sys.particleRoot + "PFire.par").read());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			/**
			 * 初始化粒子系统
			 */
			fire = def.createParticleSystem(false);
			float tx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
			float ty = y + anim.getCurrFrame().getCollisionArea(0).centerY();
			fire.setPosition(tx, ty);

			// Only the first VelocityInitializer is kept, and it is zeroed so the jet has no
			// velocity until extraMove aims it.
			ArrayList<IParticleInitializer> pi = fire.getParticleInitializers();
			for (int i = 0; i < pi.size(); i++) {
				IParticleInitializer in = pi.get(i);
				if (in instanceof VelocityInitializer) {
					speed = (VelocityInitializer) in;
					speed.setVelocity(0, 0, 0, 0);
					break;
				}
			}

			if (def1 == null) {
				def1 = new ParticleSystemDef();
				try {
					def1.read(CatFileReader.read(Sys.particleRoot + "PFire1.par").read());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			/**
			 * 初始化粒子系统
			 */
			fire1 = def1.createParticleSystem(true);
			float tx1 = x + anim.getCurrFrame().getCollisionArea(0).centerX();
			float ty1 = y + anim.getCurrFrame().getCollisionArea(0).centerY();
			fire1.setPosition(tx1, ty1);

			pi = fire1.getParticleInitializers();
			for (int i = 0; i < pi.size(); i++) {
				IParticleInitializer in = pi.get(i);
				if (in instanceof VelocityInitializer) {
					speed1 = (VelocityInitializer) in;
					speed1.setVelocity(0, 0, 0, 0);
					break;
				}
			}

			if (def2 == null) {
				def2 = new ParticleSystemDef();
				try {
					def2.read(CatFileReader.read(Sys.particleRoot + "PFire.par").read());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			/**
			 * 初始化粒子系统
			 */
			fire2 = def2.createParticleSystem(false);
			float tx2 = x + anim.getCurrFrame().getCollisionArea(0).centerX();
			float ty2 = y + anim.getCurrFrame().getCollisionArea(0).centerY();
			fire2.setPosition(tx2, ty2);

			pi = fire2.getParticleInitializers();
			for (int i = 0; i < pi.size(); i++) {
				IParticleInitializer in = pi.get(i);
				if (in instanceof VelocityInitializer) {
					speed2 = (VelocityInitializer) in;
					speed2.setVelocity(0, 0, 0, 0);
					break;
				}
			}
			if (def3 == null) {
				def3 = new ParticleSystemDef();
				try {
					def3.read(CatFileReader.read(Sys.particleRoot + "PFire1.par").read());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			/**
			 * 初始化粒子系统
			 */
			fire3 = def3.createParticleSystem(true);
			float tx3 = x + anim.getCurrFrame().getCollisionArea(0).centerX();
			float ty3 = y + anim.getCurrFrame().getCollisionArea(0).centerY();
			fire3.setPosition(tx3, ty3);

			pi = fire3.getParticleInitializers();
			for (int i = 0; i < pi.size(); i++) {
				IParticleInitializer in = pi.get(i);
				if (in instanceof VelocityInitializer) {
					speed3 = (VelocityInitializer) in;
					speed3.setVelocity(0, 0, 0, 0);
					break;
				}
			}

			setLevel(0);
		}
	}

	@Override
	public void setLevel(int level) {
		super.setLevel(level);
		// Called on every level change; fire2 and fire3 are added only at level 1 or higher.
		MWDefenseMapManager.addParticle(fire);
		MWDefenseMapManager.addParticle(fire1);
		if (level >= 1) {
			MWDefenseMapManager.addParticle(fire2);
			MWDefenseMapManager.addParticle(fire3);
		}
	}

	@Override
	public void clear() {
		super.clear();
		// All four jets are removed whatever the level, including fire2 and fire3 at level 0, when
		// they were never added.
		MWDefenseMapManager.removeParticle(fire);
		MWDefenseMapManager.removeParticle(fire1);
		MWDefenseMapManager.removeParticle(fire2);
		MWDefenseMapManager.removeParticle(fire3);
	}

	@Override
	protected boolean extraMove(PMap map) {
		// fire and fire1 follow collision area 0 of the current frame, and from level 1 fire2 and
		// fire3 follow area 1.
		float tx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float ty = y + anim.getCurrFrame().getCollisionArea(0).centerY();
		fire.setPosition(tx, ty);
		float tx1 = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float ty1 = y + anim.getCurrFrame().getCollisionArea(0).centerY();
		fire1.setPosition(tx1, ty1);
		if (level >= 1) {
			float tx2 = x + anim.getCurrFrame().getCollisionArea(1).centerX();
			float ty2 = y + anim.getCurrFrame().getCollisionArea(1).centerY();
			fire2.setPosition(tx2, ty2);
			float tx3 = x + anim.getCurrFrame().getCollisionArea(1).centerX();
			float ty3 = y + anim.getCurrFrame().getCollisionArea(1).centerY();
			fire3.setPosition(tx3, ty3);
		}

		if (inSight()) {
			anim.setAction(angle / angleStep,-1);
			// Jets are aimed and damage is dealt only on frames where rotate() returns true.
			if (rotate()) {
				int dir = ((BaseEnemy) target).getDirect();
				// The lead is 12 steps of the target's speed, dropped to 0 when the target is
				// closer than 8 times its speed; for example, speed 2 at distance 10 gives no lead
				// because 10 < 16.
				int dpath = 12;
				if (target.getDistance(this) < target.getSpeed() * 8) {
					dpath = 0;
				}
				// lead the target along its movement direction
				float dx = 0, dy = 0;
				// Direction 2 shifts the aim to negative x, 3 to positive x, 1 to negative y and 0
				// to positive y. Any other value aims at the target itself.
				if (dir == 2) {
					dx = -dpath * ((BaseEnemy) target).getSpeed();
				} else if (dir == 3) {
					dx = dpath * ((BaseEnemy) target).getSpeed();
				} else if (dir == 1) {
					dy = -dpath * ((BaseEnemy) target).getSpeed();
				} else if (dir == 0) {
					dy = dpath * ((BaseEnemy) target).getSpeed();
				}
				// Velocity is the offset from the area-0 emitter to the aim point, divided by 0.4
				// for fire and fire2 and by 0.5 for fire1 and fire3. An aim point 40 px right of
				// tx gives sx = 100 and sx1 = 80.
				float sx = ((target.x + dx) - tx) / 0.4f;
				float sy = ((target.y + dy) - ty) / 0.4f;

				float sx1 = ((target.x + dx) - tx1) / 0.5f;
				float sy1 = ((target.y + dy) - ty1) / 0.5f;
				
				fire.setLifeCycle(Integer.MAX_VALUE);
				speed.setVelocity(-sx, -sx, sy, sy);

				fire1.setLifeCycle(Integer.MAX_VALUE);
				speed1.setVelocity(-sx1, -sx1, sy1, sy1);

				if (level >= 1) {
					fire2.setLifeCycle(Integer.MAX_VALUE);
					speed2.setVelocity(-sx, -sx, sy, sy);
					fire3.setLifeCycle(Integer.MAX_VALUE);
					speed3.setVelocity(-sx1, -sx1, sy1, sy1);
				}

				// Every live, non-plane enemy within getHurtRange of the target, not of the
				// turret, takes the full attack. This includes the target itself whenever the
				// range is positive.
				int att = getAtt(level);
				Role r = map.roleList.start;
				while (r != null) {
					if (r.isEnemy) {
						BaseEnemy e = (BaseEnemy) r;
						if (e.hp > 0) {
							if (!e.isPlane()) {
								if (r.getDistance(target) < getHurtRange(level)) {
									e.setAttackFrom(this);
									e.hurt(att, 0);
									e.setHurtColor(0x88FF0000,10,false);
								}
							}
						}
					}
					r = r.next;
				}

			}
		} else {
			// Out of sight the life cycles drop to 0, replacing the Integer.MAX_VALUE set while
			// firing.
			fire.setLifeCycle(0);
			fire1.setLifeCycle(0);
			if (level >= 1) {
				fire2.setLifeCycle(0);
				fire3.setLifeCycle(0);
			}
		}
		return super.extraMove(map);
	}

	@Override
	public void getAngle() {
		// Unlike extraMove, this method always leads by 12 steps and has no close-range cutoff.
		int dir = target.getDirect();
		int dpath = 12;
		float dx = 0, dy = 0;
		if (dir == 2) {
			dx = -dpath * target.getSpeed();
		} else if (dir == 3) {
			dx = dpath * target.getSpeed();
		} else if (dir == 1) {
			dy = -dpath * target.getSpeed();
		} else if (dir == 0) {
			dy = dpath * target.getSpeed();
		}
		
		// The slope from (x, y - turretHeight) to the lead point is matched against tanTable.
		// degree becomes the first index whose entry exceeds the slope, plus 180 when the aim
		// point is left of x, or at equal x with greater y. If no entry exceeds the slope, degree
		// keeps its old value.
		float[] k = calcSpeed(x, y - turretHeight, target.x + dx, target.y + dy, 10);
		float tan = k[1] / k[0];
		for (int i = 0; i < tanTable.length; i++) {
			if (tan < tanTable[i]) {
				this.degree = i;
				if (target.x + dx - x < 0 || target.x + dx == x && target.y + dy > y) {
					degree += 180;
				}
				return;
			}
		}
	}

	@Override
	public int getHurtRange(int level) {
		return towerBean.hurtRange[level] + hurtRangeAdd;
	}

	@Override
	public int getAtt(int level) {
		// Overload triples the damage, so a base of 10 becomes 30.
		return (overload ? 3 : 1) * super.getAtt(level);
	}

	@Override
	public void setLocation(float x, float y) {
		super.setLocation(x, y);
	}
}
