/*
 * Runs one combat unit on the map, on either the player or the enemy team, built from a TurretDef
 * entry plus shop upgrades. Each tick, extraMove applies overload drain or healing, runs the death
 * fade-out and picks the animation action from angle and attacking. Targeting runs inSight, then
 * getAngle, then rotate, while canAtt paces shots through three step counters and att starts the
 * firing action. hurt splits damage between shield and hp and calls die, after which the unit
 * fades, frees its map.pass tiles and asks for new paths. save writes towerId first but load
 * starts at x, so that value must already be read before load runs.
 */
package com.brivavan.sogmw.tower;

import com.badlogic.gdx.graphics.GL20;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Point;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.sogmw.MWDefenseCover;
import com.brivavan.sogmw.MWDefenseMapManager;
import com.brivavan.sogmw.Statics;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.def.TurretDef;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

public class BaseTurret extends Role {

	/**
	 * Team values; inSight and the extraSight filter only accept units whose team differs from
	 * this one.
	 */
	public static final int TEAM_PLAYER = 0;
	public static final int TEAM_ENEMY = 1;

	/**
	 * Movement and bullet classes: a target qualifies only when its getWalkType equals this unit's
	 * getBulletType, or when the bullet type is BOTH.
	 */
	public static final int GROUND = 0;
	public static final int SKY = 1;
	public static final int BOTH = 2;

	public int hurtColor;
	public boolean hurtFilterColor;
	public int hurtColorDelay;

	/**
	 * Both counters are set to the same times value by the four-argument setHurtColor and to zero
	 * by the three-argument one.
	 */
	public int hurtColorCycle;
	public int hurtColorCycleMax;

	public boolean cycleAdd;

	public int team;

	public int towerId;
	public boolean die;

	/**
	 * Ten slots filled by initDamageOffset: a random point inside one collision area of frame 0,
	 * plus a choice from Tool.getRandom(5); hurtId marks slots set by addDamagePt.
	 */
	public boolean[] hurtId;
	public int[] damageOffx;
	public int[] damageOffy;
	public int[] damageImg;

	/**
	 * Written only through targetNoPositive.
	 */
	private boolean noPositive = true;

	public boolean randomTarget;

	public static final int planeHeight = 150;

	public int level;

	/**
	 * Experience needed to leave expLevel 0, 1 and 2; addExp subtracts the threshold, so any
	 * excess carries into the next level.
	 */
	public int[] exps = new int[] { 20000, 30000, 50000 };
	public int towerExp;
	public int towerExpLevel;

	/**
	 * Attack multiplier for expLevel 1 to 3, read by getAtt at index towerExpLevel - 1.
	 */
	public float[] atkAddPercent = new float[] { 1.2f, 1.5f, 2f };

	public Image repair;

	public boolean repairing;
	/**
	 * Money charged per paid repair tick, set to buildMoney / 100; each such tick restores maxHp /
	 * 100, so a buildMoney of 500 costs 5 per tick and about 500 for a full repair from zero.
	 */
	public float repairMoney;
	/**
	 * Flat hp added every tick while alive and not overloaded; it comes from the shop AUTO_REPAIR
	 * level.
	 */
	public int autoRepair;

	public boolean overload;

	/**
	 * Shop bonus added to every level's base hp in getHp.
	 */
	public int hpAdd;
	/**
	 * Set to 6 by a type-1 hit while shielded; drawBody draws the shield bar only while this value
	 * is even.
	 */
	public int shieldFlash;
	public float shield;
	public float maxShield;
	public Playerr shieldAni;

	/**
	 * Used only to rank extraSight candidates in inSight: the larger moveDistance wins.
	 */
	public float moveDistance;

	public MWDefenseMapManager mm;

	/**
	 * The negated top edge of frame 0's rectangle, so bars and the wrench icon draw above the
	 * sprite.
	 */
	public int hpHeight;

	/**
	 * Scratch distance written on every candidate during inSight and used to keep the inSight list
	 * sorted.
	 */
	public float tempDistance;

	public Playerr[] smoke;
	public Point[] smokePt;

	/**
	 * Fade timer after death: drawBody uses alpha (dieLimit - dieStep) / dieLimit, so step 25 of
	 * 100 gives 0.75; extraMove removes the unit once dieStep reaches dieLimit.
	 */
	public int dieStep;
	public int dieLimit = 100;

	public Rectangle rect;

	/**
	 * Directions are in degrees with one sprite action per 15 degrees, giving 24 idle actions;
	 * actions 24 to 47 are the firing versions. (angle + 7) / 15 % 24 rounds to the nearest
	 * action, so 352 maps to 23 and 353 wraps to 0.
	 */
	public int angleRotateStep = 15;
	public int angleStep = 15;
	public int aniSum = 360 / angleStep;

	/**
	 * While true, selling and repair pricing use full cost instead of half; extraMove clears it on
	 * the first tick the unit is alive.
	 */
	public boolean newBuildTower;

	public int multi = 1;
	/**
	 * Countdown for the level-up flash; addExp and expLevelup set it to 50 and drawBody decrements
	 * it.
	 */
	private int lvupSplushStep;
	// rotation of the range circles
	private int rotAngle;
	private int rotAngle2;

	public Image range;

	/**
	 * Lowest multiplier wins: addBuffSpeed only replaces a larger value, so 1.0 then 0.5 applies
	 * 0.5, and a later 0.7 is ignored.
	 */
	public float speedBuffEffect = 1.0f;
	public Playerr shadow;

	/**
	 * getAngle aims from y - turretHeight, so the aim is measured from the gun rather than the
	 * base.
	 */
	public int turretHeight = 30;// how high the body

	public boolean couldSell = true;
	public boolean needRotate = true;
	/**
	 * Shots per burst; attSumStep counts the shots fired so far in the current burst.
	 */
	public int attSum = 1;

	/**
	 * Latched true by canAtt() and cleared only by att, so repeated canAtt() calls before firing
	 * return true without advancing the timers.
	 */
	public boolean canAtt = false;
	public int attDelayStep;

	public int attSumStep;

	/**
	 * singleDelayStep cycles 0 to singleDelay - 1, and a shot is allowed only at 0.
	 */
	public int singleDelay = 5;// delay between two fire
	public int singleDelayStep;

	/**
	 * Selects the firing action set in extraMove; cleared when the firing animation ends.
	 */
	public boolean attacking = false;
	public float fromx;
	public float fromy;

	public BaseTurret target;
	public BaseTurret from;

	/**
	 * When false, setExtraInSight leaves extraSight empty.
	 */
	public boolean reflectRadar = true;

	public Playerr[] lvAnim;
	public Playerr hpAni;
	public Playerr levelAni;

	public float maxHp;
	public float hp;

	public int buffRemain;

	public boolean stopAttack;

	/**
	 * Kept sorted by ascending tempDistance, so index 0 is the nearest valid target.
	 */
	public ArrayList<BaseTurret> inSight = new ArrayList<BaseTurret>();

	public ArrayList<BaseTurret> extraSight = new ArrayList<BaseTurret>();

	/**
	 * angle is the current facing, kept in 0 to 359 by rotate; degree is the wanted facing written
	 * by getAngle.
	 */
	public int angle = 0;

	public int degree = 0;

	public TurretDef.TowerBean towerBean;

	public BaseTurret() {

	}

	/**
	 * Number of level animations; level indexes lvAnim, so it must stay in 0 to 2.
	 */
	public static final int MAX_LEVEL = 3;

	/**
	 * Sets up the map link only; init is not called, so towerBean and the animations stay null
	 * until towerId is set and init runs.
	 */
	public BaseTurret(Entity entity, PMap m) {
		this.entity = entity;
		map = m;
		id = -1;
		isTurret = true;
	}

	/**
	 * towerId must be assigned before init, because init reads TurretDef.datas[towerId].
	 */
	public BaseTurret(int towerId, Entity entity, PMap m) {
		this.entity = entity;
		map = m;
		id = -1;
		this.towerId = towerId;
		init();

		isTurret = true;
	}

	/**
	 * Loads shop bonuses, stats and sprites; map must be set beforehand because mm is cast from
	 * it.
	 */
	public void init() {
		// Shop levels count from 1 and the data rows from 0, hence tlevel - 1; level 0 means the
		// item is not bought.
		int tlevel = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.TURRET_HP];
		if (tlevel > 0) {
			hpAdd = MWDefenseCover.shopItemData[MWDefenseCover.TURRET_HP][tlevel - 1];
		}

		tlevel = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.AUTO_REPAIR];
		if (tlevel > 0) {
			autoRepair = MWDefenseCover.shopItemData[MWDefenseCover.AUTO_REPAIR][tlevel - 1];
		}

		team = TEAM_PLAYER;
		mm = (MWDefenseMapManager) map.mm;
		setBaseLoc(x, y);
		setCollidable(true);
		towerBean = TurretDef.datas[towerId];
		// Both start at the level-0 hp, shop bonus included.
		maxHp = hp = getHp(0);
		name = this.getName();

		range = Tool.getImage(Sys.addPngRoot + "range.png");
		hpAni = new Playerr(Sys.spriteRoot + "HP");
		shadow = new Playerr(Sys.spriteRoot + "Shadow");
		levelAni = new Playerr(Sys.spriteRoot + "UI_TurretLevel");
		repair = Tool.getImage(Sys.addPngRoot + "wrench.png");
		// The shield sprite is created only if shield is already positive at this point; hurt
		// checks it for null.
		if (shield > 0) {
			shieldAni = new Playerr(Sys.spriteRoot + "SHIELD");
		}
		lvAnim = new Playerr[MAX_LEVEL];
		int i;
		for (i = 0; i < lvAnim.length; i++) {
			// One sprite per level, named from the bean's anim with suffix _0 to _2.
			lvAnim[i] = new Playerr(Sys.spriteRoot + getAnim() + "_" + i);

		}
		anim = lvAnim[level];
		anim.setAction(needRotate ? (angle + 7) / angleStep % aniSum : 0, -1);
		anim.playAction();
		setRect();

		hpHeight = -(int) anim.getFrame(0).getRectangle().y;

		if (Statics.showSmoke) {
			smoke = new Playerr[4];

			smokePt = new Point[smoke.length];

			for (i = 0; i < smokePt.length; i++) {
				smokePt[i] = new Point();

				// A random offset across the frame rectangle, halved: with rect.x of -20, a width
				// of 40 and a roll of 10, x is (10 - 20) >> 1 = -5, so the points fall in a
				// half-size box.
				smokePt[i].x = (Tool.getRandom((int) rect.width) + (int) rect.x) >> 1;
				smokePt[i].y = (Tool.getRandom((int) rect.height) + (int) rect.y) >> 1;

			}
			// Two smoke and two flame sprites: drawBody uses entries 0 to 2 while alive and all
			// four after death.
			smoke[0] = new Playerr(Sys.spriteRoot + "Smoke");
			smoke[1] = new Playerr(Sys.spriteRoot + "Smoke");
			smoke[2] = new Playerr(Sys.spriteRoot + "Flame");
			smoke[3] = new Playerr(Sys.spriteRoot + "Flame");

		}

	}

	public void setRect() {
		rect = anim.getFrame(0).getRectangle();
		width = (int) rect.width;
		height = (int) rect.height;
	}

	public void setCouldSell(boolean s) {
		couldSell = s;
	}

	/**
	 * Only a stronger slow (a lower multiplier) takes effect and restarts buffRemain.
	 */
	public void addBuffSpeed(float sp, int buffTime) {
		if (speedBuffEffect > sp) {
			speedBuffEffect = sp;
			buffRemain = buffTime;
		}
	}

	public void setHurtColor(int hurtColor, int hurtColorDelay,
			boolean filterColor) {
		this.hurtColor = hurtColor;
		this.hurtColorDelay = hurtColorDelay;
		hurtFilterColor = filterColor;
		hurtColorCycle = 0;
		hurtColorCycleMax = 0;
		cycleAdd = true;
	}

	public void setHurtColor(int hurtColor, int hurtColorDelay,
			boolean filterColor, int times) {
		this.hurtColor = hurtColor;
		this.hurtColorDelay = hurtColorDelay;
		hurtFilterColor = filterColor;
		hurtColorCycle = times;
		hurtColorCycleMax = times;
		cycleAdd = true;
	}

	/**
	 * Releases every sprite and image and nulls them; drawBody and extraMove must not run
	 * afterwards, since shadow, hpAni and lvAnim become null.
	 */
	public void clear() {
		if (shieldAni != null) {
			shieldAni.clear();
			shieldAni = null;
		}
		if (hpAni != null) {
			hpAni.clear();
			hpAni = null;
		}
		if (shadow != null) {
			shadow.clear();
			shadow = null;
		}
		if (levelAni != null) {
			levelAni.clear();
			levelAni = null;
		}
		if (range != null) {
			range.recycle();
			range = null;
		}
		if (repair != null) {
			repair.recycle();
			repair = null;
		}
		if (smoke != null) {
			for (int i = 0; i < smoke.length; i++) {
				if (smoke[i] != null) {
					smoke[i].clear();
					smoke[i] = null;
				}
			}
			smoke = null;
		}
		smokePt = null;
		if (lvAnim != null) {
			for (int i = 0; i < lvAnim.length; i++) {
				lvAnim[i].clear();
			}
			lvAnim = null;
		}
		super.clear();
	}

	/**
	 * Swaps to the level's sprite but keeps the current action, and keeps the hp ratio: hp 50 of
	 * 200 (0.25) becomes 100 of a new 400, truncated to an int.
	 */
	public void setLevel(int level) {
		this.level = level;
		Playerr oldAnim = anim;
		anim = lvAnim[level];
		anim.setAction(oldAnim.currActionId, -1);
		float hp = this.hp / maxHp;
		this.maxHp = getHp(level);
		this.hp = (int) (this.maxHp * hp);
	}

	public void setLocation(float x, float y) {
		// Tile coordinates are shifted by half a tile, so the unit sits at the tile center.
		super.setLocation(x + (PMap.tileWH >> 1), y + (PMap.tileWH >> 1));
	}

	/**
	 * Places the unit without the half-tile shift; load uses it because saved coordinates already
	 * include that shift.
	 */
	public void setTrueLocation(float x, float y) {
		super.setLocation(x, y);
	}

	public void drawBody(Graphics g, float offx, float offy) {

		if (die) {
			// Dead units are drawn dark with an alpha that falls from 1 to 0 over dieLimit ticks.
			float a = (float) (dieLimit - dieStep) / dieLimit;

			g.setColor(0.1f, 0.1f, 0.1f, a);

			shadow.getFrame(0).paintFrame(g, x + offx, y + offy);
			anim.paint(g, x + offx, y + offy);

			if (smoke != null) {
				g.setColor(1.0f, 1.0f, 1.0f);
				for (int i = 0; i < smoke.length; i++) {
					smoke[i].paint(g, x + smokePt[i].x + offx, y
							+ smokePt[i].y + offy);
				}
			}
			g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		} else {
			shadow.getFrame(0).paintFrame(g, x + offx, y + offy);
			anim.paint(g, x + offx, y + offy);
			if (lvupSplushStep > 0) {
				// The level-up flash pulses every 5 frames, with alpha 0, 0.2 up to 0.8, for 50
				// frames. SRC_ALPHA, ONE blending gives additive light; the second call restores
				// normal alpha blending.
				float a = (lvupSplushStep % 5) / 5f;

				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);

				g.setColor(1.0f, 1.0f, 1.0f, a);
				anim.paint(g, x + offx, y + offy);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);

				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				lvupSplushStep--;
			}
			// Additive orange tint over the body while overloaded; the blend function is restored
			// right after.
			if (overload) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				g.setColor(1.0f, 0.66f, 0.0f, 1.0f);
				anim.paint(g, x + offx, y + offy);
				g.setColor(1.0f, 1.0f, 1.0f, 1.0f);
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			} else {
				if (repairing || autoRepair > 0 || towerExpLevel >= 3) {
					// The wrench blinks: it shows during 12 of every 24 main-loop ticks, and only
					// while damaged and alive.
					if (hp > 0 && Global.MAIN_LOOP % 24 < 12 && hp < maxHp) {
						g.drawImage(repair, x + offx + (PMap.tileWH >> 1), y
								+ offy - hpHeight, 3);
					}
				}
			}
			if (smoke != null) {
				// More smoke at lower hp: below 3/4 one puff, below 1/2 two, and below 1/4 two
				// puffs plus a flame. With maxHp 200 and hp 90, two puffs are drawn.
				if (hp < maxHp / 4f) {
					smoke[0].paint(g, x + smokePt[0].x + offx, y
							+ smokePt[0].y + offy);
					smoke[1].paint(g, x + smokePt[1].x + offx, y
							+ smokePt[1].y + offy);
					smoke[2].paint(g, x + smokePt[2].x + offx, y
							+ smokePt[2].y + offy);
				} else if (hp < maxHp / 2f) {
					smoke[0].paint(g, x + smokePt[0].x + offx, y
							+ smokePt[0].y + offy);
					smoke[1].paint(g, x + smokePt[1].x + offx, y
							+ smokePt[1].y + offy);
				} else if (hp < maxHp / 4f * 3) {
					smoke[0].paint(g, x + smokePt[0].x + offx, y
							+ smokePt[0].y + offy);
				}
			}
		}
		// Frames 0 to 2 of the badge correspond to expLevel 1 to 3.
		if (towerExpLevel > 0 && towerExpLevel < 4) {
			levelAni.getFrame(towerExpLevel - 1).paintFrame(g, x + offx,
					y + offy);
		}

		if (hp > 0 && hp < maxHp) {
			// The bar is scaled horizontally by the hp ratio and shifted left by (1 - ratio) *
			// 12.5; a ratio of 0.6 shifts it 5 units.
			float hpPercent = hp / maxHp;
			hpAni.getFrame(2).paintFrame(g,
					x + offx - (1f - hpPercent) * 12.5f, y + offy - hpHeight,
					0, true, hpPercent, 1f);
			if (shield > 0) {
				if (shieldFlash % 2 == 0) {

					float p2 = shield / maxShield;
					hpAni.getFrame(1).paintFrame(g,
							x + offx - (1f - p2) * 12.5f, y + offy - hpHeight,
							0, true, p2, 1f);
				}
			}
			// The frame is drawn last, over the hp and shield fills.
			hpAni.getFrame(0).paintFrame(g, x + offx, y + offy - hpHeight);
		}
	}

	/**
	 * Each call turns the two range images in opposite directions by one degree; the red minimum
	 * circle appears only when minimum sight is above zero.
	 */
	public void drawArea(Graphics g, float offx, float offy) {
		rotAngle++;
		rotAngle2--;
		int sight = getMaxSight(level);
		int msight = getMinSight(level);
		if (msight > 0) {
			g.setColor(1, 0, 0, 1f);
			// The range image is drawn 2 * radius wide with its origin at (radius, radius), so it
			// turns about the unit's position.
			g.draw(range.region, x + offx - (msight), y + offy - (msight),
					msight, msight, msight << 1, msight << 1, 1f, 1f, rotAngle);
			g.setColor(1, 1, 1, 1f);
		}
		g.setColor(0, 1, 0, 1f);
		g.draw(range.region, x + offx - (sight), y + offy - (sight), sight,
				sight, sight << 1, sight << 1, 1f, 1f, rotAngle2);
		g.setColor(1, 1, 1, 1f);
	}

	public void setNeedRotate(boolean b) {
		needRotate = b;
	}

	protected boolean extraMove(PMap map) {
		if (overload) {
			// Hp is banded by quarters (0 above 3/4, up to 3 below 1/4) before and after the
			// drain; an explosion spawns when the band changes or when the drain kills the unit.
			int l = 0;
			if (hp < maxHp / 4f) {
				l = 3;
			} else if (hp < maxHp / 2f) {
				l = 2;
			} else if (hp < maxHp / 4f * 3) {
				l = 1;
			}
			// Overload drains maxHp / 600 per tick as type-1 damage, which skips the shield; a
			// full unit empties in 600 ticks.
			hurt(maxHp / 600f, 0);
			int nl = 0;
			if (hp < maxHp / 4f) {
				nl = 3;
			} else if (hp < maxHp / 2f) {
				nl = 2;
			} else if (hp < maxHp / 4f * 3) {
				nl = 1;
			}
			if (l != nl) {
				Animation ani = Animation.newObject(Sys.spriteRoot
						+ "Explo_vehicle", 0, false, x, y, true);
				MWDefenseMapManager.addAnimation(ani);
			} else {
				if (die) {
					Animation ani = Animation.newObject(Sys.spriteRoot
							+ "Explo_vehicle", 0, false, x, y, true);
					MWDefenseMapManager.addAnimation(ani);
				}
			}
		} else {
			if (autoRepair > 0 && hp > 0) {
				hp += autoRepair;
				if (hp >= maxHp) {
					hp = maxHp;
					repairing = false;
				}
			}
			// From expLevel 2, the unit heals 5 hp per tick for free.
			if (towerExpLevel >= 2) {
				if (hp > 0) {
					hp += 5;
					if (hp >= maxHp) {
						hp = maxHp;
						repairing = false;
					}
				}
			}
			if (repairing && hp > 0) {
				// Paid repair needs more money than one tick's cost; each paid tick restores 1% of
				// maxHp.
				if (mm.money > repairMoney) {
					mm.money -= repairMoney;
					hp += maxHp / 100f;
					if (hp >= maxHp) {
						hp = maxHp;
						repairing = false;
					}
				}
			}
			// Repair stops as soon as the player cannot afford a tick.
			if (mm.money < repairMoney) {
				repairing = false;
			}
		}
		if (smoke != null) {
			for (int i = 0; i < smoke.length; i++) {
				smoke[i].playAction();
			}
		}
		if (die) {
			if (dieStep < dieLimit) {
				dieStep++;
			} else {
				setVisible(false);
				map.roleList.remove(this);
				// Frees the tiles the unit blocked: one tile for area 1, or a 2x2 block from the
				// tile holding x,y for area 2. requestNewPath then lets movers route through them.
				if (towerBean.area == 1) {
					map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
				} else if (towerBean.area == 2) {
					map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH] = 0;
					map.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH] = 0;
					map.pass[(int) y / PMap.tileWH][(int) x / PMap.tileWH + 1] = 0;
					map.pass[(int) y / PMap.tileWH + 1][(int) x / PMap.tileWH + 1] = 0;
				}
				mm.handler.requestNewPath();
			}
		} else {
			newBuildTower = false;
			anim.playAction();
			// The action is recomputed each tick from the facing and the attacking flag; units
			// that do not rotate use action 0 when idle and 1 when firing.
			anim.currActionId = needRotate ? (((angle + 7) / angleStep % aniSum) + (attacking ? aniSum
					: 0))
					: (attacking ? 1 : 0);
			// A new direction action can have fewer frames than the old one, so the frame index is
			// reset to avoid reading past its end.
			if (anim.currentFrameID > anim.getAction(anim.currActionId).frames.length - 1) {
				anim.currentFrameID = 0;
			}
			// When the firing animation finishes, the unit returns to the idle action for its
			// current facing.
			if (anim.isEnd()) {
				attacking = false;
				anim.setAction(needRotate ? (angle + 7) / angleStep % aniSum
						: 0, -1);
				anim.playAction();
			}
		}
		return true;
	}

	protected void playAniState(PMap map) {
	}

	/**
	 * Uses up the latched permission and switches to the firing action for the current facing.
	 */
	public void att() {
		canAtt = false;
		attacking = true;
		anim.setAction(needRotate ? (((angle + 7) / angleStep % aniSum) + aniSum)
				: 1, 1);
	}

	/**
	 * Paces fire. With attSum 3, singleDelay 5 and a delay of 20, a shot is allowed at
	 * singleDelayStep 0 and then every 5 calls after att. After the third shot the burst resets
	 * and attDelayStep counts 1 to 19 and back to 0 before the next burst.
	 */
	public boolean canAtt() {
		if (stopAttack) {
			return false;
		}
		if (hp <= 0) {
			return false;
		}
		if (canAtt) {
			return true;
		}
		// The timers are snapshotted before they advance, so restoreState can undo this call.
		saveState();
		if (attDelayStep == 0) {
			if (attSumStep < attSum) {
				if (singleDelayStep == 0) {

					attSumStep++;
					canAtt = true;
				}
				singleDelayStep = singleDelay == 0 ? 0 : (singleDelayStep + 1)
						% singleDelay;
			}
			if (attSumStep >= attSum) {
				attSumStep = 0;
				singleDelayStep = 0;
				// getDelay never returns less than 1, so the modulo always has a nonzero divisor.
				attDelayStep = getDelay(level) == 0 ? 0 : (attDelayStep + 1)
						% getDelay(level);
			}
		} else {
			attDelayStep = getDelay(level) == 0 ? 0 : (attDelayStep + 1)
					% getDelay(level);
		}
		return canAtt;
	}

	/**
	 * Copy of the four pacing fields taken by saveState for restoreState.
	 */
	private boolean st_canAtt;
	private int st_attDelayStep;
	private int st_attSumStep;
	private int st_singleDelayStep;

	public void saveState() {
		st_canAtt = canAtt;
		st_attDelayStep = attDelayStep;
		st_attSumStep = attSumStep;
		st_singleDelayStep = singleDelayStep;
	}

	public void restoreState() {
		canAtt = st_canAtt;
		attDelayStep = st_attDelayStep;
		attSumStep = st_attSumStep;
		singleDelayStep = st_singleDelayStep;
	}

	public void setRandomTarget(boolean r) {
		randomTarget = r;
	}

	/**
	 * Rebuilds inSight and picks a target; returns true and updates degree when one is found.
	 */
	public boolean inSight() {
		inSight.clear();
		target = null;
		// Outside random mode, the map's aimed enemy is taken at once if it is hostile, alive,
		// strictly between the minimum and maximum sight, and of a matching walk type.
		if (!randomTarget && mm.aimedEnemy != null) {
			BaseTurret aim = mm.aimedEnemy;
			float d = aim.getDistance(this);
			if (aim.team != team && aim.hp > 0 && d > getMinSight(level)
					&& d < getMaxSight(level)) {
				if ((aim.getWalkType() == this.getBulletType())
						|| (this.getBulletType() == BOTH)) {
					inSight.add(aim);
					target = aim;
					getAngle();
					return true;
				}
			}
		}
		Role role = map.roleList.start;
		while (role != null) {
			if (role.isTurret || role.isEnemy) {
				// Roles flagged isTurret or isEnemy are treated as BaseTurret.
				BaseTurret btur = (BaseTurret) role;

				btur.tempDistance = btur.getDistance(this);
				if (btur.team != team && btur.hp > 0
						&& btur.tempDistance > getMinSight(level)
						&& btur.tempDistance < getMaxSight(level)) {
					if ((btur.getWalkType() == this.getBulletType())
							|| (this.getBulletType() == BOTH)) {

						if (!inSight.isEmpty()) {
							boolean get = false;
							for (int i = 0; i < inSight.size(); i++) {
								// Insertion sort by distance; a tie goes after the existing entry
								// because the comparison is strict.
								if (inSight.get(i).tempDistance > btur.tempDistance) {
									inSight.add(i, btur);
									get = true;
									break;
								}
							}
							if (!get) {
								inSight.add(btur);
							}
						} else {
							inSight.add(btur);
						}
					}
				}
			}
			role = role.next;
		}

		BaseTurret targ = null;
		if (randomTarget) {
			if (inSight.size() > 0) {
				// Random mode chooses only when something is in sight, and then flips a coin
				// between inSight and extraSight, using extraSight only when it is not empty.
				if (Tool.getRandomBoolean() || extraSight.size() == 0) {
					targ = inSight.get(Tool.getRandom(inSight.size()));
				} else {

					targ = extraSight.get(Tool.getRandom(extraSight.size()));
				}
			}
		} else {

			if (inSight.size() > 0) {
				targ = inSight.get(0);
			}
			// extraSight entries need no range check, only team, hp and walk type. Any of them
			// with a larger moveDistance replaces the nearest in-sight target: a nearest at 30
			// loses to an extra at 50.
			for (int i = 0; i < extraSight.size(); i++) {
				BaseTurret e = extraSight.get(i);
				if (e.team != team && e.hp > 0) {
					if ((e.getWalkType() == this.getBulletType())
							|| (this.getBulletType() == BOTH)) {
						if (targ == null) {
							targ = e;
						} else {
							if (targ.moveDistance < e.moveDistance) {
								targ = e;
							}
						}
					}
				}
			}
		}
		target = targ;
		if (target != null) {
			getAngle();
			return true;
		}
		return false;
	}

	public void setRadarReflect(boolean b) {
		reflectRadar = b;
	}

	public void targetNoPositive(boolean b) {
		noPositive = b;
	}

	public void setHurtFrom(float x, float y) {
		fromx = x;
		fromy = y;
	}

	public void setAttackFrom(BaseTurret from) {
		this.from = from;
	}

	/**
	 * Type 1 skips the shield. Otherwise the shield absorbs at half rate and any overflow is
	 * doubled back onto hp: shield 10 hit for 30 goes to -5, so hp loses 10.
	 */
	public void hurt(float hurt, int type) {
		if (type == 1 || shield <= 0) {
			hp -= hurt;
		} else {
			shield -= hurt / 2;
			if (shield < 0) {
				hp += shield * 2;
			} else {
				if (shieldAni != null) {

					shieldAni.setAction(1, 1);
				}
			}
		}
		if (type == 1) {
			if (shield > 0) {
				shieldFlash = 6;
			}
		}
		// Any hit that leaves hp at or below zero calls die again, which restarts the fade.
		if (hp <= 0) {
			die();
		}
	}

	/**
	 * Clears overload so the drain branch stops, and starts the fade at step 0.
	 */
	public void die() {
		overload = false;
		die = true;
		dieStep = 0;
	}

	/**
	 * Ten random points inside one collision area of frame 0 of the current action; ids passed to
	 * the getters must be below 10.
	 */
	public void initDamageOffset() {
		CollisionArea rect = anim.getCurrAction().frames[0]
				.getRandomCollisionArea();
		int l = 10;
		hurtId = new boolean[l];
		damageImg = new int[l];
		damageOffx = new int[l];
		damageOffy = new int[l];
		for (int i = 0; i < damageOffx.length; i++) {
			damageOffx[i] = Tool.getRandomIn((int) rect.x, (int) rect.right());
			damageOffy[i] = Tool.getRandomIn((int) rect.y, (int) rect.bottom());
			damageImg[i] = Tool.getRandom(5);
		}
	}

	public float getDamageOffx(int id) {
		if (damageOffx == null) {
			initDamageOffset();
		}
		return damageOffx[id];
	}

	public float getDamageOffy(int id) {
		if (damageOffx == null) {
			initDamageOffset();
		}
		return damageOffy[id];
	}

	public void addDamagePt(int id) {
		hurtId[id] = true;
	}

	public boolean isPlane() {
		return false;
	}

	public String getName() {
		return towerBean.name;
	}

	public String getAnim() {
		return towerBean.anim;
	}

	public int getBulletType() {
		return towerBean.bulletType;
	}

	public int getWalkType() {
		return GROUND;
	}

	public float getSlowEff(int level) {
		return towerBean.slowEff[level];
	}

	/**
	 * Overload permanently blocks selling; turning it off does not restore couldSell.
	 */
	public void setOverload(boolean b) {
		overload = b;
		if (overload) {
			setCouldSell(false);
		}
	}

	/**
	 * The per-tick cost is recomputed on every call, even when repair is being switched off.
	 */
	public void setRepairing(boolean b) {
		repairing = b;
		repairMoney = towerBean.buildMoney / 100.0f;
	}

	public int getHp(int level) {
		return towerBean.hp[level] + hpAdd;
	}

	/**
	 * Overload cuts the delay to 30%, truncated, with a floor of 1: 20 becomes 6, and 3 becomes 0,
	 * which is raised to 1.
	 */
	public int getDelay(int level) {
		int a = overload ? (int) (0.3f * towerBean.delay[level])
				: towerBean.delay[level];
		if (a < 1) {
			return 1;
		}
		return a;
	}

	public int getHurtRange(int level) {
		return towerBean.hurtRange[level];
	}

	public int getMinSight(int level) {
		return towerBean.minsight[level];
	}

	public int getMaxSight(int level) {
		return rangeAdd + towerBean.maxsight[level];
	}

	public int rangeAdd;

	public int getMinAtt(int level) {
		return powerAdd + towerBean.minatt[level];
	}

	public int getMaxAtt(int level) {
		return powerAdd + towerBean.maxatt[level];
	}

	/**
	 * At expLevel 1 to 3 the roll is scaled and truncated: a roll of 15 at level 2 gives 15 * 1.5
	 * = 22.
	 */
	public int getAtt(int level) {
		return (towerExpLevel > 0 && towerExpLevel < 4) ? (int) (Tool
				.getRandomIn(getMinAtt(level), getMaxAtt(level)) * atkAddPercent[towerExpLevel - 1])
				: Tool.getRandomIn(getMinAtt(level), getMaxAtt(level));
	}

	public int powerAdd;

	/**
	 * Refund is the full build plus upgrade cost for a new build, otherwise half of it, scaled by
	 * the hp ratio. buildMoney 100, money[0] 60, level 1, not new, hp 50 of 100: (50 + 30) * 0.5 =
	 * 40.
	 */
	public int getSellMoney() {
		int sum = 0;
		if (newBuildTower) {
			sum += towerBean.buildMoney;
			for (int i = 0; i < level; i++) {
				sum += towerBean.money[i];
			}
		} else {
			sum += (towerBean.buildMoney * 0.5f);
			for (int i = 0; i < level; i++) {
				sum += (towerBean.money[i] * 0.5f);
			}
		}

		return (int) (sum * hp / maxHp);
	}

	/**
	 * Same cost base, scaled by the missing hp plus 1; the case above gives 40 + 1 = 41, and full
	 * hp returns 0.
	 */
	public int getRepairMoney() {
		if (hp == maxHp) {
			return 0;
		}
		int sum = 0;
		if (newBuildTower) {
			sum += towerBean.buildMoney;
			for (int i = 0; i < level; i++) {
				sum += towerBean.money[i];
			}
		} else {
			sum += (towerBean.buildMoney * 0.5f);
			for (int i = 0; i < level; i++) {
				sum += (towerBean.money[i] * 0.5f);
			}

		}
		return (int) (sum * (maxHp - hp) / maxHp) + 1;
	}

	public void setExtraInSight(Vector<BaseTurret> mons) {
		extraSight.clear();
		if (reflectRadar) {
			for (int i = 0; i < mons.size(); i++) {
				extraSight.add(mons.get(i));
			}
		}
	}

	/**
	 * degree becomes the index of the first tanTable entry greater than dy/dx, plus 180 when the
	 * target lies to the left or straight below; if no entry is greater, degree keeps its old
	 * value.
	 */
	public void getAngle() {
		float ab = target.y - (y - turretHeight);
		float ac = target.x - x;
		float tan = ab / ac;
		for (int i = 0; i < tanTable.length; i++) {
			if (tan < tanTable[i]) {
				degree = i;
				if (target.x - x < 0
						|| (target.x == x && target.y > y)) {
					degree += 180;
				}

				break;
			}
		}
	}

	/**
	 * Same lookup for a velocity vector; the result is also stored in degree.
	 */
	public float getAngle(float speedX, float speedY) {
		float tan = speedY / speedX;
		for (int i = 0; i < tanTable.length; i++) {
			if (tan < tanTable[i]) {
				degree = i;
				if (speedX < 0) {
					degree += 180;
				}
				break;
			}
		}
		return degree;
	}

	/**
	 * Turns angle by 15 degrees the short way round and returns true once within 15 of degree. At
	 * angle 350 and degree 10 the gap is 340, so angle becomes 365 % 360 = 5, and the next call
	 * returns true.
	 */
	public boolean rotate() {
		if (Math.abs(degree - angle) < angleStep) {
			return true;
		}
		if (Math.abs(angle - degree) < 180) {
			angle += angle > degree ? -angleRotateStep : angleRotateStep;
		} else {
			angle -= angle > degree ? -angleRotateStep : angleRotateStep;
		}
		angle = ((angle + 360) % 360);
		return false;
	}

	/**
	 * Draws a thick line from copies offset by 0 to i - 1 pixels on each side.
	 */
	public void drawLine(Graphics g, int x, int y, int tox, int toy, int i) {
		for (int j = 0; j < i; j++) {
			g.drawLine(x - j, y, tox - j, toy);
			g.drawLine(x + j, y, tox + j, toy);
		}
	}

	/**
	 * Normalizes by Manhattan length, so |vx| + |vy| equals linerSpeed: from (0,0) to (30,-10) at
	 * speed 8, the length is 40 and the result is (6, -2).
	 */
	public float[] calcSpeed(float x, float y, float tox, float toy,
			int linerSpeed) {
		float[] xy = new float[2];
		float w = tox - x;
		float h = toy - y;
		float longs = Math.abs(w) + Math.abs(h);
		xy[0] = w / longs * linerSpeed;
		xy[1] = h / longs * linerSpeed;
		return xy;
	}

	public void paintLights(Graphics g, float offx, float offy) {
	}

	public float centerX() {
		return x;
	}

	public float centerY() {
		return y;
	}

	/**
	 * Field order here must match load exactly, with towerId as an extra leading value.
	 */
	public void save(DataBase dataBase) {
		dataBase.putShort(towerId);

		dataBase.putFloat(x);
		dataBase.putFloat(y);
		dataBase.putShort(team);

		dataBase.putFloat(maxShield);
		dataBase.putFloat(shield);

		dataBase.putFloat(maxHp);
		dataBase.putFloat(hp);

		dataBase.putShort(level);
		dataBase.putShort(angle);

		dataBase.putShort(attDelayStep);
		dataBase.putShort(attSumStep);
		dataBase.putShort(singleDelayStep);

		dataBase.putBool(overload);

		dataBase.putBool(repairing);
		dataBase.putInt(towerExpLevel);
		dataBase.putInt(towerExp);

		anim.save(dataBase);
	}

	public void load(DataInputStream din) throws IOException {
		x = din.readFloat();
		y = din.readFloat();
		team = din.readShort();

		maxShield = din.readFloat();
		shield = din.readFloat();

		maxHp = din.readFloat();
		hp = din.readFloat();
		level = din.readShort();
		// setLevel rescales hp: maxHp becomes getHp(level) and hp keeps the saved ratio, so the
		// saved maxHp only sets that ratio.
		setLevel(level);
		angle = din.readShort();

		attDelayStep = din.readShort();
		attSumStep = din.readShort();
		singleDelayStep = din.readShort();

		overload = din.readBoolean();

		repairing = din.readBoolean();
		towerExpLevel = din.readInt();
		towerExp = din.readInt();

		setTrueLocation(x, y);
		setCollidable(true);
		// The animation state is read last, into the level sprite chosen by setLevel, matching the
		// last write in save.
		anim.load(din);
	}

	/**
	 * Raises at most one level per call; 19000 plus 5000 at level 0 gives level 1 with 4000
	 * carried over. At level 3, experience keeps accumulating.
	 */
	public void addExp(int add) {
		towerExp += add;
		if (towerExpLevel < 3) {
			if (towerExp >= exps[towerExpLevel]) {
				lvupSplushStep = 50;
				towerExp -= exps[towerExpLevel];
				towerExpLevel++;
				if (Global.enableSound) {
					SoundPlayer.play("levelup.ogg");
				}
			}
		}
	}

	/**
	 * Forces one level up without the experience cost and discards any accumulated experience.
	 */
	public void expLevelup() {
		if (towerExpLevel < 3) {
			lvupSplushStep = 50;
			towerExp = 0;
			towerExpLevel++;
			if (Global.enableSound) {
				SoundPlayer.play("levelup.ogg");
			}
		}
	}

	// tangents of successive whole degrees, searched by getAngle
	public static final double[] tanTable = new double[] { -57.28996163075955, -28.636253282915796,
			-19.081136687728208, -14.30066625671192, -11.430052302761336, -9.514364454222598, -8.144346427974602,
			-7.115369722384225, -6.313751514675037, -5.671281819617711, -5.144554015970311, -4.704630109478459,
			-4.331475874284159, -4.010780933535847, -3.7320508075688763, -3.48741444384091, -3.270852618484142,
			-3.077683537175254, -2.9042108776758253, -2.7474774194546225, -2.6050890646938014, -2.4750868534162955,
			-2.355852365823754, -2.246036773904217, -2.1445069205095595, -2.0503038415792956, -1.962610505505151,
			-1.8807264653463334, -1.804047755271424, -1.7320508075688783, -1.6642794823505178, -1.6003345290410511,
			-1.5398649638145827, -1.4825609685127408, -1.4281480067421155, -1.3763819204711738, -1.3270448216204096,
			-1.279941632193079, -1.234897156535052, -1.19175359259421, -1.15036840722101, -1.1106125148291937,
			-1.0723687100246828, -1.0355303137905694, -1.0000000000000002, -0.9656887748070746, -0.9325150861376618,
			-0.9004040442978396, -0.8692867378162267, -0.8390996311772804, -0.809784033195007, -0.7812856265067176,
			-0.7535540501027946, -0.726542528005361, -0.7002075382097095, -0.6745085168424267, -0.649407593197511,
			-0.6248693519093275, -0.6008606190275607, -0.5773502691896257, -0.5543090514527691, -0.5317094316614787,
			-0.5095254494944289, -0.48773258856586177, -0.46630765815499864, -0.44522868530853593,
			-0.42447481620960476, -0.40402622583515707, -0.3838640350354163, -0.36397023426620256,
			-0.34432761328966516, -0.32491969623290645, -0.30573068145866067, -0.286745385758808, -0.267949192431123,
			-0.2493280028431807, -0.23086819112556334, -0.2125565616700221, -0.19438030913771864,
			-0.17632698070846534, -0.1583844403245364, -0.14054083470239132, -0.12278456090290465,
			-0.10510423526567673, -0.08748866352592402, -0.06992681194351064, -0.05240777928304162,
			-0.034920769491747904, -0.01745506492821751, -1.2246467991473532e-16, 0.017455064928217266,
			0.034920769491747654, 0.05240777928304093, 0.06992681194350994, 0.08748866352592378, 0.10510423526567649,
			0.12278456090290486, 0.1405408347023915, 0.15838444032453616, 0.1763269807084651, 0.1943803091377184,
			0.21255656167002185, 0.2308681911255631, 0.24932800284318044, 0.26794919243112225, 0.28674538575880726,
			0.30573068145866045, 0.3249196962329067, 0.3443276132896654, 0.3639702342662023, 0.383864035035416,
			0.4040262258351568, 0.4244748162096045, 0.44522868530853565, 0.46630765815499836, 0.48773258856586094,
			0.5095254494944281, 0.5317094316614783, 0.5543090514527694, 0.577350269189626, 0.6008606190275604,
			0.6248693519093271, 0.6494075931975105, 0.6745085168424263, 0.7002075382097092, 0.7265425280053607,
			0.7535540501027936, 0.7812856265067165, 0.8097840331950067, 0.8390996311772799, 0.869286737816227,
			0.9004040442978399, 0.9325150861376613, 0.9656887748070742, 0.9999999999999997, 1.0355303137905687,
			1.0723687100246824, 1.110612514829192, 1.1503684072210083, 1.1917535925942093, 1.2348971565350526,
			1.2799416321930794, 1.32704482162041, 1.3763819204711731, 1.4281480067421135, 1.4825609685127386,
			1.5398649638145834, 1.6003345290410502, 1.664279482350517, 1.7320508075688754, 1.8040477552714211,
			1.8807264653463323, 1.9626105055051497, 2.0503038415792942, 2.1445069205095604, 2.246036773904217,
			2.3558523658237522, 2.4750868534162938, 2.605089064693798, 2.7474774194546168, 2.904210877675823,
			3.077683537175252, 3.2708526184841364, 3.4874144438409127, 3.732050807568879, 4.010780933535844,
			4.33147587428415, 4.704630109478443, 5.144554015970316, 5.67128181961771, 6.313751514675036,
			7.115369722384189, 8.144346427974556, 9.514364454222514, 11.430052302761332, 14.300666256711871,
			19.08113668772836, 28.636253282915778, 57.28996163075947, 5.443746451065123E15, -57.28996163076068,
			-28.63625328291608, -19.081136687728495, -14.300666256711946, -11.43005230276138, -9.514364454222548,
			-8.14434642797458, -7.115369722384209, -6.313751514675051, -5.671281819617723, -5.144554015970326,
			-4.704630109478452, -4.331475874284157, -4.01078093353585, -3.7320508075688847, -3.4874144438409176,
			-3.270852618484141, -3.0776835371752553, -2.9042108776758266, -2.74747741945462, -2.605089064693801,
			-2.4750868534162964, -2.355852365823755, -2.246036773904219, -2.1445069205095626, -2.050303841579296,
			-1.9626105055051515, -1.8807264653463338, -1.8040477552714227, -1.732050807568877, -1.6642794823505183,
			-1.6003345290410513, -1.5398649638145845, -1.4825609685127397, -1.4281480067421146, -1.3763819204711742,
			-1.3270448216204112, -1.2799416321930803, -1.2348971565350535, -1.1917535925942102, -1.1503684072210103,
			-1.110612514829192, -1.0723687100246821, -1.0355303137905696, -1.0000000000000004, -0.9656887748070748,
			-0.9325150861376629, -0.9004040442978414, -0.8692867378162269, -0.8390996311772805, -0.8097840331950066,
			-0.7812856265067172, -0.7535540501027942, -0.7265425280053612, -0.7002075382097104, -0.6745085168424275,
			-0.6494075931975105, -0.6248693519093277, -0.6008606190275608, -0.5773502691896264, -0.5543090514527699,
			-0.5317094316614788, -0.5095254494944291, -0.48773258856586194, -0.46630765815499825,
			-0.4452286853085361, -0.4244748162096049, -0.4040262258351572, -0.3838640350354164, -0.3639702342662032,
			-0.34432761328966527, -0.32491969623290656, -0.30573068145866084, -0.28674538575880765,
			-0.26794919243112264, -0.24932800284318082, -0.23086819112556348, -0.21255656167002268,
			-0.1943803091377183, -0.176326980708465, -0.15838444032453655, -0.1405408347023919, -0.12278456090290524,
			-0.1051042352656773, -0.08748866352592415, -0.06992681194351076, -0.052407779283040856,
			-0.03492076949174758, -0.017455064928217634, 0.0, 0.017455064928217585, 0.03492076949174773,
			0.052407779283041196, 0.06992681194351041, 0.08748866352592401, 0.10510423526567646, 0.1227845609029046,
			0.14054083470239145, 0.15838444032453627, 0.17632698070846498, 0.19438030913771848, 0.2125565616700221,
			0.2308681911255631, 0.24932800284318068, 0.2679491924311227, 0.2867453857588079, 0.30573068145866034,
			0.3249196962329063, 0.34432761328966527, 0.36397023426620234, 0.3838640350354158, 0.4040262258351568,
			0.4244748162096047, 0.4452286853085361, 0.4663076581549986, 0.4877325885658614, 0.5095254494944288,
			0.5317094316614788, 0.554309051452769, 0.5773502691896257, 0.6008606190275604, 0.6248693519093275,
			0.6494075931975104, 0.6745085168424265, 0.7002075382097097, 0.7265425280053609, 0.7535540501027942,
			0.7812856265067174, 0.8097840331950072, 0.8390996311772799, 0.8692867378162267, 0.9004040442978399,
			0.9325150861376618, 0.9656887748070739, 0.9999999999999999, 1.0355303137905694, 1.0723687100246826,
			1.1106125148291928, 1.1503684072210092, 1.19175359259421, 1.234897156535051, 1.2799416321930785,
			1.3270448216204098, 1.3763819204711734, 1.4281480067421144, 1.4825609685127403, 1.5398649638145825,
			1.6003345290410504, 1.6642794823505174, 1.7320508075688767, 1.8040477552714236, 1.8807264653463318,
			1.9626105055051504, 2.050303841579296, 2.1445069205095586, 2.246036773904215, 2.355852365823753,
			2.4750868534162946, 2.6050890646938023, 2.7474774194546216, 2.904210877675822, 3.0776835371752527,
			3.2708526184841404, 3.4874144438409087, 3.7320508075688776, 4.0107809335358455, 4.331475874284153,
			4.704630109478456, 5.144554015970307, 5.671281819617707, 6.313751514675041, 7.115369722384207,
			8.144346427974593, 9.514364454222587, 11.43005230276132, 14.300666256711942, 19.08113668772816,
			28.636253282915515, 57.289961630759144, 1.633123935319537E16 };

}
