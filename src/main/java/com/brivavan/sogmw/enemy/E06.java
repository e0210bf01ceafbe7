/*
 * Drives an enemy that pairs a rotating cannon with a second weapon object carried along at its
 * position. On each move tick, extraMove first moves the off-hand weapon to this enemy while it is
 * alive. It then fires a cannon bullet once attack and sight checks pass and rotate() reports
 * true. getAngle sets degree toward a point ahead of the target, leading it by how far it moves
 * while the bullet travels. fireCannon stores a muzzle point that drawBody paints a flash at on
 * the next draw, then clears. extraMove1 applies direct damage on behalf of the off-hand weapon.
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
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.bullet.BulletLine;
import com.brivavan.sogmw.bullet.CannonBullet;
import com.brivavan.sogmw.tower.BaseTurret;

//厢式炮
public class E06 extends BaseEnemy {

	

	public E06(int id,Entity entityRole, PMap map) {
		super(id,entityRole, map);
		singleDelay = 5;
		needRotate = true;
		// The off-hand weapon gets id 0 and shares this enemy's entity and map, with 100 hp and
		// random targeting. Both extraMove and extraMove1 depend on it being non-null.
		offHandWeapon = new E00(0,entityRole,map);
		offHandWeapon.initHp(100);
		offHandWeapon.setRandomTarget(true);
	}

	@Override
	public void clear() {
		// The off-hand weapon is owned by this enemy, so it is cleared along with it.
		super.clear();
		offHandWeapon.clear();
	}
	/**
	 * This value is both the bullet speed passed to CannonBullet and the divisor for the lead in
	 * getAngle, so changing it changes both.
	 */
	int cannonBulletSpeed = 60;
	
	@Override
	protected boolean extraMove(PMap map) {
		// The off-hand weapon is only moved while this enemy is alive. The cannon stops too, as
		// canAtt() is false once hp is 0 or less.
		if (!die) {
			offHandWeapon.setTrueLocation(x, y);
			offHandWeapon.extraMove(map);
		}
			if (canAtt() && inSight()) {
				// The cannon fires only on a tick where rotate() reports true, with att() called
				// just before the bullet spawns.
				if (rotate()) {
					att();
					fireCannon();
				}
			}
		return super.extraMove(map);
	}
	
	@Override
	public void getAngle() {
	int direct = target.getDirect();
	// The lead is in whole steps because this is integer division. For example, a sight of 300
	// gives step 5, and a target of speed 2 with direct 3 adds 10 to x. A sight under 60 gives
	// step 0, which means no lead.
	int step = getMaxSight(level)/cannonBulletSpeed;
	float addX=0;
	float addY=0;
	// Direct 2 and 3 shift the aim point along x (minus and plus), and 1 and 0 along y. Any other
	// value leaves the aim point on the target.
	if(direct == 2){
		addX -= step * target.getSpeed();
	}else if(direct == 3){
		addX += step * target.getSpeed();
	}else if(direct == 1){
		addY -= step * target.getSpeed();
	}else if(direct == 0){
		addY += step * target.getSpeed();
	}
		float[] speed = calcSpeed(x, y, target.x+addX, target.y+addY, 10);
		float tan = speed[1]/speed[0];
		// degree becomes the index of the first tanTable entry above tan, plus 180 when the aim
		// point is to the left, or straight below on the same x. If no entry is larger, which
		// includes a NaN tan, degree keeps its previous value.
		for(int i=0;i<tanTable.length;i++){
			if(tan<tanTable[i]){
				degree = i;
				if(target.x + addX - x < 0||(target.x + addX == x && target.y +addY>y)) degree += 180;
				break;
			}
		}
	}
	
	
	private boolean firing;
	private float mx,my;
	
	@Override
	public void drawBody(Graphics g, float offx, float offy) {
		super.drawBody(g, offx, offy);
		// The flash is painted on only one draw per shot, because the flag is reset before
		// painting.
		if (firing) {
			firing = false;
			anim.getAction(turretActionNo+aniSum).paint(g, mx + offx, my + offy);
		}
	}

	private void fireCannon() {
		firing = true;
		
		// The muzzle point adds frame 0's first collide box centre from both the turret action and
		// the current action. Both frames need at least one collide box.
		mx = x + anim.getAction(turretActionNo).getFrame(0).collides[0].centerX()
				+ anim.getCurrAction().getFrame(0).collides[0].centerX();
		my = y + anim.getAction(turretActionNo).getFrame(0).collides[0].centerY()

				+ anim.getCurrAction().getFrame(0).collides[0].centerY();
		// Tool.getRandom(30) - 15 scatters the aim point on each axis, so shots land around the
		// target rather than on it.
		float targetOffx = Tool.getRandom(30) - 15;
		float targetOffy = Tool.getRandom(30) - 15;
		float targetx = target.x + targetOffx;
		float targety = target.y + targetOffy;
		int hurt = getAtt(level);
		CannonBullet bullet = CannonBullet.newObject(map, level, getHurtRange(level), mx, my, cannonBulletSpeed, hurt, targetx, targety, angle, team);
		MWDefenseMapManager.addBullet(bullet);
		if(Global.enableSound) {
			// Levels other than 0 to 2 fire silently.
			if (level == 0) SoundPlayer.play(Sys.soundRoot + "cannon0.ogg");
			else if (level == 1) SoundPlayer.play(Sys.soundRoot + "cannon1.ogg");
			else if (level == 2) SoundPlayer.play(Sys.soundRoot + "cannon2.ogg");
		}

	}
	
	public E00 offHandWeapon;
	
	//主动攻击
	public boolean extraMove1(PMap map) {
		// Damage comes from this enemy's own getAtt(level), while the attack check and the target
		// come from the off-hand weapon.
		BaseTurret target = offHandWeapon.target;
		if (offHandWeapon.canAtt()&&target!=null) {
			offHandWeapon.att();
			BaseTurret enemy = target;
			int hurt = getAtt(level);
			enemy.hurt(hurt, 0);
			float distanceX = Math.abs(enemy.x - x);
			float distanceY = Math.abs(enemy.y - y);
			int aniNo = 0;
			// aniNo picks the hit effect. 0 or 1 is used when the vertical gap dominates (1 when
			// the target is above), and 2 or 3 when the horizontal gap dominates (2 when it is to
			// the left). For example, dx -50 and dy -20 give 2.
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

			float fireX = x + anim.getAction(turretActionNo).getFrame(0).collides[0].centerX()
					+ anim.getCurrAction().getFrame(0).collides[0].centerX();
			float fireY = y + anim.getAction(turretActionNo).getFrame(0).collides[0].centerY()

					+ anim.getCurrAction().getFrame(0).collides[0].centerY();
			BulletLine m = BulletLine.newObject(map, x, y, target.x, target.y, level, 0, (BaseEnemy)target);
			MWDefenseMapManager.addAnimation(m);
			// The random point within the width is added to rect.x and then halved. For example, a
			// random value of 30 with rect.x -20 gives (30-20)>>1 = 5. The arithmetic shift floors
			// negatives, so -11 gives -6.
			int ranX = (Tool.getRandom(enemy.width) + (int) enemy.rect.x) >> 1;
			int ranY = (Tool.getRandom(enemy.height) + (int) enemy.rect.y) >> 1;
			MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_bullet", aniNo, false, enemy.x + ranX, enemy.y + ranY));
			if(Global.enableSound) {
				// Unlike the cannon, any level above 1 plays the third sound.
				if (level == 0) SoundPlayer.play(Sys.soundRoot + "mgun0.ogg");
				else if (level == 1) SoundPlayer.play(Sys.soundRoot + "mgun1.ogg");
				else SoundPlayer.play(Sys.soundRoot + "mgun2.ogg");
			}
		}
		// This calls BaseEnemy's extraMove, not this class's override, so the cannon logic does
		// not run from here.
		return super.extraMove(map);
	}

}
