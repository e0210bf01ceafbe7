/*
 * Defines the enemy units of a tower-defense map, built on the turret base class so that enemies
 * also aim and shoot. Each unit takes its stats from the Enemys.datas row at enemyId, which init
 * loads, so enemyId must be set before init runs. Ground units (walkType 0) follow a packed tile
 * path, and fliers (walkType 1) move straight toward targetX/targetY. extraMove advances movement
 * or the death countdown each tick, while drawBody draws ground units and drawPlane draws fliers
 * with the same hurt-tint, shield and HP-bar overlays. hurt routes damage through the shield, and
 * load reads back the fields save writes after enemyId, in the same order.
 */
package com.brivavan.sogmw.enemy;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.ai.AIList;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Point;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.MWDefenseMap;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.Statics;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.bullet.Pickable;
import com.brivavan.sogmw.bullet.PickableHUD;
import com.brivavan.sogmw.bullet.Turret;
import com.brivavan.sogmw.def.Enemys;
import com.brivavan.sogmw.def.LevelData;
import com.brivavan.sogmw.tower.BaseTurret;

import java.io.DataInputStream;
import java.io.IOException;

public class BaseEnemy extends BaseTurret {
	/**
	 * Stats row taken from Enemys.datas[enemyId] in init; speed, walk type, score, attack ranges
	 * and animation name all come from it.
	 */
	public Enemys.EnemysBean enemyBean ;

	/**
	 * Set when a killing hit launches the turret piece as a separate animation, so the dying body
	 * is then drawn without its turret.
	 */
	private boolean turretFly;
	/**
	 * Counts live ticks in extraMove; it is only saved and loaded here.
	 */
	private int moveStep;
	/**
	 * Turret action index recomputed from angle in every drawBody call, and handed to
	 * Turret.newObject when the turret flies off.
	 */
	public int turretActionNo;
	public int entrance;
	/**
	 * Straight-line destination for fliers, set through setFlyTarget and saved as shorts.
	 */
	public int targetX,targetY;
	/**
	 * Ground-unit step counter: it drops by the current speed each tick and gets 16 added whenever
	 * it reaches 0 or below.
	 */
	private float wheelStep;
	public int wave;
	public MWDefenseMapManager wmm;
	
	/**
	 * When true, both draw paths add a red additive pass and the map manager's aim animation.
	 */
	public boolean aimed;
	
	public int enemyId;

	/**
	 * Does not call init, so enemyBean stays unset until init runs, for example from load.
	 */
	public BaseEnemy(Entity entity,PMap map){
		super(entity,map);
		depth = 10000;
		id = -1;
		isEnemy = true;
		isTurret = false;
	}
	
	/**
	 * id is forced to -1 while enemyId keeps the stats index; init must follow the enemyId
	 * assignment because it indexes Enemys.datas with it.
	 */
	public BaseEnemy(int id,Entity entity,PMap map){
		super(entity, map);
		this.id = -1;
		setBaseLoc(x,y);
		this.enemyId = id;
		init();
		isEnemy = true;
		isTurret = false;
	}
	
	public void setEntrance(int no){
		this.entrance = no;
	}
	
	@Override
	public void init(){
		// Team is reset to enemy here, so getEnemy assigns its team only after construction.
		team = TEAM_ENEMY;

		mm = (MWDefenseMapManager) map.mm;
		enemyBean = Enemys.datas[this.enemyId];
 
		// Fliers and special enemies start with moveDistance 500 instead of the inherited value.
		if (getWalkType() == 1 || enemyBean.special != 0) {
			moveDistance = 500;
		}
 
		if (enemyBean.walkType == 1) depth = 10000;
		setSpeed(enemyBean.speed);

		name = enemyBean.name;


		hpAni = new Playerr(Sys.spriteRoot + "HP");
		shadow = new Playerr(Sys.spriteRoot + "Shadow");

		anim = new Playerr(Sys.spriteRoot+enemyBean.anim) ;
		// The shield animation is created only when shield is already positive at the time init
		// runs.
		if (shield > 0) {
			shieldAni = new Playerr(Sys.spriteRoot + "SHIELD");
			
		}

		// Starts body action 0 looping (-1) so anim has a current frame before setRect and the
		// frame lookups below.
		anim.setAction(0, -1);
		
		setRect();
		
		// HP bar offset above the origin: with frame 1's rectangle at y = -40, hpHeight = 40 + 16
		// = 56.
		hpHeight = -(int)(anim.getFrame(1).getRectangle().y) + 16;

		wmm = (MWDefenseMapManager) map.mm;
		
		if( Statics.showSmoke ){

			smoke = new Playerr[4];
			smokePt = new Point[4];
			for(int i=0;i<smokePt.length;++i){
				smokePt[i] = new Point();
				// Each point is a random offset plus the rect origin, halved by the shift: rect.x
				// = -20 and a random 30 give (30 - 20) >> 1 = 5.
				smokePt[i].x = (Tool.getRandom((int) rect.width)+(int) rect.x)>>1;
				smokePt[i].y = (Tool.getRandom((int) rect.height)+(int) rect.y)>>1;
			}
	
			// Two smoke and two flame players, paired with the four points above.
			smoke[0] = new Playerr(Sys.spriteRoot + "Smoke");
			smoke[1] = new Playerr(Sys.spriteRoot + "Smoke");
			smoke[2] = new Playerr(Sys.spriteRoot + "Flame");
			smoke[3] = new Playerr(Sys.spriteRoot + "Flame");
		}
	}

	@Override
	public void setLevel(int level) {
		this.level = level;
	}

	public void initHp(float hp) {
		maxHp = hp;
		this.hp = hp;
	}

	public float getNextX() {
		if (path != null) {
			if (pIndex < path.length) {
				// Each path entry packs tile x in the low 16 bits and tile y in the high 16 bits;
				// the result is the tile centre, e.g. tile x 3 with tileWH 32 gives 3*32 + 16 =
				// 112. When the path is null or used up, the current position is returned.
				return (path[pIndex] & 0xffff) * PMap.tileWH + (PMap.tileWH >> 1);
			}
		}

		return x;
	}

	public float getNextY() {
		if (path != null) {
			if (pIndex < path.length) {
				return (path[pIndex] >>> 16) * PMap.tileWH + (PMap.tileWH >> 1);
			}
		}

		return y;
	}

	@Override
	public boolean walkTo(int x, int y) {
		boolean ret = true;
		int _pIndex = pIndex;
		int _path[] = path;
		// On a failed request the previous path and index are restored; a new path starts at entry
		// 1, skipping entry 0.
		int[] __path = entity.request(this, x, y);
		if (__path != null) {
			path = __path;
			pIndex = 1;
		} else {
			path = _path;
			pIndex = _pIndex;
		}
		ret = __path == null ? false : true;
		return ret;
	}

	public boolean pathInTile(int tx, int ty) {
		// path must be non-null here; entries are unpacked with the same low/high 16-bit layout as
		// getNextX/getNextY.
		for (int i = 0; i < path.length; i++) {
			int x = path[i] & 0xffff;
			int y = path[i] >>> 16;
			if (x == tx && y == ty) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void drawBody(Graphics g, float dx, float dy) {
		
		// Fliers are drawn by drawPlane instead.
		if (isPlane()) return;
		
		if (shieldFlash>0) --shieldFlash;
		
		// Turret actions start at index 4, after body actions 0-3; with angle 90, angleStep 45 and
		// aniSum 8 this gives (97 / 45) % 8 + 4 = 6.
		turretActionNo = (angle + 7) / angleStep % aniSum + 4;
		
		if (die) {
			// Fade factor runs from 1 toward 0 as dieStep nears dieLimit: dieLimit 20 and dieStep
			// 5 give 0.75, used as the shadow alpha.
			float sh = (float)(dieLimit-dieStep) / (float)dieLimit;
			g.setColor(0.1f,0.1f,0.1f,sh);
			// Directions 0 and 1 use shadow frame enemyId+9, and the other directions use
			// enemyId+1.
			if (direct == 1 || direct == 0) {
				shadow.getFrame(enemyId+9).paintFrame(g, x+dx, y+dy);
			} else {
				shadow.getFrame(enemyId+1).paintFrame(g, x+dx, y+dy);
			}
			anim.paint(g, x+dx, y+dy);
			// The turret sits at the centre of the current body frame's first collision box; it is
			// skipped once it has flown off.
			if (!turretFly)
				anim.getAction(turretActionNo).paint(
						g,
						x + anim.getCurrFrame().collides[0].centerX()+dx,
						y + anim.getCurrFrame().collides[0].centerY()+dy);

			if (smoke != null) {
				g.setColor(1,1,1);
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].paint(g, x + smokePt[i].x+dx, y+ smokePt[i].y+dy);
				}
			}
			g.setColor(1,1,1,1);
		} else {
			if (direct == 1 || direct == 0) {
				shadow.getFrame(enemyId+9).paintFrame(g, x+dx, y+dy);
			} else {
				shadow.getFrame(enemyId+1).paintFrame(g, x+dx, y+dy);
			}
			anim.paint(g, x+dx, y+dy);
			anim.getAction(turretActionNo).paint(
					g,
					x + anim.getCurrFrame().collides[0].centerX()+dx,
					y + anim.getCurrFrame().collides[0].centerY()+dy);
			// Aimed units get a second, additive red pass; the normal alpha blend is restored
			// before the aim marker is drawn.
			if (aimed) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				g.setColor(1, 0.21f, 0.21f, 1);
				anim.paint(g, x+dx, y+dy);
				anim.getAction(turretActionNo).paint(
						g,
						x + anim.getCurrFrame().collides[0].centerX()+dx,
						y + anim.getCurrFrame().collides[0].centerY()+dy);
				g.setColor(1, 1, 1, 1);
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				wmm.aim.playAction(0, -1);
				wmm.aim.paint(g, x+dx, y+dy);
			}
		}

		// hurtColorCycle ping-pongs between 0 and hurtColorCycleMax, and the tinted pass is drawn
		// that many times so the tint pulses. With max 0 it is drawn once, and at cycle 0 with a
		// nonzero max it is not drawn.
		if (hurtColor != 0) {
			if (hurtColorCycleMax == 0) {
				hurtColorCycle = 0;
			} else if (cycleAdd) {
				if (hurtColorCycle < hurtColorCycleMax) {
					++hurtColorCycle;
				} else {
					cycleAdd = false;
				}
			} else {
				if (hurtColorCycle > 0) {
					--hurtColorCycle;
				} else {
					cycleAdd = true;
				}
			}

			--hurtColorDelay;
			// hurtColor is packed ARGB, so 0x80FF0000 gives alpha 128/255 ≈ 0.5 and red 1.
			float alpha = ((hurtColor >>> 24) & 0xff) / 255f;
			float r = ((hurtColor >>> 16) & 0xff) / 255f;
			float gg = ((hurtColor >>> 8) & 0xff) / 255f;
			float b = (hurtColor & 0xff) / 255f;

			g.setColor(r, gg, b, alpha);
			
			if (hurtFilterColor) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			}

			for (int i = 0; i < (hurtColorCycleMax == 0 ? 1
					: hurtColorCycle); i++) {
				anim.paint(g, x+dx, y+dy);
				anim.getAction(turretActionNo).paint(
						g,
						x + anim.getCurrFrame().collides[0].centerX()+dx,
						y + anim.getCurrFrame().collides[0].centerY()+dy);
			}
			
			if (hurtFilterColor) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}

			g.setColor(1, 1, 1, 1);
			// The tint ends once hurtColorDelay, lowered once per drawn frame, runs out.
			if (hurtColorDelay <= 0) {
				hurtColor = 0;
			}
		}
		if (shield>0) {
			// A hit sets shield action 1 to play once; when it ends the loop falls back to action
			// 0.
			shieldAni.playAction();
			if(shieldAni.isEnd()) {
				shieldAni.setAction(0, -1);
			}
			shieldAni.paint(g, x+dx, y-height/2+dy);
		}
		// The bar shows only on damaged, living units. At half hp the fill frame is scaled to 0.5
		// wide and shifted 6.25 left.
		if (hp > 0&&hp<maxHp) {

			float percent = hp / maxHp;
			hpAni.getFrame(2).paintFrame(g, x+dx-(1-percent)*12.5f, y-hpHeight+dy, 0,
					true, percent, 1);

			// shield bar
			if (shield > 0) {
				// The shield bar is hidden on odd shieldFlash values, so it blinks while
				// shieldFlash counts down after a hit.
				if (shieldFlash % 2 == 0) {
					float percent2 = shield / maxShield;
					hpAni.getFrame(1).paintFrame(g, x+dx-(1-percent2)*12.5f, y-hpHeight+dy, 0, true,
							percent2, 1);
				}
			}

			hpAni.getFrame(0).paintFrame(g, x+dx, y-hpHeight+dy);
		}
	}

	@Override
	public void hurt(float power,int hurtType) {
		// wasDead is true only if hp was already 0 or less before this hit. Kill rewards and the
		// turret fly-off therefore fire once, on the hit that crosses to 0 or below.
		boolean wasDead = true;
		
		if (hp>0) wasDead=false;
		// Type 1 hits and unshielded units take full damage to hp. Otherwise the shield absorbs at
		// half rate and any overflow returns doubled to hp: shield 10 hit for 30 ends at -5 and hp
		// loses 10.
		if (type == 1 || shield <= 0) {
			hp -= power;
		} else {
			shield -= power/2;
			if (shield < 0) {
				hp += (shield*2);
			}else if (shieldAni != null){
				shieldAni.setAction(1, 1);
			}
		}
		// Type 1 hits on a shielded unit still start the shield-bar blink.
		if (type == 1 && shield>0) {
			shieldFlash = 6;
		}
		if (!wasDead&&hp<=0) {
			// Experience equal to the unscaled bean score goes to the attacker recorded for this
			// hit.
			if (from != null)
				from.addExp(getBaseScore());

			// the turret flies off away from the attacker
			if (!isPlane() && enemyId > 0 && enemyId<7 && anim != null) {
				float px = x+anim.getCurrFrame().collides[0].centerX();
				float py = y+anim.getCurrFrame().collides[0].centerY();
				turretFly = true;
				float dx = px -fromx;
				float dy = py -fromy;
				// Builds a 30-unit step along the attacker-to-turret line. dr = 900·dy²/(dx²+dy²),
				// so with dx 30 and dy 40 the end point is (px+18, py+24). When dy is 0, dr is 0
				// and the whole step lies along x.
				float dr = 30*30/((dx/dy)*(dx/dy)+1);
				float px1 = (float)Math.sqrt(dr) * ((dx > 0) ? -1 : 1);
				float py1 = (float)Math.sqrt(30*30-dr) * ((dy > 0) ? -1 : 1);
				
				MWDefenseMapManager.addAnimation(Turret.newObject(enemyBean.anim, turretActionNo, map,px,py, px -py1, py - px1));
			}
		}
		// Cleared after each hit, so a later hit with no attacker set rewards nobody.
		from = null;
	}

	@Override
	public void die() {
		super.die();
		if (isPlane()) {
			// The dying flier switches to the action four past its current direction.
			anim.setAction(anim.currActionId+4, -1);
		}
	}
	
	public void drawPlane(Graphics g,float dx,float dy) {
		if (shieldFlash>0) --shieldFlash;
		
		float sh1 = 1;
		if (die) {
			sh1 = (float)(dieLimit-dieStep) / (float)dieLimit;
		} 
		if (isPlane()) {
			// The ground shadow's alpha is capped at 0.5, so it fades only in the second half of
			// the death countdown.
			if (!(sh1<0.5f)) {
				sh1 = 0.5f;
			}
			g.setColor(0,0,0,sh1);
			// Shadow is drawn in black, at half scale and planeHeight below, using frame 0 of the
			// direction's matching action 4-7.
			anim.getAction(anim.currActionId%4+4).getFrame(0).paintFrame(g, x+dx, y+planeHeight+dy, 0, false, 0.5f,0.5f);
			g.setColor(1,1,1,1);
			
			if (aimed) {
				wmm.aim.playAction(0, -1);
				wmm.aim.paint(g, x+dx, y+dy);
			}
		}
		if (die) {
			g.setColor(0.5f,0.5f,0.5f,1);
			// While dying the flier sinks toward its shadow by planeHeight·dieStep/dieLimit and
			// shrinks from scale 1 to 0.5.
			float sh = 0.5f+0.5f*(float)(dieLimit-dieStep) / (float)dieLimit;
			anim.getCurrFrame().paintFrame(
					g,
					x +dx,
					y+planeHeight*dieStep/dieLimit + dy,15,false,true,sh,sh);
			if (smoke != null) {
				g.setColor(1,1,1);
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].paint(g, x + smokePt[i].x+dx, y+ smokePt[i].y+planeHeight*dieStep/dieLimit + dy);
				}
			}
			g.setColor(1,1,1,1);
		} else {
			anim.paint(g, x+dx, y+dy);
			if (aimed) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				g.setColor(1, 0.21f, 0.21f, 1);
				anim.paint(g, x+dx, y+dy);
				g.setColor(1, 1, 1, 1);
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
			
			// Damage overlay offsets are built on the first live draw; enemies 10 and 11 then draw
			// frame 12+damageImg[i] for each set hurtId entry.
			if (damageOffx == null) initDamageOffset();
			
			if (enemyId == 10
					||enemyId == 11){
				for(int i=0;i<hurtId.length;++i) {
					if (hurtId[i]) {
						anim.getFrame(12+damageImg[i]).paintFrame(g, x+damageOffx[i]+dx, y+damageOffy[i]+dy);
					}
				}
			}
			
		}

		if (hurtColor != 0) {

			--hurtColorDelay;
			float alpha = ((hurtColor >>> 24) & 0xff) / 255f;
			float r = ((hurtColor >>> 16) & 0xff) / 255f;
			float gg = ((hurtColor >>> 8) & 0xff) / 255f;
			float b = (hurtColor & 0xff) / 255f;

			g.setColor(r, gg, b, alpha);
			if (hurtFilterColor) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			}
			anim.paint(g, x+dx, y+dy);
			if (hurtFilterColor) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
			
			g.setColor(1, 1, 1, 1);
			if (hurtColorDelay <= 0) {
				hurtColor = 0;
			}
		}
		if (shield>0) {
			shieldAni.playAction();
			if(shieldAni.isEnd()) {
				shieldAni.setAction(0, -1);
			}
			shieldAni.paint(g, x+dx, y-height/2+dy);
		}
		// Unlike drawBody, the flier's HP bar also shows at full health.
		if (hp > 0) {
			float percent = hp / maxHp;
			
			hpAni.getFrame(2).paintFrame(g, x+dx-(1-percent)*12.5f, y-hpHeight+dy, 0, true, percent, 1);
			
			// shield bar
			if (shield > 0) {
				if (shieldFlash % 2 == 0) {
					float percent2 = shield / maxShield;
					hpAni.getFrame(1).paintFrame(g, x+dx-(1-percent2)*12.5f, y-hpHeight+dy, 0, true, percent2, 1);
				}
			}
			
			hpAni.getFrame(0).paintFrame(g, x+dx, y-hpHeight+dy);
		}
	}

	@Override
	protected void playAniState(PMap map) {
		if( hp > 0 ){
			if( enemyBean.walkType == 0){
				// Living ground units keep their body action equal to their direction.
				if( anim.currActionId != getDirect() ){
					anim.setAction( getDirect() , -1);
				}
			}
		}
	}

	@Override
	public boolean canAtt() {
		// No enemy can attack unless the map manager is in its attackable state.
		if (mm.attackable)
			return super.canAtt();
		else
			return false;
	}

	@Override
	protected boolean extraMove( PMap map ) {
		// Advanced on every tick, whether the unit is dying or alive.
		anim.playAction();

		if (die) {
			float speed = getSpeed()*0.5f;
			
			// Dying fliers keep drifting toward their target at half speed.
			if( enemyBean.walkType == 1 ){
				float ss[] = calcSpeed(x, y, targetX, targetY, speed);
				x += ss[0];
				y += ss[1];

				if (Math.abs(x - targetX) < this.speed) {
					if (Math.abs(y - targetY) < this.speed) {
					}
				}
				moveDistance += speed;
			} 
			// Fliers advance dieStep twice per tick, so their death countdown takes half as many
			// ticks.
			if (dieStep<dieLimit) {
				++dieStep;
				if (isPlane())
					++dieStep;
				if (smoke!=null) {
					for (int i = 0; i < smoke.length; i++) {
						smoke[i].playAction();
					}
				}
			} else {
				if (isPlane()) {
					// At the end of a flier's fall: four explosions at random points of the frame,
					// a sound, a crater and a screen shake are placed at the ground point
					// y+planeHeight.
					Rectangle r = anim.getCurrFrame().getRectangle();
					
					float randx = (Tool.getRandom((int) r.width)+(int) r.x)>>1;
					float randy = ((Tool.getRandom((int) r.height)+(int) r.y)>>1)+planeHeight;
							
					MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot+"Explo_vehicle", 0, false, x+randx, y+randy, true));
					randx = (Tool.getRandom((int) r.width)+(int) r.x)>>1;
					randy = ((Tool.getRandom((int) r.height)+(int) r.y)>>1)+planeHeight;
					MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot+"Explo_vehicle", 0, false, x+randx, y+randy, true));
					randx = (Tool.getRandom((int) r.width)+(int) r.x)>>1;
					randy = ((Tool.getRandom((int) r.height)+(int) r.y)>>1)+planeHeight;
					MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot+"Explo_vehicle", 0, false, x+randx, y+randy, true));
					randx = (Tool.getRandom((int) r.width)+(int) r.x)>>1;
					randy = ((Tool.getRandom((int) r.height)+(int) r.y)>>1)+planeHeight;
					MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot+"Explo_vehicle", 0, false, x+randx, y+randy, true));
					
					if (Global.enableSound)
						SoundPlayer.play(Sys.soundRoot + "explo0.ogg");
					((MWDefenseMap)map).addDynamicObject(MWDefenseMap.crater1, (int)x,(int)y+planeHeight);
					
					ScFuncLib.shock(6, 3);
					
					// squared blast radius of the crash
					float dist = 2025;
					float power = 500;
					BaseTurret turret;
					for (Role e = map.roleList.start; e != null; e = e.next) {
						if (e.isTurret) {
							turret = (BaseTurret)e;
							if ((x - turret.x)* (x - turret.x) + (y+planeHeight - turret.y)* (y+planeHeight - turret.y) <dist) {
								turret.hurt(power, 0);
							}
						}
					}
				}
				
				// Once the countdown ends, any enemy is hidden and taken off the role list.
				this.setVisible(false);
				map.roleList.remove(this);
			}
			return true;
		}
		++moveStep;
		if (buffRemain > 0) {
			--buffRemain;
			// When the buff timer reaches 0, speed and attacking return to normal.
			if (buffRemain == 0) {
				speedBuffEffect = 1;
				stopAttack = false;
			}
		}
		float speed = getSpeed();
 

		if( enemyBean.walkType == 1 ){
			float ss[] = calcSpeed(x, y, targetX, targetY, speed);
			x += ss[0];
			y += ss[1];

			// A flier counts as arrived within 2×speed on both axes; moveX 0 is what passed()
			// reads.
			if (Math.abs(x - targetX) <= this.speed*2) {
				if (Math.abs(y - targetY) <= this.speed*2) {
					moveX = 0;
				}
			}
			moveDistance += speed;
			return true;
		} else{
			// Fliers return true and ground units return false, each after adding the tick's speed
			// to moveDistance.
			if( wheelStep <= 0 ){
				wheelStep += 16;
			}
			wheelStep -= getSpeed();
			moveDistance += speed;
			return false;
		}
	}

	@Override
	public void att() {
		canAtt = false;
		attacking = true;
	}

	@Override
	public float getSpeed() {
		// speedBuffEffect scales both movement and moveDistance, since extraMove reads speed
		// through here.
		return super.getSpeed() * speedBuffEffect;
	}

	public float[] calcSpeed(float x, float y, float tox, float toy,
			float linerSpeed) {
		float[] speed = new float[2];
		float xdis = (tox - x);
		float ydis = (toy - y);
		// Components are normalised by Manhattan distance, so |vx|+|vy| equals linerSpeed: from
		// (0,0) to (30,10) at speed 4 gives (3,1). At the target itself tdis is 0 and both
		// components become NaN.
		float tdis = Math.abs(xdis) + Math.abs(ydis);
		speed[0] = xdis / tdis * linerSpeed;
		speed[1] = ydis / tdis * linerSpeed;
		return speed;
	}

	public void setFlyTarget(int tx, int ty) {
		targetX = tx;
		targetY = ty;
		// moveX 1 marks the flier as still travelling until extraMove clears it.
		moveX = 1;
		
		// The larger axis picks the body action: target above (smaller y) gives 1, below 0, left
		// 2, right 3.
		if (Math.abs(targetY - y)>Math.abs(targetX-x)) {
			if (targetY<y) {
				anim.setAction(1);
			} else {
				anim.setAction(0);
			}
		} else {
			if (targetX<x) {
				anim.setAction(2);
			} else {
				anim.setAction(3);
			}
		}
	}

	@Override
	public void setLocation(float x, float y) {
		super.setTrueLocation(x, y);
	}

	public boolean passed() {
		// Ground units pass when standing with no path entries left, and fliers pass when arrived.
		if (!isPlane()) {
			return (isStand() && !inPath());
		} else {
			return moveX==0;
		}
	}
	
	@Override
	public boolean inPath(){
		if (path != null) {
			return pIndex < path.length;
		}
		return false;
	}

	public boolean inScreen(int viewX, int viewY, int scrWidth, int scrHeight) {
		// x is the horizontal centre and y the bottom edge, so the body spans y-height to y.
		if (x + (width >> 1) < viewX || x - (width >> 1) > viewX + scrWidth
				|| y < viewY || (y - height) > viewY + scrHeight) {
			return false;
		}
		return true;
	}
	
	@Override
	public void setDirect(int direct) {
		if (couldSetDirect() ) {
    		// Outside the attackable state, angle and degree turn with the body: 0→2 adds 90, 0→3
    		// adds 270 and 0→1 adds 180, while the same direction leaves them unchanged.
    		if( !mm.attackable ){
				if(this.direct == 0 && direct == 2 
						|| (this.direct == 1 && direct == 3)
						|| (this.direct == 2 && direct == 1)
						|| (this.direct == 3 && direct == 0)){
					angle = ( angle + 90 )%360;
					degree = ( degree + 90 )%360;
				}
				if( (this.direct == 0 && direct == 3)
					|| (this.direct == 1 && direct == 2)
					|| (this.direct == 2 && direct == 0)
					|| (this.direct == 3 && direct == 1)){
					angle = ( angle + 270)%360;
					degree = ( degree + 270)%360;
				}
				if( (this.direct == 0 && direct == 1)
					|| (this.direct == 1 && direct == 0)
						|| (this.direct == 2 && direct == 3)
						|| (this.direct == 3 && direct == 2)){
					angle = ( angle + 180)%360;
					degree = ( degree + 180 )%360;
				}
			}
    		this.direct = direct;
		}		
	}
	
	public void resetWeapon(){
		// Each direction gets a fixed weapon angle: 0 → 180, 1 → 0, 2 → 270, 3 → 90.
		if( this.getDirect() == 0 ){
			degree = 180;
			angle = 180;
		} else if( this.getDirect() == 1 ){
			degree = 0;
			angle = 0;
		} else if( this.getDirect() == 2 ){
			degree = 270;
			angle = 270;
		} else if( this.getDirect() == 3 ){
			degree = 90;
			angle = 90;
		}
	}

	@Override
	public void save(DataBase db) {
		// Fields written as shorts must fit in signed 16 bits to read back unchanged. The order
		// must match load, which starts reading at entrance.
		db.putShort(enemyId);
		db.putShort(entrance);
		db.putShort(team);
		db.putFloat(x);
		db.putFloat(y);
		
		db.putShort(targetX);
		db.putShort(targetY);
		
		db.putFloat(maxShield);
		db.putFloat(shield);
		db.putFloat(maxHp);
		db.putFloat(hp);
		db.putShort(level);
		db.putShort(angle);
		db.putShort(attDelayStep);
		db.putShort(attSumStep);
		db.putShort(singleDelayStep);
		db.putFloat(moveX);
		db.putFloat(moveY);
		db.putFloat(moveDistance);
		db.putShort(moveStep);
		db.putFloat(speedBuffEffect);
		db.putShort(buffRemain);
		db.putShort(wave);
		// Only ground units store their path; fliers rebuild their heading from targetX/targetY on
		// load.
		if( enemyBean.walkType == 0 ){
			db.putShort(pIndex);
			db.putShort(path.length);
			for (int i = 0; i < path.length; i++) {
				db.putInt(path[i]);
			}
		}
	}

	@Override
	public void load(DataInputStream din) throws IOException {

		entrance = din.readShort();

		// init runs before the stats are read so its defaults are overwritten; enemyId must
		// already hold the right index.
		init();

		team = din.readShort();
		x = din.readFloat();
		y = din.readFloat();
		targetX = din.readShort();
		targetY = din.readShort();
		
		maxShield = din.readFloat();
		shield = din.readFloat();
		maxHp = din.readFloat();
		hp = din.readFloat();
		level = din.readShort();
		setLevel(level);
		angle = din.readShort();
		attDelayStep = din.readShort();
		attSumStep = din.readShort();
		singleDelayStep = din.readShort();
		moveX = din.readFloat();
		moveY = din.readFloat();
		moveDistance = din.readFloat();
		moveStep = din.readShort();
		speedBuffEffect = din.readFloat();
		buffRemain = din.readShort();
		wave = din.readShort();
		
		setBaseLoc(x, y);
		
		if( enemyBean.walkType == 0 ){
			// Ground units get AI 0 and their saved path back, while fliers get their heading back
			// through setFlyTarget.
			ai = AIList.getAI(0,this);
			pIndex = din.readShort();
			path = new int[din.readShort()];
			for (int i = 0; i < path.length; i++) {
				path[i] = din.readInt();
			}
		} else {
			setFlyTarget(targetX, targetY);
		}
	}
	
	public int getScore() {
		int scoreFactor = 2;
		// Bean score × diffHpPercent/100, doubled when attackable, × the level adjustment × the
		// mode's base adjustment: score 100, percent 150 and both adjustments at 1 give 300 when
		// attackable.
		if (mm.mode == 1) {
			float baseScore = enemyBean.score
					* LevelData.diffHpPercent[wmm.level][wmm.diff] / 100f;
			return (int) (baseScore
					* (mm.attackable ? scoreFactor : 1)
					* LevelData.scoreAdjust[mm.level] * LevelData.endlessBaseScoreAdjust);
		} else {
			float baseScore = enemyBean.score
					* LevelData.diffHpPercent[wmm.level][wmm.diff] / 100f;
			return (int) (baseScore
					* (mm.attackable ? scoreFactor : 1)
					* LevelData.scoreAdjust[mm.level] * LevelData.baseScoreAdjust);
		}
	}
	
	public int getBaseScore() {
		return enemyBean.score;
	}

	@Override
	public boolean isPlane() {
		return enemyBean.walkType == 1;
	}
	
	public void setAimed(boolean aimed) {
		this.aimed = aimed;
	}

	@Override
	public String getName() {
		return enemyBean.name;
	}

	@Override
	public String getAnim() {
		return enemyBean.anim;
	}

	@Override
	public int getBulletType() {
		return enemyBean.bulletType;
	}

	@Override
	public int getWalkType() {
		return enemyBean.walkType;
	}

	@Override
	public int getHp(int level) {
		// Ignores level and returns the bean's single hp value.
		return enemyBean.hp;
	}

	@Override
	public int getDelay(int level) {
		return enemyBean.delay[level];
	}

	@Override
	public int getHurtRange(int level) {
		return enemyBean.hurtRange[level];
	}

	@Override
	public int getMinSight(int level) {
		return enemyBean.minsight[level];
	}

	@Override
	public int getMaxSight(int level) {
		// rangeAdd and powerAdd raise the table values for every level.
		return rangeAdd+ enemyBean.maxsight[level];
	}
	
	@Override
	public int getMinAtt(int level){
		return powerAdd+enemyBean.minatt[level];
	}

	@Override
	public int getMaxAtt(int level){
		return powerAdd+enemyBean.maxatt[level];
	}

	@Override
	public int getAtt(int level) {
		// A random value between min and max attack, scaled by the level's attack percent and the
		// global base.
		return (int) (Tool.getRandomIn(getMinAtt(level), getMaxAtt(level)) * LevelData.enemyAtkPercent[mm.level]*LevelData.enemyAtkBase);
	}
	
	public static BaseEnemy getEnemy(int id,Entity entity,PMap map,int team) {
		BaseEnemy baseEnemy;
		// Ids 0-11 get their own subclass and any other id gets BaseEnemy; team is set last so it
		// overrides the team init assigned.
		if (id == 0) {
			baseEnemy = new E00(id,entity, map);
		} else if (id == 1) {
			baseEnemy = new E01(id,entity, map);
		} else if (id == 2) {
			baseEnemy = new E02(id,entity, map);
		} else if (id == 3) {
			baseEnemy = new E03(id,entity, map);
		} else if (id == 4) {
			baseEnemy = new E04(id,entity, map);
		} else if (id == 5) {
			baseEnemy = new E05(id,entity, map);
		} else if (id == 6) {
			baseEnemy = new E06(id,entity, map);
		} else if (id == 7) {
			baseEnemy = new E07(id,entity, map);
		} else if (id == 8) {
			baseEnemy = new E08(id,entity, map);
		} else if (id == 9) {
			baseEnemy = new E09(id,entity, map);
		} else if (id == 10) {
			baseEnemy = new E10(id,entity, map);
		} else if (id == 11) {
			baseEnemy = new E11(id,entity, map);
		} else {
			baseEnemy = new BaseEnemy(id,entity, map);
		}
		baseEnemy.team = team;
		
		return baseEnemy;
	}
	
	public void addPickable(){
		// One of the random types is rolled against PROB[enemyId][type], and the pickup value is
		// twice the bean money with a floor of 10: money 3 gives 10, money 8 gives 16.
		int type = Tool.getRandom(5);
		int n = Tool.getRandom(1000);
		if( n < PickableHUD.PROB[enemyId][type] ){
			int _ap = 10;
			if( enemyBean.money*2>=_ap ) _ap = enemyBean.money*2;
			Pickable pick = new Pickable(map,Sys.spriteRoot+"Pickable",type, x,y,type ,_ap);
			
			MWDefenseMapManager.pickable.add(pick);
		}
	}
}
