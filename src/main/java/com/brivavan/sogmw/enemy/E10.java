/*
 * Drives a helicopter enemy that launches a HelicopterMissile from its turret point whenever
 * attack and sight checks pass and rotate() is true. The missile starts with a fixed speed along
 * the helicopter's facing.
 */
package com.brivavan.sogmw.enemy;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.HelicopterMissile;
import com.brivavan.sogmw.tower.BaseTurret;

//直升机
public class E10 extends BaseEnemy {
	/**
	 * Helicopter: fires one missile each time the attack delay allows, once rotate() reports it aimed.
	 */
	public E10(int id,Entity entityRole, PMap map) {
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
		// The launch point is the first collide box of the turret action's frame 0.
		float mx = x + anim.getAction(turretActionNo).getFrame(0).collides[0].centerX();

		float my = y + anim.getAction(turretActionNo).getFrame(0).collides[0].centerY();

		
		
		
		// Facing sets the start velocity: 1 gives vy -5, 0 gives vy 5, 2 gives vx -5 and 3 gives
		// vx 5. Any other direct value leaves the missile with zero initial velocity.
		int vx=0;
		int vy=0;
		int speed=5;
		if (direct==1) vy=-speed;
		else if (direct==0) vy=speed;
		else if (direct==2) vx=-speed;
		else if (direct==3) vx=speed;
		
		HelicopterMissile m = HelicopterMissile.newObject(map, 17, getHurtRange(level),
				mx, my, vx,vy, hurt, enemy, 0.7f, team);
		
		

		MWDefenseMapManager.addBullet(m);
		if(Global.enableSound) {
			// Levels other than 0 to 2 fire silently.
			if (level == 0) SoundPlayer.play(Sys.soundRoot + "missile0.ogg");
			else if (level == 1) SoundPlayer.play(Sys.soundRoot + "missile1.ogg");
			else if (level == 2) SoundPlayer.play(Sys.soundRoot + "missile2.ogg");
		}

	}
}
