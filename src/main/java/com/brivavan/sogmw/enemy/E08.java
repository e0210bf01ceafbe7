/*
 * Drives an enemy that fires Missile objects at its current target, alternating between two launch
 * points on the turret frame. extraMove fires when the attack and sight checks pass and rotate()
 * is true, and always continues into the base movement.
 */
package com.brivavan.sogmw.enemy;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.Missile;
import com.brivavan.sogmw.tower.BaseTurret;

//重炮
public class E08 extends BaseEnemy {
	private int firePosition;
	private int firePositionSum=2;
	
	public E08(int id,Entity entityRole, PMap map) {
		super(id,entityRole, map);
		setNeedRotate(false);
	}

	@Override
	protected boolean extraMove(PMap map) {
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
		
		// The index is advanced before use, so shots go 1, 0, 1, ... Frame 0 of the turret action
		// needs at least firePositionSum collide boxes.
		firePosition=(firePosition+1)%firePositionSum;
		float mx = x + anim.getAction(turretActionNo).getFrame(0).collides[firePosition].centerX()
				;
		float my = y + anim.getAction(turretActionNo).getFrame(0).collides[firePosition].centerY();
		

		
		
		Missile m = Missile.newObject(map, level, getHurtRange(level),
				mx, my, 1.5f, hurt, enemy, team);
		
		
		MWDefenseMapManager.addBullet(m);
		if(Global.enableSound) {
			// Levels other than 0 to 2 fire silently.
			if (level == 0) SoundPlayer.play(Sys.soundRoot + "missile0.ogg");
			else if (level == 1) SoundPlayer.play(Sys.soundRoot + "missile1.ogg");
			else if (level == 2) SoundPlayer.play(Sys.soundRoot + "missile2.ogg");
		}
		
	}
}
