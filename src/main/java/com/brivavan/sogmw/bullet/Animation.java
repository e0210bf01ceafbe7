/*
 * Pooled visual effects that play one action of a sprite animation, either at a fixed point or on
 * a turret's center. Callers get instances through the newObject overloads, which reuse a released
 * slot in the static pool that loaded the same file, or build a new one. Each tick, logic advances
 * the action and marks the effect dead once it is over. paint draws it unless it is dead. clear
 * hands the slot back to the pool, and releasePool disposes of every pooled animation at once.
 */
package com.brivavan.sogmw.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.tower.BaseTurret;

public class Animation extends BaseBullet {
	public Playerr ani;
	public float x, y;
	/**
	 * When this is set, paint follows this turret's center and ignores x and y.
	 */
	public BaseTurret bindRole;
	/**
	 * Extra ticks the effect must live on top of its action; -1 means only the end of the action
	 * decides, as traced in logic.
	 */
	public int cycleTime;
	/**
	 * Shared by every newObject overload; it starts with 32 slots and doubles whenever a scan
	 * finds no usable slot.
	 */
	private static Animation[] nodes = new Animation[32];
	/**
	 * When true, the effect is drawn with additive blending.
	 */
	private boolean filterDraw;

	/**
	 * Loads the sprite with the two extra flags when antiAlias is set, otherwise with the path
	 * only, then resets state through set with no turret and no timer.
	 */
	public Animation(String path, int aniNo, boolean antiAlias, float x, float y, boolean filterDraw) {
			if(antiAlias) {
				ani = new Playerr(path,true,true);
			} else {
				ani = new Playerr(path);
			}
			set(aniNo, null,x, y, filterDraw, -1);
	}
	
	public Animation(String path, BaseTurret bindRole, int aniNo, boolean antiAlias, float x, float y, boolean filterDraw) {
		if(antiAlias) {
			ani = new Playerr(path,true,true);
		} else {
			ani = new Playerr(path);
		}
		set(aniNo, bindRole,x, y, filterDraw, -1);
	}
	
	public Animation(String path, BaseTurret bindRole, int aniNo, boolean antiAlias, float x, float y, boolean filterDraw, int cycleTime) {
		if(antiAlias) {
			ani = new Playerr(path,true,true);
		} else {
			ani = new Playerr(path);
		}
		set(aniNo, bindRole, x, y, filterDraw, cycleTime);
	}
	
	/**
	 * Resets every per-use field so that a pooled instance behaves like a new one: dead false with
	 * inUse true marks it live and taken, and the action restarts with rotation cleared. Returns
	 * this so that newObject can return the call directly.
	 */
	public Animation set(int aniNo, BaseTurret bindRole, float x, float y, boolean filterDraw, int cycleTime) {
		this.x = x;
		this.y = y;
		this.bindRole = bindRole;
		dead = false;
		inUse = true;
		this.filterDraw = filterDraw;
		this.cycleTime = cycleTime;
		ani.setRotate(0);
		ani.setAction(aniNo, 1);
		return this;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		if (dead) return;
		float tempx = x, tempy = y;
		// A bound effect moves with its turret on every frame instead of staying where it was
		// created.
		if(bindRole!=null){
			tempx = bindRole.centerX();
			tempy = bindRole.centerY();
		}
		
		// additive blending (src alpha, one), then back to normal alpha blending
		if(filterDraw) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		ani.paint(g, tempx + offx, tempy + offy);
		// Restores the usual alpha blend so that later draws in the frame are not additive.
		if(filterDraw) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	@Override
	public void logic() {
		if (dead) return;
		ani.playAction();
		// Counts down to -1 and stops there. With cycleTime 2, successive ticks leave 1, 0 and -1,
		// so the effect can end on the third tick at the earliest, and only once the action has
		// also ended.
		if(cycleTime>=0) cycleTime--;
		if(cycleTime==-1 && ani.isEnd()) {dead = true;}
	}

	/**
	 * Only frees the slot and keeps the sprite loaded, so newObject can reuse it for the same
	 * path; until this is called, even a dead effect keeps its slot.
	 */
	public void clear() {
		bindRole = null;
		inUse = false;
	}
	
	/**
	 * Appends .bin when it is missing, so "fx" and "fx.bin" match the same pooled entries. The
	 * scan returns the first empty slot, filled with a new instance, or the first free slot whose
	 * loaded path equals the name, reset through set.
	 */
	public static Animation newObject(String ag, boolean antiAlias, float x, float y) {
		if(!ag.endsWith(".bin"))ag += ".bin";
		int i = 0;
		for (i = 0; i < nodes.length; i++) {
			if(nodes[i]==null) {
				nodes[i] = new Animation(ag, 0, antiAlias, x, y, false);
				return nodes[i];
			}
			if(!nodes[i].inUse && nodes[i].ani.ag.path.equals(ag)) {
				return nodes[i].set(0, null, x, y, false, -1);
			}
		}
		// pool is full: double its size and try again
		int length = nodes.length * 2;
		Animation[] temp = new Animation[length];
		for (i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		// The retry always succeeds, because the slot at the old length is empty; for example,
		// index 32 after growing from 32 to 64.
		return newObject(ag, antiAlias, x, y);
	}
	
	public static Animation newObject(String ag, int aniNo, boolean antiAlias, float x, float y) {
		if(!ag.endsWith(".bin"))ag += ".bin";
		int i = 0;
		for (i = 0; i < nodes.length; i++) {
			if(nodes[i]==null) {
				nodes[i] = new Animation(ag, aniNo, antiAlias, x, y, false);
				return nodes[i];
			}
			if(!nodes[i].inUse && nodes[i].ani.ag.path.equals(ag)) {
				return nodes[i].set(aniNo, null, x, y, false, -1);
			}
		}
		// pool is full: double its size and try again
		int length = nodes.length * 2;
		Animation[] temp = new Animation[length];
		for (i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(ag, aniNo, antiAlias, x, y);
	}
	
	public static Animation newObject(String ag, int aniNo, boolean antiAlias, float x, float y, boolean filterDraw) {
		if(!ag.endsWith(".bin"))ag += ".bin";
		int i = 0;
		for (i = 0; i < nodes.length; i++) {
			if(nodes[i]==null) {
				nodes[i] = new Animation(ag, aniNo, antiAlias, x, y, filterDraw);
				return nodes[i];
			}
			if(!nodes[i].inUse && nodes[i].ani.ag.path.equals(ag)) {
				return nodes[i].set(aniNo, null, x, y, filterDraw, -1);
			}
		}
		// pool is full: double its size and try again
		int length = nodes.length * 2;
		Animation[] temp = new Animation[length];
		for (i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		// Delegates to the overload taking cycleTime, passing -1, which yields the same untimed
		// effect.
		return newObject(ag, aniNo, antiAlias, x, y, filterDraw, -1);
	}
	
	public static Animation newObject(String ag, int aniNo, boolean antiAlias, float x, float y, boolean filterDraw, int cycleTime) {
		if(!ag.endsWith(".bin"))ag += ".bin";
		int i = 0;
		for (i = 0; i < nodes.length; i++) {
			if(nodes[i]==null) {
				nodes[i] = new Animation(ag, null, aniNo, antiAlias, x, y, filterDraw, cycleTime);
				return nodes[i];
			}
			if(!nodes[i].inUse && nodes[i].ani.ag.path.equals(ag)) {
				return nodes[i].set(aniNo, null, x, y, filterDraw, cycleTime);
			}
		}
		// pool is full: double its size and try again
		int length = nodes.length * 2;
		Animation[] temp = new Animation[length];
		for (i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(ag, aniNo, antiAlias, x, y, filterDraw, cycleTime);
	}

	/**
	 * Only this overload binds a turret; all the other overloads pass null.
	 */
	public static Animation newObject(String ag, BaseTurret bindRole, int aniNo, boolean antiAlias, float x, float y, boolean filterDraw, int cycleTime) {
		if(!ag.endsWith(".bin"))ag += ".bin";
		int i = 0;
		for (i = 0; i < nodes.length; i++) {
			if(nodes[i]==null) {
				nodes[i] = new Animation(ag, bindRole, aniNo, antiAlias, x, y, filterDraw, cycleTime);
				return nodes[i];
			}
			if(!nodes[i].inUse && nodes[i].ani.ag.path.equals(ag)) {
				return nodes[i].set(aniNo, bindRole, x, y, filterDraw, cycleTime);
			}
		}
		// pool is full: double its size and try again
		int length = nodes.length * 2;
		Animation[] temp = new Animation[length];
		for (i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(ag, bindRole, aniNo, antiAlias, x, y, filterDraw, cycleTime);
	}
	
	/**
	 * Disposes of the sprite, after which the instance can be neither painted nor matched by path,
	 * so releasePool drops its slot right after.
	 */
	private void release() {
		ani.clear();
		ani = null;
	}
	
	private static int currIndex = 0;
	/**
	 * Disposes of every pooled sprite and empties all slots while keeping the current array size,
	 * so later newObject calls build fresh instances.
	 */
	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if(nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}
}
