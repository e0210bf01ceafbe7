/*
 * Builds a lightning tower that reads its power and range bonuses from the shop levels in
 * MWDefenseCover, with level 0 giving no bonus. Each update, extraMove fires only when canAtt(),
 * inSight() and rotate() all return true in that order, then runs the base move. fireLightning
 * starts an arc at collision area 0 of the current frame and sends it to the target's position.
 * The arc goes to the map manager as an animation rather than a bullet, and a sound plays when
 * sound is on.
 */
package com.brivavan.sogmw.tower;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.TeslaArc;
import com.brivavan.sogmw.enemy.BaseEnemy;

public class TeslaTurret extends BaseTurret {

    public TeslaTurret(int id, Entity e, PMap map) {
        super(id, e, map);
        int level = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.POWER_TESLA];
        // Level n reads entry n-1, so level 1 uses the first bonus value.
        if (level > 0) {
            powerAdd = MWDefenseCover.shopItemData[MWDefenseCover.POWER_TESLA][level - 1];
        }
        level = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.RANGE_TESLA];
        if (level > 0) {
            rangeAdd = MWDefenseCover.shopItemData[MWDefenseCover.RANGE_TESLA][level - 1];
        }
        // The Tesla tower has no direction actions; rotate() still turns its angle before each shot.
        setNeedRotate(false);
    }

    @Override
    protected boolean extraMove(PMap map) {
        // fire
        if (canAtt()) {
            if (inSight()) {
                if (rotate()) {
                    att();
                    fireLightning();
                }
            }
        }
        return super.extraMove(map);
    }

    private void fireLightning() {
        // The arc starts at the centre of collision area 0 on the current frame, offset from the
        // turret position.
        float mx = x + anim.getCurrFrame().getCollisionArea(0).centerX();
        float my = y + anim.getCurrFrame().getCollisionArea(0).centerY();
        int power = getAtt(level);
        // The target's coordinates are read at the moment of firing, and the cast assumes the
        // target is a BaseEnemy.
        TeslaArc m = TeslaArc.newObject(map, mx, my, target.x, target.y, level + 9, level, power, (BaseEnemy) target);
        // The arc records this turret as its source.
        m.from = this;
        MWDefenseMapManager.addAnimation(m);
        if (Global.enableSound) {
            SoundPlayer.play(Sys.soundRoot + "tesla.ogg");
        }
    }

}
