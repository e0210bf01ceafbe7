/*
 * Flies a bomber to the right by lineSpeed per frame, painting a shadow bomberHeight below it, and
 * releases a pooled Bomb whenever x lands on a multiple of exploRadius. Each bomb starts at the
 * centre of the bomber's drop area with up to 30 units of random vertical jitter, falls
 * bomberHeight, drifts at half the bomber's speed and uses exploRadius as its blast radius. The
 * bomber is marked dead once it is 200 units past the map's right edge.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMapManager;

public class Bomber extends BaseBullet {

	public static final int bomberHeight = 150;

	public Playerr ani;
	public int aniNo;
	public int exploRadius;
	public CollisionArea dropArea;

	public Bomber(Playerr ani, PMap map, int aniNo, float x, float y,
			float tox, float toy, int speed, int power, int exploRadius) {
		this.ani = ani;
		this.map = map;
		this.aniNo = aniNo;
		this.x = x;
		this.y = y;
		this.tox = tox;
		this.toy = toy;
		this.lineSpeed = speed;
		this.power = power;
		this.exploRadius = exploRadius;
		// The first collision area of frame 0 gives the release offset from the bomber's position.
		this.dropArea = ani.getFrame(0).getCollisionArea(0);
	}

	public void paint(Graphics g, float offx, float offy) {
		g.setColor(0f, 0f, 0f, 0.5f);
		this.ani.paint(g, x + offx, y + bomberHeight + offy);
		g.setColor(1f, 1f, 1f, 1f);
		this.ani.paint(g, x + offx, y + offy);
	}

	public void logic() {
		if (dead)
			return;

		this.x += this.lineSpeed;

		this.ani.playAction(aniNo, -1);

		// Drops happen only when x hits a multiple exactly: starting at 0 with speed 20 and radius
		// 50, x runs 20, 40, 60, 80, 100, so bombs fall at 100, 200 and so on.
		if (this.x % exploRadius == 0)
			execute();

		if (this.x > map.mapRealWidth + 200)
			dead = true;
	}

	public void execute() {
		if (Global.enableSound)
			MusicPlayer.play(Sys.soundRoot + "bombdrop.ogg");
		Bomb b = Bomb.newObject(Sys.spriteRoot + "Bullet", map, 20, x
				+ dropArea.centerX(),
				y + dropArea.centerY() + Tool.getRandomIn(-30, 30),
				bomberHeight, this.lineSpeed / 2, exploRadius, power, team);
		MWDefenseMapManager.addAnimation(b);
	}

	public void clear() {
		this.inUse = false;
		this.ani.clear();
		this.ani = null;
	}

}
