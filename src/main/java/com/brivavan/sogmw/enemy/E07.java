/*
 * Drives an enemy that launches a single V3Missile and then holds its post-launch animation.
 * extraMove fires once when the attack and sight checks pass and rotate() is true. It then skips
 * the base movement for the following 50 ticks. If the enemy dies before launching, die() deals
 * distance-scaled area damage to opposing turrets, leaves a crater, and plays an explosion, shake
 * and sound. drawBody paints everything itself: shadow, body, aim highlight, hurt tint, shield and
 * health bars.
 */
package com.brivavan.sogmw.enemy;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMap;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.bullet.V3Missile;
import com.brivavan.sogmw.tower.BaseTurret;

//V3
public class E07 extends BaseEnemy {

	public E07(int id,Entity entityRole, PMap map) {
		super(id,entityRole, map);
		setNeedRotate(false);
		setRandomTarget(true);
		attDelayStep = 1;
	}
	
	@Override
	public void drawBody(Graphics g, float offx, float offy) {
		if(!isPlane()){
			if(shieldFlash>0) shieldFlash--;
			// The turret action is recomputed every draw from angle: 7 is added before the integer
			// division by angleStep, and the result is offset by 4.
			turretActionNo = (angle+7)/angleStep+4;

			if(die){
				// Alpha falls from 1 toward 0 as dieStep nears dieLimit. For example, dieLimit 20
				// and dieStep 5 give 0.75.
				float alpha = (float)(dieLimit-dieStep)/dieLimit;
				g.setColor(0.1f, 0.1f, 0.1f, alpha);
				// Facing 0 or 1 uses shadow frame enemyId + 9, and other facings use enemyId + 1.
				if (direct==1||direct==0) shadow.getFrame(enemyId + 9).paintFrame(g, x + offx, y + offy);
				else shadow.getFrame(enemyId + 1).paintFrame(g, x + offx, y + offy);
				// Once the missile is out, the body shows action direct + 27 on every draw.
				if(missileFired)anim.setAction(direct+27,-1);
				anim.paint(g, x + offx, y + offy);
				if(smoke != null){
					g.setColor(1f, 1f, 1f);
					for(int i=0; i<smoke.length; i++){
						smoke[i].paint(g, x + smokePt[i].x + offx, y + smokePt[i].y + offy);
					}
				}
				// The colour is reset so that later paints are not tinted.
				g.setColor(1f, 1f, 1f, 1f);
			}else{
				if (direct==1||direct==0) shadow.getFrame(enemyId + 9).paintFrame(g, x + offx, y + offy);
				else shadow.getFrame(enemyId + 1).paintFrame(g, x + offx, y + offy);
				if(missileFired)anim.setAction(direct+27,-1);
				anim.paint(g, x + offx, y + offy);
				
				if (aimed) {
					// Additive GL blending (SRC_ALPHA, ONE) is used to tint the aimed unit red. The
					// second call restores normal alpha blending.
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
					g.setColor(1f, 0.21f, 0.21f, 1f);
					
					
					anim.paint(g, x + offx, y + offy);
					
					g.setColor(1f, 1f, 1f, 1f);
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
					wmm.aim.playAction(0, -1);
					wmm.aim.paint(g, x + offx, y + offy);
				}
			}
			if(hurtColor != 0){
				// hurtColorCycle bounces between 0 and hurtColorCycleMax, and the body is
				// overpainted that many times to pulse the tint. A max of 0 means exactly one
				// overpaint, while a cycle of 0 with a non-zero max paints none.
				if(hurtColorCycleMax == 0)
					hurtColorCycle = 0;
				else{
					if(cycleAdd){
						if(hurtColorCycle < hurtColorCycleMax)
							hurtColorCycle++;
						else
							cycleAdd = false;
					}else{
						if(hurtColorCycle >0)
							hurtColorCycle --;
						else
							cycleAdd = true;
					}
				}
			
				hurtColorDelay --;
				// hurtColor is read as ARGB. For example, 0x80FF0000 gives alpha about 0.5 and
				// pure red; >>> keeps a high alpha byte from turning negative.
				float aa = (float)(hurtColor>>>24 & 0xff)/255;
				float rr = (float)(hurtColor>>>16 & 0xff)/255;
				float gg = (float)(hurtColor>>>8 & 0xff)/255;
				float bb = (float)(hurtColor & 0xff)/255;
				g.setColor(rr, gg, bb , aa);
				if(hurtFilterColor)g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				for(int t=0; t<(hurtColorCycleMax==0?1:hurtColorCycle); t++){
					anim.paint(g, x + offx, y + offy);
				}
				if(hurtFilterColor)g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				g.setColor(1f, 1f, 1f, 1f);
				// The tint stops once hurtColorDelay has counted down to 0.
				if(hurtColorDelay <= 0) hurtColor = 0;
			}	
			if (shield > 0) {
				shieldAni.playAction();
				if (shieldAni.isEnd()) shieldAni.setAction(0, -1);
				shieldAni.paint(g, x + offx, y + offy- height/2);
			}
			
			if(hp>0){
				float percent = hp/maxHp;
				// The fill is shifted left by (1 - percent) * 25 / 2. At 60% hp that is 5 units.
				hpAni.getFrame(2).paintFrame(g, x + offx-(1-percent)*25/2, y+offy-hpHeight, 0, true, percent, 1);
				// The shield bar is skipped on odd shieldFlash values, so it blinks while
				// shieldFlash counts down.
				if (shield > 0 && shieldFlash % 2 == 0) {
					float percent2 = shield/maxShield;
					hpAni.getFrame(1).paintFrame(g, x + offx-(1-percent2)*25/2, y+offy-hpHeight, 0, true, percent2, 1);
				}
				hpAni.getFrame(0).paintFrame(g, x + offx, y+offy-hpHeight);
			}
		}
	}
	
	@Override
	public void die() {
		super.die();
		if(!missileFired){
			// Each turret on another team that lies inside the hurt range, and whose walk type
			// matches (or this enemy's walkType is 2), takes power * (r2 - er2) / r2 * 0.5. For
			// example, att 200, range 100 and distance 50 give 100 * 7500 / 10000 * 0.5 = 37.5,
			// which falls to 0 at the edge.
			float r2 = getHurtRange(level) * getHurtRange(level);
			int power = getAtt(level)/2;
			for(Role r=map.roleList.start;r != null;r=r.next){
				if(r.isTurret){
					BaseTurret t = (BaseTurret)r;
					float er2 = (x - t.x) * (x - t.x) + (y - t.y) * (y - t.y); 
					if(t.team != team&& er2 < r2){
						if (enemyBean.walkType == t.getWalkType() || enemyBean.walkType == 2) {
							t.setHurtFrom(x, y);
							t.hurt(power * (r2 - er2)/ r2 * 0.5f, 0);
						}
					}
				}
			}
			((MWDefenseMap)map).addDynamicObject(MWDefenseMap.v3crater, (int)x, (int)y);
			MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_v3", 0, false, x, y, false));
			ScFuncLib.shock(6, 3);
			if(Global.enableSound)
				SoundPlayer.play(Sys.soundRoot + "explo0.ogg");
		}
	}
	private int missileDelay;
	@Override
	protected boolean extraMove(PMap map) {
		// After a launch, this returns true for 50 ticks without calling super, which pauses the
		// base movement.
		if (missileDelay > 0) {
			missileDelay--;
		} else {
			// The !missileFired check allows only one launch for the whole life of this enemy.
			if (!missileFired && canAtt() && inSight() ) {
				if (rotate()) {
					att();
					fireMissile();
				}
			}
			return super.extraMove(map);
		}
		return true;
	}
	private boolean missileFired;
	private void fireMissile() {
		missileDelay = 50;
		int hurt = getAtt(level);
		float mx = x + anim.getCurrFrame().collides[0].centerX();
		float my = y + anim.getCurrFrame().collides[0].centerY();
		// The launch point is the first collide box of the current frame, and direct + 12 is
		// passed as the missile's first argument.
		V3Missile m = V3Missile.newObject(map, direct + 12, getHurtRange(level), mx, my, 0, hurt, target, team);
		MWDefenseMapManager.addBullet(m);
		if(Global.enableSound){
			if (level == 0) SoundPlayer.play(Sys.soundRoot + "v3launch.ogg");
			else if (level == 1) SoundPlayer.play(Sys.soundRoot + "v3launch.ogg");
			else if (level == 2) SoundPlayer.play(Sys.soundRoot + "v3launch.ogg");
		}
		// The flag is set last; die() reads it to skip the area blast, and drawBody reads it to
		// pick the post-launch action.
		missileFired=true;
	}
}
