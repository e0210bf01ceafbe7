/*
 * Implements a cannon turret on BaseTurret that fires shells at a predicted point near its target.
 * The constructor applies bought power and range upgrades, then calls setLevel(0), where level
 * only changes how many launch points are cycled. Each tick, extraMove fires once an attack is
 * allowed, a target is in sight and rotation is done. fireMissile records the muzzle position and
 * sets a flag, and the next drawBody paints a muzzle action there once and clears the flag.
 * getAngle and fireMissile share the same lead rule, which shifts the aim by the enemy's speed
 * times sight divided by bullet speed, along its direction.
 */
package com.brivavan.sogmw.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.bullet.CannonBullet;
import com.brivavan.sogmw.enemy.BaseEnemy;

public class CannonTurret extends BaseTurret {

	private int cannonBulletSpeed = 60;
	private int rocketPositionSum = 1;
	/**
	 * Set by fireMissile and cleared by the next drawBody, so the muzzle action paints for exactly
	 * one draw.
	 */
	private boolean firing;
	/**
	 * Muzzle position of the last shot, read by drawBody.
	 */
	private float mx, my;
	private int rocketId;

	public CannonTurret(int turretId, Entity entity, PMap map) {
		super(turretId, entity, map);
		singleDelay = 5;

		int powerId = MWDefenseCover.POWER_CANNON;
		int rangeId = MWDefenseCover.RANGE_CANNON;

		int instal = MWDefenseCover.instance.shopItemsLevel[powerId];
		if (instal > 0)
			powerAdd = MWDefenseCover.shopItemData[powerId][instal - 1];

		instal = MWDefenseCover.instance.shopItemsLevel[rangeId];
		if (instal > 0)
			rangeAdd = MWDefenseCover.shopItemData[rangeId][instal - 1];

		// Runs the override below, so the launch-point count starts at 1.
		setLevel(0);
	}

	@Override
	protected boolean extraMove(PMap map) {
		if (canAtt() && inSight() && rotate()) {
			att();
			fireMissile();
		}
		return super.extraMove(map);
	}

	
	public void getAngle() {
		// The target is cast to BaseEnemy, so a target of any other type throws
		// ClassCastException.
		int direct = ((BaseEnemy) target).getDirect();
		// For example, sight 300 with speed 60 gives 5, so an enemy moving at speed 2 is led by 10
		// units.
		int speed = getMaxSight(level) / cannonBulletSpeed;
		float offx = 0;
		float offy = 0;
		if (direct==2) {
			offx -= ((BaseEnemy) target).getSpeed()*speed;
		} else if (direct==3) {
			offx += ((BaseEnemy) target).getSpeed()*speed;
		} else if (direct==1) {
			offy -= ((BaseEnemy) target).getSpeed()*speed;
		} else if (direct==0) {
			offy += ((BaseEnemy) target).getSpeed()*speed;
		}
		
		// The aim is measured from y minus turretHeight, not from the turret's base point.
		float[] speeds = calcSpeed(x, y-turretHeight, target.x+offx, target.y+offy, 10);
		float tan = speeds[1] / speeds[0];
		
		// If no table entry exceeds tan, degree keeps its previous value.
		for (int i=0;i<tanTable.length;i++) {
			if(tan < tanTable[i]) {
				degree = i;
				// Adds 180 when the led point lies left of the turret, or lies at the same x with
				// a greater y.
				if (target.x + offx - x < 0 || target.x + offx == x && target.y+offy > y) {
					degree += 180;
				}
				break;
			}
		}
	}

	public void setLevel(int level) {
		super.setLevel(level);
		if(level==0) {
			rocketPositionSum = 1;
		}else if(level==1) {
			rocketPositionSum = 2;
		}else if(level==2) {
			rocketPositionSum = 4;
		}
	}
	
	public void drawBody(Graphics g, float offx, float offy) {
		super.drawBody(g, offx, offy);
		if (firing) {
			firing = false;
			// Adding aniSum*2 selects the third block of actions, at the same slot as the current
			// action.
			anim.getAction((anim.currActionId % aniSum) + aniSum*2).paint(g, mx + offx, my + offy);
		}
	}

	private void fireMissile() {
		firing = true;
		// Increments before use, so with 2 points the shots alternate 1,0,1,0.
		rocketId = (rocketId + 1) % rocketPositionSum;
		// The chained assignment keeps a local copy and also stores the position for drawBody.
		float mx = this.mx = x + anim.getCurrFrame().getCollisionArea(rocketId).centerX();
		float my = this.my = y + anim.getCurrFrame().getCollisionArea(rocketId).centerY();
		
		// Random scatter added to the aim point, so that shots spread around the target.
		float targetOffx = Tool.getRandom(30) - 15;
		float targetOffy = Tool.getRandom(30) - 15;
		
		int direct = ((BaseEnemy) target).getDirect();
		int speed = getMaxSight(level) / cannonBulletSpeed;
		float offx = 0;
		float offy = 0;
		if (direct==2) {
			offx -= ((BaseEnemy) target).getSpeed()*speed;
		} else if (direct==3) {
			offx += ((BaseEnemy) target).getSpeed()*speed;
		} else if (direct==1) {
			offy -= ((BaseEnemy) target).getSpeed()*speed;
		} else if (direct==0) {
			offy += ((BaseEnemy) target).getSpeed()*speed;
		}
		
		
		// The shell flies to this fixed point, the lead plus the scatter, and does not track the
		// target afterward.
		float targetX = target.x + offx + targetOffx;
		float targetY = target.y + offy + targetOffy;
		int damage = getAtt(level);
		MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_cannon", 1, false, mx, my));
		CannonBullet tmp = CannonBullet.newObject(map, level, towerBean.hurtRange[level], mx, my, cannonBulletSpeed, damage, targetX, targetY, angle, team);
		tmp.from = this;
		MWDefenseMapManager.addBullet(tmp);
		
		if (Global.enableSound) {
			// Any level other than 0, 1 or 2 plays no sound.
			if (level==0)
				SoundPlayer.play(Sys.soundRoot + "cannon0.ogg");
			else if (level==1)
				SoundPlayer.play(Sys.soundRoot + "cannon1.ogg");
			else if (level==2)
				SoundPlayer.play(Sys.soundRoot + "cannon2.ogg");
		}
	}
}
