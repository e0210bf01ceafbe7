/*
 * Implements an anti-air turret on top of BaseTurret. The constructor applies bought power and
 * range upgrades from the shop levels, then calls setLevel(0) to set the per-level fire values and
 * launch-point count. Each tick, extraMove fires once the base class allows an attack, a target is
 * in sight and rotation is done, calling att() and then fireMissile(). getAngle leads the target
 * along its current direction and turns the resulting slope into a degree index through tanTable.
 * fireMissile cycles through launch points, spawns a flame animation and an AntiAirBullet aimed at
 * the target itself, then plays a sound chosen by level.
 */
package com.brivavan.sogmw.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.bullet.AntiAirBullet;

public class AntiAirTurret extends BaseTurret {

	/**
	 * Also divides the max sight to give a lead multiplier; for example, sight 300 gives 5.
	 */
	private int cannonBulletSpeed = 60;
	/**
	 * Must be at least 1, because fireMissile takes a modulus by it.
	 */
	private int rocketPositionSum = 1;
	private int rocketId;
	private boolean firing;

	public AntiAirTurret(int turretId, Entity entity, PMap map) {
		super(turretId, entity, map);
		singleDelay = 5;
		
		int powerId = MWDefenseCover.POWER_ANTIAIR;
		int rangeId = MWDefenseCover.RANGE_ANTIAIR;
		
		// Shop level 0 means the upgrade is not bought, and level n reads entry n-1 of that item's
		// data.
		int instal = MWDefenseCover.instance.shopItemsLevel[powerId];
		if (instal > 0)
			powerAdd = MWDefenseCover.shopItemData[powerId][instal - 1];
		
		instal = MWDefenseCover.instance.shopItemsLevel[rangeId];
		if (instal > 0)
			rangeAdd = MWDefenseCover.shopItemData[rangeId][instal - 1];
		
		// setLevel is overridden, so this also sets the level 0 launch-point count to 1.
		setLevel(0);
	}

	public void setLevel(int level) {
		super.setLevel(level);
		// Levels 1 and 2 set attSum and a single delay of 8, while level 0 keeps the values from
		// the constructor and base class.
		if(level==1) {
			attSum = 2;
			singleDelay = 8;
		}else if(level==2) {
			attSum = 4;
			singleDelay = 8;
		}
		if(level==0) {
			rocketPositionSum = 1;
		}else if(level==1) {
			rocketPositionSum = 2;
		}else if(level==2) {
			rocketPositionSum = 4;
		}
	}

	@Override
	protected boolean extraMove(PMap map) {
		// The && chain short-circuits, so rotate() runs only when an attack is allowed and a
		// target is in sight.
		if (canAtt() && inSight() && rotate()) {
			att();
			fireMissile();
		}
		return super.extraMove(map);
	}
	
	public void getAngle() {
		int direct = target.getDirect();
		// Integer division makes the multiplier 0 when sight is below the bullet speed, which
		// removes all lead.
		int speed = getMaxSight(level) / cannonBulletSpeed;
		float offx = 0;
		float offy = 0;
		// Directions 2 and 3 shift the aim on x, and 1 and 0 shift it on y; any other value gives
		// no lead.
		if (direct==2) {
			offx -= target.getSpeed()*speed;
		} else if (direct==3) {
			offx += target.getSpeed()*speed;
		} else if (direct==1) {
			offy -= target.getSpeed()*speed;
		} else if (direct==0) {
			offy += target.getSpeed()*speed;
		}
		
		float[] speeds = calcSpeed(x, y-turretHeight, target.x+offx, target.y+offy, 10);
		// tanTable is scanned for the first entry above tan. The 180 flip covers targets to the
		// left, or targets straight below.
		float tan = speeds[1] / speeds[0];

		// If tan is not below any entry, degree keeps its previous value.
		for (int i=0;i<tanTable.length;i++) {
			if(tan < tanTable[i]) {
				degree = i;
				if (target.x + offx - x < 0 || target.x + offx == x && target.y+offy > y) {
					degree += 180;
				}
				break;
			}
		}	
	}

	private void fireMissile() {
		// Increments before use, so 4 points give the order 1,2,3,0, and 1 point always gives 0.
		rocketId = (rocketId + 1) % rocketPositionSum;
		float mx = x + anim.getCurrFrame().getCollisionArea(rocketId).centerX();
		float my = y + anim.getCurrFrame().getCollisionArea(rocketId).centerY();
		
		float targetOffx = Tool.getRandom(30) - 15;
		float targetOffy = Tool.getRandom(30) - 15;
		
		int direct = target.getDirect();
		int speed = getMaxSight(level) / cannonBulletSpeed;
		float offx = 0;
		float offy = 0;
		if (direct==2) {
			offx -= target.getSpeed()*speed;
		} else if (direct==3) {
			offx += target.getSpeed()*speed;
		} else if (direct==1) {
			offy -= target.getSpeed()*speed;
		} else if (direct==0) {
			offy += target.getSpeed()*speed;
		}
		
		
		float targetX = target.x + offx + targetOffx;
		float targetY = target.y + offy + targetOffy;
		int damage = getAtt(level);
			// Chooses the flame variant from the turret's current action modulo aniSum.
			MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "AntiAirFlame", anim.currActionId % aniSum, true, mx, my, true));
			// Passes the target entity rather than a fixed point, along with the hurt range for
			// this level and the current angle.
			AntiAirBullet tmp = AntiAirBullet.newObject(map, level, towerBean.hurtRange[level], mx, my, cannonBulletSpeed, damage, target, angle, team);
			tmp.from = this;
			MWDefenseMapManager.addBullet(tmp);

		if (Global.enableSound) {
			// Levels outside 0 to 2 play no sound.
			if (level==0)
				SoundPlayer.play(Sys.soundRoot + "cannon0.ogg");
			else if (level==1)
				SoundPlayer.play(Sys.soundRoot + "cannon1.ogg");
			else if (level==2)
				SoundPlayer.play(Sys.soundRoot + "cannon2.ogg");
		}
	}
}
