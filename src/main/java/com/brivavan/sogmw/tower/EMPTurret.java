/*
 * Implements an EMP tower that never rotates, picks random targets and has its radar reflect flag
 * turned off. After each attack, a ring counter grows by one per tick from 1 to percents. At that
 * peak, every enemy in sight that is not a plane is stopped from attacking, slowed, tinted and
 * given an animation. On the next tick the ring resets and a flash starts fading out. paintLights
 * draws the shared emp.png texture either as the growing ring or as the fading flash.
 */
package com.brivavan.sogmw.tower;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.Animation;

public class EMPTurret extends BaseTurret {

	/**
	 * Static, so the image loads once and every EMP tower shares it.
	 */
	private static Image regionBuffer;

	private TextureRegion region;

	private float alphaPercent;
	private int ringPercent;
	/**
	 * The number of ticks the ring needs to reach full size; the pulse lands when the counter
	 * equals it.
	 */
	private int percents = 20;

	public EMPTurret(int turretId, Entity entity, PMap map) {
		super(turretId, entity, map);

		if (regionBuffer == null) {
			regionBuffer = Tool.getImage(Sys.spriteRoot + "emp.png");
		}
		region = regionBuffer.region;

		int range = MWDefenseCover.RANGE_EMP;

		int instal = MWDefenseCover.instance.shopItemsLevel[range];
		if (instal > 0)
			rangeAdd = MWDefenseCover.shopItemData[range][instal - 1];

		setNeedRotate(false);
		setRandomTarget(true);
		setRadarReflect(false);

	}

	public void paintLights(Graphics g, float offx, float offy) {// 光源
		int dst = getMaxSight(level);

		if (ringPercent > 0) {
			// The radius scales with progress; for example, ring 10 of 20 with sight 200 gives
			// 100.
			dst = ringPercent * dst / percents;
			g.setColor(1, 1, 1, 0.5f);
			g.draw(region, x - dst, y - dst, dst, dst, dst * 2, dst * 2, 1, 1, 0);
			g.setColor(1, 1, 1, 1);
		} else {
			// With no ring active, draws the flash at full range with the current fading alpha.
			g.setColor(1, 1, 1, alphaPercent);
			g.draw(region, x - dst, y - dst, dst, dst, dst * 2, dst * 2, 1, 1, 0);
			g.setColor(1, 1, 1, 1);
		}
	}
	
	@Override
	protected boolean extraMove(PMap map) {
		// Once the ring hits 20, the next tick resets it to 0 and starts the flash at full alpha.
		if (ringPercent > 0 && ringPercent < percents) {
			++ringPercent;
		} else if (ringPercent == percents) {
			ringPercent = 0;
			alphaPercent = 1;
		}
		if (alphaPercent > 0) {
			// The flash fades from 1 at 0.025 per tick, over 40 ticks, and the clamp below keeps
			// float error from going below 0.
			alphaPercent -= 0.025f;
		}
		if (alphaPercent < 0) {
			alphaPercent = 0;
		}
		if (canAtt()&&inSight()) {
			att();
			// Restarts the ring at 1; the pulse lands 19 ticks later, when the counter reaches 20.
			ringPercent = 1;
		} else {
			attacking = false;
		}
		if (ringPercent == percents) {
			for (int i = 0; i < inSight.size(); i++) {
				BaseTurret t = inSight.get(i);
				if (!t.isPlane() && t.isEnemy) {
					t.stopAttack = true;
					// The speed factor is 1 minus the level's slow effect, so an effect of 0.3
					// leaves 0.7 of normal speed.
					t.addBuffSpeed(1.0f - getSlowEff(level), 45);
					t.setHurtColor(0x11000000, 60, false, 15);
					MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Bullet", 6, true, t.x + t.width / 4, t.y - t.height/2, false));
				}
			}
		}
		return super.extraMove(map);
	}

	public int getMaxSight(int level) {
		// Overload doubles the whole range, including the shop range bonus.
		return (overload?2:1) * (rangeAdd + this.towerBean.maxsight[level]);
	}

}
