/*
 * Acts as an invisible, non-colliding map role that works like a camera. It has no body, animation
 * or state to reload, and each move call scrolls the map view by 5 units and then places the role
 * at the screen centre within the new view.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.Global;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Graphics;

public class Watcher extends Role {
    public Watcher(int sid, Role cid, Entity id, PMap p) {
        super(sid, cid, id, p);
        setCollidable(false);
    }

    @Override
    public void init() {
    }

    @Override
    public void reload() {
    }

    @Override
    public void drawBody(Graphics g, float offx, float offy) {
    }

    @Override
    protected void playAniState(PMap map) {
    }

    @Override
    public void moveDown(PMap map, boolean justMove) {
        map.setMapOffset(map.viewX, map.viewY + 5);
        // Location is read from viewX and viewY after setMapOffset, so it follows whatever view
        // the map ended up with. With view (100,200) on an 800x480 screen, a step that lands the
        // view at (100,205) puts the role at (500,445).
        setLocation(map.viewX + (Global.scrWidth / 2), map.viewY + (Global.scrHeight / 2));
    }

    @Override
    public void moveUp(PMap map, boolean justMove) {
        map.setMapOffset(map.viewX, map.viewY - 5);
        setLocation(map.viewX + (Global.scrWidth / 2), map.viewY + (Global.scrHeight / 2));
    }

    @Override
    public void moveLeft(PMap map, boolean justMove) {
        map.setMapOffset(map.viewX - 5, map.viewY);
        setLocation(map.viewX + (Global.scrWidth / 2), map.viewY + (Global.scrHeight / 2));
    }

    @Override
    public void moveRight(PMap map, boolean justMove) {
        map.setMapOffset(map.viewX + 5, map.viewY);
        setLocation(map.viewX + (Global.scrWidth / 2), map.viewY + (Global.scrHeight / 2));
    }

    @Override
    protected boolean extraMove(PMap map) {
        return true;
    }
}
