/*
 * Drives a machine-gun tower that hits its single target directly on each allowed shot. The
 * constructor applies the power and range upgrades, and setLevel sets the muzzle count, attSum and
 * singleDelay per level. On each shot extraMove cycles the muzzle, deals damage and spawns a
 * bullet line, an impact animation and sounds.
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
import com.brivavan.sogmw.bullet.BulletLine;
import com.brivavan.sogmw.enemy.BaseEnemy;

public class GatlingTurret extends BaseTurret {
	/**
	 * Index of the collision area used as the muzzle for the current shot.
	 */
	private int machinegunId;
	private int machinegunPositionSum;

	public GatlingTurret(int towerType, Entity entity, PMap map) {
		super(towerType, entity, map);

		int state = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.POWER_MACHINEGUN];
		if (state > 0) {
			powerAdd = MWDefenseCover.shopItemData[MWDefenseCover.POWER_MACHINEGUN][state - 1];
		}
		state = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.RANGE_MACHINEGUN];
		if (state > 0) {
			rangeAdd = MWDefenseCover.shopItemData[MWDefenseCover.RANGE_MACHINEGUN][state - 1];
		}

		setLevel(0);
	}

	@Override
	public void setLevel(int level) {
		super.setLevel(level);
		// Levels above 2 keep whatever values were set before.
		if (level == 0) {
			machinegunPositionSum = 1;
			attSum = 4;
			singleDelay = 2;
		} else if (level == 1) {
			machinegunPositionSum = 2;
			attSum = 5;
			singleDelay = 2;
		} else if (level == 2) {
			machinegunPositionSum = 4;
			attSum = 6;
			singleDelay = 2;
		}
	}

	@Override
	protected boolean extraMove(PMap map) {
		if (canAtt()) {
			if (inSight()) {
				if (rotate()) {
					// At level 2 the shots come from areas 1, 2, 3, 0 in turn; at level 0 always
					// from area 0.
					machinegunId = (machinegunId + 1) % machinegunPositionSum;
					att();

					BaseEnemy e = (BaseEnemy) target;
					int att = getAtt(level);

					e.setAttackFrom(this);
					e.hurt(att, 0);
					float dx = Math.abs(e.x - x);
					float dy = Math.abs(e.y - y);
					int aniNo;
					// Impact row: 0 or 1 when the vertical distance dominates (target below or
					// above), 2 or 3 when the horizontal distance dominates (left or right). Equal
					// distances count as horizontal.
					if (e.x < x) {
						if (e.y < y) {
							// 左上
							if (dx < dy) {
								aniNo = 1;
							} else {
								aniNo = 2;
							}
						} else {
							// 左下
							if (dx < dy) {
								aniNo = 0;
							} else {
								aniNo = 2;
							}
						}
					} else {
						if (e.y < y) {
							// 右上
							if (dx < dy) {
								aniNo = 1;
							} else {
								aniNo = 3;
							}
						} else {
							// 右下
							if (dx < dy) {
								aniNo = 0;
							} else {
								aniNo = 3;
							}
						}
					}
					float fx = x + anim.getCurrFrame().getCollisionArea(machinegunId).centerX();
					float fy = y + anim.getCurrFrame().getCollisionArea(machinegunId).centerY();
					BulletLine m = BulletLine.newObject(map, fx, fy, target.x, target.y, level, 0, target);
					MWDefenseMapManager.addAnimation(m);

					// The shift binds after the addition, so the sum of the random value and
					// rect.x is halved; 12 + (-4) gives 4.
					int ranX = Tool.getRandom(e.width) + (int) e.rect.x >> 1;
					int ranY = Tool.getRandom(e.height) + (int) e.rect.y >> 1;
					MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_bullet", aniNo, false, e.x + ranX, e.y + ranY));

					// Level 2 and above play mgun2, and a ricochet sound with a random index from
					// 0 to 2 plays when Tool.getProb(1, 100) passes.
					if (Global.enableSound) {
						if (level == 0) {
							SoundPlayer.play(Sys.soundRoot + "mgun0.ogg");
						} else if (level == 1) {
							SoundPlayer.play(Sys.soundRoot + "mgun1.ogg");
						} else {
							SoundPlayer.play(Sys.soundRoot + "mgun2.ogg");
						}
						if (Tool.getProb(1, 100)) {
							SoundPlayer.play(Sys.soundRoot + "ricochet_" + Tool.getRandom(3) + ".ogg");
						}
					}
				}
			}
		}
		return super.extraMove(map);
	}
}
