/*
 * Drives a frost tower that sprays snow particles at its target and damages and slows the ground
 * enemies around it. The constructors turn shop upgrades into a slow bonus and a sight bonus and
 * then, outside demo mode, build two snow emitters from shared definitions and call setLevel(0) to
 * register them. Each frame extraMove keeps the emitters on the sprite's collision areas and,
 * while the target is faced, aims them and applies damage, slow and tint. clear unregisters both
 * emitters.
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

public class FrostTurret extends BaseTurret {
	/**
	 * Shop slow bonus as a fraction, the table value times 0.01, so 15 becomes 0.15. getSlowEff
	 * adds it.
	 */
	private float effectAdd;

	/**
	 * Loaded on first use and shared by all instances; both definitions read PSnow1.par.
	 */
	private static ParticleSystemDef def0;
	private static ParticleSystemDef def1;

	private VelocityInitializer speed1;// 粒子系统的速度
	private CatParticleSystem snow0;// 粒子系统

	/**
	 * speed0 is the velocity initializer taken from snow0, and speed1 the one taken from snow1.
	 */
	private VelocityInitializer speed0;// 粒子系统的速度
	private CatParticleSystem snow1;// 粒子系统

	public FrostTurret(int towerType, Entity entity, PMap map) {
		this(towerType, entity, map, false);
		setRadarReflect(false);
	}

	public FrostTurret(int towerType, Entity entity, PMap map, boolean conditionDemo) {
		super(towerType, entity, map);
		setRadarReflect(false);
		int state = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.EFFECT_FROZEN];
		if (state > 0) {
			effectAdd = MWDefenseCover.shopItemData[MWDefenseCover.EFFECT_FROZEN][state - 1] * 0.01f;
		}
		state = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.RANGE_FROZEN];
		if (state > 0) {
			// In this class rangeAdd is read only by getMaxSight.
			rangeAdd = MWDefenseCover.shopItemData[MWDefenseCover.RANGE_FROZEN][state - 1];
		}
		// In demo mode neither emitter is created and setLevel(0) is not called from here.
		if (!conditionDemo) {

			if (def0 == null) {
				def0 = new ParticleSystemDef();
				try {
					def0.read(CatFileReader.read(Sys.particleRoot + "PSnow1.par").read());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			/**
			 * 初始化粒子系统
			 */
			snow0 = def0.createParticleSystem(true);
			float tx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
			float ty = y + anim.getCurrFrame().getCollisionArea(0).centerY();
			snow0.setPosition(tx, ty);

			ArrayList<IParticleInitializer> pi = snow0.getParticleInitializers();
			for (int i = 0; i < pi.size(); i++) {
				IParticleInitializer in = pi.get(i);
				if (in instanceof VelocityInitializer) {
					speed0 = (VelocityInitializer) in;
					speed0.setVelocity(0, 0, 0, 0);
					break;
				}
			}

			if (def1 == null) {
				def1 = new ParticleSystemDef();
				try {
					def1.read(CatFileReader.read(Sys.particleRoot + "PSnow1.par").read());
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			/**
			 * 初始化粒子系统
			 */
			snow1 = def1.createParticleSystem(true);
			float tx1 = x + anim.getCurrFrame().getCollisionArea(0).centerX();
			float ty1 = y + anim.getCurrFrame().getCollisionArea(0).centerY();
			snow1.setPosition(tx1, ty1);

			pi = snow1.getParticleInitializers();
			for (int i = 0; i < pi.size(); i++) {
				IParticleInitializer in = pi.get(i);
				if (in instanceof VelocityInitializer) {
					speed1 = (VelocityInitializer) in;
					speed1.setVelocity(0, 0, 0, 0);
					break;
				}
			}

			setLevel(0);
		}
	}

	@Override
	public void setLevel(int level) {
		super.setLevel(level);
		MWDefenseMapManager.addParticle(snow0);
		// snow1 joins the map only from level 1, the same level at which extraMove starts moving
		// and aiming it.
		if (level >= 1) {
			MWDefenseMapManager.addParticle(snow1);
		}
	}

	@Override
	public void clear() {
		super.clear();
		MWDefenseMapManager.removeParticle(snow0);
		MWDefenseMapManager.removeParticle(snow1);
	}

	@Override
	protected boolean extraMove(PMap map) {
		float tx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
		float ty = y + anim.getCurrFrame().getCollisionArea(0).centerY();
		snow0.setPosition(tx, ty);
		if (level >= 1) {
			float tx1 = x + anim.getCurrFrame().getCollisionArea(1).centerX();
			float ty1 = y + anim.getCurrFrame().getCollisionArea(1).centerY();
			snow1.setPosition(tx1, ty1);
		}
		if (inSight()) {
			anim.setAction(angle / angleStep,-1);
			if (rotate()) {
				int dir = ((BaseEnemy) target).getDirect();

				int dpath = 12;
				// The lead is 12 steps of the target's speed along its heading, or 0 when the
				// target is closer than 8 times its speed.
				if (target.getDistance(this) < target.getSpeed() * 8) {
					dpath = 0;
				}
				// lead the target along its movement direction
				float dx = 0, dy = 0;
				if (dir == 2) {
					dx = -dpath * ((BaseEnemy) target).getSpeed();
				} else if (dir == 3) {
					dx = dpath * ((BaseEnemy) target).getSpeed();
				} else if (dir == 1) {
					dy = -dpath * ((BaseEnemy) target).getSpeed();
				} else if (dir == 0) {
					dy = dpath * ((BaseEnemy) target).getSpeed();
				}

				// Velocity is 1.3 times the offset from snow0's emitter to the aim point, so 50 px
				// gives 65. snow1 reuses this value even though it sits on collision area 1.
				float sx1 = ((target.x + dx) - tx) * 1.3f;
				float sy1 = ((target.y + dy) - ty) * 1.3f;
				snow0.setLifeCycle(Integer.MAX_VALUE);
				speed0.setVelocity(-sx1, -sx1, sy1, sy1);
				if (level >= 1) {
					snow1.setLifeCycle(Integer.MAX_VALUE);
					speed1.setVelocity(-sx1, -sx1, sy1, sy1);
				}

				// Every live, non-plane enemy within hurt range of the target is damaged, slowed
				// and tinted blue, not just the target.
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
									// Speed is multiplied by 1 - slow effect, e.g. 0.3 slow leaves
									// 70 percent, for 10 frames unless an equal or stronger slow
									// is on; a slow of 1 or more gives zero or negative factor.
									e.addBuffSpeed(1 - getSlowEff(level), 10);
									e.setHurtColor(0x880000FF,10,true);
								}
							}
						}
					}
					r = r.next;
				}
			}
		} else {
			// Life cycles fall back to 0 once no target is in sight.
			snow0.setLifeCycle(0);
			if (level >= 1) {
				snow1.setLifeCycle(0);
			}
		}
		return super.extraMove(map);
	}

	@Override
	public float getSlowEff(int level) {
		// The base slow plus the shop bonus; a base of 0.3 with effectAdd 0.15 gives 0.45, so
		// enemies keep 55 percent of their speed.
		return super.getSlowEff(level) + effectAdd;
	}

	@Override
	public void getAngle() {
		// Always leads by 12 steps; the close-range cutoff in extraMove is not applied here.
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

		// degree is the first tanTable index above the slope from (x, y - turretHeight) to the
		// lead point, plus 180 for an aim point left of x or at equal x with greater y. It is
		// unchanged if no entry exceeds the slope.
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
	public int getMaxSight(int level) {
		// The shop bonus is added before overload doubles the sum: rangeAdd 20 with base sight 100
		// gives 120, or 240 when overloaded.
		return (overload ? 2 : 1) * (rangeAdd + towerBean.maxsight[level]);
	}
}
