/*
 * A gun enemy that hurts its target immediately once canAtt, inSight and rotate all pass. It then
 * draws a line from its muzzle point to the target and puts an explosion at a random spot. It
 * plays a level-based sound and always finishes with the parent move.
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
import com.brivavan.sogmw.tower.BaseTurret;

public class E01 extends BaseEnemy {
	public E01(int id, Entity en, PMap map) {
		super(id, en, map);
	}

	@Override
	protected boolean extraMove(PMap m) {
		if (canAtt() && inSight() && rotate()) {
			att();
			// 锁定目标
			BaseTurret t = target;
			int att = getAtt(level);
			// 对目标进行伤害
			t.hurt(att, 0);
			// 根据位置进行朝向
			int dir = 0;
			float distanceX = Math.abs(t.x - x);
			float distanceY = Math.abs(t.y - y);
			if (t.x < x) {
				if (t.y < y) {
					dir = distanceX < distanceY ? 1 : 2;
				} else {
					dir = distanceX < distanceY ? 0 : 2;
				}
			} else {
				if (t.y < y) {
					dir = distanceX < distanceY ? 1 : 3;
				} else {
					dir = distanceX < distanceY ? 0 : 3;
				}
			}

			// The muzzle is the enemy's position plus the center of the first collision box in
			// frame 0 of the turret action and in frame 0 of the current action. Both use frame 0
			// whatever frame is showing.
			float mx = x + anim.getAction(turretActionNo).getFrame(0).collides[0].centerX() + anim.getCurrAction().getFrame(0).collides[0].centerX();
			float my = y + anim.getAction(turretActionNo).getFrame(0).collides[0].centerY() + anim.getCurrAction().getFrame(0).collides[0].centerY();

			BulletLine line = BulletLine.newObject(m, mx, my, target.x, target.y, level, 0, target);
			MWDefenseMapManager.addAnimation(line);

			// 爆炸动画
			float offx = Tool.getRandom(t.width) + (int) t.rect.x >> 1;
			float offy = Tool.getRandom(t.height) + (int) t.rect.y >> 1;
			MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_bullet", dir, false, t.x + offx, t.y + offy));

			if (Global.enableSound) {
				// Any level other than 0 or 1 plays the third gun sound.
				if (level == 0) {
					SoundPlayer.play(Sys.soundRoot + "mgun0.ogg");
				} else if (level == 1) {
					SoundPlayer.play(Sys.soundRoot + "mgun1.ogg");
				} else {
					SoundPlayer.play(Sys.soundRoot + "mgun2.ogg");
				}
			}
		}
		return super.extraMove(m);
	}
}
