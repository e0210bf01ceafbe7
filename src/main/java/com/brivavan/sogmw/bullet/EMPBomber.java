/*
 * Flies a bomber sprite rightward at a fixed speed and drops one EMPBomb once it passes a release
 * point. It marks itself dead after going 200 units past the map's right edge. The bomb goes to
 * MWDefenseMapManager, which handles it from then on.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMapManager;

public class EMPBomber extends BaseBullet {
   public static final int bomberHeight = 150;
   /**
    * Set by execute so only one bomb is dropped, even though x stays past targetX on every later
    * tick.
    */
   private boolean executed;
   public Playerr ani;
   public int aniNo;
   public int exploRadius;
   public int targetX;
   public CollisionArea dropArea;

   public EMPBomber(Playerr ani, PMap map, int aniNO, float orgx, float orgy, float tox, float toy, int speed, int power, int exploRadius, int tarx) {
      this.ani = ani;
      this.map = map;
      this.aniNo = aniNO;
      this.x = orgx;
      this.y = orgy;
      this.tox = tox;
      this.toy = toy;
      this.lineSpeed = speed;
      this.power = power;
      this.exploRadius = exploRadius;
      // The release point sits 500 units before the given x, so for tarx 1200 the bomb drops once
      // x exceeds 700.
      this.targetX = tarx - 500;
      // Collision area 0 of frame 0 marks where the bomb leaves the sprite, relative to the
      // bomber's position.
      this.dropArea = ani.getFrame(0).getCollisionArea(0);
   }

   public void paint(Graphics g, float screenOffX, float screenOffY) {
      // The shadow is drawn first, tinted black at half alpha and shifted down by bomberHeight, so
      // the sprite appears to fly that high.
      g.setColor(0.0F, 0.0F, 0.0F, 0.5F);
      this.ani.paint(g, this.x + screenOffX, this.y + bomberHeight + screenOffY);
      g.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      this.ani.paint(g, this.x + screenOffX, this.y + screenOffY);
   }

   public void logic() {
      if(!this.dead) {
         this.x += this.lineSpeed;
         this.ani.playAction(this.aniNo, -1);
         if(this.x > this.targetX && !this.executed) {
            this.execute();
         }

         if(this.x > this.map.mapRealWidth + 200) {
            this.dead = true;
         }

      }
   }

   public void execute() {
      this.executed = true;
      if(Global.enableSound) {
         MusicPlayer.play(Sys.soundRoot + "bombdrop.ogg");
      }

      EMPBomb bomb = EMPBomb.newObject(Sys.spriteRoot + "Bullet", this.map, 22, this.x + this.dropArea.centerX(), this.y + this.dropArea.centerY(), bomberHeight, this.lineSpeed / 2.0F, this.exploRadius, this.power);
      MWDefenseMapManager.addAnimation(bomb);
   }

   public void clear() {
      this.inUse = false;
      this.ani.clear();
      this.ani = null;
   }
}
