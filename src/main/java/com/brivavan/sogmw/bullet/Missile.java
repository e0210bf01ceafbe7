/*
 * Pooled missile that flies straight at a turret's current position with speed growing every tick.
 * It explodes on reaching that position, damaging turrets of other teams nearby. newObject reuses
 * instances, set re-arms them, logic moves them, and execute applies damage and frees the slot.
 * When smoke is shown, the slot is freed only after the trail's particles die.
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

public class Missile extends BaseBullet {
   private static int currIndex;
   public static ParticleSystemDef def;
   private static Missile[] nodes;
   public int r2;
   public BaseTurret target;
   public float targetOffx;
   public float targetOffy;
   public int missileHeight;
   public Playerr ani;
   public CatParticleSystem particle;

   /**
    * The particle system is created once per instance here and reused by every later set call.
    */
   public Missile(PMap map, int aniNo, int r, float orgx, float orgy, float speed, int power, BaseTurret target, int team) {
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

         if(this.particle == null) {
            this.particle = def.createParticleSystem(false);
            this.particle.setDefaultSecondsElapsed(0.05F);
         }
      }

      this.set(aniNo, r, orgx, orgy, speed, power, target, team);
   }

   public Missile set(int aniNO, int r, float orgx, float orgy, float speed, int power, BaseTurret target, int team) {
      this.setInUse(true);
      this.dead = false;
      this.r2 = r * r;
      // The launch position is kept so execute can tell each damaged turret where the hit came
      // from.
      this.orgx = orgx;
      this.x = orgx;
      this.orgy = orgy;
      this.y = orgy;
      this.power = power;
      this.lineSpeed = speed;
      this.target = target;
      this.team = team;
      if(target != null) {
         // Offsets default to zero when the target has no animation; otherwise a random point
         // within the middle half of its frame is aimed at.
         this.targetOffx = this.targetOffy = 0.0F;
         if(target.anim != null) {
            Rectangle rect = target.anim.getCurrFrame().getRectangle();
            this.targetOffx = Tool.getRandom((int)(rect.width / 2.0F)) - rect.width / 4.0F;
            this.targetOffy = Tool.getRandom((int)(rect.height / 2.0F)) - rect.height / 4.0F;
         }

         if(target.isPlane()) {
            this.targetOffy -= BaseTurret.planeHeight;
         }
      }

      // The aim point is fixed at launch and is used only as the splash centre in execute; flight
      // tracks the target's live position.
      this.tox = target.x + this.targetOffx;
      this.toy = target.y + this.targetOffy;
      this.ani.setAction(aniNO + 1, -1);
      if(Statics.showSmoke) {
         // An endless life cycle keeps smoke emitting until execute sets it to 0. The die handler
         // then removes the trail and frees the slot.
         this.particle.setLifeCycle(Integer.MAX_VALUE);
         this.particle.setPosition(orgx, orgy);
         this.particle.onUpdate(0.1F);
         MWDefenseMapManager.addParticle(this.particle);
         this.particle.setOnParticlesDie(new CatParticleSystem.ParticleSystemDieHandler() {
            public void handle() {
               MWDefenseMapManager.removeParticle(Missile.this.particle);
               Missile.this.setInUse(false);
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
         // Speed grows by 20% each tick, for example 10, then 12, then 14.4.
         this.lineSpeed *= 1.2F;
         int len = Tool.sqrt((int)((this.x - (this.target.x + this.targetOffx)) * (this.x - (this.target.x + this.targetOffx)) + (this.y - (this.target.y + this.targetOffy)) * (this.y - (this.target.y + this.targetOffy))));
         // When the remaining integer distance is shorter than this tick's step, the missile snaps
         // onto the target point and explodes instead of overshooting it.
         if(len < this.lineSpeed) {
            this.x = this.target.x + this.targetOffx;
            this.y = this.target.y + this.targetOffy;
            this.execute();
         } else {
            float[] speeds = this.calcSpeed(this.x, this.y, this.target.x + this.targetOffx, this.target.y + this.targetOffy, this.lineSpeed);
            this.x += speeds[0];
            this.y += speeds[1];
            this.getAngle();
            this.ani.setRotate(-this.angle + 270);
            this.ani.playAction();
         }

         if(Statics.showSmoke) {
            this.particle.setPosition(this.x, this.y);
         }
      }

   }

   public void clear() {
      // Only marks the slot free; the animation is kept for reuse until releasePool.
      this.inUse = false;
   }

   public void execute() {
      this.dead = true;
      if(Statics.showSmoke) {
         this.particle.setLifeCycle(0);
      } else {
         this.setInUse(false);
      }

      for(Role r = this.map.roleList.start; r != null; r = r.next) {
         if(r.isTurret) {
            BaseTurret t = (BaseTurret)r;
            // Splash skips the missile's own team and requires a matching walk type unless
            // walkType is 2. Each turret hit is told the attacker and the launch point.
            if(t.team != this.team && (this.tox - t.x) * (this.tox - t.x) + (this.toy - t.y) * (this.toy - t.y) < this.r2 && (this.walkType == t.getWalkType() || this.walkType == 2)) {
               t.setAttackFrom(this.from);
               t.setHurtFrom(this.orgx, this.orgy);
               t.hurt(this.power, 0);
            }
         }
      }

      // The target takes direct damage as well, in addition to any splash damage applied above.
      this.target.setAttackFrom(this.from);
      this.target.hurt(this.power, 0);
      MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, this.x, this.y, true));
      if(Global.enableSound) {
         SoundPlayer.play(Sys.soundRoot + "explo0.ogg", 0.5F);
      }

   }

   public static Missile newObject(PMap map, int aniNO, int r, float orgx, float orgy, float speed, int power, BaseTurret target, int team) {
      // Gives out the first empty or idle slot, creating the instance on first use.
      for(int i = 0; i < nodes.length; ++i) {
         if(nodes[i] == null) {
            nodes[i] = new Missile(map, aniNO, r, orgx, orgy, speed, power, target, team);
            return nodes[i];
         }

         if(!nodes[i].isInUse()) {
            return nodes[i].set(aniNO, r, orgx, orgy, speed, power, target, team);
         }
      }

      // Pool is full: double its size and try again.
      int newSize = nodes.length * 2;
      System.out.println("Missile Pool Doble List: " + newSize);
      Missile[] newNodes = new Missile[newSize];

      for(int i = 0; i < nodes.length; ++i) {
         newNodes[i] = nodes[i];
      }

      // The doubled array, for example of 64, has an empty slot right after the old entries, so
      // the recursive call succeeds.
      nodes = newNodes;
      return newObject(map, aniNO, r, orgx, orgy, speed, power, target, team);
   }

   private void release() {
      this.ani.clear();
      this.ani = null;
   }

   public static void releasePool() {
      // Releases each instance's animation and empties every slot; later newObject calls build
      // fresh instances.
      currIndex = 0;

      for(int i = 0; i < nodes.length; ++i) {
         if(nodes[i] != null) {
            nodes[i].release();
            nodes[i] = null;
         }
      }

   }

   static {
      nodes = new Missile[32];
   }
}
