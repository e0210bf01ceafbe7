/*
 * A missile enemy that spends its attack once canAtt, inSight and rotate all pass. It launches a
 * Missile at the current target from its muzzle point and plays a level-based sound before the
 * parent move runs.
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

public class E03 extends BaseEnemy {
	public E03(int id, Entity en, PMap map) {
		super(id, en, map);
	}

	@Override
	protected boolean extraMove(PMap m) {
		if (canAtt() && inSight() && rotate()) {
			att();
			fireMissile();
		}
		return super.extraMove(m);
	}

	private void fireMissile() {
		int att = getAtt(level);
		BaseTurret t = target;

		// The muzzle is the position plus the first collision box centers of frame 0 in the turret
		// action and in the current action.
		float mx = x + anim.getAction(turretActionNo).getFrame(0).collides[0].centerX() + anim.getCurrAction().getFrame(0).collides[0].centerX();
		float my = y + anim.getAction(turretActionNo).getFrame(0).collides[0].centerY() + anim.getCurrAction().getFrame(0).collides[0].centerY();
		Missile m = Missile.newObject(map, 7, getHurtRange(level), mx, my, 1.5f, att, t, team);
		MWDefenseMapManager.addBullet(m);

		if (Global.enableSound) {
			// Levels outside 0 to 2 play no sound.
			if (level == 0) {
				SoundPlayer.play(Sys.soundRoot + "missile0.ogg");
			} else if (level == 1) {
				SoundPlayer.play(Sys.soundRoot + "missile1.ogg");
			} else if (level == 2) {
				SoundPlayer.play(Sys.soundRoot + "missile2.ogg");
			}
		}
	}
}
