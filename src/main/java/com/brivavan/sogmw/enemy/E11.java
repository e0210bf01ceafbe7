package com.brivavan.sogmw.enemy;

import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.Bomb;

/**
 * Enemy that drops bombs as it moves instead of firing directly; needRotate is cleared in the
 * constructor.
 */
public class E11 extends BaseEnemy {

	public E11(int type, Entity entity, PMap map) {
		super(type, entity, map);
		setNeedRotate(false);
	}

	@Override
	protected boolean extraMove(PMap map) {
		// drop a bomb whenever an attack is ready and the target is in sight
		if (canAtt() && inSight()) {
			// Attacking and dropping a bomb both wait until rotate() returns true in the same
			// tick, so a failed rotate skips both.
			if (rotate()) {
				att();
				dropBomb();
			}
		}
		return super.extraMove(map);
	}

	public void dropBomb() {
		// The bomb inherits the enemy's level-based hurt range, attack and team; its speed is half
		// the enemy's own speed.
		Bomb bullet = Bomb.newObject(Sys.spriteRoot + "Bullet", map, 21, x, y, planeHeight, getSpeed() * 0.5f, getHurtRange(level), getAtt(level), team);
		MWDefenseMapManager.addBullet(bullet);
	}

}
