/*
 * Picked item flying across the HUD at 16 px per tick towards its target point, where it applies
 * its effect once and marks itself dead. The type constants select the effect: grant gold, add a
 * life, fully repair or level up the target turret, or copy the stopwatch counts into the game
 * counters.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.tower.BaseTurret;

public class PickableHUD extends BaseBullet {

	public static final int GOLD = 0;
	public static final int LIFE = 1;
	public static final int REPAIR = 2;
	public static final int BOMB = 3;
	public static final int UPGRADE = 4;

	/**
	 * Only REPAIR and UPGRADE read this; Pickable sets it after construction, and other types
	 * leave it null.
	 */
	public BaseTurret target;
	public int aniNo,sum,type;
	public Playerr ani;
	public float x,y;
	
	public static final int[][] PROB = {
		{50,5,3,2,1},
		{50,5,3,2,1},
		{50,5,3,2,1},
		{50,5,3,2,1},
		{50,5,3,2,1},
		{50,5,3,2,1},
		{200,20,12,8,4},
		{500,50,30,20,10},
		{100,10,6,4,2},
		{100,10,6,4,2},
		{200,20,12,8,4},
		{200,20,12,8,4},
	};
	
	public PickableHUD(String path,int aniNo, float cx,
			float cy,float tx,float ty,int type,int sum) {
		ani = new Playerr(path);
		set(aniNo, cx, cy, tx, ty, type, sum);
	}
	
	public PickableHUD set(int aniNo, float cx,
			float cy,float tx,float ty,int type,int sum) {
		this.aniNo = aniNo;
		this.x = cx;
		this.y = cy;
		this.tox = tx;
		this.toy = ty;
		this.type = type;
		this.sum = sum;
		this.lineSpeed = 16;
		this.ani.setAction(aniNo, -1);
		return this;
	}
	
	@Override
	public void paint(Graphics g, float cx, float cy) {
		ani.paint(g, x + cx, y + cy);
	}

	@Override
	public void logic() {
		ani.playAction();
		// The squared distance is cut to an int before the root; e.g. 10 px left is under the 16
		// px step, so the item snaps onto its target and applies its effect.
		if(Tool.sqrt((int) ((x-tox)*(x-tox)+(y-toy)*(y-toy))) < lineSpeed){
				x = tox;
				y = toy;
				execute();
		}else{
			float[] speed = calcSpeed(x, y, tox, toy, lineSpeed);
			x += speed[0];
			y += speed[1];
		}
	}

	@Override
	public void clear() {
		inUse = false;
	}
	
	@Override
	public void execute(){
		if(type==GOLD){
			// Sets the pending money amount rather than adding to it, and sets its limit to 30.
			MWDefenseMapManager.instance.addMoney = sum;
			MWDefenseMapManager.instance.addMoneyLmt = 30;
		}else if(type == LIFE){
			MWDefenseMapManager.instance.life++;
		}else if(type == REPAIR){
			target.hp = target.maxHp;
		}else if(type == UPGRADE){
			target.expLevelup();
		}else if(type == BOMB){
			for(int i=0;i<MWDefenseMapManager.instance.gameCount.length;i++){
				MWDefenseMapManager.instance.gameCount[i] = MWDefenseMapManager.instance.stopWatchCount[i];
			}
		}
		// Marking it dead ends the effect after a single application.
		this.dead = true;
	}

}
