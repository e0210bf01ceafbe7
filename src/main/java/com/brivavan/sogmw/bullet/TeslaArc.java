/*
 * Draws a short-lived electric arc between two points and damages one turret when the arc's
 * animation finishes. Instances come from newObject, which draws on a static pool that doubles
 * when full; each reuse calls set, which restarts the one-shot animation and works out the arc's
 * length and angle once. Each tick logic advances the animation, while paint stretches every
 * module of the current frame between the two ends with additive blending. When the animation ends
 * the target is hurt and the instance frees itself for reuse; releasePool drops every animation
 * and empties the pool.
 */
package com.brivavan.sogmw.bullet;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Module;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.tower.BaseTurret;

public class TeslaArc extends BaseBullet {
	private int reflectRange = 120;
	public float tox, toy;
	private BaseTurret target;
	private int reflectTime;
	private Playerr ani;

	private float laserSize;
	private float laserHeight;
	private float scale = 1.0f;
	private float distance;
	private float angle;

	public TeslaArc(PMap map, float x, float y, float tox, float toy, int actionNo, int reflectTime, float power,
			BaseTurret target) {
		ani = new Playerr(Sys.spriteRoot + "Bullet", true, true);
		set(map, x, y, tox, toy, actionNo, reflectTime, power, target);
	}

	private TeslaArc set(PMap map, float x, float y, float tox, float toy, int actionNo, int reflectTime, float power,
			BaseTurret target) {
		super.dead = false;
		super.setInUse(true);
		ani.setAction(actionNo, 1);
		laserSize = ani.getCurrFrame().modules[0].textureRegion.getRegionHeight();
		laserHeight = ani.getCurrFrame().modules[0].textureRegion.getRegionWidth();
		this.map = map;

		this.orgx = this.x = x;
		this.orgy = this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.reflectTime = reflectTime;
		this.power = power;
		this.target = target;

		// Length of the arc from start to end; paint divides it by each module's width to get the
		// horizontal stretch.
		distance = (float) Math.sqrt((tox - x) * (tox - x) + (y - toy) * (y - toy));
		// radians to degrees
		angle = MathUtils.atan2((y - toy), (x - tox)) * MathUtils.radiansToDegrees;
		return this;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
        // Additive blending lets overlapping arc modules brighten each other. The normal alpha
        // blend is restored at the end so that later sprites draw as usual.
        g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		for (int i = 0; i < ani.getCurrFrame().modules.length; i++) {
			Module m = ani.getCurrFrame().modules[i];
			float length = m.textureRegion.getRegionWidth();
			// The arc is centred on the midpoint of its two ends; subtracting halfW and halfH puts
			// the module's centre on that point.
			float cx = (x + tox) / 2;
			float cy = (y + toy) / 2;
			// Stretch that makes a module span the whole arc: with distance 100 and a region 50
			// pixels wide the scale is 2. For an arc from (0,0) to (100,0) the angle is 180, so
			// the rotation passed is 180 - 180 = 0.
			float scale = distance / length;
			g.draw(m.textureRegion, cx - m.halfW, cy - m.halfH, m.halfW, m.halfH, m.width, m.height, scale, 1,
					180 - angle);
		}
        g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void logic() {
		if (!super.dead) {
			ani.playAction();
			// Damage lands only once, when the one-shot animation ends. Clearing inUse lets
			// newObject hand this instance out again.
			if (ani.isEnd()) {
				target.setAttackFrom(from);
				target.setHurtFrom(orgx, orgy);
				target.hurt(power, 0);
				dead = true;
				setInUse(false);
			}
		}
	}

	@Override
	public void execute() {

	}

	private static TeslaArc lines[] = new TeslaArc[32];
	private static int currIndex;

	/**
	 * Takes the first empty slot or the first idle instance. When every slot is busy the array
	 * doubles, say from 32 to 64, and the recursive call then lands in the first new empty slot.
	 */
	public static TeslaArc newObject(PMap map, float x, float y, float tox, float toy, int actionNo, int reflectTime,
			float power, BaseTurret target) {
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] == null) {
				lines[i] = new TeslaArc(map, x, y, tox, toy, actionNo, reflectTime, power, target);
				return lines[i];
			} else {
				if (!lines[i].isInUse()) {
					return lines[i].set(map, x, y, tox, toy, actionNo, reflectTime, power, target);
				}
			}
		}
		// 缓冲池双倍扩容机制
		int newSize = lines.length * 2;
		TeslaArc[] temp = new TeslaArc[newSize];
		for (int i = 0; i < lines.length; i++) {
			temp[i] = lines[i];
		}
		lines = temp;
		return newObject(map, x, y, tox, toy, actionNo, reflectTime, power, target);
	}

	@Override
	public void clear() {
		super.inUse = false;
	}

	private void release() {
		ani.clear();
		ani = null;
	}

	/**
	 * Animations are released and slots set to null, so the next newObject builds fresh instances.
	 */
	public static void releasePool() {
		currIndex = 0;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i] != null) {
				lines[i].release();
				lines[i] = null;
			}
		}
	}
}
