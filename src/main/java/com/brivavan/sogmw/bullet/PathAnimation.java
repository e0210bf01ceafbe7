/*
 * Pooled one-shot sprite effects, drawn at a fixed point or over a bound turret's centre,
 * optionally with additive blending. Every newObject overload makes sure the path ends in ".bin",
 * then reuses only a free instance whose animation was loaded from that same path; otherwise it
 * fills an empty slot or doubles the pool and retries. set resets position, binding, blending and
 * the cycle countdown and starts the chosen action. logic advances the animation and marks it dead
 * once the countdown is spent and the action has ended, while clear releases the slot for reuse.
 */
package com.brivavan.sogmw.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.tower.BaseTurret;

public class PathAnimation extends BaseBullet {

	/**
	 * Pool slots; starts at 32 and doubles when no slot is empty or reusable.
	 */
	private static PathAnimation[] nodes = new PathAnimation[32];
	private static int currIndex = 0;
	public Playerr ani;
	public float x,y;
	/**
	 * The pool's own busy flag, separate from dead: a finished animation keeps its slot until
	 * clear is called.
	 */
	private boolean inUsing;
	private boolean filterDraw;
	/**
	 * When non-null, paint follows this turret's centre and ignores x and y.
	 */
	public BaseTurret bindRole;
	/**
	 * Ticks to count down before the action's end can kill the effect; -1 means it dies as soon as
	 * the action ends.
	 */
	public int cycleTime;
	/**
	 * Unbound and with cycleTime -1, so the effect ends with its action.
	 */
	public PathAnimation(String path, int aniNo, boolean isRotate,
			float x, float y,boolean filterDraw) {		
		if(isRotate){
			ani = new Playerr(path, true, true);
		}else{
			ani = new Playerr(path);
		}
		set(aniNo, null, x, y,filterDraw,-1);		
	}
	
	public PathAnimation(String path,BaseTurret bindRole, int aniNo, boolean isRotate,
			float x, float y,boolean filterDraw) {		
		if(isRotate){
			ani = new Playerr(path, true, true);
		}else{
			ani = new Playerr(path);
		}
		set(aniNo, bindRole, x, y,filterDraw,-1);		
	}
	
	public PathAnimation(String path,BaseTurret bindRole, int aniNo, boolean isRotate,
			float x, float y,boolean filterDraw,int cycleTime) {		
		if(isRotate){
			ani = new Playerr(path, true, true);
		}else{
			ani = new Playerr(path);
		}
		set(aniNo, bindRole, x, y,filterDraw,cycleTime);		
	}

	
	public PathAnimation set(int aniNo, BaseTurret bindRole,
			float x, float y,boolean filterDraw,int cycleTime) {
		this.x = x;
		this.y = y;
		this.bindRole = bindRole;
		this.dead = false;
		this.inUsing = true;
		this.filterDraw = filterDraw;
		this.cycleTime = cycleTime;
		ani.setRotate(0);
		ani.setAction(aniNo, 1);
		return this;
	}
	
	@Override
	public void paint(Graphics g, float cx, float cy) {
		if (dead)
			return;
		// A bound turret overrides the stored position on every frame.
		float gx = x,gy = y;
		if(bindRole != null){
			 gx = bindRole.centerX();
			 gy = bindRole.centerY();
		}
		
		// additive blending while drawing, then back to normal alpha blending
		if(filterDraw){
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		ani.paint(g, gx + cx, gy + cy);
		if(filterDraw){
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}

	@Override
	public void logic() {
		if (dead)
			return;
		ani.playAction();
		// Example: cycleTime 3 counts 2, 1, 0, -1 over four logic calls; from the fourth call on,
		// the effect dies on the tick its action has ended.
		if(cycleTime>=0){
			cycleTime--;
		}
		if(cycleTime == -1){
			if (ani.isEnd()) {
				dead = true;
			}
		}
	}

	@Override
	public void clear() {
		// Dropping the turret reference and the busy flag lets newObject hand this instance out
		// again.
		this.bindRole = null;
		this.inUsing = false;
	}
	
	/**
	 * Plays action 0, unbound, without additive blending and with no countdown.
	 */
	public static PathAnimation newObject(String path, boolean isRotate,float x,float y) {
		if (!path.endsWith(".bin")) {
			path += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new PathAnimation(path, 0, isRotate,x,y,false);
				return nodes[i];
			} else if (!nodes[i].inUsing&&nodes[i].ani.ag.path.equals(path)) {
				return nodes[i].set(0, null, x, y,false,-1);
			}
		}
		// All slots are busy or hold other files: double the array and retry, which then fills the
		// first new null slot.
		int size = nodes.length * 2;
		PathAnimation[] temp = new PathAnimation[size];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(path, isRotate, x, y);
	}
	
	/**
	 * Same as the overload above but with an explicit action number.
	 */
	public static PathAnimation newObject(String path, int aniNo, boolean isRotate,float x,float y) {
		if (!path.endsWith(".bin")) {
			path += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new PathAnimation(path, aniNo, isRotate,x,y,false);
				return nodes[i];
			} else if (!nodes[i].inUsing&&nodes[i].ani.ag.path.equals(path)) {
				return nodes[i].set(aniNo, null, x, y,false,-1);
			}
		}
		int size = nodes.length * 2;
		PathAnimation[] temp = new PathAnimation[size];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(path, aniNo, isRotate, x, y);
	}
	
	/**
	 * Adds a choice of additive blending; still unbound, with no countdown.
	 */
	public static PathAnimation newObject(String path, int aniNo, boolean isRotate,float x,float y,boolean filterDraw) {
		if (!path.endsWith(".bin")) {
			path += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new PathAnimation(path, aniNo, isRotate,x,y,filterDraw);
				return nodes[i];
			} else if (!nodes[i].inUsing&&nodes[i].ani.ag.path.equals(path)) {
				return nodes[i].set(aniNo, null, x, y,filterDraw,-1);
			}
		}
		int size = nodes.length * 2;
		PathAnimation[] temp = new PathAnimation[size];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		// The retry goes through the cycleTime overload with -1, which behaves the same as this
		// one.
		return newObject(path, aniNo, isRotate, x, y,filterDraw,-1);
	}
	
	/**
	 * Adds a cycle countdown; still unbound.
	 */
	public static PathAnimation newObject(String path, int aniNo, boolean isRotate,float x,float y,boolean filterDraw,int cycleTime) {
		if (!path.endsWith(".bin")) {
			path += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new PathAnimation(path, null, aniNo, isRotate,x,y,filterDraw,cycleTime);
				return nodes[i];
			} else if (!nodes[i].inUsing&&nodes[i].ani.ag.path.equals(path)) {
				return nodes[i].set(aniNo, null, x, y,filterDraw,cycleTime);
			}
		}
		int size = nodes.length * 2;
		PathAnimation[] temp = new PathAnimation[size];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(path, aniNo, isRotate, x, y,filterDraw,cycleTime);
	}
	
	
	/**
	 * Binds the effect to a turret so it is drawn over that turret's centre.
	 */
	public static PathAnimation newObject(String path, BaseTurret bindRole, int aniNo, boolean isRotate,float x,float y,boolean filterDraw,int cycleTime) {
		if (!path.endsWith(".bin")) {
			path += ".bin";
		}
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] == null) {
				nodes[i] = new PathAnimation(path, bindRole,aniNo, isRotate,x,y,filterDraw,cycleTime);
				return nodes[i];
			} else if (!nodes[i].inUsing&&nodes[i].ani.ag.path.equals(path)) {
				return nodes[i].set(aniNo, bindRole, x, y,filterDraw,cycleTime);
			}
		}
		int size = nodes.length * 2;
		PathAnimation[] temp = new PathAnimation[size];
		for (int i = 0; i < nodes.length; i++) {
			temp[i] = nodes[i];
		}
		nodes = temp;
		return newObject(path, bindRole, aniNo, isRotate, x, y,filterDraw,cycleTime);
	}

	/**
	 * Drops the animation, so the instance cannot be painted or reused afterwards; only
	 * releasePool calls it.
	 */
	private void release() {
		ani.clear();
		ani = null;
	}

	/**
	 * Empties every slot so later newObject calls construct fresh instances; the array keeps its
	 * current size.
	 */
	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < nodes.length; i++) {
			if (nodes[i] != null) {
				nodes[i].release();
				nodes[i] = null;
			}
		}
	}

}
