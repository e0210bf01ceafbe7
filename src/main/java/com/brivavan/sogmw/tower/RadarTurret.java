/*
 * Builds a radar tower that never rotates and links nearby turrets to the enemies it sees. Each
 * update, extraMove calls updateSight, which collects up to effectTurretSum radar-reflecting
 * turrets within sight into link and the same number of nearby enemies into mons. It then hands
 * mons to each linked turret through setExtraInSight. extraMove also handles overload drain,
 * repairs and death, and calls the base move only while the tower is alive. drawBody draws red
 * beams to the enemies and three pulsing glow layers. drawRange draws a growing circle and green
 * beams to the linked turrets.
 */
package com.brivavan.sogmw.tower;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.engine.Sys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.bullet.Animation;

import java.util.Vector;

public class RadarTurret extends BaseTurret {

    /**
     * The images are shared by all radar towers and are loaded only by the first constructor that
     * finds them missing.
     */
    private static Image[] radarLine;

    public RadarTurret(int id, Entity e, PMap map) {
        super(id, e, map);
        setNeedRotate(false);
        setRadarReflect(false);
        int level = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.SUM_RADAR];
        if (level > 0) {
            // The target count is a base of 3 plus the shop bonus, and it caps both the linked
            // turrets and the tracked enemies.
            this.effectTurretSum = 3 + MWDefenseCover.shopItemData[MWDefenseCover.SUM_RADAR][level - 1];
        }
        level = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.RANGE_RADAR];
        if (level > 0) {
            // This writes the private rangeAdd declared in this class, which is the one
            // getMaxSight adds.
            rangeAdd = MWDefenseCover.shopItemData[MWDefenseCover.RANGE_RADAR][level - 1];
        }
        if (radarLine == null) {
            radarLine = new Image[8];
            for (int i = 0; i < radarLine.length; i++) {
                radarLine[i] = Tool.getImage(Sys.addPngRoot + "radarLine" + i + ".png");
            }
        }
    }

    /**
     * The field initializer runs after super() and before the constructor body, so the bonus set
     * in the constructor is not overwritten.
     */
    private int effectTurretSum = 3;

    @Override
    public void drawBody(Graphics g, float offx, float offy) {
        // lineId counts 0 to 15 and lineId >> 1 picks one of the 8 beam frames, so each frame
        // shows for two counts; drawRange advances the same counter.
        lineId = (lineId + 1) % 16;
        for (int i = 0; i < mons.size(); i++) {
            BaseTurret e = mons.elementAt(i);

            float distance = (float) Math.sqrt((e.x - x) * (e.x - x) + (y - e.y) * (y - e.y));
            // This is the angle in degrees of the vector from the enemy to the radar; the beam is
            // stretched by distance and rotated by 180 - angle.
            float angle = MathUtils.atan2(y - e.y, x - e.x) * 57.295776f;
            g.setColor(1, 0, 0, 0.5f);
            g.draw(radarLine[lineId >> 1].region, x, y, 0, 1, distance, 2, 1, 1, 180 - angle);
            g.setColor(1, 1, 1, 1);
        }
        super.drawBody(g, offx, offy);
        g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
        // Each layer swings between 0 and its limit, and a frame that flips direction leaves the
        // value unchanged. Layer 0 starts at 0 going down, so it flips at once, rises to 10, falls
        // back to 0 and repeats every 22 frames. Layer 2 starts at 30 going down, so it moves
        // against layer 1.
        for (int i = 0; i < splushAdd.length; i++) {
            if (splushAdd[i]) {
                if (splush[i] < splushLimit[i]) {
                    splush[i]++;
                } else {
                    splushAdd[i] = !splushAdd[i];
                }
            } else {
                if (splush[i] > 0) {
                    splush[i]--;
                } else {
                    splushAdd[i] = !splushAdd[i];
                }
            }
            // The layer's alpha is its value over its limit, so it runs from fully clear to fully
            // opaque.
            g.setColor(1, 1, 1, (float) (splush[i]) / splushLimit[i]);
            anim.getCurrFrame().paintFrame(g, x + offx, y + offy);
        }
        g.setColor(1, 1, 1, 1);
        g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    private int percent;
    private int[] splush = new int[] { 0, 0, 30 };
    private int[] splushLimit = new int[] { 10, 60, 60 };
    private boolean[] splushAdd = new boolean[3];

    private int rangeAdd;

    @Override
    public int getMaxSight(int lvl) {
        return super.getMaxSight(lvl) + rangeAdd;
    }

    public void drawRange(Graphics g, float offx, float offy) {
        int percent2;
        // percent runs 0, 2, ..., 118. Above 100 it is held at 100, so the circle stays at full
        // size for a few frames before it restarts. At 100 the diameter is 101 * sight / 50 with
        // integer division; for sight 100 that is 202, about twice the sight radius.
        this.percent = (this.percent + 2) % 120;

        if (percent > 100) {
            percent2 = 100;
        } else {
            percent2 = percent;
        }
        percent2++;
        percent2 = (percent2) * this.getMaxSight(level) / 50;

        g.setColor2D(0x11FFFF00);
        // The circle is centred on the radar, so the top-left corner sits half the diameter up and
        // to the left.
        g.fillArc(x - percent2 / 2 + offx, y - percent2 / 2 + offy, percent2, percent2, 0, 360);
        lineId = (lineId + 1) % 16;
        for (int i = 0; i < link.size(); i++) {
            BaseTurret e = link.elementAt(i);
            float distance = (float) Math.sqrt((e.x - x) * (e.x - x) + (y - e.y) * (y - e.y));
            float angle = MathUtils.atan2(y - e.y, x - e.x) * 57.295776f;
            g.setColor(0, 1, 0, 0.5f);
            g.draw(radarLine[lineId >> 1].region, x, y, 0, 1, distance, 2, 1, 1, 180 - angle);
            g.setColor(1, 1, 1, 1);
        }
    }

    private int lineId;
    private Vector<BaseTurret> link = new Vector<BaseTurret>();
    private Vector<BaseTurret> mons = new Vector<BaseTurret>();

    @Override
    protected boolean extraMove(PMap map) {
        updateSight();
        // Overload takes maxHp / 600 through hurt on each update. The damage band is worked out
        // before and after: 0 at 75% health or more, 1 from 50%, 2 from 25%, 3 below 25%. An
        // explosion plays when the band changes or the tower has died.
        if (overload) {
            int receiveDamageLevel = 0;
            if (hp < maxHp / 4f) {
                receiveDamageLevel = 3;
            } else if (hp < maxHp / 2f) {
                receiveDamageLevel = 2;
            } else if (hp < maxHp / 4f * 3f) {
                receiveDamageLevel = 1;
            }
            this.hurt(maxHp / 600f, 0);
            int newReceiveDamageLevel = 0;
            if (hp < maxHp / 4f) {
                newReceiveDamageLevel = 3;
            } else if (hp < maxHp / 2f) {
                newReceiveDamageLevel = 2;
            } else if (hp < maxHp / 4f * 3f) {
                newReceiveDamageLevel = 1;
            }
            if (receiveDamageLevel != newReceiveDamageLevel) {
                MWDefenseMapManager
                        .addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, x, y, true));
            } else if (this.die) {
                MWDefenseMapManager
                        .addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false, x, y, true));
            }
        } else {
            // 自动回复状态
            if (autoRepair > 0 && hp > 0) {
                // 自动补血
                hp += autoRepair;
                if (hp >= maxHp) {
                    hp = maxHp;
                    repairing = false;
                }
            }
            if (towerExpLevel >= 2 && hp > 0) {
                hp += 5;
                if (hp >= maxHp) {
                    hp = maxHp;
                    repairing = false;
                }
            }
            if (repairing) {
                // A paid repair costs repairMoney for 1% of maxHp and needs money strictly above
                // the cost; it stops when health is full or money drops below the cost.
                if (hp > 0 && mm.money > this.repairMoney) {
                    mm.money -= this.repairMoney;
                    hp += maxHp / 100f;
                    if (hp >= maxHp) {
                        hp = maxHp;
                        repairing = false;
                    }
                }
            }
            if (mm.money < repairMoney) {
                repairing = false;
            }
        }

        boolean isMove = true;

        // A dead tower plays its death frames until dieStep reaches dieLimit, then leaves the map.
        if (die) {
            // 如果是死亡状态
            if (dieStep < dieLimit) {
                // 1.播放死亡帧

                dieStep++;
                // 如果有烟雾则播放烟雾
                if (smoke != null) {
                    for (int i = 0; i < smoke.length; i++) {
                        smoke[i].playAction();
                    }
                }
            } else {
                // 2.释放交通信息
                // 3.从地图 中删除该精灵
                this.setVisible(false);
                map.roleList.remove(this);
                // Area 1 clears the one tile under the tower and area 2 clears the 2x2 block
                // starting there; the handler is then asked for a new path over the cleared tiles.
                if (towerBean.area == 1) {
                    map.pass[(int) this.y / PMap.tileWH][(int) this.x / PMap.tileWH] = 0;
                } else if (towerBean.area == 2) {
                    map.pass[(int) this.y / PMap.tileWH][(int) this.x / PMap.tileWH] = 0;
                    map.pass[(int) this.y / PMap.tileWH + 1][(int) this.x / PMap.tileWH] = 0;
                    map.pass[(int) this.y / PMap.tileWH][(int) this.x / PMap.tileWH + 1] = 0;
                    map.pass[(int) this.y / PMap.tileWH + 1][(int) this.x / PMap.tileWH + 1] = 0;
                }
                mm.handler.requestNewPath();
            }
        } else {
            newBuildTower = false;
            // The radar turns off rotation in its constructor, so this gives action 1 while
            // attacking and 0 otherwise. With rotation, the attacking actions start aniSum after
            // the idle ones and the offset picks the direction.
            anim.currActionId = needRotate ? (attacking ? aniSum : 0) + (angle + 7) / angleStep % aniSum : (attacking ? 1 : 0);
            // If the new action has fewer frames, the frame index is reset so it stays in range.
            if (anim.currentFrameID > anim.getAction(anim.currActionId).frames.length - 1) {
                anim.currentFrameID = 0;
            }
            // When the attack animation ends, the tower goes back to its idle action.
            if (anim.isEnd()) {
                attacking = false;
                anim.setAction(this.needRotate ? (angle + 7) / angleStep % aniSum : (0), -1);
                anim.playAction();
            }
            isMove = super.extraMove(map);
        }
        return isMove;
    }

    private void updateSight() {
        link.clear();
        mons.clear();
        Role r = map.roleList.start;
        while (r != null) {
            if (r.isTurret) {
                // The radar skips itself, and a turret is linked only if it reflects radar and
                // lies strictly inside the sight range.
                if (!r.equals(this) && ((BaseTurret) r).reflectRadar && r.getDistance(this) < this.getMaxSight(level)) {
                    link.addElement(((BaseTurret) r));
                    if (link.size() >= effectTurretSum) {
                        break;
                    }
                }
            }
            r = r.next;
        }
        r = map.roleList.start;
        while (r != null) {
            if (r.isEnemy) {
                if (r.getDistance(this) < this.getMaxSight(level)) {
                    // Enemies are stored in the same BaseTurret-typed list and are capped at
                    // effectTurretSum like the turrets.
                    mons.addElement(((BaseTurret) r));
                    if (mons.size() >= effectTurretSum) {
                        break;
                    }
                }
            }
            r = r.next;
        }
        for (int i = 0; i < link.size(); i++) {
            if (i >= effectTurretSum)
                break;
            // Each linked turret gets the same mons list, which this method clears and refills on
            // the next update.
            link.elementAt(i).setExtraInSight(mons);
        }
    }

}
