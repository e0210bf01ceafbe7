/*
 * Builds and runs the enemy waves of one level: it chooses which enemy types come in a wave, how
 * many of each, their hit points, entrances and spawn frames, then releases them frame by frame
 * and settles kills, escapes and the end of the level. getEnemyId and getEnemySum fill the shared
 * per-group e_ arrays, and both getSum (the preview handed to the map manager) and request (the
 * per-unit spawn schedule) read them, so those two must run first. logic is called once per frame:
 * it waits out a start delay, spawns each unit whose delay equals the frame count, and advances to
 * the next wave after a pause once alive reaches zero. testPath and requestNewPath keep ground
 * units routable when tiles change, and save/load persist the wave counters.
 */
package com.brivavan.sogmw;

import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.def.Enemys;
import com.brivavan.sogmw.def.LevelData;
import com.brivavan.sogmw.def.LevelWaveBean;
import com.brivavan.sogmw.def.Paths;
import com.brivavan.sogmw.enemy.BaseEnemy;
import com.brivavan.sogmw.enemy.TestPathEnemy;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class EnemyHandler {
	private com.brivavan.sogmw.def.Level.LevelBean bean;

	/**
	 * Row n-1 gives the extra spawn frames for each of the n flyers in one group; for example, a
	 * group of 3 uses {1, 250, 250}, so two of them arrive 249 frames after the first.
	 */
	public int planeDelay[][] = { { 1, }, { 1, 1 }, { 1, 250, 250 },
			{ 1, 250, 250, 250 }, { 1, 1, 250, 250, 250 },
			{ 1, 250, 250, 500, 500, 500, 500 },
			{ 1, 250, 250, 500, 500, 500, 500, 500 },
			{ 1, 250, 250, 500, 500, 500, 750, 750 },
			{ 1, 1, 250, 250, 250, 500, 500, 500, 500 },
			{ 1, 250, 250, 500, 500, 500, 750, 750, 750, 750 }, };
	/**
	 * Pixel offsets matching planeDelay row by row, added across the flight line so that flyers in
	 * one group fly on parallel tracks.
	 */
	public int planeOffX[][] = { { 0 }, { -100, 100 }, { 0, -100, 100 },
			{ 0, -200, 0, 200 }, { -100, 100, -200, 0, 200 },
			{ 0, -100, 100, -200, 0, 200 }, { 0, -100, 100, -300, -100, 100, 300 },
			{ 0, -100, 100, -200, 0, 200, -100, 100 },
			{ -100, 100, -200, 0, 200, -300, -100, 100, 300 },
			{ 0, -100, 100, -200, 0, 200, -300, -100, 100, 300 }, };

	/**
	 * Frames of pause between a cleared wave and the next request; counter runs from 0 to this
	 * limit, and its value 0 is the moment the next wave's preview is built.
	 */
	private int counterLimit = 45;
	private int counter;
	/**
	 * Arrays with the e_ prefix hold one entry per enemy group in the wave; ids, delays,
	 * planeOffset, entrance and hp hold one entry per spawned unit.
	 */
	private int[] e_ids;
	private int[] e_sums;
	public int[] ids;
	public int[] e_delays;
	public int[] delays;
	public int delayOffset[] = { 0, 50, 0, 50 };// 飞机和直升机采用错位布置，高位延迟错开
	public int locOffset[] = { 0, 100, 0, 50 };// 高位偏位移
	public int[] planeOffset;
	public int[] e_entrance;
	public int[] entrance;
	public int[] e_hp;
	public float[] hp;
	public int total;
	/**
	 * Lowered once for each kill and each escape; when it reaches zero or below, the wave counts
	 * as cleared.
	 */
	private int alive;
	/**
	 * Frame count since spawning began for this wave; a unit spawns on the frame where its delays
	 * entry equals this count.
	 */
	private int freshStep;
	/**
	 * request resets start to 0, so every wave waits these 90 frames before spawning and plays the
	 * start sound once.
	 */
	private int startDelay = 30 * 3;
	private int start;
	public boolean nextTypeWalk;
	public boolean nextTypeFly;

	public int reportWave;
	public int reportMoney;
	private int level;

	public int wave;

	public MWDefenseMapManager mm;

	/**
	 * Group-size caps indexed by enemy id (0..11), used for waves below 20, below 100 and from 100
	 * on; points beyond a cap become extra hit points.
	 */
	private int maxSum20[] = { 8, 7, 6, 6, 5, 4, 3, 2, 5, 5, 3, 3 };
	private int maxSum100[] = { 14, 13, 12, 11, 10, 8, 3, 2, 5, 5, 3, 3 };
	private int maxSum[] = { 16, 15, 14, 13, 12, 6, 5, 3, 10, 10, 6, 6 };
	private int mode;

	/**
	 * The preview for wave 0 is built before its schedule because getSum also fills the e_ arrays
	 * that request rebuilds.
	 */
	public EnemyHandler(MWDefenseMapManager mm, int level,int mode) {
		this.mm = mm;
		this.level = level;
		this.mode = mode;
		wave = 0;
		start = 0;
		init();
		firstRequest();
	}

	public void firstRequest() {
		getSum(level, wave);
		request(level, wave);
	}

	public Vector<LevelWaveBean> nextEnemiesInfo = new Vector<LevelWaveBean>();

	/**
	 * Expands the per-group results into one schedule slot per unit and resets alive and total to
	 * the unit count.
	 */
	public void request(int level, int wave) {
		this.wave = wave;
		mm.checkWaveAward(wave);
		bean = com.brivavan.sogmw.def.Level.datas[level];
		start = 0;

		getEnemyId(wave);

		getEnemySum(e_ids, wave);

		int sum = 0;
		for (int i = 0; i < e_sums.length; i++) {
			sum += e_sums[i];
		}
		ids = new int[sum];
		delays = new int[sum];
		planeOffset = new int[sum];
		entrance = new int[sum];
		hp = new float[sum];

		int k = 0;
		int addDelay = 0;
		// The first wave gets 200 extra frames of lead time, later waves 50.
		if (wave == 0) {
			addDelay = 200;
		} else {
			addDelay = 50;
		}
		for (int i = 0; i < e_ids.length; i++) {
			for (int j = 0; j < e_sums[i]; j++) {
				ids[k] = e_ids[i];
				if (Enemys.datas[e_ids[i]].walkType == 1) {
					// Flying units take their stagger from the planeDelay and planeOffX rows
					// chosen by group size. Row e_sums[i]-1 only exists up to 10 units, and
					// delayOffset/locOffset are indexed by id-8, so this branch expects flyer ids
					// 8..11 with at most 10 per group; the flyer caps in the maxSum tables stay at
					// or below 10.
					delays[k] = planeDelay[e_sums[i] - 1][j] + e_delays[i]
							+ delayOffset[e_ids[i] - 8] + addDelay;
					planeOffset[k] = planeOffX[e_sums[i] - 1][j]
							+ locOffset[e_ids[i] - 8];
				} else {
					// Ground units of a group are spaced by area/speed frames (truncated before
					// multiplying); if that ratio is 30, unit j=2 spawns 60 frames after the
					// group's own delay plus addDelay.
					delays[k] = (int) (LevelData.area[e_ids[i]]
							/ Enemys.datas[e_ids[i]].speed)
							* j + e_delays[i] + addDelay;
				}

				entrance[k] = e_entrance[i];
				hp[k] = e_hp[i];

				k++;
			}

		}
		total = sum;
		alive = sum;
		if (wave >= 1)
			mm.saveTemplate();
	}

	/**
	 * Works with the wave number as 1-based. The regular type comes from enemyOrder[wave % 10], so
	 * that table repeats every 10 waves; each boss type is added when the wave divides by its
	 * bossOrder entry, checked in the fixed order 6, 8, 9, 7, 11, 10. The size check stops adding
	 * at four types. Example: argument 9 becomes 10 and uses enemyOrder[0]; if bossOrder[0] is 5,
	 * type 6 joins.
	 */
	public void getEnemyId(int wave) {
		wave += 1;
		Vector<Integer> pIds = new Vector<Integer>();
		int[] enemyOrder = LevelData.enemyOrders[level];
		int[] bossOrder = LevelData.bossOrders[level];

		int smallId = enemyOrder[wave % 10];
		pIds.add(smallId);
		if (wave % bossOrder[0] == 0 && pIds.size() <= 3) {
			pIds.add(6);
		}

		if (wave % bossOrder[1] == 0 && pIds.size() <= 3) {
			pIds.add(8);
		}

		if (wave % bossOrder[2] == 0 && pIds.size() <= 3) {
			pIds.add(9);
		}

		if (wave % bossOrder[3] == 0 && pIds.size() <= 3) {
			pIds.add(7);
		}

		if (wave % bossOrder[4] == 0 && pIds.size() <= 3) {
			pIds.add(11);
		}

		if (wave % bossOrder[5] == 0 && pIds.size() <= 3) {
			pIds.add(10);
		}

		Integer tempIds[] = new Integer[pIds.size()];
		pIds.copyInto(tempIds);

		e_ids = new int[tempIds.length];
		for (int i = 0; i < tempIds.length; i++) {
			e_ids[i] = tempIds[i];
		}
	}

	/**
	 * Turns the wave's difficulty points into a count and hit points for each group.
	 */
	public void getEnemySum(int[] ids, int wave) {
		e_sums = new int[ids.length];
		e_hp = new int[ids.length];
		e_entrance = new int[ids.length];
		e_delays = new int[ids.length];

		float pts = 0;
		// Past wave 99 the table stops and points grow linearly: wave 102 uses entry 99 plus 3 ×
		// levelPointAdd.
		if (wave >= 100) {
			pts = LevelData.levelDiffPoints[100 - 1];
			pts += (wave - 100 + 1) * LevelData.levelPointAdd;
		} else {
			pts = LevelData.levelDiffPoints[wave];
		}
		pts = pts * LevelData.diffHpPercent[level][mm.diff] / 100;

		for (int i = 0; i < ids.length; i++) {
			// Points are split evenly between groups, and a flyer costs three times its score.
			float pt = pts / ids.length;
			float point = 1;
			if (Enemys.datas[ids[i]].walkType == 1)
				point = 3;
			point *= Enemys.datas[ids[i]].score;
			float sum = pt / point;
			float hpPlus = 1;
			float msum = 1;
			if (wave < 20) {
				msum = maxSum20[ids[i]];
			} else if (wave < 100) {
				msum = maxSum100[ids[i]];
			} else {
				msum = maxSum[ids[i]];
			}
			// Example: a share of 100 with cost 10 gives 10 units; against a cap of 8 the group
			// gets 8 units and hpPlus 1.25.
			if (sum > msum) {
				hpPlus = sum / msum;
				e_sums[i] = (int) msum;
			} else {
				e_sums[i] = (int) sum;
				// Below one unit the group still gets a single unit; only a share under 0.25 also
				// cuts its hit points to a quarter, while a share from 0.25 up to 1 keeps full hit
				// points.
				if (sum < 1) {
					if (sum < 0.25f) {
						hpPlus = 0.25f;
					}
					e_sums[i] = 1;
				}
			}

			// Hit points are rounded down to a multiple of 10: 125 × 1.25 = 156.25 becomes 150.
			e_hp[i] = (int) (Enemys.datas[ids[i]].hp * hpPlus) / 10 * 10;
			// The first three groups use entrance wave % 4; a fourth group uses entrance 3.
			e_entrance[i] = wave % 4;
			if (i > 2)
				e_entrance[i] = i % 4;
			e_delays[0] = 0;
		}
		// When two neighbouring ground groups share an entrance, the second one waits half the
		// time the first needs; for 4 units at 30 frames each, (4 + 1) × 30 / 2 = 75.
		for (int i = 0; i < e_entrance.length - 1; i++) {

			if (e_entrance[i] == e_entrance[i + 1]) {
				if (Enemys.datas[ids[i]].walkType == 0
						&& Enemys.datas[ids[i + 1]].walkType == 0) {
					int totalDelay = (int) ((e_sums[i] + 1) * (LevelData.area[ids[i]] / Enemys.datas[ids[i]].speed));
					e_delays[i + 1] = totalDelay / 2;
				}
			}
		}
	}

	public void init() {

	}

	public void clear() {

	}

	/**
	 * Called each frame; spawns due units, settles dead and escaped enemies, then handles the end
	 * of a wave or of the level.
	 */
	public void logic() {
		if (start < startDelay) {
			start++;
			return;
		} else if (start == startDelay) {
			if (Global.enableSound) {
				SoundPlayer.play("start.ogg");
			}
			start++;
			freshStep=0;
		}
		freshStep++;
		int i;
		for (i=0;i<delays.length;i++) {
			if (delays[i]!=freshStep)
				continue;
			// Marking the slot -1 keeps it from matching freshStep again.
			delays[i] = -1;
			int pid = entrance[i];
			int bornx = bean.bornX[pid];
			int borny = bean.bornY[pid];
			int targetx = bean.targetX[pid];
			int targety = bean.targetY[pid];

			BaseEnemy enemy = BaseEnemy.getEnemy(ids[i], mm.entity, mm.map,
					1);
			if (Global.enableSound) {
				if (ids[i] == 0) {
					SoundPlayer.play("enter_jeep.ogg");
				} else if (ids[i] == 1) {
					SoundPlayer.play("enter_truck.ogg");
				} else if (ids[i] == 2) {
					SoundPlayer.play("enter_truck.ogg");
				} else if (ids[i] == 3) {
					SoundPlayer.play("enter_truck.ogg");
				} else if (ids[i] == 4) {
					SoundPlayer.play("enter_tank0.ogg");
				} else if (ids[i] == 5) {
					SoundPlayer.play("enter_tank1.ogg");
				} else if (ids[i] == 6) {
					SoundPlayer.play("enter_tank2.ogg");
				} else if (ids[i] == 7) {
					SoundPlayer.play("enter_v3.ogg");
				} else if (ids[i] == 8) {
					SoundPlayer.play("enter_heli0.ogg");
				} else if (ids[i] == 9) {
					SoundPlayer.play("enter_heli1.ogg");
				} else if (ids[i] == 10) {
					SoundPlayer.play("enter_plane0.ogg");
				} else if (ids[i] == 11) {
					SoundPlayer.play("enter_plane1.ogg");
				}
			}
			enemy.setEntrance(pid);
			enemy.wave = wave;
			enemy.initHp(hp[i]);
			// Ground units start at the centre of their entrance tile.
			enemy.setLocation(PMap.tileWH * bornx + PMap.tileWH / 2, PMap.tileWH
					* borny + PMap.tileWH / 2);
			enemy.setMoveStyle(0);
			// With a fixed path for the level, the unit follows the stored route for its entrance;
			// otherwise it paths to the target tile. It then takes four steps on its spawn frame.
			if (enemy.enemyBean.walkType == 0) {
				if (LevelData.firmPath[level]) {
					enemy.setPath(Paths.getPaths(level, pid));
				} else {
					enemy.walkTo(PMap.tileWH * targetx, PMap.tileWH * targety);
				}
				enemy.move(mm.map);
				enemy.move(mm.map);
				enemy.move(mm.map);
				enemy.move(mm.map);
				enemy.resetWeapon();
			} else if (enemy.enemyBean.walkType == 1) {
				// Flyers cross the whole map on a line through its centre shifted by planeOffset:
				// mode 0 flies left to right, 1 right to left, 2 top to bottom and 3 bottom to
				// top, starting half a sprite off the edge and aiming a full sprite past the
				// opposite edge.
				int offx = mm.map.mapRealWidth / 2;
				int offy = mm.map.mapRealHeight / 2;
				int loc = planeOffset[i];
				if (LevelData.horizontal[level][mm.diff][pid] == 0) {
					enemy.setLocation(-enemy.width / 2, offy + loc);
					enemy.setFlyTarget(offx * 2 + enemy.width, offy + loc);
				} else if (LevelData.horizontal[level][mm.diff][pid] == 1) {
					enemy.setLocation(offx * 2 + enemy.width / 2, offy + loc);
					enemy.setFlyTarget(-enemy.width, offy + loc);
				} else if (LevelData.horizontal[level][mm.diff][pid] == 2) {
					enemy.setLocation(offx + loc, -enemy.height / 2);
					enemy.setFlyTarget(offx + loc, offy * 2 + enemy.height);
				} else if (LevelData.horizontal[level][mm.diff][pid] == 3) {
					enemy.setLocation(offx + loc, offy * 2 + enemy.height / 2);
					enemy.setFlyTarget(offx + loc, -enemy.height);
				}
			}
			mm.map.addRole(enemy);
		}
		// Enemies that are not yet marked dead but have no hit points left are gathered here and
		// settled only after the walk over the role list.
		Vector<BaseEnemy> killed = new Vector<BaseEnemy>();
		for (Role r = mm.map.roleList.start; r != null; r = r.next) {
			if (!r.isEnemy)
				continue;
			BaseEnemy enemy = (BaseEnemy) r;
			if (enemy.die == false && enemy.hp <= 0) {
				killed.addElement(enemy);
				if (enemy.enemyBean.id >= 0 && enemy.enemyBean.id <= 6) {
					enemy.anim.getCurrFrame().getRectangle();
					// The shift applies to the whole sum, so the point is half of (random offset +
					// rect.x); with width 40, x -20 and a random 30, it gives 5.
					int x = Tool.getRandom((int) enemy.rect.width) + (int) enemy.rect.x >> 1;
					int y = Tool.getRandom((int) enemy.rect.height) + (int) enemy.rect.y >> 1;
					MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false,
							r.x + x, r.y + y, true));
					x = Tool.getRandom((int) enemy.rect.width) + (int) enemy.rect.x >> 1;
					y = Tool.getRandom((int) enemy.rect.height) + (int) enemy.rect.y >> 1;
					MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false,
							r.x + x, r.y + y, true));
				} else if (enemy.enemyBean.id >= 7 && enemy.enemyBean.id <= 11) {
					Rectangle rect = enemy.anim
							.getCurrFrame().getRectangle();
					int x = Tool.getRandom((int) rect.width) + (int) rect.x >> 1;
					int y = Tool.getRandom((int) rect.height) + (int) rect.y >> 1;
					MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false,
							r.x + x, r.y + y, true));
					x = Tool.getRandom((int) rect.width) + (int) rect.x >> 1;
					y = Tool.getRandom((int) rect.height) + (int) rect.y >> 1;
					MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false,
							r.x + x, r.y + y, true));
					x = Tool.getRandom((int) rect.width) + (int) rect.x >> 1;
					y = Tool.getRandom((int) rect.height) + (int) rect.y >> 1;
					MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false,
							r.x + x, r.y + y, true));
					x = Tool.getRandom((int) rect.width) + (int) rect.x >> 1;
					y = Tool.getRandom((int) rect.height) + (int) rect.y >> 1;
					MWDefenseMapManager.addAnimation(Animation.newObject(Sys.spriteRoot + "Explo_vehicle", 0, false,
							r.x + x, r.y + y, true));
				}
			} else if (enemy.passed()) {
				enemy.setVisible(false);
				mm.map.roleList.remove(enemy);
				enemy.hp = 0;
				alive--;
				mm.subLife(enemy.enemyBean.life);
				if (Global.enableSound) {
					SoundPlayer.play("pass.ogg");
				}
				if(mm.life<=0){
					break;
				}
			}
		}
		if (killed.size() > 0) {
			if (Global.enableSound) {
				if (Global.enableSound) {
					SoundPlayer.play("explo.ogg");
				}
			}
		}
		// Each kill pays money scaled by the level's base, drops a pickable, adds score and lowers
		// alive.
		for (i = 0; i < killed.size(); i++) {
			BaseEnemy enemy = killed.elementAt(i);
			enemy.die();
			mm.addMoney(enemy.enemyBean.money * LevelData.enemyMoneyBase[level]);
			enemy.addPickable();
			mm.addScore(enemy.enemyId, enemy.getScore());
			alive--;
		}
		// When the wave is cleared and the player is still alive, the last wave ends the level,
		// and any other wave pauses for counterLimit frames before the next request.
		if (alive <= 0 && mm.life>0) {
			// mode 1 keeps requesting waves without finishing the level
			if (mm.mode == MWDefenseMapManager.MODE_ENDLESS) {
				if(counter<counterLimit){
					if(counter==0){
						getSum(level, wave+1);
					}
					counter++;
					return;
				}
				counter=0;
				wave += 1;
				request(level, wave);
				return;
			}
			if (wave >= com.brivavan.sogmw.def.Level.datas[level].waves - 1) {
				mm.game.cover.levelFinished[level] = true;
				if (!mm.finished) {
					// Finishing a level unlocks the level five places later, if it exists.
					int lv = level + 5;
					if (lv < Statics.LV_SUM) {
						mm.game.cover.levelOpen[lv] = true;
					}
					{
						// The first starLife threshold the remaining life meets sets the rating;
						// the stored rating only rises, and star stays 0 when it would not rise.
						int lastStar = mm.game.cover.stars[level];
						int star = 0;
						if (mm.life >= LevelData.starLife[mm.diff][0]) {
							if (mm.game.cover.stars[level] < 5) {
								mm.game.cover.stars[level] = 5;
								star = 5;
							}
						} else if (mm.life >= LevelData.starLife[mm.diff][1]) {
							if (mm.game.cover.stars[level] < 4) {
								mm.game.cover.stars[level] = 4;
								star = 4;
							}
						} else if (mm.life >= LevelData.starLife[mm.diff][2]) {
							if (mm.game.cover.stars[level] < 3) {
								mm.game.cover.stars[level] = 3;
								star = 3;
							}
						} else if (mm.life >= LevelData.starLife[mm.diff][3]) {
							if (mm.game.cover.stars[level] < 2) {
								mm.game.cover.stars[level] = 2;
								star = 2;
							}
						} else if (mm.life >= LevelData.starLife[mm.diff][4]) {
							if (mm.game.cover.stars[level] < 1) {
								mm.game.cover.stars[level] = 1;
								star = 1;
							}
						}
						// The reward covers only the newly earned stars: going from 2 to 4 pays
						// twice levelRewardPts.
						if (star > lastStar) {
							mm.pointReward = LevelData.levelRewardPts[level]
									* (star - lastStar);
							mm.game.cover.setPointValue(mm.game.cover
									.getPointValue()
									+ mm.pointReward);
						}
					}
					mm.game.cover.saveShopRMS();
					mm.finishGame(true);
					{
						mm.game.cover.saveUserRMS();
						checkStoryAward();
						checkAllLvlAward();
					}
				}
				return;
			}
			// The first frame of the pause builds the next wave's preview; the wave is requested
			// after 45 frames.
			if(counter<counterLimit){
				if(counter==0){
					getSum(level, wave+1);
					if (Global.enableSound) {
						SoundPlayer.play("preparestart.ogg");
					}
				}
				counter++;
				return;
			}
			counter=0;
			wave += 1;
			request(level, wave);
		}
	}
	
	
	/**
	 * Counts levels by star rating. Only the highest of three awards is granted: 8 if every level
	 * has 5 stars, 7 if every level has at least 3, and 6 if no level is at 0. Ratings outside
	 * 0..5 are not counted.
	 */
	public boolean checkAllLvlAward() {
		boolean check=false;
		int sum0 = 0;
		int sum1 = 0;
		int sum2 = 0;
		int sum3 = 0;
		int sum4 = 0;
		int sum5 = 0;
		for (int i = 0; i < Statics.LV_SUM; i++) {
			if(mm.game.cover.stars[i]==0){
				sum0++;
			}else if(mm.game.cover.stars[i]==1){
				sum1++;
			}else if(mm.game.cover.stars[i]==2){
				sum2++;
			}else if(mm.game.cover.stars[i]==3){
				sum3++;
			}else if(mm.game.cover.stars[i]==4){
				sum4++;
			}else if(mm.game.cover.stars[i]==5){
				sum5++;
			}
		}
		if(sum0==0&&sum1==0&&sum2==0&&sum3==0&&sum4==0){
			mm.getAchieve(8);
			check=true;
		}else if(sum0==0&&sum1==0&&sum2==0){
			mm.getAchieve(7);
			check=true;
		}else if(sum0==0){
			mm.getAchieve(6);
			check=true;
		}
		return check;
	}
	
	/**
	 * Counts unlocked levels and grants one award: 11 at 90 or more, 10 at 60 or more, 9 at 30 or
	 * more.
	 */
	public boolean checkStoryAward() {
		boolean check=false;
		int sum0 = 0;
		for (int i = 0; i < Statics.LV_SUM; i++) {
			if(mm.game.cover.levelOpen[i]){
				sum0++;
			}
		}
		if(sum0>=90){
			mm.getAchieve(11);
			check=true;
		}else if(sum0>=60){
			mm.getAchieve(10);
			check=true;
		}else if(sum0>=30){
			mm.getAchieve(9);
			check=true;
		}
		return check;
	}

	/**
	 * Builds one LevelWaveBean per group of the given wave and hands the list to the map manager;
	 * the shared e_ arrays are left holding this wave's values.
	 */
	public void getSum(int level, int wave) {
		nextEnemiesInfo.clear();
		reportWave = wave;
		reportMoney = 0;
		nextTypeWalk = false;
		nextTypeFly = false;
		getEnemyId(wave);
		getEnemySum(e_ids, wave);
		int sum = 0;
		for (int i = 0; i < e_sums.length; i++) {
			sum += e_sums[i];
			
		}
		for (int i = 0; i < e_ids.length; i++) {
			LevelWaveBean lw = new LevelWaveBean();
			lw.wave = wave;
			lw.enemyId = e_ids[i];
			lw.sum = e_sums[i];
			// divide is the frame spacing between units of a ground group, the same quotient
			// request uses.
			lw.divide = (int) (LevelData.area[e_ids[i]] / Enemys.datas[e_ids[i]].speed);
			lw.hp = e_hp[i];
			lw.entrance = e_entrance[i];
			lw.delay = e_delays[i];
			nextEnemiesInfo.add(lw);
		}
		mm.prepare(nextEnemiesInfo);
	}

	/**
	 * Returns false if tile (x, y) is an entrance or target tile. It also returns false if a live
	 * ground unit whose path crosses the tile cannot reach its target, or if a probe walker from
	 * any entrance can no longer reach its target. With isChange set, units are rerouted as they
	 * are checked, and those reroutes stay in place when a later check fails.
	 */
	public boolean testPath(int x, int y, boolean isChange) {
		int i = 0;
		for (i = 0; i < bean.bornX.length; i++) {
			if ((bean.bornX[i] == x && bean.bornY[i] == y)
					|| (bean.targetX[i] == x && bean.targetY[i] == y)) {
				return false;
			}
		}
		for (Role r = mm.map.roleList.start; r != null; r = r.next) {
			if (!r.isEnemy) {
				continue;
			}
			BaseEnemy e = (BaseEnemy) r;
			if (e.hp > 0 && e.enemyBean.walkType == 0
					&& e.pathInTile(x, y)) {

				int targetx = bean.targetX[e.entrance];
				int targety = bean.targetY[e.entrance];
				if (isChange) {
					if (!e.walkTo(PMap.tileWH * targetx, PMap.tileWH * targety))
						return false;
				} else {
					if (!e.canWalkTo(PMap.tileWH * targetx, PMap.tileWH
							* targety)) {
						return false;
					}
				}
			}
		}
		for (i = 0; i < bean.bornX.length; i++) {
			TestPathEnemy tst = new TestPathEnemy();
			tst.entity = mm.entity;
			tst.setLocation(bean.bornX[i] * PMap.tileWH, bean.bornY[i]
					* PMap.tileWH);
			if (!tst.walkTo(bean.targetX[i] * PMap.tileWH, bean.targetY[i]
					* PMap.tileWH)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sends every live ground unit on a fresh path to its entrance's target.
	 */
	public void requestNewPath() {
		for (Role r = mm.map.roleList.start; r != null; r = r.next) {
			if (!r.isEnemy) {
				continue;
			}
			BaseEnemy e = (BaseEnemy) r;
			if (e.hp > 0 && e.enemyBean.walkType == 0) {

				int targetx = bean.targetX[e.entrance];
				int targety = bean.targetY[e.entrance];
				e.walkTo(PMap.tileWH * targetx, PMap.tileWH * targety);
			}
		}
	}

	/**
	 * Writes seven shorts; load reads them back in this same order.
	 */
	public void save(DataBase dataBase) {
		dataBase.putShort(level);
		dataBase.putShort(wave);
		dataBase.putShort(total);
		dataBase.putShort(alive);
		dataBase.putShort(freshStep);
		dataBase.putShort(counter);
		dataBase.putShort(start);
	}

	/**
	 * Rebuilds the wave schedule from level and wave, then restores the counters. Because a unit
	 * spawns only when its delay equals freshStep, units whose delay is already below the restored
	 * freshStep are not spawned again. request also runs its wave award check and, from wave 1,
	 * saves the template.
	 */
	public void load(DataInputStream is) throws IOException {
		level = is.readShort();
		wave = is.readShort();
		getSum(level, wave);
		request(level, wave);
		total = is.readShort();
		alive = is.readShort();
		freshStep = is.readShort();
		counter = is.readShort();
		start = is.readShort();
		bean = com.brivavan.sogmw.def.Level.datas[level];
	}
	
	/**
	 * Walks every wave of the level and adds up the money and score of all its groups at the first
	 * difficulty's HP percentage, doubling the score in forced battle mode and applying both score
	 * adjustments. It prints the totals and returns the score divided by 10000.
	 */
	public long printInfo(){
		BaseEnemy allEnemy[] = new BaseEnemy[12];
		for (int i = 0; i < allEnemy.length; i++) {
			allEnemy[i] = new BaseEnemy(i, mm.entity, mm.map);
			allEnemy[i].setDirect(3);
		}
		long allScore=0;
		int allMoney=0;
		for(int w=0;w<com.brivavan.sogmw.def.Level.datas[level].waves;w++){
			nextEnemiesInfo.clear();
			reportWave = w;
			reportMoney = 0;
			nextTypeWalk = false;
			nextTypeFly = false;
			getEnemyId(w);
			getEnemySum(e_ids, w);
			int sum = 0;
			for (int i = 0; i < e_sums.length; i++) {
				sum += e_sums[i];
			}
			int diffpts=0;
			long allrealscore=0;
			int allrealmoney=0;
			for (int i = 0; i < e_ids.length; i++) {
				LevelWaveBean lw = new LevelWaveBean();
				lw.wave = w;
				lw.enemyId = e_ids[i];
				lw.sum = e_sums[i];
				lw.divide = (int) (LevelData.area[e_ids[i]] / Enemys.datas[e_ids[i]].speed);
				lw.hp = e_hp[i];
				lw.entrance = e_entrance[i];
				lw.delay = e_delays[i];
				int eneType=1;
				if(lw.enemyId>7)eneType=4;
				diffpts+=lw.sum*lw.hp*eneType;
				float minD = lw.sum;
				minD*=Enemys.datas[e_ids[i]].score*LevelData.diffHpPercent[level][0]/100.0F;
				allrealscore=(long)(allrealscore+(minD*(LevelData.forceBattleMode[level]?2:1)*LevelData.scoreAdjust[level]*LevelData.baseScoreAdjust));
				nextEnemiesInfo.add(lw);
				allrealmoney+=Enemys.datas[e_ids[i]].money*lw.sum*LevelData.enemyMoneyBase[level];
			}
			allScore+=allrealscore;
			allMoney+=allrealmoney;
			float pts = 0;
			if(w>=100){
				pts = LevelData.levelDiffPoints[100-1];
				pts += (w-100+1)*LevelData.levelPointAdd;
			}else{
				pts = LevelData.levelDiffPoints[w];
			}
		}
		System.out.println(
				new StringBuilder("Wave=").append(com.brivavan.sogmw.def.Level.datas[level].waves)
				.append(" Total money=").append(allMoney)
				.append(" Total score=").append(allScore)
				.append(" pts=").append(allScore/10000)
				.toString()
				);
		return allScore/10000;
	}
}
