/*
 * Item lying on the map that, when touched within 60 px, turns into one or more PickableHUD items
 * that fly to a destination and apply the effect there. Repair and upgrade items send one flying
 * copy to each turret within five tiles, aimed at that turret's HUD position, while other types
 * fly to a fixed screen point. logic counts pickRemain down once per tick and sets picked when it
 * runs out, after which pick does nothing.
 */
package com.brivavan.sogmw.bullet;

import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.Global;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.tower.BaseTurret;

public class Pickable extends BaseBullet {
	
	/**
	 * type holds one of the PickableHUD constants and sum is the amount handed to the HUD item;
	 * pickRemain is ticks left before the item can no longer be picked.
	 */
	public int aniNo, pickRemain = 100000, type,sum;
	public Playerr ani;
	public boolean picked;
	public float x,y;

	public Pickable(PMap map, String path,int aniNo, float x,
			float y,int type,int sum) {
		this.ani = new Playerr(path);
		set(map,aniNo,x,y,type,sum);
	}

	public Pickable set(PMap map ,int aniNo, float x,
			float y,int type,int sum) {
		this.map = map;
		this.aniNo = aniNo;
		this.x = x;
		this.y = y;
		this.type = type;
		this.sum = sum;
		this.ani.setAction(aniNo, -1);
		return this;
	}

	@Override
	public void paint(Graphics g, float cx, float cy) {
		ani.paint(g, x + cx, y + cy);
	}
	
	/**
	 * x and y are the touch point in map coordinates for the range check; hx and hy are where the
	 * flying HUD copies start.
	 */
	public void pick(float x,float y,float hx,float hy){
		if(picked)return;
		if(Tool.getDistance(x, y, this.x, this.y) < 60 ){
			float tx = 0,ty=0;
			picked = true;
			System.out.println("type="+type);
			if(type == PickableHUD.REPAIR || type == PickableHUD.UPGRADE){
				// repair / upgrade items fly to every turret nearby, or at least to the first one
				Role role = map.roleList.start;
				int pickNum = 0;
				while(role != null){
					if(role.isTurret){
						BaseTurret turret = (BaseTurret) role;
						float dis = turret.getDistance(this.x, this.y);
						// The first turret met in the role list always qualifies even when it is
						// far away, so at least one turret gets the effect if any exists.
						if(dis < PMap.tileWH*5 || pickNum == 0){
							pickNum++;
							Vector2 pt = StageApplicationAdapter.instance.convertPt2HUD(turret.x, turret.y);
							PickableHUD pkHUD = new PickableHUD(ani.ag.path, aniNo, hx, hy,pt.x, pt.y , type, sum);
							pkHUD.target = turret;
							MWDefenseMapManager.pickableHUD.add(pkHUD);
							System.out.println("Pickable.pick()");
						}
					}
					role = role.next;
				}
			}else{
				// Fixed targets: LIFE flies to (screen width, 0), BOMB to (screen width, 220), and
				// any other type such as GOLD to (0, 0).
				if(type == PickableHUD.LIFE){
					tx = Global.scrWidth;
				}else if(type==PickableHUD.BOMB){
					tx = Global.scrWidth;
					ty = 220;
				}
				PickableHUD pkHUD = new PickableHUD(ani.ag.path, aniNo, hx, hy,tx, ty , type, sum);
				MWDefenseMapManager.pickableHUD.add(pkHUD);
				System.out.println("Pickable.pick()");
			}
			
		}
	}

	@Override
	public void logic() {
		ani.playAction();
		if(pickRemain > 0) pickRemain--;
		else
		picked = true;
	}

	@Override
	public void clear() {
		inUse = false;
	}

}
