/*
 * Drives a carrier enemy that fires Missile objects from four launch points in turn and carries an
 * off-hand weapon along with it. extraMove moves that weapon to the carrier while alive. It then
 * fires a missile when the attack and sight checks pass and rotate() is true. extraMove1 uses the
 * off-hand weapon's target and cooldown to deal this carrier's attack as direct damage, with a
 * line effect, a hit effect and sound. clear() releases both objects together.
 */
package com.brivavan.sogmw.enemy;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.bullet.BulletLine;
import com.brivavan.sogmw.bullet.Missile;
import com.brivavan.sogmw.tower.BaseTurret;

//天启航母
public class E09 extends BaseEnemy {
	private int firePosition;
	/**
	 * The turret frame needs at least four collide boxes; shots cycle through indices 1, 2, 3, 0.
	 */
	private int firePositionSum=4;
	
	public E09(int id,Entity entityRole, PMap map) {
		super(id,entityRole, map);
		setNeedRotate(false);
		// The off-hand weapon uses id 0, shares the entity and map, and starts with 100 hp and
		// random targeting.
		offHandWeapon = new E00(0,entityRole,map);
		offHandWeapon.initHp(100);
		offHandWeapon.setRandomTarget(true);
	}
	public E00 offHandWeapon;
	@Override
	public void clear() {
		super.clear();
		offHandWeapon.clear();
	}
	@Override
	protected boolean extraMove(PMap map) {
		// The off-hand weapon only follows while the carrier is alive; the main missiles stop too,
		// as canAtt() is false once hp is 0 or less.
		if (!die) {
		offHandWeapon.setTrueLocation(x, y);
		offHandWeapon.extraMove(map);
		}
		if (canAtt() && inSight()) {
			if (rotate()) {
				att();
				fireMissile();
			}
		}
		return super.extraMove(map);
	}

	private void fireMissile() {
		int hurt = getAtt(level);
		BaseTurret enemy = target;
		
		firePosition=(firePosition+1)%firePositionSum;
		float mx = x + anim.getAction(turretActionNo).getFrame(0).collides[firePosition].centerX()
				;
		float my = y + anim.getAction(turretActionNo).getFrame(0).collides[firePosition].centerY();
		
		
		Missile m = Missile.newObject(map, level, getHurtRange(level),
				mx, my, 1.5f, hurt, enemy, team);
		
		
		MWDefenseMapManager.addBullet(m);
		if(Global.enableSound) {
			if (level == 0) SoundPlayer.play(Sys.soundRoot + "missile0.ogg");
			else if (level == 1) SoundPlayer.play(Sys.soundRoot + "missile1.ogg");
			else if (level == 2) SoundPlayer.play(Sys.soundRoot + "missile2.ogg");
		}
		
	}

	
	//主动攻击
	public boolean extraMove1(PMap map) {
		BaseTurret target = offHandWeapon.target;
		
		
		
		// The cooldown and target come from the off-hand weapon, while the damage is this
		// carrier's getAtt(level).
		if (offHandWeapon.canAtt()&&target!=null) {
			offHandWeapon.att();
			BaseTurret enemy = target;
			int hurt = getAtt(level);
			enemy.hurt(hurt, 0);
			float distanceX = Math.abs(enemy.x - x);
			float distanceY = Math.abs(enemy.y - y);
			int aniNo = 0;
			// Vertical dominance picks 0 (below) or 1 (above), and horizontal dominance picks 2
			// (left) or 3 (right). For example, dx 40 and dy 10 to the right give 3.
			if (enemy.x<x) {
				// x在左边
				if (enemy.y<y) {
					if (distanceX<distanceY) aniNo=1;
					else aniNo=2;
				} else {
					if (distanceX<distanceY) aniNo=0;
					else aniNo=2;
				}
			}
			else {
				if (enemy.y<y) {
					if (distanceX<distanceY) aniNo=1;
					else aniNo=3;
				} else {
					if (distanceX<distanceY) aniNo=0;
					else aniNo=3;
				}
			}

			float fireX = x + anim.getAction(turretActionNo).getFrame(0).collides[firePosition].centerX();
			float fireY = y + anim.getAction(turretActionNo).getFrame(0).collides[firePosition].centerY();
			BulletLine m = BulletLine.newObject(map, x, y, target.x, target.y, level, 0, (BaseEnemy)target);
			MWDefenseMapManager.addAnimation(m);
			// The random offset within the size is added to the rect origin and halved with a
			// flooring shift. For example, (10 + -30) >> 1 gives -10.
			int ranX = (Tool.getRandom(enemy.width) + (int) enemy.rect.x) >> 1;
			int ranY = (Tool.getRandom(enemy.height) + (int) enemy.rect.y) >> 1;
			MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_bullet", aniNo, false, enemy.x + ranX, enemy.y + ranY));
			if(Global.enableSound) {
				// Any level above 1 plays the third sound here, while fireMissile plays nothing
				// above level 2.
				if (level == 0) SoundPlayer.play(Sys.soundRoot + "mgun0.ogg");
				else if (level == 1) SoundPlayer.play(Sys.soundRoot + "mgun1.ogg");
				else SoundPlayer.play(Sys.soundRoot + "mgun2.ogg");
			}
		}
		// This runs BaseEnemy's extraMove, not this class's override, so no missile is fired from
		// this path.
		return super.extraMove(map);
	}
	

}
