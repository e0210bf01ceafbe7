/*
 * Steerable laser zone that, for a set number of ticks, hurts every enemy of another team within
 * 90 px whose walk type matches its own, or every enemy when walkType is 2. move steers it towards
 * a point; on expiry it puts the manager back into state 0 and shows the controls again.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.tower.BaseTurret;

public class SpaceLaser extends BaseBullet {

	public Playerr ani;
	/**
	 * Squared radius, compared against squared distances so no square root is needed.
	 */
	public float r2 = 90*90;
	public int remainTime;
	public boolean cleared = false;
	public MWDefenseMapManager mm;
	
	public SpaceLaser(MWDefenseMapManager mm, String path, float x, float y,
			int time,int damage) {
		this.mm = mm;
		this.map = mm.map;
		ani = new Playerr(path, true, true);
		this.x = x;
		this.y = y;
		this.remainTime = time;
		ani.setAction(23,-1);
		walkType = 0;
		power = damage;
	}

	@Override
	public void paint(Graphics g, float cx, float cy) {
		ani.paint(g, x + cx, y + cy);
	}
	
	public void move(float tx, float ty) {
		// An axis moves only while more than 4 px off, so the laser settles near the point instead
		// of stepping back and forth across it.
		float[] xy = calcSpeed(x, y, tx, ty, 4);
		float dx = tx - x;
		float dy = ty - y;
		if (Math.abs(dx) > 4) {
			x += xy[0];
		}
		if (Math.abs(dy) > 4) {
			y += xy[1];
		}
	}

	@Override
	public void logic() {
		if(remainTime > 0){
			remainTime--;
			// On the last tick the laser is marked dead, but enemies in range are still hurt once
			// more.
			if(remainTime <= 0){
				dead = true;
				mm.setState(0);
				mm.showControls = true;
			}
			Role role = map.roleList.start;
			while(role != null){
				if(role.isEnemy){
					BaseTurret target = (BaseTurret) role;
					if(target.team != team){
						float dis = (x-target.x)*(x-target.x)+(y-target.y)*(y-target.y);
						// Damage repeats on every tick an enemy stays in range, not once per
						// enemy.
						if(dis<r2 && (walkType == target.getWalkType()||walkType == 2)){
							target.setHurtFrom(x, y);
							target.hurt(power, 0);		
						}
					}
				}
				role = role.next;
			}
		}
		ani.playAction();
	}
	
	@Override
	public void clear() {
		inUse = false;
		cleared = true;
		this.ani.clear();
		this.ani = null;
	}

}
