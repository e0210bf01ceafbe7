package com.brivavan.sogmw;

import com.badlogic.gdx.Input;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.Sys;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.def.Level;
import com.brivavan.sogmw.def.LevelData;
import com.brivavan.sogmw.lan.Lan;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The cover: every screen outside a level (main menu, level select, mode, armory, upgrade shop,
 * buy points, medals, high scores, options, help, credits), the player's saved records, and the
 * way into a level. Screens are drawn with plain shapes and text; each clickable thing is drawn by
 * {@link #button}, which also records its box for the touch handlers.
 */
public class MWDefenseCover extends SubSys {

	public static MWDefenseCover instance;

	public MWDefenseGame game;

	/** Shop item indices, in the order of Lan.shopItemName. */
	public static final int POWER_MACHINEGUN = 0;
	public static final int RANGE_MACHINEGUN = 1;
	public static final int EFFECT_FROZEN = 2;
	public static final int RANGE_FROZEN = 3;
	public static final int POWER_MISSILE = 4;
	public static final int RANGE_MISSILE = 5;
	public static final int POWER_FIRE = 6;
	public static final int RANGE_FIRE = 7;
	public static final int SUM_RADAR = 8;
	public static final int RANGE_RADAR = 9;
	public static final int POWER_CANNON = 10;
	public static final int RANGE_CANNON = 11;
	public static final int POWER_ANTIAIR = 12;
	public static final int RANGE_ANTIAIR = 13;
	public static final int POWER_TESLA = 14;
	public static final int RANGE_TESLA = 15;
	public static final int BUILDSUM_EMP = 16;
	public static final int RANGE_EMP = 17;
	public static final int LASER_POWER = 18;
	public static final int LASER_TIME = 19;
	public static final int EMPBOMBER_POWER = 20;
	public static final int EMPBOMBER_TIME = 21;
	public static final int BOMBER_POWER = 22;
	public static final int BOMBER_TIME = 23;
	public static final int TURRET_HP = 24;
	public static final int AUTO_REPAIR = 25;
	public static final int MORE_LIFE = 26;
	public static final int MORE_MONEY = 27;
	public static final int SCORE_AWARD = 28;
	public static final int MONEY_AWARD = 29;

	private static final int[] POWER = { 2, 4, 6, 8, 10 };
	private static final int[] RANGE = { 10, 20, 30, 40, 50 };
	/**
	 * Times fall as the level rises: 5400 ticks at level 1 down to 3000 at level 5, shown as
	 * "270s" and "150s".
	 */
	private static final int[] TIME = { 5400, 4800, 4200, 3600, 3000 };
	/**
	 * RATE has 10 entries, so SCORE_AWARD and MONEY_AWARD have 10 levels while every other item
	 * has 5.
	 */
	private static final int[] RATE = { 120, 140, 160, 180, 200, 220, 240, 260, 280, 300 };

	/**
	 * The effect of each shop level: shopItemData[item][level - 1]; a row's length is the item's
	 * top level. Attack and range are added, times are in ticks (20 a second), rates in percent.
	 */
	public static final int[][] shopItemData = { POWER, RANGE, { 5, 10, 15, 20, 25 }, RANGE, { 5, 10, 15, 20, 25 }, RANGE, POWER,
			{ 5, 10, 15, 20, 25 }, { 1, 2, 3, 4, 5 }, RANGE, { 5, 10, 15, 20, 25 }, RANGE, { 5, 10, 15, 20, 25 }, RANGE, { 5, 10, 15, 20, 25 },
			RANGE, { 1, 2, 3, 4, 5 }, RANGE, { 200, 400, 600, 800, 1000 }, TIME, { 20, 40, 60, 80, 100 }, TIME,
			{ 2000, 4000, 6000, 8000, 10000 }, TIME, { 20, 40, 60, 80, 100 }, { 1, 2, 3, 4, 5 }, { 1, 2, 3, 4, 5 },
			{ 30, 60, 90, 120, 150 }, RATE, RATE };

	/** The text shown for each level of shopItemData. */
	public static final String[][] shopItemDataStr = new String[shopItemData.length][];

	/** Price of level j + 1 (j from 0): base[i] + baseAdd[i] * j upgrade points. */
	public static final int[] base = { 20, 15, 20, 15, 20, 15, 20, 15, 40, 15, 20, 15, 20, 15, 20, 15, 40, 15, 30, 30, 30, 30, 30, 30, 25, 50,
			40, 20, 30, 30 };
	/**
	 * For example, POWER_MACHINEGUN costs 20, 40, 60, 80, 100 for levels 1 to 5, and SCORE_AWARD
	 * costs 30, 45, ... 165 for levels 1 to 10.
	 */
	public static final int[] baseAdd = { 20, 15, 20, 15, 20, 15, 20, 15, 40, 15, 20, 15, 20, 15, 20, 15, 40, 15, 30, 30, 30, 30, 30, 30, 25,
			50, 40, 20, 15, 15 };

	static {
		for (int i = 0; i < shopItemData.length; i++) {
			shopItemDataStr[i] = new String[shopItemData[i].length];
			for (int j = 0; j < shopItemData[i].length; j++) {
				int v = shopItemData[i][j];
				String s = "+" + v;
				// The checks run in this order, so SCORE_AWARD and MONEY_AWARD match before the
				// time items. EFFECT_FROZEN shows as "+5%".
				if (i == EFFECT_FROZEN) {
					s += "%";
				} else if (i >= SCORE_AWARD) {
					s = v + "%";
				} else if (i == LASER_TIME || i == EMPBOMBER_TIME || i == BOMBER_TIME) {
					// Integer division by 20 ticks a second: 5400 becomes "270s".
					s = v / 20 + "s";
				} else if (i == MORE_MONEY) {
					s = "+$" + v;
				}
				shopItemDataStr[i][j] = s;
			}
		}
	}

	/** Upgrade points to unlock each of the 9 turrets and the 3 air strikes (towersOpen). */
	private static final int[] towerPrice = { 0, 0, 0, 60, 80, 0, 100, 150, 200, 50, 100, 150 };

	private static final String DIR = MWDefenseMain.REC_PATH;
	private static final int SCORE_SUM = 10;

	public static final int MAIN = 0;
	public static final int HELP = 1;
	public static final int OPTION = 2;
	public static final int LEVEL = 4;
	public static final int MODE = 5;
	public static final int ARMORY = 6;
	public static final int SHOP = 7;
	public static final int MEDAL = 8;
	public static final int SCORE = 9;
	public static final int ABOUT = 10;
	public static final int BUY = 12;

	private static final int B_BACK = 1, B_YES = 2, B_NO = 3, B_START = 4, B_NEXT = 5, B_SCORES = 6, B_BUYPTS = 7, B_BUY = 8,
			B_OPTION = 9, B_ABOUT = 10, B_MENU = 100, B_MODE = 800, B_DIFF = 850, B_SLOT = 900, B_ITEM = 1000;

	private static final int ACT_CHECKPOINT = 0, ACT_UNLOCK = 100;

	private static final int BG = 0x1b2a1b, C_BTN = 0x2e4e7b, C_ON = 0x2e6b2e, C_OFF = 0x404040, C_SEL = 0x8a6a10;

	public int state;
	private int lastState;

	public int[] stars = new int[Statics.LV_SUM];
	public boolean[] levelOpen = new boolean[Statics.LV_SUM];
	public boolean[] levelFinished = new boolean[Statics.LV_SUM];
	public int selectedLevel;
	/** The level select has a chosen city. */
	private boolean picked;
	/** Lan.mode index; 2 is battle mode (MWDefenseMapManager.MODE_SINGLELIFE), see enterLevel. */
	public int mode;
	public int diff;

	public int[] shopItemsLevel = new int[shopItemData.length];
	/** [0..8] the turrets, [9..11] space laser, EMP bomber, carpet bombing. */
	public boolean[] towersOpen = new boolean[12];
	/** The armory's 6 slots, -1 = empty. */
	public int[] towerIds = { 0, 1, 2, 5, -1, -1 };
	private float points;

	/** Lifetime score needed for each of the 21 ranks (Lan.ranks). */
	public long[] rankScore = { 0, 1960000, 3528000, 6350400, 11430720, 20575296, 37035533, 66663959, 119995126, 215991227, 388784209,
			699811576, 1259660838, 2267389508L, 4081301114L, 7346342005L, 13223415608L, 23802148095L, 42843866571L, 77118959828L,
			138814127690L };
	public long allScore;
	public int allKilled;
	public int bomberKilled;
	public int singleLifeModeTime;
	public int machineGunWin;
	/** Medal i is Lan.achieveName[i]; the record keeps 100 slots. */
	public boolean[] achieveUnlock = new boolean[100];
	/** Upgrade points a medal gives: 50, 100, 200 for bronze, silver, gold. */
	public int[] achievePoints = new int[27];

	/** The top 10 of each level, best first: entry level * 10 + k. A round of 0 is an empty slot. */
	public String[] scoreNames = new String[Statics.LV_SUM * SCORE_SUM];
	public long[] scores = new long[Statics.LV_SUM * SCORE_SUM];
	public int[] scoreDiff = new int[Statics.LV_SUM * SCORE_SUM];
	public int[] scoreRound = new int[Statics.LV_SUM * SCORE_SUM];

	/** Selected entry of the current screen's list, -1 = none. */
	private int sel = -1;
	private String ask;
	private int askAct;
	private String msg;
	private int msgTime;

	/** Boxes of the buttons drawn in the last frame. */
	private float[] bx = new float[160], by = new float[160], bw = new float[160], bh = new float[160];
	private int[] bid = new int[160];
	private int bSum;
	private int pressed = -1;
	/** Whether the handler's later init has run: once, the first time the cover shows. */
	private boolean laterInited;

	public MWDefenseCover(MWDefenseGame game) {
		this.game = game;
		instance = this;
		for (int i = 0; i < 5; i++) {
			// Only the first five cities start open. A saved record replaces this.
			levelOpen[i] = true;
		}
		for (int i = 0; i < towersOpen.length; i++) {
			// The free entries (0, 1, 2, 5) are exactly the default towerIds, so a new player's
			// slots hold only unlocked turrets.
			towersOpen[i] = towerPrice[i] == 0;
		}
		for (int i = 0; i < achievePoints.length; i++) {
			// 50 << 0, 1, 2 gives 50, 100, 200 by grade. This follows the k = i % 3 grade order of
			// paintMedals.
			achievePoints[i] = 50 << (i % 3);
		}
		for (int i = 0; i < scoreNames.length; i++) {
			// Empty names rather than null, so saveUserRMS can write a string for every slot,
			// empty ones included.
			scoreNames[i] = "";
		}
		// The loads run after the defaults are set. With no record the defaults stay, and a read
		// that fails partway keeps the defaults for the fields after the failure.
		loadUserRMS();
		loadShopRMS();
	}

	@Override
	public void init() {
		pressed = -1;
		if (!laterInited) {
			laterInited = true;
			MWDefenseMain.instance.handler.laterInit();
		}
		if (Global.enableSound)
			MusicPlayer.play(Sys.soundRoot + "main.ogg");
	}

	public float getPointValue() {
		return points;
	}

	public void setPointValue(float points) {
		this.points = points;
	}

	/** 0 (MAIN) ... 12 (BUY); 4, the level select, is where a level returns to, so it saves. */
	public void setState(int state) {
		// Reentering the same screen leaves lastState alone, so BUY still returns to the screen it
		// was opened from.
		if (state != this.state)
			lastState = this.state;
		this.state = state;
		// A selection never carries over to another screen.
		sel = -1;
		if (state == LEVEL) {
			saveUserRMS();
			saveShopRMS();
		}
	}

	/** Puts a result into the level's top 10 if it beats an entry there or a slot is free. */
	public void putScore(String name, long score, int diff, int round, int level) {
		int first = level * SCORE_SUM, end = first + SCORE_SUM - 1;
		int k = first;
		// New entries go below equal scores, so an earlier result keeps its place on a tie. The
		// first slot with round 0 stops the search.
		while (k <= end && scoreRound[k] > 0 && scores[k] >= score)
			k++;
		// A score below all ten kept results is dropped.
		if (k > end)
			return;
		// Shifting down from the end discards the tenth entry.
		for (int i = end; i > k; i--) {
			scoreNames[i] = scoreNames[i - 1];
			scores[i] = scores[i - 1];
			scoreDiff[i] = scoreDiff[i - 1];
			scoreRound[i] = scoreRound[i - 1];
		}
		scoreNames[k] = name;
		scores[k] = score;
		scoreDiff[k] = diff;
		scoreRound[k] = round;
	}

	/** Buys the next level of a shop item with points; false at the top level or without enough points. */
	public boolean buyShopItem(int item) {
		int lvl = shopItemsLevel[item];
		// The price check matches the one paintShop uses to colour the buy button.
		if (lvl >= shopItemData[item].length || points < base[item] + baseAdd[item] * lvl)
			return false;
		points -= base[item] + baseAdd[item] * lvl;
		shopItemsLevel[item]++;
		saveShopRMS();
		return true;
	}

	/** Unlocks a turret or air strike (towersOpen index) with points; false without enough points. */
	private boolean unlockTower(int i) {
		if (points < towerPrice[i])
			return false;
		points -= towerPrice[i];
		towersOpen[i] = true;
		saveShopRMS();
		return true;
	}

	/** The rank (index into rankScore / Lan.ranks) that allScore reaches. */
	private int getRank() {
		int r = 0;
		// Below rankScore[1] the rank is 0. At or above the last threshold it stays at the top
		// rank.
		while (r + 1 < rankScore.length && allScore >= rankScore[r + 1])
			r++;
		return r;
	}

	/**
	 * mw_user. The part WidgetActivity reads: int n, levelOpen[n], levelFinished[n], the top-10
	 * tables (names UTF[n*10], scores long[n*10], diff int[n*10], round int[n*10]), stars int[n],
	 * achieveUnlock boolean[100], singleLifeModeTime, machineGunWin, bomberKilled, allKilled (int),
	 * allScore (long), then enableSound, finishTutorial, adRemoved, showCrater, showSmoke; after it
	 * showTile.
	 */
	public void saveUserRMS() {
		DataBase db = new DataBase(DIR, Statics.REC_USER);
		int n = levelOpen.length;
		// The count goes first; loadUserRMS reads each per-level table with it.
		db.putInt(n);
		for (int i = 0; i < n; i++)
			db.putBool(levelOpen[i]);
		for (int i = 0; i < n; i++)
			db.putBool(levelFinished[i]);
		for (int i = 0; i < scores.length; i++)
			db.putUTF(scoreNames[i]);
		for (int i = 0; i < scores.length; i++)
			db.putLong(scores[i]);
		for (int i = 0; i < scores.length; i++)
			db.putInt(scoreDiff[i]);
		for (int i = 0; i < scores.length; i++)
			db.putInt(scoreRound[i]);
		for (int i = 0; i < n; i++)
			db.putInt(stars[i]);
		for (int i = 0; i < achieveUnlock.length; i++)
			db.putBool(achieveUnlock[i]);
		db.putInt(singleLifeModeTime);
		db.putInt(machineGunWin);
		db.putInt(bomberKilled);
		db.putInt(allKilled);
		db.putLong(allScore);
		db.putBool(Global.enableSound);
		db.putBool(Statics.finishTutorial);
		db.putBool(Statics.adRemoved);
		db.putBool(Statics.showCrater);
		db.putBool(Statics.showSmoke);
		db.putBool(Statics.showTile);
		db.storeRec();
	}

	private void loadUserRMS() {
		DataInputStream din = DataBase.read(DIR, Statics.REC_USER);
		if (din == null)
			return;
		try {
			// Reads follow exactly the order of saveUserRMS. A field added or moved must change in
			// both places.
			int n = din.readInt();
			for (int i = 0; i < n; i++)
				levelOpen[i] = din.readBoolean();
			for (int i = 0; i < n; i++)
				levelFinished[i] = din.readBoolean();
			for (int i = 0; i < n * SCORE_SUM; i++)
				scoreNames[i] = din.readUTF();
			for (int i = 0; i < n * SCORE_SUM; i++)
				scores[i] = din.readLong();
			for (int i = 0; i < n * SCORE_SUM; i++)
				scoreDiff[i] = din.readInt();
			for (int i = 0; i < n * SCORE_SUM; i++)
				scoreRound[i] = din.readInt();
			for (int i = 0; i < n; i++)
				stars[i] = din.readInt();
			for (int i = 0; i < achieveUnlock.length; i++)
				achieveUnlock[i] = din.readBoolean();
			singleLifeModeTime = din.readInt();
			machineGunWin = din.readInt();
			bomberKilled = din.readInt();
			allKilled = din.readInt();
			allScore = din.readLong();
			Global.enableSound = din.readBoolean();
			Statics.finishTutorial = din.readBoolean();
			Statics.adRemoved = din.readBoolean();
			Statics.showCrater = din.readBoolean();
			Statics.showSmoke = din.readBoolean();
			Statics.showTile = din.readBoolean();
			din.close();
		} catch (IOException e) {
			// On a read error, the fields already read keep their new values and the rest keep
			// what they had.
			e.printStackTrace();
		}
	}

	/** mw_shop: float points, int shopItemsLevel[30], boolean towersOpen[12], int towerIds[6]. */
	public void saveShopRMS() {
		DataBase db = new DataBase(DIR, Statics.REC_SHOP);
		db.putFloat(points);
		for (int i = 0; i < shopItemsLevel.length; i++)
			db.putInt(shopItemsLevel[i]);
		for (int i = 0; i < towersOpen.length; i++)
			db.putBool(towersOpen[i]);
		for (int i = 0; i < towerIds.length; i++)
			db.putInt(towerIds[i]);
		db.storeRec();
	}

	private void loadShopRMS() {
		DataInputStream din = DataBase.read(DIR, Statics.REC_SHOP);
		if (din == null)
			return;
		try {
			// Same order as saveShopRMS.
			points = din.readFloat();
			for (int i = 0; i < shopItemsLevel.length; i++)
				shopItemsLevel[i] = din.readInt();
			for (int i = 0; i < towersOpen.length; i++)
				towersOpen[i] = din.readBoolean();
			for (int i = 0; i < towerIds.length; i++)
				towerIds[i] = din.readInt();
			din.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts a level: the map manager takes the level, the map loads, and the loading screen
	 * (showing selectedLevel, mode, diff) runs until the level's resources are in. Mode 2 is
	 * "BATTLE MODE" in the strings and single life in the map manager: both hold, the enemies
	 * attack the towers (attackable) and the player has one life.
	 */
	private void enterLevel(int level, int mode, int diff, int[] ids) {
		selectedLevel = level;
		this.mode = mode;
		this.diff = diff;
		MWDefenseMapManager mm = game.mm;
		game.showLoading = true;
		game.loadingProgress = 0;
		SimpleGame.loadingStop = 0;
		mm.setLevel(level, mode, diff, ids);
		// Towers can be attacked only in battle mode.
		mm.attackable = mode == MWDefenseMapManager.MODE_SINGLELIFE;
		mm.map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
		SimpleGame.loadingStop = 100;
		game.setCurrSys(mm, -1, true, true, false);
	}

	/**
	 * Continues a saved level: the checkpoint (temp) or the manual save. The map manager is made
	 * current first, since its init starts a fresh level; then the record overwrites that state.
	 */
	private void resume(boolean temp) {
		String rec = temp ? Statics.levelRecNameTemp : Statics.levelRecName;
		DataInputStream tin = DataBase.read(DIR, temp ? Statics.levelTowerRecNameTemp : Statics.levelTowerRecName);
		DataInputStream head = DataBase.read(DIR, rec);
		// If either record is missing, nothing starts.
		if (tin == null || head == null)
			return;
		try {
			int level = head.readShort(), mode = head.readShort(), diff = head.readShort();
			// The header is read from a separate stream and closed. The record is then reopened,
			// so load() gets it from the start, header included.
			head.close();
			DataInputStream din = DataBase.read(DIR, rec);
			// The level starts with the current armory. loadTowerIds then replaces it with the
			// saved towers.
			enterLevel(level, mode, diff, towerIds.clone());
			game.mm.loadTowerIds(tin, mode);
			game.mm.load(din);
			// load() reloads the map, which sets the view back to one screen; the level's
			// init had set it to the whole map, so roles outside the first screen are drawn.
			game.mm.map.setViewport(0, 0, game.mm.map.mapRealWidth, game.mm.map.mapRealHeight);
			SimpleGame.loadingStop = 100;
			tin.close();
			din.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static boolean hasRec(String name) {
		DataInputStream din = DataBase.read(DIR, name);
		if (din == null)
			return false;
		try {
			din.close();
		} catch (IOException e) {
		}
		return true;
	}

	@Override
	public void logic() {
		if (msgTime > 0)
			msgTime--;
	}

	private void showMsg(String s) {
		msg = s;
		// 60 logic ticks. While it shows, a touch release only dismisses it.
		msgTime = 60;
	}

	private void back() {
		// BUY is reached from SHOP, so it returns to lastState. The other screens step back toward
		// the main menu.
		if (state == MODE || state == SCORE)
			setState(LEVEL);
		else if (state == ARMORY)
			setState(MODE);
		else if (state == BUY)
			setState(lastState);
		else
			setState(MAIN);
	}

	@Override
	public void keyDown(int keyCode) {
		if (keyCode != Input.Keys.BACK && keyCode != Input.Keys.ESCAPE)
			return;
		// Back closes an open question before it leaves a screen. On the main menu it exits the
		// game.
		if (ask != null)
			ask = null;
		else if (state == MAIN)
			MWDefenseMain.instance.handler.exitGame();
		else
			back();
	}

	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
		pressed = hit(x, y);
	}

	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {
		// Dragging off the pressed button cancels the press.
		if (hit(x, y) != pressed)
			pressed = -1;
	}

	@Override
	public void HUDPointerReleased(float x, float y, int pointer) {
		int id = hit(x, y);
		if (msgTime > 0) {
			msgTime = 0;
		} else if (id != -1 && id == pressed) {
			if (Global.enableSound)
				SoundPlayer.play("btn.ogg");
			click(id);
		}
		pressed = -1;
	}

	private int hit(float x, float y) {
		// The last drawn box is tested first, so a button drawn on top wins.
		for (int i = bSum - 1; i >= 0; i--) {
			if (x >= bx[i] && y >= by[i] && x < bx[i] + bw[i] && y < by[i] + bh[i])
				return bid[i];
		}
		return -1;
	}

	private void click(int id) {
		IMWDefenseHandler handler = MWDefenseMain.instance.handler;
		if (ask != null) {
			// The question is cleared before acting, so any answer closes it. B_NO on an unlock
			// question does nothing more.
			int act = askAct;
			ask = null;
			if (id == B_YES && act == ACT_CHECKPOINT) {
				resume(true);
			} else if (id == B_NO && act == ACT_CHECKPOINT) {
				// Declining the checkpoint falls back to the manual save, if one exists.
				if (hasRec(Statics.levelRecName))
					resume(false);
			} else if (id == B_YES && !unlockTower(act - ACT_UNLOCK)) {
				showMsg(Lan.needMorePts);
				handler.showEnterShopDialog(Lan.getMorePoint);
			}
			return;
		}
		if (id == B_BACK) {
			back();
			return;
		}
		// Item buttons use ids from B_ITEM (1000) up. Every other id gives a negative item.
		int item = id - B_ITEM;
		switch (state) {
		case MAIN:
			if (id == B_MENU) {
				// A checkpoint is offered first and needs a yes. A manual save alone resumes at
				// once.
				if (hasRec(Statics.levelRecNameTemp)) {
					ask = Lan.wantocontinue;
					askAct = ACT_CHECKPOINT;
				} else if (hasRec(Statics.levelRecName)) {
					resume(false);
				}
			} else if (id > B_MENU && id < B_MENU + 5) {
				// Ids 101 to 104 open LEVEL, HELP, SHOP and MEDAL. Higher ids do nothing.
				setState(new int[] { LEVEL, HELP, SHOP, MEDAL }[id - B_MENU - 1]);
			} else if (id == B_OPTION) {
				setState(OPTION);
			} else if (id == B_ABOUT) {
				setState(ABOUT);
			}
			break;
		case LEVEL:
			// A locked city ignores the click.
			if (item >= 0 && levelOpen[item]) {
				selectedLevel = item;
				picked = true;
				if (Global.enableSound)
					SoundPlayer.play("sonar.ogg");
			} else if (!picked && (id == B_START || id == B_SCORES)) {
				showMsg(Lan.selectLevelFirst);
			} else if (id == B_START) {
				// Forced cities enter MODE already in battle mode, and the mode buttons then
				// refuse to change it.
				if (LevelData.forceBattleMode[selectedLevel])
					mode = MWDefenseMapManager.MODE_SINGLELIFE;
				setState(MODE);
			} else if (id == B_SCORES) {
				setState(SCORE);
			}
			break;
		case MODE:
			if (id >= B_MODE && id < B_MODE + 3) {
				if (LevelData.forceBattleMode[selectedLevel])
					showMsg(Lan.cantchangemode);
				else
					mode = id - B_MODE;
			} else if (id >= B_DIFF && id < B_DIFF + 3) {
				diff = id - B_DIFF;
			} else if (id == B_NEXT) {
				setState(ARMORY);
			}
			break;
		case ARMORY:
			if (item >= 0) {
				sel = item;
				if (!towersOpen[item]) {
					ask = Lan.helpNames[item] + ": " + Lan.wouldyouliketobuy1 + Lan.wouldyouliketobuy2.replace("##", "" + towerPrice[item]);
					askAct = ACT_UNLOCK + item;
				} else if (item < Statics.TOWER_SUM) {
					// Clicking toggles the turret: it is cleared from its slot if present,
					// otherwise put in the first empty slot. With all six slots full, nothing
					// happens.
					int k = slotOf(item);
					if (k == -1)
						k = slotOf(-1);
					if (k != -1)
						towerIds[k] = towerIds[k] == item ? -1 : item;
				}
			} else if (id >= B_SLOT) {
				towerIds[id - B_SLOT] = -1;
			} else if (id == B_START) {
				int n = 0;
				for (int k = 0; k < towerIds.length; k++)
					n += towerIds[k] >= 0 ? 1 : 0;
				if (n > 0) {
					// The armory is saved before the level starts. The level gets a copy, so
					// changes inside it leave towerIds alone.
					saveShopRMS();
					enterLevel(selectedLevel, mode, diff, towerIds.clone());
				} else {
					showMsg(Lan.oneTowerAtLeast);
				}
			}
			break;
		case SHOP:
			if (item >= 0) {
				sel = item;
			} else if (id == B_BUY && sel >= 0 && shopItemsLevel[sel] < shopItemData[sel].length) {
				if (buyShopItem(sel)) {
					if (Global.enableSound)
						SoundPlayer.play("kaching.ogg");
				} else {
					showMsg(Lan.needMorePts);
					handler.showEnterShopDialog(Lan.getMorePoint);
				}
			} else if (id == B_BUYPTS) {
				setState(BUY);
			}
			break;
		case BUY:
			// Items 0 to 7 are purchases and item 8 is the reward view, drawn in C_ON.
			if (item >= 0 && item < 8)
				handler.buy(item);
			else if (item == 8)
				handler.showRewardView();
			break;
		case OPTION:
			// Item numbers match the rows of optionStrs and of the on[] array in paintHUD.
			if (item == 1)
				Statics.showCrater = !Statics.showCrater;
			else if (item == 2)
				Statics.showSmoke = !Statics.showSmoke;
			else if (item == 4 || item == 5) {
				// 4 turns sound on and 5 turns it off. init() then starts the music again if sound
				// is on.
				Global.enableSound = item == 4;
				init();
			} else if (item == 7)
				Statics.showTile = !Statics.showTile;
			// Every option click is saved at once, including clicks on no option.
			saveUserRMS();
			break;
		default:
			if (item >= 0)
				sel = item;
		}
	}

	private int slotOf(int towerId) {
		for (int k = 0; k < towerIds.length; k++) {
			if (towerIds[k] == towerId)
				return k;
		}
		return -1;
	}

	// ---------------------------------------------------------------- drawing

	/** Draws a button (a box with a word on it, made to fit) and records its box for the touch handlers. */
	private void button(Graphics g, int id, float x, float y, float w, float h, String text, int color, int size) {
		// The box is recorded even when text is null, so image-less cells such as the level grid
		// are still hittable.
		bx[bSum] = x;
		by[bSum] = y;
		bw[bSum] = w;
		bh[bSum] = h;
		bid[bSum++] = id;
		// The border turns white while this button is held.
		g.setColor2D(pressed == id ? 0xffffff : 0x0a0a0a);
		g.fillRect(x, y, w, h);
		g.setColor2D(color);
		g.fillRect(x + 2, y + 2, w - 4, h - 4);
		if (text == null)
			return;
		text(g, text, x + w / 2, y + h / 2, 3, 0xffffff, fit(text, size, w - 6));
	}

	/** The size, down to 10, at which s is no wider than w. */
	private static int fit(String s, int size, float w) {
		// Shrinks a point at a time but never below 10, even if the text still overflows.
		while (size > 10 && Global.fontFree.setTrueTypeSize(size).stringWidth(s) > w)
			size--;
		return size;
	}

	private static void text(Graphics g, String s, float x, float y, int anchor, int color, int size) {
		MWDefenseGame.drawString(g, s, x, y, anchor, 0, color, Global.fontFree.setTrueTypeSize(size));
	}

	/** Word-wrapped text from (x, y) within width w. */
	private static void para(Graphics g, String s, float x, float y, float w, int size) {
		g.setFont(Global.fontFree.setTrueTypeSize(size));
		g.setColor2D(0xffffff);
		// English wraps at words; other languages wrap at any character.
		MWDefenseGame.drawStringWithSplit(g, s, x, y, 20, w, Lan.TYPE == Lan.EN ? MWDefenseGame.SPLIT_WORD : MWDefenseGame.SPLIT_CHAR);
	}

	private void drawStars(Graphics g, float x, float y, int n, int size) {
		for (int i = 0; i < 5; i++) {
			g.setColor2D(i < n ? 0xffd700 : 0x555555);
			g.fillRect(x + i * (size + 2), y, size, size);
		}
	}

	/** Background, title bar with the upgrade points, and (but on the main menu) the back button. */
	private void frame(Graphics g, String title) {
		g.setColor2D(BG);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor2D(0x0c150c);
		g.fillRect(0, 0, Global.scrWidth, 40);
		text(g, title, 16, 20, 6, 0xffff00, 24);
		text(g, Lan.points + (int) points, Global.scrWidth - 16, 20, 10, 0xffffff, 16);
		if (state != MAIN)
			button(g, B_BACK, 10, 436, 120, 38, Lan.back, C_BTN, 18);
	}

	@Override
	public void paintHUD(Graphics g) {
		// Only buttons drawn in this frame are hittable.
		bSum = 0;
		switch (state) {
		case MAIN:
			paintMain(g);
			break;
		case LEVEL:
			paintLevels(g);
			break;
		case MODE:
			paintMode(g);
			break;
		case ARMORY:
			paintArmory(g);
			break;
		case SHOP:
			paintShop(g);
			break;
		case MEDAL:
			paintMedals(g);
			break;
		case SCORE:
			frame(g, Lan.citiNames[selectedLevel] + "  " + Lan.scores);
			for (int k = 0; k < SCORE_SUM; k++) {
				int i = selectedLevel * SCORE_SUM + k;
				// Slots fill from the top, so the first empty one ends the list.
				if (scoreRound[i] == 0)
					break;
				float y = 70 + k * 34;
				text(g, (k + 1) + ".  " + scoreNames[i], 60, y, 6, 0xffffff, 18);
				text(g, "" + scores[i], 420, y, 10, 0xffff00, 18);
				text(g, Lan.dd[scoreDiff[i]], 480, y, 6, 0xffffff, 18);
				text(g, Lan.waves + " " + scoreRound[i], 620, y, 6, 0xffffff, 18);
			}
			break;
		case HELP:
			frame(g, Lan.help);
			for (int i = 0; i < Lan.helpNames.length; i++)
				button(g, B_ITEM + i, 10, 46 + i * 30, 220, 28, Lan.helpNames[i], sel == i ? C_SEL : C_BTN, 16);
			if (sel >= 0) {
				text(g, Lan.helpNames[sel], 250, 60, 6, 0xffff00, 22);
				para(g, Lan.helpInfos[sel], 250, 84, 530, 16);
			}
			break;
		case OPTION:
			frame(g, Lan.option);
			boolean[] on = { false, Statics.showCrater, Statics.showSmoke, false, Global.enableSound, !Global.enableSound, false, Statics.showTile };
			for (int i = 0; i < on.length; i++) {
				float y = 60 + i * 45;
				// Rows 0, 3 and 6 are headings, not buttons.
				if (i % 3 == 0)
					text(g, Lan.optionStrs[i], 200, y + 18, 6, 0xffff00, 20);
				else
					button(g, B_ITEM + i, 360, y, 240, 38, Lan.optionStrs[i], on[i] ? C_ON : C_OFF, 18);
			}
			break;
		case ABOUT:
			frame(g, Lan.about);
			for (int i = 0; i < Lan.aboutStr.length; i++)
				text(g, Lan.aboutStr[i], Global.halfScrW, 80 + i * 32, 3, 0xffffff, 20);
			text(g, Lan.bottomLan, Global.halfScrW, 80 + Lan.aboutStr.length * 32, 3, 0xffffff, 20);
			break;
		case BUY:
			frame(g, Lan.buyUpgradePts.trim());
			for (int i = 0; i < Lan.buyPoints.length; i++)
				button(g, B_ITEM + i, 40 + i % 3 * 245, 70 + i / 3 * 110, 230, 95, Lan.buyPoints[i] + "  " + Lan.buyPointsPrice[i],
						i == 8 ? C_ON : C_BTN, 22);
			break;
		}
		if (ask != null) {
			// Dropping the screen's buttons leaves only Yes and No hittable while a question is
			// open.
			bSum = 0;
			g.setColor2D(0xaa000000);
			g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
			g.setColor2D(0x233323);
			g.fillRect(150, 130, 500, 220);
			para(g, ask, 170, 150, 460, 20);
			button(g, B_YES, 200, 290, 160, 44, Lan.yes, C_ON, 20);
			button(g, B_NO, 440, 290, 160, 44, Lan.no, C_OFF, 20);
		}
		if (msgTime > 0) {
			g.setColor2D(0xdd000000);
			g.fillRect(100, 200, 600, 80);
			para(g, msg, 120, 212, 560, 20);
		}
	}

	private void paintMain(Graphics g) {
		frame(g, Lan.rank + " " + Lan.ranks[getRank()]);
		for (int i = 0; i < Lan.mainMenuStrs.length; i++)
			button(g, B_MENU + i, 280, 70 + i * 66, 240, 54, Lan.mainMenuStrs[i], C_BTN, 26);
		button(g, B_OPTION, 10, 436, 150, 38, Lan.option, C_BTN, 18);
		button(g, B_ABOUT, 640, 436, 150, 38, Lan.about, C_BTN, 18);
		text(g, Lan.version + MWDefenseMain.instance.handler.getVersionName(), Global.halfScrW, 456, 3, 0xaaaaaa, 14);
	}

	/** The 100 cities in a 10 x 10 grid (grey: locked, green: won), the chosen one on the right. */
	private void paintLevels(Graphics g) {
		frame(g, Lan.mainMenuStrs[1]);
		for (int i = 0; i < levelOpen.length; i++) {
			float x = 10 + i % 10 * 50, y = 46 + i / 10 * 38;
			// Locked beats chosen, chosen beats won.
			int c = !levelOpen[i] ? C_OFF : picked && i == selectedLevel ? C_SEL : levelFinished[i] ? C_ON : C_BTN;
			button(g, B_ITEM + i, x, y, 48, 36, null, c, 14);
			text(g, "" + (i + 1), x + 24, y + 9, 3, 0xffffff, 14);
			drawStars(g, x + 6, y + 27, stars[i], 6);
		}
		float x = 520;
		if (picked) {
			int l = selectedLevel;
			text(g, Lan.citiNames[l], x, 64, 6, 0xffff00, 22);
			text(g, Lan.info_type + " " + Lan.terrainType[l], x, 96, 6, 0xffffff, 16);
			text(g, Lan.info_rate, x, 122, 6, 0xffffff, 16);
			drawStars(g, x + 80, 114, stars[l], 14);
			text(g, Lan.info_reward + " " + LevelData.levelRewardPts[l] + Lan.perstar, x, 148, 6, 0xffffff, 16);
		} else {
			para(g, Lan.selectLevelFirst, x, 56, 260, 16);
		}
		int r = getRank();
		// Progress within the current rank. For example, allScore 2,744,000 at rank 1 gives
		// (2,744,000 - 1,960,000) * 100 / (3,528,000 - 1,960,000) = 50. The top rank shows 100.
		long percent = r + 1 < rankScore.length ? (allScore - rankScore[r]) * 100 / (rankScore[r + 1] - rankScore[r]) : 100;
		text(g, Lan.rank + " " + Lan.ranks[r], x, 200, 6, 0xffffff, 16);
		text(g, Lan.progress + " " + percent + "%", x, 226, 6, 0xffffff, 16);
		g.setColor2D(0x555555);
		g.fillRect(x, 246, 260, 10);
		g.setColor2D(0x33cc33);
		// 2.6 px per percent, so 100% fills the 260 px track.
		g.fillRect(x, 246, 2.6f * percent, 10);
		button(g, B_START, 640, 380, 150, 44, Lan.start, picked ? C_ON : C_OFF, 22);
		button(g, B_SCORES, 640, 330, 150, 40, Lan.scores, picked ? C_BTN : C_OFF, 18);
	}

	private void paintMode(Graphics g) {
		frame(g, Lan.citiNames[selectedLevel]);
		// Collapses runs of spaces in the text.
		text(g, Lan.loadingMode.replaceAll(" +", " ").trim(), 40, 58, 6, 0xffff00, 18);
		text(g, Lan.loadingDiff.replaceAll(" +", " ").trim(), 40, 238, 6, 0xffff00, 18);
		for (int i = 0; i < 3; i++) {
			button(g, B_MODE + i, 40 + i * 245, 76, 230, 50, Lan.mode[i], mode == i ? C_SEL : C_BTN, 22);
			button(g, B_DIFF + i, 40 + i * 245, 256, 230, 50, Lan.dd[i], diff == i ? C_SEL : C_BTN, 22);
		}
		if (mode == MWDefenseMapManager.MODE_SINGLELIFE)
			para(g, Lan.battlemodedesc, 40, 140, 720, 16);
		button(g, B_NEXT, 640, 436, 150, 38, Lan.armory, C_ON, 18);
	}

	/** 6 slots on top; below them the 9 turrets and the 3 air strikes (grey: locked). */
	private void paintArmory(Graphics g) {
		frame(g, Lan.armory);
		for (int k = 0; k < towerIds.length; k++)
			button(g, B_SLOT + k, 20 + k * 128, 50, 120, 50, towerIds[k] == -1 ? "-" : Lan.helpNames[towerIds[k]], C_SEL, 16);
		for (int i = 0; i < towersOpen.length; i++) {
			// Five per row: the 12 entries take three rows.
			float x = 20 + i % 5 * 153, y = 120 + i / 5 * 62;
			// A locked entry gets no button text. Its name and price are drawn separately below.
			button(g, B_ITEM + i, x, y, 148, 54, towersOpen[i] ? Lan.helpNames[i] : null, !towersOpen[i] ? C_OFF : slotOf(i) != -1 ? C_ON : C_BTN, 16);
			if (!towersOpen[i]) {
				text(g, Lan.helpNames[i], x + 74, y + 18, 3, 0xffffff, 16);
				text(g, (towerPrice[i] + Lan.pts).trim(), x + 74, y + 39, 3, 0xffff00, 14);
			}
		}
		if (sel >= 0)
			para(g, Lan.helpInfos[sel], 20, 312, 760, 16);
		button(g, B_START, 640, 436, 150, 38, Lan.start, C_ON, 18);
	}

	/**
	 * An item's name: the full English one, or in Chinese the turret or air strike (Lan.helpNames,
	 * two items each up to BOMBER_TIME) and the short label of Lan.shopItemName.
	 */
	private static String shopName(int i) {
		if (Lan.TYPE == Lan.EN)
			return Lan.shopItemName0[i];
		// Items come in pairs per weapon, so i / 2 picks the weapon: 22 and 23 both name
		// helpNames[11].
		return (i <= BOMBER_TIME ? Lan.helpNames[i / 2] + " " : "") + Lan.shopItemName[i];
	}

	/** 30 items in two columns; the chosen one's levels and price on the right. */
	private void paintShop(Graphics g) {
		frame(g, Lan.mainMenuStrs[3]);
		for (int i = 0; i < shopItemData.length; i++) {
			String s = shopName(i) + "  " + shopItemsLevel[i] + "/" + shopItemData[i].length;
			// Two columns of 15: i / 15 picks the column and i % 15 the row.
			button(g, B_ITEM + i, 6 + i / 15 * 262, 44 + i % 15 * 26, 258, 25, s, sel == i ? C_SEL : C_BTN, 15);
		}
		button(g, B_BUYPTS, 600, 436, 190, 38, Lan.buyUpgradePts.trim(), C_ON, 15);
		if (sel < 0)
			return;
		int lvl = shopItemsLevel[sel], max = shopItemData[sel].length;
		float x = 540;
		para(g, shopName(sel), x, 50, 250, 18);
		text(g, Lan.level2 + lvl + " / " + max, x, 120, 6, 0xffffff, 16);
		text(g, Lan.thsLevel + " " + (lvl > 0 ? shopItemDataStr[sel][lvl - 1] : "-"), x, 150, 6, 0xffffff, 16);
		if (lvl < max) {
			text(g, Lan.nextLevel + " " + shopItemDataStr[sel][lvl], x, 180, 6, 0x33ff33, 16);
			text(g, (base[sel] + baseAdd[sel] * lvl) + Lan.upgradePts, x, 210, 6, 0xffff00, 16);
			button(g, B_BUY, x, 236, 200, 44, Lan.upgradeunits, points >= base[sel] + baseAdd[sel] * lvl ? C_ON : C_OFF, 18);
		} else {
			text(g, Lan.maxLevel, x, 180, 6, 0xffff00, 16);
		}
	}

	/** 9 medals x 3 grades (bronze, silver, gold; grey while locked). */
	private void paintMedals(Graphics g) {
		frame(g, Lan.mainMenuStrs[4]);
		int[] grade = { 0x8c5a2b, 0x707a84, 0x9a7b0a };
		for (int m = 0; m < Lan.medalName.length; m++) {
			float y = 46 + m * 43;
			text(g, Lan.medalName[m], 14, y + 20, 6, 0xffffff, 16);
			for (int k = 0; k < 3; k++) {
				// Medal m's grade k is entry m * 3 + k of achieveUnlock, achieveName and
				// achievePoints.
				int i = m * 3 + k;
				button(g, B_ITEM + i, 270 + k * 86, y, 82, 40, Lan.medalType[k], sel == i ? C_SEL : achieveUnlock[i] ? grade[k] : C_OFF, 15);
			}
		}
		if (sel >= 0) {
			text(g, Lan.achieveName[sel], 540, 60, 6, achieveUnlock[sel] ? 0xffff00 : 0xaaaaaa, fit(Lan.achieveName[sel], 16, 250));
			para(g, Lan.achieveDescript[sel], 540, 84, 250, 16);
			text(g, Lan.rewardPts2.replace("##", "" + achievePoints[sel]), 540, 400, 6, 0x33ff33, 16);
		}
	}
}
