/*
 * Pooled homing missile whose velocity turns toward a moving turret by a limited amount each tick,
 * and which explodes with splash damage once it starts moving away from its aim point. newObject
 * hands out a reusable instance and set re-arms it. logic steers, moves and rotates the sprite,
 * and execute applies damage and starts freeing the slot. When smoke is shown, the slot becomes
 * free only after the trail's particles die, through the handler installed in set. releasePool
 * drops every instance and its animation.
 */
package com.brivavan.sogmw.bullet;

import com.brivavan.android.resource.CatFileReader;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.Statics;
import com.brivavan.sogmw.tower.BaseTurret;

import java.io.IOException;

public class HelicopterMissile extends BaseBullet {
   private static int currIndex;
   /**
    * Smoke definition, loaded from file once by the first constructor call and shared by every
    * instance's particle system.
    */
   public static ParticleSystemDef def;
   private static HelicopterMissile[] nodes;
   public int r2;
   private int step;
   public BaseTurret target;
   public float targetOffx;
   public float targetOffy;
   public float vx;
   public float vy;
   public float maxSpeedChange;
   public int missileHeight;
   public Playerr ani;
   public CatParticleSystem particle;

   public HelicopterMissile(PMap map, int aniNo, int r, float orgx, float orgy, float vx, float vy, int power, BaseTurret target, float maxSpeedChange, int team) {
      // The parameter passed to set replaces this value, so it never takes effect.
      this.maxSpeedChange = 0.75F;
      this.missileHeight = 20;
      this.map = map;
      this.ani = new Playerr(Sys.spriteRoot + "Bullet", true, true);
      if(Statics.showSmoke) {
         if(def == null) {
            def = new ParticleSystemDef();

            try {
               def.read(CatFileReader.read(Sys.particleRoot + "PSmoke.par").read());
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         // The particle system is created once per instance and kept across pool reuse; set
         // restarts it.
         if(this.particle == null) {
            this.particle = def.createParticleSystem(false);
            this.particle.setDefaultSecondsElapsed(0.05F);
         }
      }

      this.set(aniNo, r, orgx, orgy, vx, vy, power, target, maxSpeedChange, team);
   }

   public HelicopterMissile set(int aniNO, int r, float orgx, float orgy, float vx, float vy, int power, BaseTurret target, float maxSpeedChange, int team) {
      this.setInUse(true);
      this.dead = false;
      this.r2 = r * r;
      this.x = orgx;
      this.y = orgy;
      this.power = power;
      // Starting speed is the integer square root of the truncated squared velocity, so vx 3 and
      // vy 4 give 5.
      this.lineSpeed = Tool.sqrt((int)(vx * vx + vy * vy));
      this.vx = vx;
      this.vy = vy;
      this.target = target;
      this.maxSpeedChange = maxSpeedChange;
      this.team = team;
      this.step = 0;
      // The aim point is offset by a random amount inside the target frame's middle, so repeated
      // hits spread out. For a 40-wide frame the x offset is getRandom(20) - 10.
      Rectangle rect = target.anim.getCurrFrame().getRectangle();
      this.targetOffx = Tool.getRandom((int)(rect.width / 2.0F)) - rect.width / 4.0F;
      this.targetOffy = Tool.getRandom((int)(rect.height / 2.0F)) - rect.height / 4.0F;
      // Plane targets are drawn raised by planeHeight, so the aim point moves up to match.
      if(target.isPlane()) {
         this.targetOffy -= BaseTurret.planeHeight;
      }

      // These are fixed at launch and used only as the splash centre in execute; steering in logic
      // follows the target's live position instead.
      this.tox = target.x + this.targetOffx;
      this.toy = target.y + this.targetOffy;
      this.ani.setAction(aniNO + 1, -1);
      if(Statics.showSmoke) {
         // An endless life cycle keeps the trail emitting until execute sets it to 0. After that
         // the die handler removes the trail and frees this pool slot.
         this.particle.setLifeCycle(Integer.MAX_VALUE);
         this.particle.setPosition(orgx, orgy);
         this.particle.onUpdate(0.1F);
         MWDefenseMapManager.addParticle(this.particle);
         this.particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
            public void handle() {
               MWDefenseMapManager.removeParticle(HelicopterMissile.this.particle);
               HelicopterMissile.this.setInUse(false);
            }
         });
      }

      return this;
   }

   public void paint(Graphics g, float screenOffX, float screenOffY) {
      g.setColor(0.0F, 0.0F, 0.0F, 0.8F);
      this.ani.paint(g, this.x + screenOffX, this.y + this.missileHeight + screenOffY);
      g.setColor(1.0F, 1.0F, 1.0F, 1.0F);
      this.ani.paint(g, this.x + screenOffX, this.y + screenOffY);
   }

   public void logic() {
      if(!this.dead) {
         ++this.step;
         // The distance before moving is compared with the distance after moving to detect the
         // missile passing its aim point.
         float oldLen = Tool.getDistanceI2(this.x, this.y, this.target.x + this.targetOffx, this.target.y + this.targetOffy);
         // Speed grows by 20% every tick, so 5 becomes 6 and then 7.2.
         this.lineSpeed *= 1.2F;
         float[] speeds = this.calcSpeed(this.x, this.y, this.target.x + this.targetOffx, this.target.y + this.targetOffy, this.lineSpeed);
         // Each velocity component moves toward the desired one by at most maxSpeedChange. With vx
         // 2, desired 5 and limit 0.75, vx becomes 2.75; a gap of 0.5 would be closed at once.
         if(speeds[0] > this.vx) {
            if(speeds[0] - this.vx > this.maxSpeedChange) {
               this.vx += this.maxSpeedChange;
            } else {
               this.vx = speeds[0];
            }
         } else if(speeds[0] < this.vx) {
            if(this.vx - speeds[0] > this.maxSpeedChange) {
               this.vx -= this.maxSpeedChange;
            } else {
               this.vx = speeds[0];
            }
         }

         if(speeds[1] > this.vy) {
            if(speeds[1] - this.vy > this.maxSpeedChange) {
               this.vy += this.maxSpeedChange;
            } else {
               this.vy = speeds[1];
            }
         } else if(speeds[1] < this.vy) {
            if(this.vy - speeds[1] > this.maxSpeedChange) {
               this.vy -= this.maxSpeedChange;
            } else {
               this.vy = speeds[1];
            }
         }

         this.x += this.vx;
         this.y += this.vy;
         this.getAngle();
         this.ani.setRotate(-this.angle + 270);
         this.ani.playAction();
         float currLen = Tool.getDistanceI2(this.x, this.y, this.target.x + this.targetOffx, this.target.y + this.targetOffy);
         // This is the only detonation trigger: after the first 10 ticks, explode as soon as a
         // step increases the distance to the aim point.
         if(this.step > 10 && currLen > oldLen) {
            this.execute();
         }

         if(Statics.showSmoke) {
            this.particle.setPosition(this.x, this.y);
         }
      }

   }

   protected int getAngle() {
      // The first tanTable entry above vy/vx becomes the angle, with 180 added when moving left.
      // If no entry exceeds it, the previous angle is kept.
      float tan = this.vy / this.vx;

      for(int i = 0; i < tanTable.length; ++i) {
         if(tan < tanTable[i]) {
            this.angle = i;
            if(this.vx < 0.0F) {
               this.angle += 180;
            }
            break;
         }
      }

      return this.angle;
   }

   public void clear() {
      // Only marks the slot free; the animation stays for reuse and is released only by
      // releasePool.
      this.inUse = false;
   }

   public void execute() {
      this.dead = true;
      // With smoke on, the slot is freed later by the particle die handler so the trail can fade.
      // Without smoke it is freed at once.
      if(Statics.showSmoke) {
         this.particle.setLifeCycle(0);
      } else {
         this.setInUse(false);
      }

      for(Role r = this.map.roleList.start; r != null; r = r.next) {
         if(r.isTurret) {
            BaseTurret t = (BaseTurret)r;
            // Splash hits every turret within r of the launch-time aim point whose walk type
            // matches, or any turret when walkType is 2. Team is not checked.
            if((this.tox - t.x) * (this.tox - t.x) + (this.toy - t.y) * (this.toy - t.y) < this.r2 && (this.walkType == t.getWalkType() || this.walkType == 2)) {
               t.hurt(this.power, 0);
            }
         }
      }

      // The target is also hurt directly, in addition to any splash damage it took.
      this.target.hurt(this.power, 0);
      MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, this.x, this.y, true));
      if(Global.enableSound) {
         SoundPlayer.play(Sys.soundRoot + "explo0.ogg", 0.5F);
      }

   }

   public static HelicopterMissile newObject(PMap map, int aniNO, int r, float orgx, float orgy, float vx, float vy, int power, BaseTurret target, float maxSpeedChange, int team) {
      // Reuses the first slot that is empty or not in use, so slots fill in order from index 0.
      for(int i = 0; i < nodes.length; ++i) {
         if(nodes[i] == null) {
            nodes[i] = new HelicopterMissile(map, aniNO, r, orgx, orgy, vx, vy, power, target, maxSpeedChange, team);
            return nodes[i];
         }

         if(!nodes[i].isInUse()) {
            return nodes[i].set(aniNO, r, orgx, orgy, vx, vy, power, target, maxSpeedChange, team);
         }
      }

      // Pool is full: double its size and try again.
      int newSize = nodes.length * 2;
      System.out.println("Missile Pool Doble List: " + newSize);
      HelicopterMissile[] newNodes = new HelicopterMissile[newSize];

      for(int i = 0; i < nodes.length; ++i) {
         newNodes[i] = nodes[i];
      }

      // After doubling, for example from 32 to 64, the recursive call finds index 32 empty and
      // fills it.
      nodes = newNodes;
      return newObject(map, aniNO, r, orgx, orgy, vx, vy, power, target, maxSpeedChange, team);
   }

   private void release() {
      this.ani.clear();
      this.ani = null;
   }

   public static void releasePool() {
      currIndex = 0;

      for(int i = 0; i < nodes.length; ++i) {
         if(nodes[i] != null) {
            nodes[i].release();
            nodes[i] = null;
         }
      }

   }

   static {
      nodes = new HelicopterMissile[32];
   }
}
