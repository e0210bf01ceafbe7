/*
 * Fires CannonBullets at a jittered point near the target once canAtt, inSight and rotate pass,
 * then always runs the parent move. getAngle sets degree by leading the target's position along
 * its facing for the shot's estimated flight frames. fireCannon stores the muzzle point and raises
 * a flag, which the following drawBody consumes to paint a one-frame flash.
 */
package com.brivavan.sogmw.enemy;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.CannonBullet;

/**
 * Cannon enemy like E02, with singleDelay of 5 and needRotate set; the barrel must rotate onto
 * the target before it fires.
 */
public class E04 extends BaseEnemy {
	private float mx, my;
	private int cannonBulletSpeed = 60;

	public E04(int id, Entity en, PMap map) {
		super(id, en, map);
		// Both are assigned after super(...) returns, so they replace any value the base
		// constructor left.
		super.singleDelay = 5;
		super.needRotate = true;
	}

	@Override
	protected boolean extraMove(PMap m) {
		if (canAtt() && inSight() && rotate()) {
			att();
			fireCannon();
		}
		return super.extraMove(m);
	}

	// Aims ahead of the target along its moving direction
	@Override
	public void getAngle() {
		int dir = target.getDirect();
		float startX = 0, startY = 0;
		// Flight frames are max sight / 60 in integer division, so 150 gives 2. Anything under 60
		// gives 0 and no lead.
		int flyFrame = getMaxSight(level) / cannonBulletSpeed;
		// Facing 2 lowers x, 3 raises x, 1 lowers y and 0 raises y, each by speed times the flight
		// frames. Any other facing aims at the target itself.
		if (dir == 2) {
			startX -= target.getSpeed() * flyFrame;
		} else if (dir == 3) {
			startX += target.getSpeed() * flyFrame;
		} else if (dir == 1) {
			startY -= target.getSpeed() * flyFrame;
		} else if (dir == 0) {
			startY += target.getSpeed() * flyFrame;
		}

		float[] speed = calcSpeed(x, y, target.x + startX, target.y + startY, 10);
		float tan = speed[1] / speed[0];
		// Takes the first table index whose value is above the tangent. With no such index, degree
		// is left unchanged.
		for (int i = 0; i < tanTable.length; ++i) {
			if (tan < tanTable[i]) {
				degree = i;
				// Targets to the left, or straight below along the same column, are mapped into
				// the opposite half-turn.
				if (target.x + startX - x < 0 || (target.x + startX == x && target.y + startY > y)) {
					degree += 180;
				}
				return;
			}
		}
	}

	private boolean firing = false;

	@Override
	public void drawBody(Graphics g, float xPos, float yPos) {
		super.drawBody(g, xPos, yPos);
		if (firing) {
			firing = false;
			// The flash action sits aniSum past the turret action and is drawn at the muzzle point
			// saved on the last shot.
			anim.getAction(turretActionNo + aniSum).paint(g, mx + xPos, my + yPos);
		}
	}

	private void fireCannon() {
		firing = true;
		mx = x + anim.getAction(turretActionNo).getFrame(0).collides[0].centerX() + anim.getCurrAction().getFrame(0).collides[0].centerX();
		my = y + anim.getAction(turretActionNo).getFrame(0).collides[0].centerY() + anim.getCurrAction().getFrame(0).collides[0].centerY();

		// Each axis is jittered by getRandom(30) - 15.
		float targetOffx = Tool.getRandom(30) - 15;
		float targetOffy = Tool.getRandom(30) - 15;
		float targetx = target.x + targetOffx;
		float targety = target.y + targetOffy;
		int att = getAtt(level);
		// cannonBulletSpeed here matches the speed assumed by the lead estimate in getAngle.
		CannonBullet bullet = CannonBullet.newObject(map, level, getHurtRange(level), mx, my, cannonBulletSpeed, att, targetx, targety, angle, team);
		MWDefenseMapManager.addBullet(bullet);

		if (Global.enableSound) {
			if (level == 0) {
				SoundPlayer.play(Sys.soundRoot + "cannon0.ogg");
			} else if (level == 1) {
				SoundPlayer.play(Sys.soundRoot + "cannon1.ogg");
			} else if (level == 2) {
				SoundPlayer.play(Sys.soundRoot + "cannon2.ogg");
			}
		}
	}
}
