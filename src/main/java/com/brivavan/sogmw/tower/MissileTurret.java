/*
 * Builds a missile tower whose power and range bonuses come from the shop levels stored in
 * MWDefenseCover. On each update, extraMove fires only when canAtt(), inSight() and rotate() all
 * return true, checked in that order. Each shot leaves from the next launch point on the current
 * animation frame. It fires an air missile at plane targets and a ground missile at anything else,
 * and the map manager takes the bullet. setLevel sets how many launch points are used and the
 * per-level attack values.
 */
package com.brivavan.sogmw.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.Missile;
import com.brivavan.sogmw.bullet.Missile4Air;
import com.brivavan.sogmw.enemy.BaseEnemy;

public class MissileTurret extends BaseTurret {

    public MissileTurret(int id, Entity e, PMap map) {
        super(id, e, map);
        // Shop level 0 means the item was not bought and gives no bonus; level n reads entry n-1,
        // so level 2 uses shopItemData[POWER_MISSILE][1].
        int level = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.POWER_MISSILE];
        if (level > 0) {
            powerAdd = MWDefenseCover.shopItemData[MWDefenseCover.POWER_MISSILE][level - 1];
        }
        level = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.RANGE_MISSILE];
        if (level > 0) {
            rangeAdd = MWDefenseCover.shopItemData[MWDefenseCover.RANGE_MISSILE][level - 1];
        }
        // rocketPositionSum is the modulus in fireMissile, so it has to be set here before any
        // shot is fired.
        setLevel(0);
    }

    @Override
    public void setLevel(int l) {
        super.setLevel(l);
        // Any level other than 0, 1 or 2 keeps the values from the previous call.
        if (l == 0) {
            rocketPositionSum = 3;
            attSum = 3;
            singleDelay = 8;
        } else if (l == 1) {
            rocketPositionSum = 3;
            attSum = 6;
            singleDelay = 8;
        } else if (l == 2) {
            rocketPositionSum = 4;
            this.attSum = 8;
            singleDelay = 8;
        }
    }

    private int rocketId;
    private int rocketPositionSum;

    @Override
    protected boolean extraMove(PMap map) {
        // fire
        if (canAtt()) {
            if (inSight()) {
                if (rotate()) {
                    att();
                    // 2.发射炮弹
                    fireMissile();
                }
            }
        }
        return super.extraMove(map);
    }

    private void fireMissile() {
        // rocketId is incremented before use, so with 3 launch points the shots cycle through
        // collision areas 1, 2, 0, 1 and so on; level 2 adds area 3.
        rocketId = (rocketId + 1) % rocketPositionSum;
        int hurt = getAtt(level);
        // The cast assumes that the target of this turret is always a BaseEnemy.
        BaseEnemy be = (BaseEnemy) target;
        // The launch point is the turret position plus the centre of the chosen collision area on
        // the current frame.
        float mx = x + anim.getCurrFrame().getCollisionArea(rocketId).centerX();
        float my = y + anim.getCurrFrame().getCollisionArea(rocketId).centerY();
        if (be.isPlane()) {
            Missile4Air m = Missile4Air.newObject(map, level, towerBean.hurtRange[level], mx, my, 1.5f, hurt, be, team);
            // The missile records this turret as its source.
            m.from = this;
            MWDefenseMapManager.addBullet(m);
        } else {
            Missile m = Missile.newObject(map, level, towerBean.hurtRange[level], mx, my, 1.5f, hurt, be, team);
            m.from = this;
            MWDefenseMapManager.addBullet(m);
        }
        if (Global.enableSound) {
            // Only levels 0 to 2 have a launch sound.
            if (level == 0) {
                SoundPlayer.play(Sys.soundRoot + "missile0.ogg");
            } else if (level == 1) {
                SoundPlayer.play(Sys.soundRoot + "missile1.ogg");
            } else if (level == 2) {
                SoundPlayer.play(Sys.soundRoot + "missile2.ogg");
            }
        }
    }

}
