/*
 * Runs one tower-defense game session on the map: it loads its sprites one per call, configures a
 * level from shop upgrades, advances enemies, turrets, bullets and effects each frame, and turns
 * touches into tower placement, turret menus, special weapons and panel navigation. The int field
 * state picks the branch that logic, paint, paintHUD and every pointer handler take, and setState
 * records the previous value so the medal panel can return to it. Bullets, animations, particles,
 * over-sky objects and pickables live in static lists that other classes fill through the static
 * add methods, that stepBullets advances and that clear empties. setLevel must run before init,
 * because resetDatas calls the EnemyHandler that setLevel creates, and loadResource must be called
 * until it sets loadFinish, since all input and stepping is ignored before that. save and load use
 * one fixed field order, with turrets, live enemies and the handler's own data in the middle.
 */
package com.brivavan.sogmw;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.engine.util.AniFont;
import com.brivavan.engine.util.Rectangle;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.CatParticleSystem;
import com.brivavan.sogmw.bullet.Animation;
import com.brivavan.sogmw.bullet.AntiAirBullet;
import com.brivavan.sogmw.bullet.BaseBullet;
import com.brivavan.sogmw.bullet.Bomb;
import com.brivavan.sogmw.bullet.Bomber;
import com.brivavan.sogmw.bullet.BulletLine;
import com.brivavan.sogmw.bullet.CannonBullet;
import com.brivavan.sogmw.bullet.EMPBomb;
import com.brivavan.sogmw.bullet.EMPBomber;
import com.brivavan.sogmw.bullet.HelicopterMissile;
import com.brivavan.sogmw.bullet.Missile;
import com.brivavan.sogmw.bullet.Missile4Air;
import com.brivavan.sogmw.bullet.Pickable;
import com.brivavan.sogmw.bullet.PickableHUD;
import com.brivavan.sogmw.bullet.SpaceLaser;
import com.brivavan.sogmw.bullet.TeslaArc;
import com.brivavan.sogmw.bullet.V3Missile;
import com.brivavan.sogmw.def.Enemys;
import com.brivavan.sogmw.def.Level;
import com.brivavan.sogmw.def.LevelData;
import com.brivavan.sogmw.def.LevelWaveBean;
import com.brivavan.sogmw.def.TurretDef;
import com.brivavan.sogmw.enemy.ArrowGo;
import com.brivavan.sogmw.enemy.BaseEnemy;
import com.brivavan.sogmw.enemy.E00;
import com.brivavan.sogmw.enemy.E01;
import com.brivavan.sogmw.enemy.E02;
import com.brivavan.sogmw.enemy.E03;
import com.brivavan.sogmw.enemy.E04;
import com.brivavan.sogmw.enemy.E05;
import com.brivavan.sogmw.enemy.E06;
import com.brivavan.sogmw.enemy.E07;
import com.brivavan.sogmw.enemy.E08;
import com.brivavan.sogmw.enemy.E09;
import com.brivavan.sogmw.enemy.E10;
import com.brivavan.sogmw.enemy.E11;
import com.brivavan.sogmw.lan.Lan;
import com.brivavan.sogmw.tower.AntiAirTurret;
import com.brivavan.sogmw.tower.BaseTurret;
import com.brivavan.sogmw.tower.CannonTurret;
import com.brivavan.sogmw.tower.EMPTurret;
import com.brivavan.sogmw.tower.FlameTurret;
import com.brivavan.sogmw.tower.FrostTurret;
import com.brivavan.sogmw.tower.GatlingTurret;
import com.brivavan.sogmw.tower.MissileTurret;
import com.brivavan.sogmw.tower.RadarTurret;
import com.brivavan.sogmw.tower.TeslaTurret;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

/**
 * Extends MapManager with the session's screens, HUD and input; the map itself is the MWDefenseMap
 * built in initMap, and every "(MWDefenseMap) map" cast in this class relies on that.
 */
public class MWDefenseMapManager extends MapManager {

	/**
	 * Points at the most recently constructed manager; the constructor overwrites it, so there is
	 * only ever one reachable session.
	 */
	public static MWDefenseMapManager instance;

	public MWDefenseGame game;

	private MWDefenseCover cover;

	/**
	 * Game modes stored in mode: MODE_SINGLELIFE forces life to 1 in setLevel, and MODE_ENDLESS
	 * drops the "x / total [Mission n]" part of the wave counter in drawControls.
	 */
	public static final int MODE_NORMAL = 0;
	public static final int MODE_ENDLESS = 1;
	public static final int MODE_SINGLELIFE = 2;

	/**
	 * Current screen, one of the state constants below; logic only steps the game in DISP, UPGRADE
	 * and SPACE_LASER_MODE, so every other state freezes play.
	 */
	public int state = 0;

	/**
	 * prepareStep counts frames inside the current phase of the wave report panel and prepareState
	 * names the phase (0 hidden, 1 sliding in, 2 staying, 3 sliding out); prepare starts it and
	 * stepPrepareInfo advances it.
	 */
	private int prepareStep;
	private int prepareState;

	/**
	 * DISP has the same value 0 as NORMAL and is the name used for the normal play state
	 * throughout this class.
	 */
	private static final int DISP = 0;
	public static final int NORMAL = 0;
	public static final int PREPARE = 1;
	public static final int MENU = 2;
	public static final int FOG = 3;
	public static final int FINISH = 5;
	public static final int UPGRADE = 6;
	public static final int SHOW_MEDAL = 7;
	public static final int TUTORIAL = 8;
	public static final int SPACE_LASER_MODE = 9;

	/**
	 * Weather type values for setEffect; the FOG state constant (3) is also used there as the fog
	 * weather type, so these values must stay distinct from 3.
	 */
	public static final int RAIN = 1;
	public static final int SNOW = 2;
	public static final int STEAM = 4;

	/**
	 * Tower ids: getTower maps each one to a turret class and they index TurretDef.datas,
	 * towerBuildSum and the tower slot icon frames (id + 4 when affordable, TOWER_SUM + 4 + id
	 * when not).
	 */
	public static final int T_GATLING = 0;
	public static final int T_FROST = 1;
	public static final int T_MISSILE = 2;
	public static final int T_FLAME = 3;
	public static final int T_RADAR = 4;
	public static final int T_CANNON = 5;
	public static final int T_ANTIAIR = 6;
	public static final int T_TESLA = 7;
	public static final int T_EMP = 8;

	/**
	 * Reset to 0 by setState whenever the state becomes FINISH.
	 */
	private float finishStep;

	/**
	 * level indexes Level.datas (lives, money, waves, map name, entrances), and diff selects the
	 * row of LevelData.starLife used for the finish screen's star rating.
	 */
	public int level;
	public int mode;
	public int diff;

	/**
	 * Weather intensity and wind given to setEffect; the init methods multiply wLevel into
	 * particle counts (rain 10, snow and steam 64, fog 4 per level) and use wWind for drift speed.
	 */
	public int wLevel;
	public int wWind;

	/**
	 * Created fresh by setLevel for each session; resetDatas, logic, path tests, save and load all
	 * go through it.
	 */
	public EnemyHandler handler;

	/**
	 * Wave entries handed to prepare; drawReport iterates it whenever prepareState is non-zero, so
	 * prepare must have run before the panel is shown.
	 */
	public Vector<LevelWaveBean> nextEnemiesId;
	/**
	 * Demo turrets, one per tower slot, built by loadResource with demoMode true; they are only
	 * drawn as placement previews, in the info panel and on the finish screen, and slots whose
	 * towerIds entry is -1 stay null.
	 */
	private BaseTurret[] towers;
	/**
	 * Slot-to-tower-id table for the six build buttons, -1 marking an empty slot; setLevel and
	 * loadTowerIds replace it.
	 */
	private int[] towerIds = { 0, 1, 2, 3, 4, 5 };

	/**
	 * Holds the enemy that pointerPressed picks as the player's target; assigning a BaseEnemy to
	 * this BaseTurret field compiles only because BaseEnemy is a BaseTurret subtype, which is also
	 * why save excludes BaseEnemy when it counts turrets.
	 */
	public BaseTurret aimedEnemy;

	public int life;

	/**
	 * A float so that moneyRate scaling in addMoney keeps fractions; the HUD shows it truncated
	 * and floored at 0, and save stores it truncated to an int.
	 */
	public float money;

	public long score;

	/**
	 * False until loadResource has run through its whole chain; all six pointer handlers and
	 * stepNormal return early while it is false.
	 */
	private boolean loadFinish;

	public boolean attackable = true;

	/**
	 * Cooldown counters for the three special weapons, indexed 0 laser, 1 EMP bomber, 2 bomber;
	 * each counts up by one per stepNormal until it equals stopWatchCount and the weapon is ready
	 * again.
	 */
	public int[] gameCount = new int[3];

	/**
	 * buildTowers is the total number of turrets placed, towerBuildSum the count per tower id;
	 * both feed the finish screen and the win achievements.
	 */
	public int buildTowers;
	public int[] towerBuildSum = new int[9];

	public int startLife;

	/**
	 * Rank band and percentage inside it at the start of the session, computed in setLevel and
	 * saved, so the finish screen can show only the experience gained in this game.
	 */
	private long startPercent = 0;
	private int startRank = 0;

	/**
	 * Power of each special weapon, same indices as gameCount; setLevel replaces each entry with
	 * the shop value plus the base shown here (1000, 180, 10000).
	 */
	private int[] bomberPower = { 1000, 180, 10000 };

	/**
	 * Shared by every class that spawns effects: bullets and animation are stepped and drawn each
	 * frame, overSky is drawn above the plane layer, pickable holds world-space collectibles and
	 * pickableHUD screen-space ones.
	 */
	public static Vector<BaseBullet> bullets = new Vector<BaseBullet>();
	public static Vector<BaseBullet> animation = new Vector<BaseBullet>();
	public static Vector<CatParticleSystem> particles = new Vector<CatParticleSystem>();
	public static Vector<BaseBullet> overSky = new Vector<BaseBullet>();
	public static Vector<Pickable> pickable = new Vector<Pickable>();
	public static Vector<PickableHUD> pickableHUD = new Vector<PickableHUD>();

	/**
	 * Per-particle arrays for snow and steam; left, speed, speedy, size and angle are shared by
	 * both effects, so only one of them may be active, which setEffect's release-then-init order
	 * keeps.
	 */
	boolean[] left;
	int[] size;
	int[] speed;
	int[] speedy;
	int[] snowx;
	int[] snowy;
	int[] steamx;
	int[] steamy;
	int cycle;
	/**
	 * Raindrop state: dotx and doty are where the drop is drawn, doty2 is the height of its splash
	 * and dotStep counts the frames of its life down from 3.
	 */
	int[] dotx;
	int[] doty;
	int[] doty2;
	int[] angle;
	int[] dotStep;
	int min;
	int sum;
	int ranLen;
	int slope;
	/**
	 * Fog patches: position, frame to draw and per-patch horizontal speed.
	 */
	private int[] fogx;
	private int[] fogy;
	private int[] fogType;
	private int[] fogSpeed;
	/**
	 * Fade-in alpha for the ready stopwatch icons; one value shared by all three, raised by 0.05
	 * per drawn ready icon until it is no longer below 0.95.
	 */
	private float planeAlpha;

	private boolean finishGamePressed;

	/**
	 * Pending money shown as " +$n" beside the balance; drawControls counts addMoneyLmt down one
	 * per frame and credits addMoney through addMoney when it reaches 0.
	 */
	public int addMoney;
	public int addMoneyLmt;

	/**
	 * Set by finishGame so that the end-of-game bookkeeping runs only once even if several lives
	 * are lost in the same frame.
	 */
	public boolean finished;

	public boolean win;

	/**
	 * cancelBomber is true while the finger is over the cancel area during special weapon
	 * placement, so the release does not launch; cancelTower is cleared on every HUD drag and read
	 * by the tower build check.
	 */
	private boolean cancelBomber;
	private boolean cancelTower;

	/**
	 * Shop multipliers and the EMP turret limit; setLevel only overwrites each when the matching
	 * shop item has been bought, so otherwise the value already held stays.
	 */
	private float scoreRate = 1f;
	private float moneyRate = 1f;
	private int empSum = 5;

	/**
	 * Logic steps per frame at each speed-up level: level 0 runs 2, level 1 runs 4.
	 */
	private int[] speedUpRate = { 2, 4 };
	private int speedUpLv = 0;

	/**
	 * Cooldown length in frames for each special weapon, same indices as gameCount; the HUD
	 * divides the remaining frames by 20 to show seconds, so 6000 shows as "5-00".
	 */
	public int[] stopWatchCount = { 6000, 6000, 6000 };

	private boolean isPaused;
	private boolean isSpeedUp;
	private boolean isUpgrade;
	private boolean isSell;

	/**
	 * Set when a HUD release hits a control button; while it is true pointerReleased ignores map
	 * taps. Every HUD release clears it first and only the button branches set it again.
	 */
	private boolean blockMapHandle;
	/**
	 * Set when the upgrade-all button is pressed; a release on that same button then upgrades
	 * every affordable turret.
	 */
	private boolean upgradePressed;

	/**
	 * Frames left for the flashing limit text on the EMP slot; 32 when the limit is hit, and the
	 * text alternates white and red every 4 frames.
	 */
	private int splushExceed;

	/**
	 * Bullet sprite set, also drawn (action 23) as the laser's aiming preview while the laser is
	 * being placed.
	 */
	public Playerr bullet;

	/**
	 * The active space laser; initSpaceLaser reuses it unless it is null or already cleared.
	 */
	public SpaceLaser laser;

	/**
	 * upgradeOnShow says whether the four-button turret menu is opening or closing, and
	 * upgradeShowOffset is how far the buttons have moved out from the turret, in screen pixels,
	 * from 0 to 60.
	 */
	private boolean upgradeOnShow;
	private float upgradeShowOffset;

	/**
	 * Screen point of the last HUD press; HUDPointerReleased treats a release more than one tile
	 * away from it as a drag and ignores it.
	 */
	private float HUDPressX;
	private float HUDPressY;

	/**
	 * Frame countdown for the gift icon; the icon is shown only while it is between 1 and 499.
	 */
	private int showGift = 1200;

	private int buildEmpSum = 0;

	/**
	 * tutorialStep is the tutorial page shown (0 to tutorialMaxStep - 1), tutorialPressed the
	 * index of the pressed tutorial button (0 back, 1 next, 2 skip) or -1.
	 */
	private int tutorialStep = 0;
	private int tutorialMaxStep = 5;
	private int tutorialPressed = -1;

	/**
	 * Chosen once per setLevel with a one-in-four chance when the daily offer is available; on a
	 * win the finish screen then shows Lan.ifyoulike.
	 */
	public boolean showRating;

	/**
	 * Turret under the four-button menu; drawUpgradeHUD sets it back to null once the close
	 * animation finishes.
	 */
	public BaseTurret selectedTurret;

	/**
	 * Spacing and touch size of the turret menu buttons in screen pixels; the handlers divide by
	 * the pinch zoom so they map to world units.
	 */
	private static final int UPGRADEMENU_SIZE = 60;
	private static final int UPGRADEMENU_TOUCH_SIZE = 60;

	/**
	 * Values of selectedTowerIndex beyond the six slots for the special weapons; HUDPointerPressed
	 * stores LASER + i for stopwatch i, so stopwatch 0 gives LASER, 1 gives EMP and 2 gives
	 * BOMBER, matching the gameCount index each one resets.
	 */
	private static final int BOMBER = 99;
	private static final int EMP = 98;
	private static final int LASER = 97;

	public Playerr aim;
	public Playerr arrow;
	private Playerr tower;
	private Playerr menu;
	private Playerr icon;
	private Playerr num;
	public Playerr bomber;
	public Playerr ebullet;
	public Playerr ecannon;
	public Playerr eemp;
	public Playerr ev3;
	public Playerr evehicle;
	public Playerr flame;
	public Playerr smoke;
	public Playerr hpAni;
	public Playerr arrowGo;
	private Playerr medalInfo;
	private Playerr finish;
	private Playerr tutorial;
	public Playerr antiAirFlame;

	/**
	 * Digit font from the UI_Num sprite; it draws the stopwatch countdowns, which use '-' as the
	 * minute/second separator.
	 */
	private AniFont numFont;

	/**
	 * One sprite per enemy definition, loaded in the same order as Enemys.datas.
	 */
	private Playerr[] enemies;

	private Playerr medalAni;

	/**
	 * Touch and layout rectangles taken from sprite frames; getReformedCollisionAreas is passed
	 * the half screen size, while iconArea and controlMoneyArea are taken as stored in the frame
	 * and used as offsets.
	 */
	private CollisionArea[] towerArea;

	private CollisionArea[] iconArea;
	private CollisionArea[] stopWatchArea;

	private CollisionArea[] towerInfoArea;
	private CollisionArea[] towerDescriptArea;

	private CollisionArea[] menuArea;
	private CollisionArea[] controlArea;
	private CollisionArea[] controlHideArea;
	/**
	 * Horizontal distance between the hide and show buttons of the control bar, computed once in
	 * loadResource.
	 */
	public int hideLimit;
	private CollisionArea[] controlMoneyArea;

	private CollisionArea[] medalArea;
	private CollisionArea[] finishArea;
	/**
	 * Scroll offset of the finish screen's statistics list; HUD drags keep it between 0 and
	 * finishOffyMax, and lastDragY is the previous drag height.
	 */
	private int finishOffy;
	private int finishOffyMax;
	private float lastDragY;

	/**
	 * Camera position at the last map press, compared in pointerReleased to tell a tap from a pan.
	 */
	private float camX;
	private float camY;
	/**
	 * Tile under the finger during placement; pointerPressed sets both to -10 so nothing is
	 * previewed until a drag moves them onto the map.
	 */
	private int tileX;
	private int tileY;

	private CollisionArea[] tutorialArea;

	/**
	 * Slide curve shared by the menu, medal and finish panels: offsets from -600 to 0 in steps of
	 * 50, a 50-pixel overshoot, then back to 0, so index 0 is fully off screen and the last index
	 * (22) is at rest.
	 */
	private int[] menuOffset = { -600, -550, -500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 10, 20, 30,
			40, 50, 40, 30, 20, 10, 0 };
	private static final int MEDAL_OUT = 0;
	private static final int MEDAL_STAY = 1;
	private static final int MEDAL_IN = 2;

	private int medalOffsetIndex;
	private int menuOffsetIndex;
	private int showControlsStep = 0;

	/**
	 * selectedMenu is the pressed in-game menu button; selectedUpgradeMenu is the pressed turret
	 * button: 0 upgrade (left), 1 sell (right), 2 overload (above), 3 repair (below), -1 none.
	 */
	private int selectedMenu = -1;
	private int selectedUpgradeMenu;

	/**
	 * Gust direction for snow and steam: 0 down, 1 up, 2 left, 3 right; randomWind is the number
	 * of frames the gust has left.
	 */
	private int direct;

	private int randomWind;

	/**
	 * Report panel timing: 10 frames sliding, 80 frames staying, 25 pixels per sliding frame, so
	 * the panel rests at x = 250.
	 */
	private int prepareLimit = 10;
	private int prepareStayLimit = 80;
	private int prepareStepPixel = 25;
	/**
	 * Arrow guides created by the previous prepare, removed from the map when the next wave is
	 * announced.
	 */
	private Vector<ArrowGo> lastAddArrowGo = new Vector<ArrowGo>();

	private int gameFinishStep = 0;

	/**
	 * -1 when nothing is being placed, 0 to 5 for a tower slot, or LASER, EMP or BOMBER for a
	 * special weapon.
	 */
	private int selectedTowerIndex = -1;

	/**
	 * STAY (2) is used as the report panel's staying phase; zoomout and zoomin are the values of
	 * zoom while a zoom button is held.
	 */
	private static final int IN = 3;
	private static final int OUT = 1;
	private static final int STAY = 2;
	private static final int zoomout = 1;

	private static final int zoomin = 2;

	/**
	 * Extra points announced on the finish screen beside score / 10000.
	 */
	public int pointReward;

	/**
	 * Kills per enemy id for this session, sized in setLevel and restored by load.
	 */
	private int[] kills;

	/**
	 * medalId is the achievement being shown, medalShowStep indexes medalScales, medalState is
	 * MEDAL_IN, MEDAL_STAY or MEDAL_OUT, and lastState is where setState came from.
	 */
	private int medalId;
	private int medalShowStep = 0;
	private int medalState;
	private boolean menuIn;
	public boolean menuHide;
	private boolean menuSelected;
	private int lastState;
	private boolean medalBtnPressed;

	private int zoom;

	/**
	 * Medal icon scale per frame: it shrinks from 5x to 1x over the first 9 frames of the staying
	 * phase and then holds at 1x.
	 */
	private float[] medalScales = { 5f, 4.5f, 4f, 3.5f, 3f, 2.5f, 2f, 1.5f, 1f };

	/**
	 * showSelectedTowerStep indexes showSelectedTowerOffset, the slide of the tower info panel;
	 * the panel moves out to 240, overshoots and settles at 220.
	 */
	private int showSelectedTowerStep;
	private int[] showSelectedTowerOffset = { 50, 100, 150, 200, 200, 210, 220, 230, 240, 230, 220 };
	/**
	 * showControls is whether the control bar should be on screen; showControlsStep steps through
	 * the two offset tables, the first moving the bar down by 15 pixels per step and the second
	 * moving the other frame right, both reaching full hide at index 6.
	 */
	public boolean showControls = true;
	private int[] showControlsOffset = { 0, 15, 30, 45, 60, 75, 90 };
	private int[] showControlsOffset2 = { 0, 86, 173, 260, 346, 432, 519 };
	private boolean showSelectedTowerInfo;

	public int weatherType;

	/**
	 * Cancel zone for special weapon placement, x 0 to 180 and y 360 to 480 in screen pixels;
	 * drawNormalHUD fills a polygon over nearly the same area.
	 */
	private Rectangle cancelBomberArea = new Rectangle(0f, 360f, 180f, 120f);

	/**
	 * Row height of the finish screen list; drawReport uses its own 48.
	 */
	private int itemHeight = 50;

	private Playerr imgSnow;
	private Playerr imgRain;

	private Playerr imgSteam;

	private Playerr imgFog;

	/**
	 * Registers this manager as the static instance and keeps the game's cover screen, which holds
	 * shop levels, achievements and scores.
	 */
	public MWDefenseMapManager(MWDefenseGame game) {
		super(game);
		this.game = game;
		cover = game.cover;
		instance = this;
	}

	/**
	 * Supplies the MWDefenseMap that the rest of this class casts map to.
	 */
	@Override
	protected void initMap() {
		map = new MWDefenseMap(this);
	}

	/**
	 * Turns off ad requests and resets the session view; resetDatas needs the handler created in
	 * setLevel, and loading restarts because loadFinish is cleared.
	 */
	@Override
	public void init() {
		super.init();
		MWDefenseMain.instance.handler.setEnableAdRequest(false);
		resetDatas();
		startMusic();
		loadFinish = false;
	}

	/**
	 * Loads exactly one missing resource per call, in a fixed order, by testing each field for
	 * null; with 22 resources the 23rd call sets loadFinish, so callers keep calling it once per
	 * frame until then. After clear nulls the fields the chain starts over from aim.
	 */
	public void loadResource() {
		if (!loadFinish) {
			if (aim == null) {
				aim = new Playerr(Sys.spriteRoot + "Aim");
				aim.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				arrow = new Playerr(Sys.spriteRoot + "ArrowGo", true, true);
			} else if (tower == null) {
				tower = new Playerr(Sys.spriteRoot + "UI_Turret");
				tower.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				// The first frame of UI_Turret holds the layout: areas 0 to 5 are the six tower
				// slots, 6 to 11 their price labels, 12 and 13 the hide and show buttons and 14 to
				// 16 the three stopwatches.
				towerArea = tower.getFrame(0).getReformedCollisionAreas(0, 5, Global.halfScrW, Global.halfScrH);
				towerInfoArea = tower.getFrame(0).getReformedCollisionAreas(6, 11, Global.halfScrW, Global.halfScrH);
				stopWatchArea = tower.getFrame(0).getReformedCollisionAreas(14, 16, Global.halfScrW, Global.halfScrH);
				controlHideArea = tower.getFrame(0).getReformedCollisionAreas(12, 13, Global.halfScrW, Global.halfScrH);
				hideLimit = (int) (controlHideArea[1].x - controlHideArea[0].x);
				controlArea = tower.getFrame(28).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
				towerDescriptArea = tower.getFrame(37).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
				controlMoneyArea = tower.getFrame(31).getCollisionAreas();
			} else if (menu == null) {
				menu = new Playerr(Sys.spriteRoot + "UI_Menu");
				menu.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				menuArea = menu.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			} else if (icon == null) {
				icon = new Playerr(Sys.spriteRoot + "UI_Icon");
				icon.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				iconArea = icon.getFrame(0).getCollisionAreas();
			} else if (num == null) {
				num = new Playerr(Sys.spriteRoot + "UI_Num");
				num.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				numFont = new AniFont(num, new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', ' ' }, 25, 40);
			} else if (bomber == null) {
				bomber = new Playerr(Sys.spriteRoot + "Bomber");
			} else if (medalInfo == null) {
				medalInfo = new Playerr(Sys.spriteRoot + "UI_MedalInfo", true, true);
				medalInfo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				medalArea = medalInfo.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			} else if (finish == null) {
				finish = new Playerr(Sys.spriteRoot + "UI_Vic", true, true);
				finish.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				finishArea = finish.getFrame(0).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			} else if (tutorial == null) {
				tutorial = new Playerr(Sys.spriteRoot + "UI_Tutorial", true, true);
				tutorial.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
				tutorialArea = tutorial.getFrame(5).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
			} else if (towers == null) {
				// Built only after the UI, because getTower needs towerIds, which setLevel or
				// loadTowerIds must have filled.
				towers = new BaseTurret[towerIds.length];
				for (int i = 0; i < towerIds.length; i++) {
					if (towerIds[i] != -1) {
						towers[i] = getTower(towerIds[i], true);
					}
				}
			} else if (enemies == null) {
				enemies = new Playerr[Enemys.datas.length];
				for (int i = 0; i < enemies.length; i++) {
					enemies[i] = new Playerr(Sys.spriteRoot + Enemys.datas[i].anim);
					enemies[i].playAction(3, -1);
				}
			} else if (hpAni == null) {
				hpAni = new Playerr(Sys.spriteRoot + "HP");
			} else if (smoke == null) {
				smoke = new Playerr(Sys.spriteRoot + "Smoke");
			} else if (flame == null) {
				flame = new Playerr(Sys.spriteRoot + "Flame");
			} else if (arrowGo == null) {
				arrowGo = new Playerr(Sys.spriteRoot + "ArrowGo", true, true);
			} else if (bullet == null) {
				bullet = new Playerr(Sys.spriteRoot + "Bullet", true, true);
			} else if (antiAirFlame == null) {
				antiAirFlame = new Playerr(Sys.spriteRoot + "AntiAirFlame", true, true);
			} else if (ebullet == null) {
				ebullet = new Playerr(Sys.spriteRoot + "Explo_bullet");
			} else if (ecannon == null) {
				ecannon = new Playerr(Sys.spriteRoot + "Explo_cannon");
			} else if (eemp == null) {
				eemp = new Playerr(Sys.spriteRoot + "Explo_emp", true, true);
			} else if (ev3 == null) {
				ev3 = new Playerr(Sys.spriteRoot + "Explo_v3");
			} else if (evehicle == null) {
				evehicle = new Playerr(Sys.spriteRoot + "Explo_vehicle");
			} else {
				loadFinish = true;
			}
		}
	}

	/**
	 * Prepares the view for a new or restarted session: the tutorial state when the tutorial is
	 * not finished, all special weapons ready, the gift timer and the full map viewport with the
	 * pinch zoom reset to 1.0.
	 */
	private void resetDatas() {
		handler.firstRequest();
		if (!Statics.finishTutorial) {
			state = TUTORIAL;
			StageApplicationAdapter.instance.setEnablePinchZoom(false);
		} else {
			state = DISP;
		}

		menuIn = false;
		menuOffsetIndex = 0;
		selectedMenu = -1;

		for (int i = 0; i < gameCount.length; i++) {
			// Full counters mean every special weapon starts ready.
			gameCount[i] = stopWatchCount[i];
		}

		if (MWDefenseMain.instance.handler.dailyAvailable(1)) {
			showGift = 1200;
		} else {
			showGift = 0;
		}

		map.setViewport(0, 0, map.mapRealWidth, map.mapRealHeight);
		map.setForceMinRect(true);
		StageApplicationAdapter.instance.targetPinchZoom = 1.0f;
		StageApplicationAdapter.instance.setPinchZoomSettings(StageApplicationAdapter.instance.minPinchZoom, 1.5f, 0.05f);
		StageApplicationAdapter.instance.setCameraPos(Global.scrWidth / 2, 0f);
	}

	/**
	 * Releases every sprite, demo turret, enemy sprite and spawned effect and returns the bullet
	 * pools; it dereferences each resource without checking, so it assumes loadResource has
	 * completed. Nulling the fields lets loadResource run its chain again for the next session.
	 */
	@Override
	public void clear() {
		super.clear();
		aim.clear();
		arrow.clear();
		tower.clear();
		menu.clear();
		icon.clear();
		num.clear();
		medalInfo.clear();
		finish.clear();
		tutorial.clear();
		for (int i = 0; i < towers.length; i++) {
			if (towers[i] != null) {
				towers[i].clear();
				towers[i] = null;
			}
		}
		for (int i = 0; i < enemies.length; i++) {
			enemies[i].clear();
			enemies[i] = null;
		}
		hpAni.clear();
		smoke.clear();
		flame.clear();
		arrowGo.clear();
		bullet.clear();
		antiAirFlame.clear();
		ebullet.clear();
		ecannon.clear();
		eemp.clear();
		bomber.clear();
		ev3.clear();
		evehicle.clear();
		aim = null;
		arrow = null;
		tower = null;
		menu = null;
		icon = null;
		num = null;
		medalInfo = null;
		finish = null;
		tutorial = null;
		towers = null;
		enemies = null;
		hpAni = null;
		smoke = null;
		flame = null;
		arrowGo = null;
		bullet = null;
		antiAirFlame = null;
		ebullet = null;
		ecannon = null;
		eemp = null;
		bomber = null;
		ev3 = null;
		evehicle = null;
		handler.clear();
		// Bullets are cleared individually before the lists are emptied so each one can release
		// its own resources.
		for (int i = 0; i < bullets.size(); i++) {
			BaseBullet bullet = bullets.elementAt(i);
			bullet.clear();
		}
		bullets.clear();
		for (int i = 0; i < animation.size(); i++) {
			BaseBullet bullet = animation.elementAt(i);
			bullet.clear();
		}
		animation.clear();
		for (int i = 0; i < pickable.size(); i++) {
			BaseBullet bullet = pickable.elementAt(i);
			bullet.clear();
		}

		particles.clear();
		overSky.clear();
		pickable.clear();
		pickableHUD.clear();

		Animation.releasePool();
		AntiAirBullet.releasePool();
		Bomb.releasePool();
		BulletLine.releasePool();
		CannonBullet.releasePool();
		EMPBomb.releasePool();
		HelicopterMissile.releasePool();
		TeslaArc.releasePool();
		Missile.releasePool();
		Missile4Air.releasePool();
		TeslaArc.releasePool();
		V3Missile.releasePool();

		stopMusic();
	}

	/**
	 * Starts a new session: it stores the level parameters, resets counters, derives multipliers,
	 * cooldowns and weapon power from the shop levels, sets lives and money, creates a new
	 * EnemyHandler and empties the shared effect lists. towerIds is kept as the array passed in.
	 */
	public void setLevel(int level, int mode, int diff, int[] towerIds) {
		this.level = level;
		this.mode = mode;
		this.diff = diff;
		this.towerIds = towerIds;

		if (MWDefenseMain.instance.handler.dailyAvailable(1))
			showRating = Tool.getRandom(4) == 0;

		selectedTurret = null;

		pointReward = 0;

		isUpgrade = false;
		isSell = false;

		towerBuildSum = new int[Statics.TOWER_SUM];

		finished = false;
		score = 0;

		buildTowers = 0;

		kills = new int[Enemys.datas.length];

		// Maximum scroll of the finish list: with 12 enemy kinds and 6 slots it is (12 - 4 + 6) *
		// 50 + 192 = 892 pixels.
		finishOffyMax = (kills.length - 4 + towerIds.length) * itemHeight + 192;

		// calculate scoreRate
		int scoreRateLevel = cover.shopItemsLevel[MWDefenseCover.SCORE_AWARD] - 1;
		if (scoreRateLevel >= 0)
			scoreRate = MWDefenseCover.shopItemData[MWDefenseCover.SCORE_AWARD][scoreRateLevel] / 100f;

		// calculate moneyRate
		int moneyRateLevel = cover.shopItemsLevel[MWDefenseCover.MONEY_AWARD] - 1;
		if (moneyRateLevel >= 0)
			moneyRate = MWDefenseCover.shopItemData[MWDefenseCover.MONEY_AWARD][moneyRateLevel] / 100f;

		// calculate empSum
		int empSumLevel = cover.shopItemsLevel[MWDefenseCover.BUILDSUM_EMP] - 1;
		if (empSumLevel >= 0)
			empSum = MWDefenseCover.shopItemData[MWDefenseCover.BUILDSUM_EMP][empSumLevel] + 5;

		// calculate laser time
		int laserLevel = cover.shopItemsLevel[MWDefenseCover.LASER_TIME] - 1;
		if (laserLevel >= 0)
			stopWatchCount[0] = MWDefenseCover.shopItemData[MWDefenseCover.LASER_TIME][laserLevel];

		// calculate laser power
		laserLevel = cover.shopItemsLevel[MWDefenseCover.LASER_POWER] - 1;
		if (laserLevel >= 0)
			bomberPower[0] = MWDefenseCover.shopItemData[MWDefenseCover.LASER_POWER][laserLevel] + 1000;

		// calculate empBomber time
		int empBomberLevel = cover.shopItemsLevel[MWDefenseCover.EMPBOMBER_TIME] - 1;
		if (empBomberLevel >= 0)
			stopWatchCount[1] = MWDefenseCover.shopItemData[MWDefenseCover.EMPBOMBER_TIME][empBomberLevel];

		// calculate empBomber power
		empBomberLevel = cover.shopItemsLevel[MWDefenseCover.EMPBOMBER_POWER] - 1;
		if (empBomberLevel >= 0)
			bomberPower[1] = MWDefenseCover.shopItemData[MWDefenseCover.EMPBOMBER_POWER][empBomberLevel] + 180;

		// calculate bomber time
		int bomberLevel = cover.shopItemsLevel[MWDefenseCover.BOMBER_TIME] - 1;
		if (bomberLevel >= 0)
			stopWatchCount[2] = MWDefenseCover.shopItemData[MWDefenseCover.BOMBER_TIME][bomberLevel];

		// calculate bomber power
		bomberLevel = cover.shopItemsLevel[MWDefenseCover.BOMBER_POWER] - 1;
		if (bomberLevel >= 0)
			bomberPower[2] = MWDefenseCover.shopItemData[MWDefenseCover.BOMBER_POWER][bomberLevel] + 10000;

		// Refills the cooldowns with the new lengths so every special weapon starts ready.
		for (int i = 0; i < gameCount.length; i++) {
			gameCount[i] = stopWatchCount[i];
		}

		// Finds the first rank threshold above the player's total score and the percentage reached
		// inside the band below it; with thresholds 1000 and 2000 and a total of 1500 the result
		// is rank i at 50%. When no threshold is higher, both values keep what they held.
		for (int i = 0; i < cover.rankScore.length; i++) {
			if (cover.rankScore[i] > cover.allScore) {
				startPercent = (int) ((game.cover.allScore - game.cover.rankScore[i - 1]) * 100L / (game.cover.rankScore[i] - game.cover.rankScore[i - 1]));
				startRank = i;
				break;
			}
		}

		// One extra life per shop level: level 3 gives (2 + 1) * 1 = 3 lives on top of the level's
		// own.
		int lifeAdd = 0;
		try {
			int lifeLevel = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.MORE_LIFE] - 1;
			lifeAdd = (lifeLevel + 1) * 1;
		} catch (Exception e) {
			e.printStackTrace();
		}

		startLife = life = Level.datas[level].lives + lifeAdd;
		// Single-life mode overrides the level and shop lives.
		if (mode == MODE_SINGLELIFE) {
			startLife = life = 1;
		}

		// Thirty extra starting money per shop level: level 2 gives 60.
		int moneyAdd = 0;
		try {
			int moneyLevel = MWDefenseCover.instance.shopItemsLevel[MWDefenseCover.MORE_MONEY] - 1;
			moneyAdd = (moneyLevel + 1) * 30;
		} catch (Exception e) {
			e.printStackTrace();
		}
		money = Level.datas[level].money + moneyAdd;

		isSpeedUp = false;
		isPaused = false;

		// A new handler per session, so no enemy or wave state survives from the previous game.
		handler = new EnemyHandler(this, level, mode);

		bullets.clear();
		animation.clear();
		overSky.clear();
		particles.clear();
		pickable.clear();
	}

	/**
	 * The only hero is an invisible Watcher registered as walkHero; stepNormal uses it to trigger
	 * map events.
	 */
	@Override
	protected void initHero() {
		this.heroes = new Role[heroSum];
		this.heroes[0] = new Watcher(0, null, entity, map);
		this.heroes[0].setMoveStyle(0);
		this.heroes[0].setVisible(false);

		this.heroes[0].id = 0;
		Global.walkHero = this.heroes[0];
	}

	/**
	 * Steps the game in DISP, UPGRADE and SPACE_LASER_MODE; in all other states nothing moves. The
	 * report panel keeps animating while paused, and speed-up repeats both the panel step and the
	 * game step 2 or 4 times per frame.
	 */
	@Override
	public void logic() {
		switch (state) {
		case DISP:
		case UPGRADE:
		case SPACE_LASER_MODE:
			// While paused only pickables are stepped so they can still be collected; when not
			// paused stepBullets steps them itself.
			if (isPaused)
				stepPick();
			if (isSpeedUp) {
				for (int i = 0; i < speedUpRate[speedUpLv]; i++) {
					stepPrepareInfo();
				}
			} else {
				stepPrepareInfo();
			}
			if (!isPaused) {
				if (isSpeedUp) {
					for (int i = 0; i < speedUpRate[speedUpLv]; i++) {
						stepNormal();
					}
				} else {
					stepNormal();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Steps collectibles and drops those already picked or dead; the index goes back by one after
	 * each removal so the next element is not skipped.
	 */
	public void stepPick() {
		for (int i = 0; i < pickable.size(); i++) {
			Pickable pick = pickable.elementAt(i);
			if (pick.picked) {
				pickable.removeElement(pick);
				i--;
			} else
				pick.logic();
		}

		for (int i = 0; i < pickableHUD.size(); i++) {
			PickableHUD pick = pickableHUD.elementAt(i);
			if (pick.dead) {
				pickableHUD.removeElement(pick);
				i--;
			} else
				pick.logic();
		}
	}

	// wave report panel: 1 slides in, 2 stays, 3 slides out, 0 hidden
	private void stepPrepareInfo() {
		// Each phase counts prepareStep up to its limit and then needs one more call to switch, so
		// with the default limits the panel takes 11 + 81 + 11 = 103 steps in all.
		if (prepareState == 1) {
			if (prepareStep < prepareLimit) {
				prepareStep++;
			} else {
				prepareStep = 0;
				prepareState = STAY;
			}
		} else if (prepareState == STAY) {
			if (prepareStep < prepareStayLimit) {
				prepareStep++;
			} else {
				prepareStep = 0;
				prepareState = 3;
			}
		} else if (prepareState == 3) {
			if (prepareStep < prepareLimit) {
				prepareStep++;
			} else {
				prepareStep = 0;
				prepareState = 0;
			}
		}
	}

	/**
	 * One game tick: moves the laser to the finger, advances cooldowns, moves roles, runs map
	 * events and the hero while no script is active, then the enemy handler, the shared effect
	 * lists and the map.
	 */
	private void stepNormal() {
		if (loadFinish) {
			// While the laser is active it follows the finger every tick.
			if (state == SPACE_LASER_MODE && Global.pointerPressed) {
				laser.move(Global.currX, Global.currY);
			}

			for (int i = 0; i < gameCount.length; i++) {
				if (gameCount[i] < stopWatchCount[i]) {
					gameCount[i]++;
				}
			}
			roleMove();
			if (Global.noneActiveScript) {
				// Events are only checked while the main hero stands, and the first event that
				// fires ends the check for this tick.
				for (int i = 0; i < map.evtList.size(); i++) {
					Event evt = map.evtList.elementAt(i);
					if (getMainHero().isStand()) {
						if (evt.checkEvent(this))
							break;
					}
				}
				Role hero = Global.walkHero;
				if (hero.notifyChangedTile) {
					map.checkJump(hero.x, hero.y);
				}

				// The hero runs its own logic only when it is not locked, not moving and not
				// following a path.
				if (!hero.isLocked() && hero.moveX == 0 && hero.moveY == 0 && !hero.inPath()) {
					hero.logic();
				}
			}

			handler.logic();

			stepBullets();

			map.logic();
		}
	}

	/**
	 * Steps the shared effect lists, removing dead and picked entries and adjusting the index
	 * after each removal; particles are only updated here and are taken out only through
	 * removeParticle.
	 */
	public void stepBullets() {
		for (int i = 0; i < bullets.size(); i++) {
			BaseBullet bullet = bullets.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				// inArray is cleared so the bullet can be pooled or added again; overSky entries
				// never set it, so it is not reset there.
				bullet.inArray = false;
				bullets.removeElement(bullet);
				i--;
			} else
				bullet.logic();
		}
		for (int i = 0; i < animation.size(); i++) {
			BaseBullet bullet = animation.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				bullet.inArray = false;
				animation.removeElement(bullet);
				i--;
			} else
				bullet.logic();
		}
		for (int i = 0; i < overSky.size(); i++) {
			BaseBullet bullet = overSky.elementAt(i);
			if (bullet.dead) {
				bullet.clear();
				overSky.removeElement(bullet);
				i--;
			} else
				bullet.logic();
		}

		for (int i = 0; i < pickable.size(); i++) {
			Pickable pick = pickable.elementAt(i);
			if (pick.picked) {
				pickable.removeElement(pick);
				i--;
			} else
				pick.logic();
		}

		for (int i = 0; i < pickableHUD.size(); i++) {
			PickableHUD pick = pickableHUD.elementAt(i);
			if (pick.dead) {
				pickableHUD.removeElement(pick);
				i--;
			} else
				pick.logic();
		}
		for (int i = 0; i < particles.size(); i++) {
			CatParticleSystem par = particles.elementAt(i);
			par.onUpdate();
		}
	}

	/**
	 * Every state draws the world; UPGRADE adds the selected turret's range and body on top.
	 */
	@Override
	public void paint(Graphics g, float offx, float offy) {
		switch (state) {
		case DISP:
		case MENU:
			drawNormal(g, offx, offy);
			break;
		case UPGRADE:
			drawNormal(g, offx, offy);
			drawUpgrade(g);
			break;
		case SPACE_LASER_MODE:
			drawNormal(g, offx, offy);
			break;
		default:
			drawNormal(g, offx, offy);
			break;
		}
	}

	private void drawSpaceLaserHUD(Graphics g) {
		tower.getFrame(44).paintFrame(g);
	}

	/**
	 * Draws the selected turret's range for the pressed button: with upgrade pressed and level
	 * below 2 the current area in half-alpha white plus the next level's range in cyan, with sell
	 * pressed the current range in red, otherwise just the area.
	 */
	private void drawUpgrade(Graphics g) {
		float x = selectedTurret.x;
		float y = selectedTurret.y;
		float range = selectedTurret.getMaxSight(selectedTurret.level);
		if (selectedUpgradeMenu == 0 && selectedTurret.level < 2) {
			g.setColor(1f, 1f, 1f, 0.5f);
			selectedTurret.drawArea(g, 0, 0);
			g.setColor(0f, 0.7f, 1f, 1f);
			range = selectedTurret.getMaxSight(selectedTurret.level + 1);
			g.draw(selectedTurret.range.region, x - range, y - range, range * 2, 2 * range);
			g.setColor(1f, 1f, 1f, 1f);
		} else if (selectedUpgradeMenu == 1) {
			g.setColor(1f, 0f, 0f, 1f);
			g.draw(selectedTurret.range.region, x - range, y - range, range * 2, 2 * range);
			g.setColor(1f, 1f, 1f, 1f);
		} else {
			try {
				selectedTurret.drawArea(g, 0, 0);
			} catch (Exception e) {
			}
		}
		selectedTurret.drawBody(g, 0, 0);
	}

	/**
	 * Animates and draws the four turret buttons in screen space: while opening, the offset grows
	 * by a quarter of what remains to 60 (at least 1), so 0 becomes 15 and then 26.25; while
	 * closing it shrinks by a quarter (at least 1) and once it drops below 0 the selection is
	 * dropped.
	 */
	private void drawUpgradeHUD(Graphics g) {
		if (selectedTurret != null) {
			float x = selectedTurret.x;
			float y = selectedTurret.y;
			if (upgradeOnShow) {
				if (upgradeShowOffset < UPGRADEMENU_TOUCH_SIZE) {
					float add = (UPGRADEMENU_TOUCH_SIZE - upgradeShowOffset) * 0.25f;
					if (add < 1) {
						add = 1;
					}
					upgradeShowOffset += add;
				}
			} else {
				if (upgradeShowOffset > 0) {
					float add = upgradeShowOffset * 0.25f;
					if (add < 1) {
						add = 1;
					}
					upgradeShowOffset -= add;
				}
				if (upgradeShowOffset < 0) {
					upgradeShowOffset = 0;
					selectedTurret = null;
					return;
				}
			}
			// Nothing is drawn while the offset is 0.
			if (upgradeShowOffset != 0) {
				float offx0 = -upgradeShowOffset;
				float offy0 = 0;
				float offx1 = upgradeShowOffset;
				float offy1 = 0;
				float offx2 = 0;
				float offy2 = -upgradeShowOffset;
				float offx3 = 0;
				float offy3 = upgradeShowOffset;

				// Dividing by the pinch zoom keeps the buttons 60 screen pixels from the turret at
				// any zoom level, once convertPt2HUD turns the world points back into screen
				// points.
				float scale = 1f / StageApplicationAdapter.instance.targetPinchZoom;
				int drawIndex = 31;
				int upgradeMoney = selectedTurret.towerBean.money[selectedTurret.level];
				// At level 2 the upgrade button uses frame 32 instead of 31.
				if (selectedTurret.level == 2) {
					drawIndex = 32;
				}
				Vector2 hudPt0 = StageApplicationAdapter.instance.convertPt2HUD(offx0 * scale + x, offy0 * scale + y);
				Vector2 hudPt1 = StageApplicationAdapter.instance.convertPt2HUD(offx1 * scale + x, offy1 * scale + y);
				Vector2 hudPt2 = StageApplicationAdapter.instance.convertPt2HUD(offx2 * scale + x, offy2 * scale + y);
				Vector2 hudPt3 = StageApplicationAdapter.instance.convertPt2HUD(offx3 * scale + x, offy3 * scale + y);
				tower.getFrame(drawIndex).paintFrame(g, hudPt0.x, hudPt0.y);
				tower.getFrame(33).paintFrame(g, hudPt1.x, hudPt1.y);
				tower.getFrame(34).paintFrame(g, hudPt2.x, hudPt2.y);
				tower.getFrame(35).paintFrame(g, hudPt3.x, hudPt3.y);
				if (selectedUpgradeMenu == 0) {
					// Blend GL_SRC_ALPHA, GL_ONE is additive alpha, drawn over the frame to highlight
					// the pressed button; GL_ONE_MINUS_SRC_ALPHA restores normal alpha blending.
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
					tower.getFrame(drawIndex).paintFrame(g, hudPt0.x, hudPt0.y);
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				} else if (selectedUpgradeMenu == 1) {
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
					tower.getFrame(33).paintFrame(g, hudPt1.x, hudPt1.y);
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				} else if (selectedUpgradeMenu == 2) {
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
					tower.getFrame(34).paintFrame(g, hudPt2.x, hudPt2.y);
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				} else if (selectedUpgradeMenu == 3) {
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
					tower.getFrame(35).paintFrame(g, hudPt3.x, hudPt3.y);
					g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
				}
				// Turrets that cannot be sold show "$--" on both upgrade and sell.
				if (!selectedTurret.couldSell) {
					MWDefenseGame.drawString(g, "$--", hudPt0.x, 30 + hudPt0.y, 17, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
					MWDefenseGame.drawString(g, "$--", hudPt1.x, 30 + hudPt1.y, 17, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
				} else {
					if (selectedTurret.level < 2)
						MWDefenseGame.drawString(g, "$" + upgradeMoney, hudPt0.x, 30 + hudPt0.y, 17, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
					else
						MWDefenseGame.drawString(g, "$--", hudPt0.x, 30 + hudPt0.y, 17, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
					// Turrets built while paused show their sell price in green.
					if (selectedTurret.newBuildTower) {
						MWDefenseGame.drawString(g, "$" + selectedTurret.getSellMoney(), hudPt1.x, 30 + hudPt1.y, 17, 0, 0xff00, Global.fontFree.setTrueTypeSize(16));
					} else {
						MWDefenseGame.drawString(g, "$" + selectedTurret.getSellMoney(), hudPt1.x, 30 + hudPt1.y, 17, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
					}
				}
			}
		}
	}

	/**
	 * Draws, in order, the map, bullets, particles and world pickables, the plane layer,
	 * animations and over-sky objects, then the placement preview; the order decides which layer
	 * covers which.
	 */
	@Override
	protected void drawNormal(Graphics g, float offx, float offy) {
		map.paint(g, offx, offy, true);
		drawBullets(g, offx, offy);
		((MWDefenseMap) map).paintPlane(g, offx, offy);
		for (int i = 0; i < animation.size(); i++) {
			BaseBullet bullet = animation.elementAt(i);
			bullet.paint(g, map.viewX, map.viewY);
		}
		for (int i = 0; i < overSky.size(); i++) {
			BaseBullet bullet = overSky.elementAt(i);
			bullet.paint(g, map.viewX, map.viewY);
		}
		// Bomber and EMP previews draw the bomber at 0.3 scale two tiles left of the finger, first
		// as a half-alpha black shadow 45 pixels lower, then in full colour.
		if (selectedTowerIndex == BOMBER) {
			bomber.setScale(0.3f, 0.3f);
			g.setColor(0f, 0f, 0f, 0.5f);
			bomber.paint(g, (tileX - 2) * PMap.tileWH, tileY * PMap.tileWH + 45f);
			g.setColor(1f, 1f, 1f, 1f);
			bomber.paint(g, (tileX - 2) * PMap.tileWH, tileY * PMap.tileWH);
		} else if (selectedTowerIndex == EMP) {
			bomber.setScale(0.3f, 0.3f);
			g.setColor(0f, 0f, 0f, 0.5f);
			bomber.paint(g, (tileX - 2) * PMap.tileWH, tileY * PMap.tileWH + 45f);
			g.setColor(1f, 1f, 1f, 1f);
			bomber.paint(g, (tileX - 2) * PMap.tileWH, tileY * PMap.tileWH);
		} else if (selectedTowerIndex == LASER) {
			bullet.setAction(23, -1);
			bullet.paint(g, (tileX - 2) * PMap.tileWH, tileY * PMap.tileWH + 45f);
		} else if (selectedTowerIndex != -1) {
			// One-tile towers sit at the tile's corner; two-by-two towers are centred on the
			// block, so at a tile size of 40 tile 3 gives 3 * 40 + 20 - 1 = 139.
			if (towers[selectedTowerIndex].towerBean.area == 1) {
				towers[selectedTowerIndex].setLocation(tileX * PMap.tileWH, tileY * PMap.tileWH);
				towers[selectedTowerIndex].drawArea(g, offx, offy);
				towers[selectedTowerIndex].drawBody(g, offx, offy);
			} else if (towers[selectedTowerIndex].towerBean.area == 2) {
				towers[selectedTowerIndex].setLocation(tileX * PMap.tileWH + PMap.tileWH / 2 - 1, tileY * PMap.tileWH + PMap.tileWH / 2 - 1);
				towers[selectedTowerIndex].drawArea(g, offx, offy);
				towers[selectedTowerIndex].drawBody(g, offx, offy);
			}

		}

	}

	/**
	 * Draws the world-space layers that lie under the plane: bullets, then particles, then
	 * pickables.
	 */
	private void drawBullets(Graphics g, float offx, float offy) {
		for (int i = 0; i < bullets.size(); i++) {
			BaseBullet bullet = bullets.elementAt(i);
			bullet.paint(g, offx, offy);
		}
		for (int i = 0; i < particles.size(); i++) {
			CatParticleSystem e = particles.elementAt(i);
			e.paint(g, offx, offy);
		}
		for (int i = 0; i < pickable.size(); i++) {
			BaseBullet bullet = pickable.elementAt(i);
			bullet.paint(g, offx, offy);
		}
	}

	/**
	 * HUD pickables are already in screen coordinates, so they are drawn with zero offset.
	 */
	public void drawPickableHUD(Graphics g) {
		for (int i = 0; i < pickableHUD.size(); i++) {
			BaseBullet bullet = pickableHUD.elementAt(i);
			bullet.paint(g, 0, 0);
		}
	}

	/**
	 * Passes both the world point and the current HUD point so each pickable can test either;
	 * nothing can be collected while paused.
	 */
	private void checkPickable(float x, float y) {
		if (!isPaused)
			for (int i = 0; i < pickable.size(); i++) {
				Pickable pick = pickable.get(i);
				pick.pick(x, y, Global.HUDcurrX, Global.HUDcurrY);
			}
	}

	/**
	 * Map press in world coordinates. In DISP with nothing being placed it selects a living,
	 * non-overloaded turret under the finger, or failing that aims at the nearest enemy within 120
	 * pixels; in UPGRADE it records which turret button is pressed.
	 */
	@Override
	public void pointerPressed(float x, float y, int pointer) {
		if (!loadFinish)
			return;
		// Camera position at press time, compared in pointerReleased to tell a tap from a pan.
		camX = StageApplicationAdapter.instance.camera.position.x;
		camY = StageApplicationAdapter.instance.camera.position.y;
		tileX = -10;
		tileY = -10;
		selectedUpgradeMenu = -1;
		if (state == DISP) {
			checkPickable(x, y);
			if (selectedTowerIndex == -1) {
				selectedTurret = null;
				int selectTileX = (int) x / PMap.tileWH;
				int selectTileY = (int) y / PMap.tileWH;
				Role link = map.roleList.start;
				for (; link != null; link = link.next) {
					if (link.isTurret) {
						BaseTurret turret = (BaseTurret) link;
						if (turret.hp > 0 && !turret.overload) {
							if (turret.towerBean.area == 1) {
								if (link.xTile == selectTileX && link.yTile == selectTileY) {
									selectedTurret = turret;
									break;
								}
							} else if (turret.towerBean.area == 2) {
								// A two-by-two turret's tile is its top-left one, so a press on
								// any of the four tiles of the block selects it.
								if ((link.xTile == selectTileX && link.yTile == selectTileY) || (link.xTile == selectTileX - 1 && link.yTile == selectTileY) || (link.xTile == selectTileX && link.yTile == selectTileY - 1)
										|| (link.xTile == selectTileX - 1 && link.yTile == selectTileY - 1)) {
									selectedTurret = turret;
									break;
								}
							}
						}
					}
				}
				// no turret under the finger: aim at the nearest enemy instead
				if (selectedTurret == null) {
					link = map.roleList.start;
					float minDistance = 100000;
					BaseEnemy minEnemy = null;
					for (; link != null; link = link.next) {
						if (link.isEnemy) {
							BaseEnemy enemy = (BaseEnemy) link;
							enemy.setAimed(false);
							float distance = enemy.getDistance(x, y);
							// Every enemy checked loses its aimed flag, so at most one enemy stays
							// aimed afterwards.
							if (distance < 120) {
								if (distance < minDistance) {
									minDistance = distance;
									minEnemy = enemy;
								}
							}
						}
					}
					if (minEnemy != null) {
						aimedEnemy = minEnemy;
						minEnemy.setAimed(true);
					}
				}
			}

		} else if (state == UPGRADE) {
			float tx = selectedTurret.x;
			float ty = selectedTurret.y;
			// Each button's touch square is 1.5 times the spacing: at zoom 1.0 a 90-pixel square
			// centred 60 pixels from the turret.
			float width = UPGRADEMENU_TOUCH_SIZE / StageApplicationAdapter.instance.targetPinchZoom * 1.5f;
			float width2 = UPGRADEMENU_TOUCH_SIZE / StageApplicationAdapter.instance.targetPinchZoom;

			float offx0 = -width2;
			float offy0 = 0;
			float offx1 = width2;
			float offy1 = 0;
			float offx2 = 0;
			float offy2 = -width2;
			float offx3 = 0;
			float offy3 = width2;

			if (Tool.inside(x, y, tx + offx0 - width / 2f, ty + offy0 - width / 2f, width, width)) {
				// The upgrade button can only be pressed when the turret can still be raised and
				// the money covers the price of its current level.
				if (selectedTurret.level < 3 && money >= selectedTurret.towerBean.money[selectedTurret.level]) {
					selectedUpgradeMenu = 0;
				}
			} else if (Tool.inside(x, y, tx + offx1 - width / 2f, ty + offy1 - width / 2f, width, width)) {
				selectedUpgradeMenu = 1;
			} else if (Tool.inside(x, y, tx + offx2 - width / 2f, ty + offy2 - width / 2f, width, width)) {
				selectedUpgradeMenu = 2;
			} else if (Tool.inside(x, y, tx + offx3 - width / 2f, ty + offy3 - width / 2f, width, width)) {
				selectedUpgradeMenu = 3;
			} else {
				selectedUpgradeMenu = -1;
			}
		}
	}

	/**
	 * While placing, tracks the tile under the finger: special weapons move the bomber line,
	 * towers move the highlighted build tile without a path test; outside placement it lets drags
	 * collect pickables.
	 */
	@Override
	public void pointerDragged(float x, float y, int pointer) {
		if (!loadFinish)
			return;
		if (state == DISP) {
			if (selectedTowerIndex != -1) {
				if (selectedTowerIndex == BOMBER) {
					tileX = (int) x / PMap.tileWH;
					tileY = (int) y / PMap.tileWH;
					((MWDefenseMap) map).setBomberLine(tileX, tileY);
				} else if (selectedTowerIndex == EMP) {
					tileX = (int) x / PMap.tileWH;
					tileY = (int) y / PMap.tileWH;
					((MWDefenseMap) map).setBomberLine(tileX, tileY);
				} else if (selectedTowerIndex == LASER) {
					tileX = (int) x / PMap.tileWH;
					tileY = (int) y / PMap.tileWH;
					((MWDefenseMap) map).setBomberLine(tileX, tileY);
				} else {
					// testPath is false here, so the preview colour never reflects whether the
					// tower would block the enemies' path.
					setTile((int) x / PMap.tileWH, (int) y / PMap.tileWH, towers[selectedTowerIndex].towerBean.area, false);
				}
			}
			checkPickable(x, y);
		} else if (state == UPGRADE) {

			// Same button hit test as pointerPressed; the buttons above and below use the turret's
			// x directly because their horizontal offset is 0.
			float tx = selectedTurret.x;
			float ty = selectedTurret.y;
			float width = UPGRADEMENU_TOUCH_SIZE / StageApplicationAdapter.instance.targetPinchZoom * 1.5f;
			float width2 = UPGRADEMENU_TOUCH_SIZE / StageApplicationAdapter.instance.targetPinchZoom;

			float offx0 = -width2;
			float offy0 = 0;
			float offx1 = width2;
			float offy1 = 0;

			// near the map edges the buttons move below the turret
			if (tx > map.mapRealWidth - PMap.tileWH * 2.5f) {
				offx1 = 0;
				offy1 = width;
			} else if (tx < PMap.tileWH * 2.5f) {
				offx0 = 0;
				offy0 = width;
			}
			// but they are drawn, pressed and released at the same places everywhere: left, right,
			// above and below the turret
			offx0 = -width2;
			offy0 = 0;
			offx1 = width2;
			offy1 = 0;
			float offy2 = -width2;
			float offy3 = width2;

			if (Tool.inside(x, y, tx + offx0 - width / 2f, ty + offy0 - width / 2f, width, width)) {
				if (selectedTurret.level < 3 && money >= selectedTurret.towerBean.money[selectedTurret.level]) {
					selectedUpgradeMenu = 0;
				}
			} else if (Tool.inside(x, y, tx + offx1 - width / 2f, ty + offy1 - width / 2f, width, width)) {
				selectedUpgradeMenu = 1;
			} else if (Tool.inside(x, y, tx - width / 2f, ty + offy2 - width / 2f, width, width)) {
				selectedUpgradeMenu = 2;
			} else if (Tool.inside(x, y, tx - width / 2f, ty + offy3 - width / 2f, width, width)) {
				selectedUpgradeMenu = 3;
			} else {
				selectedUpgradeMenu = -1;
			}
		}
	}

	/**
	 * Map release: ends placement by building a tower or launching a special weapon, opens the
	 * turret menu on a tap, or carries out the turret button that was pressed and released.
	 */
	@Override
	public void pointerReleased(float x, float y, int pointer) {
		if (!loadFinish)
			return;
		((MWDefenseMap) map).setLightLine(-1, -1, 1, 0);
		((MWDefenseMap) map).setBomberLine(-1, -1);

		boolean movedHandle = false;
		float camX = StageApplicationAdapter.instance.camera.position.x;
		float camY = StageApplicationAdapter.instance.camera.position.y;
		// The camera moving more than one tile since the press marks the gesture as a pan, which
		// then cannot open the turret menu.
		if (Math.abs(camX - this.camX) > PMap.tileWH || Math.abs(camY - this.camY) > PMap.tileWH)
			movedHandle = true;
		// Releases that hit a control button are handled by HUDPointerReleased and are not treated
		// as map taps.
		if (!blockMapHandle) {
			if (state == DISP) {
				if (selectedTowerIndex != -1) {
					// Launching restarts that weapon's cooldown and unpauses the game; releasing
					// over the cancel zone does neither.
					if (selectedTowerIndex == BOMBER) {
						if (!cancelBomber) {
							gameCount[2] = 0;
							tileX = (int) x / PMap.tileWH;
							tileY = (int) y / PMap.tileWH;
							addBomber(tileY);
							isPaused = false;
						}
					} else if (selectedTowerIndex == EMP) {
						if (!cancelBomber) {
							gameCount[1] = 0;
							tileX = (int) x / PMap.tileWH;
							tileY = (int) y / PMap.tileWH;
							addEMPBomber(tileX, tileY);
							isPaused = false;
						}
					} else if (selectedTowerIndex == LASER) {
						if (!cancelBomber) {
							gameCount[0] = 0;
							initSpaceLaser(x, y, 300, bomberPower[0]);
							isPaused = false;
						}
					} else {
						// The build tile is the last one set by pointerDragged; money was already
						// checked when the slot was picked, and addTower charges it and refuses to
						// build when the enemies' path would be blocked.
						boolean canBuild = false;
						if (towers[selectedTowerIndex].towerBean.area == 1) {
							if (map.isPassType(tileX, tileY, 0) && !cancelTower)
								canBuild = true;
						} else if (towers[selectedTowerIndex].towerBean.area == 2) {
							if (map.isPassType(tileX, tileY, 0) && map.isPassType(tileX + 1, tileY, 0) && map.isPassType(tileX, tileY + 1, 0)
									&& map.isPassType(tileX + 1, tileY + 1, 0) && !cancelTower) {
								canBuild = true;
							}
						}
						if (canBuild) {
							addTower(towerIds[selectedTowerIndex], tileX, tileY, true, true);
							if (Global.enableSound)
								SoundPlayer.play("upgrade1.ogg");
						}
					}
					// The placement ends whatever happened, so the slot must be picked again to
					// build another tower.
					showSelectedTowerInfo = false;
					selectedTowerIndex = -1;
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
				} else if (!movedHandle && selectedTurret != null && !selectedTurret.overload) {
					selectedUpgradeMenu = -1;
					state = UPGRADE;
					upgradeOnShow = true;
					upgradeShowOffset = 0;
					StageApplicationAdapter.instance.setEnablePinchZoom(false);
				}
			} else if (state == UPGRADE) {
				// A turret that cannot be sold closes the menu on any release.
				if (!selectedTurret.couldSell) {
					state = DISP;
					upgradeOnShow = false;
					upgradeShowOffset = UPGRADEMENU_TOUCH_SIZE;
					StageApplicationAdapter.instance.setEnablePinchZoom(true);
					return;
				}
				float tx = selectedTurret.x;
				float ty = selectedTurret.y;
				float width = UPGRADEMENU_TOUCH_SIZE / StageApplicationAdapter.instance.targetPinchZoom * 1.5f;
				float width2 = UPGRADEMENU_TOUCH_SIZE / StageApplicationAdapter.instance.targetPinchZoom;
				float offx0 = -width2;
				float offy0 = 0;
				float offx1 = width2;
				float offy1 = 0;
				float offx2 = 0;
				float offy2 = -width2;
				float offx3 = 0;
				float offy3 = width2;

				// A button acts only when it was pressed and the release is still inside it;
				// upgrading needs level below 2 here.
				if (selectedUpgradeMenu == 0 && selectedTurret.level < 2
						&& Tool.inside(x, y, tx + offx0 - width / 2f, ty + offy0 - width / 2f, width, width)) {
					money -= selectedTurret.towerBean.money[selectedTurret.level];
					selectedTurret.setLevel(selectedTurret.level + 1);
					if (Global.enableSound)
						SoundPlayer.play("upgrade1.ogg");
					isUpgrade = true;
					state = DISP;
				} else if (selectedUpgradeMenu == 1
						&& Tool.inside(x, y, tx + offx1 - width / 2f, ty + offy1 - width / 2f, width, width)) {
					// Selling frees the turret's tiles (one, or the two-by-two block from its
					// top-left tile), removes it, asks for new enemy paths and refunds
					// getSellMoney without the shop's money rate.
					if (selectedTurret.towerBean.area == 1) {
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH] = 0;
					} else if (selectedTurret.towerBean.area == 2) {
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH + 1][(int) selectedTurret.x / PMap.tileWH] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH][(int) selectedTurret.x / PMap.tileWH + 1] = 0;
						map.pass[(int) selectedTurret.y / PMap.tileWH + 1][(int) selectedTurret.x / PMap.tileWH + 1] = 0;
					}
					map.roleList.remove(selectedTurret);
					handler.requestNewPath();
					money += selectedTurret.getSellMoney();
					isSell = true;
					state = DISP;
				} else if (selectedUpgradeMenu == 2
						&& Tool.inside(x, y, tx + offx2 - width / 2f, ty + offy2 - width / 2f, width, width)) {
					selectedTurret.setOverload(true);
					state = DISP;
				} else if (selectedUpgradeMenu == 3
						&& Tool.inside(x, y, tx + offx3 - width / 2f, ty + offy3 - width / 2f, width, width)) {
					if (!selectedTurret.overload)
						selectedTurret.setRepairing(true);
					state = DISP;
				} else {
					state = DISP;
				}
				// A full offset starts the closing animation in drawUpgradeHUD, which clears
				// selectedTurret when it ends.
				upgradeOnShow = false;
				upgradeShowOffset = UPGRADEMENU_TOUCH_SIZE;
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
			}
			((MWDefenseMap) map).placing = false;
		}

	}

	/**
	 * Stores the build tile and colours the highlight by whether a path test passed; the test
	 * temporarily marks only the one tile as blocked and restores its previous value afterwards.
	 */
	private void setTile(int tileX, int tileY, int area, boolean testPath) {
		this.tileX = tileX;
		this.tileY = tileY;
		boolean pathOk = true;
		if (testPath) {
			pathOk = false;
			byte lastType = map.pass[tileY][tileX];
			map.pass[tileY][tileX] = 1;
			if (handler.testPath(tileX, tileY, false)) {
				pathOk = true;
			}
			map.pass[tileY][tileX] = lastType;
		}
		if (pathOk) {
			((MWDefenseMap) map).setLightLine(tileX, tileY, area, -2006463232);
		} else {
			((MWDefenseMap) map).setLightLine(tileX, tileY, area, -1996519424);
		}
	}

	/**
	 * Builds a working turret (demoMode false) of the given tower id and places it.
	 */
	private BaseTurret addTower(int index, int tileX, int tileY, boolean useMoney, boolean testPath) {
		BaseTurret tower = getTower(index, false);
		return addTower(tower, tileX, tileY, useMoney, testPath);
	}

	/**
	 * Places a turret: with testPath it blocks its one or four tiles, asks the handler whether a
	 * path remains and unblocks them again, then builds only if a path remains. The build blocks
	 * the tiles permanently, positions and adds the turret, and charges money and requests new
	 * paths only when useMoney is set; load passes false for both flags. Returns null when the
	 * path test fails.
	 */
	private BaseTurret addTower(BaseTurret tower, int tileX, int tileY, boolean useMoney, boolean testPath) {
		boolean pathOk = false;
		if (testPath) {
			pathOk = false;
		} else {
			pathOk = true;
		}
		if (testPath) {
			if (tower.towerBean.area == 1) {
				map.pass[tileY][tileX] = 1;
				if (handler.testPath(tileX, tileY, true)) {
					pathOk = true;
				}
				map.pass[tileY][tileX] = 0;
			} else if (tower.towerBean.area == 2) {
				tower.setLocation(tileX * PMap.tileWH + PMap.tileWH / 2 - 1, tileY * PMap.tileWH + PMap.tileWH / 2 - 1);
				map.pass[tileY][tileX] = 1;
				map.pass[tileY][tileX + 1] = 1;
				map.pass[tileY + 1][tileX] = 1;
				map.pass[tileY + 1][tileX + 1] = 1;
				if (handler.testPath(tileX, tileY, true)) {
					pathOk = true;
				}
				map.pass[tileY][tileX] = 0;
				map.pass[tileY][tileX + 1] = 0;
				map.pass[tileY + 1][tileX] = 0;
				map.pass[tileY + 1][tileX + 1] = 0;
			}
		}
		if (pathOk) {
			if (tower.towerBean.area == 1) {
				map.pass[tileY][tileX] = 1;
				tower.setLocation(tileX * PMap.tileWH, tileY * PMap.tileWH);
				map.addRole(tower);
			} else if (tower.towerBean.area == 2) {
				map.pass[tileY][tileX] = 1;
				map.pass[tileY][tileX + 1] = 1;
				map.pass[tileY + 1][tileX] = 1;
				map.pass[tileY + 1][tileX + 1] = 1;
				tower.setLocation(tileX * PMap.tileWH + PMap.tileWH / 2 - 1, tileY * PMap.tileWH + PMap.tileWH / 2 - 1);
				map.addRole(tower);
			}
			// Only a paid build makes enemies recompute their routes here.
			if (useMoney) {
				money -= TurretDef.datas[tower.towerId].buildMoney;
				handler.requestNewPath();
			}
			buildTowers++;
			towerBuildSum[tower.towerId]++;
			// Turrets built while paused are flagged, which makes the upgrade menu show their sell
			// price in green.
			if (isPaused)
				tower.newBuildTower = true;
		} else {
			tower = null;
		}
		return tower;
	}

	/**
	 * Draws the weather under the HUD, then the panels of the current state.
	 */
	@Override
	public void paintHUD(Graphics g) {
		drawWeatherEffect(g);
		switch (state) {
		case DISP:
		case MENU:
			drawNormalHUD(g);
			drawMenuHUD(g);
			drawUpgradeHUD(g);
			drawPickableHUD(g);
			break;
		case FINISH:
			drawFinishGameHUD(g);
			break;
		case UPGRADE:
			drawNormalHUD(g);
			drawMenuHUD(g);
			drawUpgradeHUD(g);
			drawPickableHUD(g);
			break;
		case SHOW_MEDAL:
			drawNormalHUD(g);
			drawMenuHUD(g);
			drawMedalHUD(g);
			break;
		case TUTORIAL:
			drawTutorialHUD(g);
			break;
		case SPACE_LASER_MODE:
			drawNormalHUD(g);
			drawMenuHUD(g);
			drawPickableHUD(g);
			drawSpaceLaserHUD(g);
			break;
		default:
			drawNormalHUD(g);
			drawMenuHUD(g);
			break;
		}
	}

	/**
	 * The normal HUD is drawn once under the dark overlay and once over it so the controls stay
	 * bright while the rest is dimmed; each call also advances the HUD's per-frame counters, so
	 * they move twice per frame in this state.
	 */
	private void drawTutorialHUD(Graphics g) {
		drawNormalHUD(g);
		g.setColor2D(0xaa000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor2D(0xffffff);
		drawNormalHUD(g);
		drawMenuHUD(g);

		tutorial.getFrame(5).paint(g);
		tutorial.getFrame(6).paint(g);
		MWDefenseGame.drawString(g, Lan.skipTut, tutorialArea[2].centerX(), tutorialArea[2].centerY(), 3, 0xaa000000, 0xffff00, Global.fontFree.setTrueTypeSize(32));
		if (tutorialPressed == 0) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			tutorial.getFrame(5).paint(g);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		} else if (tutorialPressed == 1) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			tutorial.getFrame(6).paint(g);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
		// The page frame's own collision areas give the anchor points for that page's text; page 4
		// labels six controls.
		tutorial.getFrame(tutorialStep).paint(g);
		CollisionArea[] coll = tutorial.getFrame(tutorialStep).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);
		if (tutorialStep == 0) {
			MWDefenseGame.drawString(g, Lan.tut[0], coll[0].centerX(), coll[0].centerY(), 3, 0xaa000000, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		} else if (tutorialStep == 1) {
			MWDefenseGame.drawString(g, Lan.tut[1], coll[0].centerX(), coll[0].centerY(), 3, 0xaa000000, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		} else if (tutorialStep == 2) {
			MWDefenseGame.drawString(g, Lan.tut[2], coll[0].centerX(), coll[0].centerY(), 3, 0xaa000000, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		} else if (tutorialStep == 3) {
			MWDefenseGame.drawString(g, Lan.tut[3], coll[0].right(), coll[0].centerY(), 10, 0xaa000000, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		} else if (tutorialStep == 4) {
			MWDefenseGame.drawString(g, Lan.tut[4], coll[0].x, coll[0].centerY(), 6, 0xaa000000, 0xffffff, Global.fontFree.setTrueTypeSize(16));
			MWDefenseGame.drawString(g, Lan.tut[5], coll[1].right(), coll[1].centerY(), 10, 0xaa000000, 0xffffff, Global.fontFree.setTrueTypeSize(16));
			MWDefenseGame.drawString(g, Lan.tut[6], coll[2].x, coll[2].centerY(), 6, 0xaa000000, 0xffffff, Global.fontFree.setTrueTypeSize(16));
			MWDefenseGame.drawString(g, Lan.tut[7], coll[3].right(), coll[3].centerY(), 10, 0xaa000000, 0xffffff, Global.fontFree.setTrueTypeSize(16));
			MWDefenseGame.drawString(g, Lan.tut[8], coll[4].x, coll[4].centerY(), 6, 0xaa000000, 0xffffff, Global.fontFree.setTrueTypeSize(16));
			MWDefenseGame.drawString(g, Lan.tut[9], coll[5].x, coll[5].centerY(), 6, 0xaa000000, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		}
	}

	/**
	 * Medal panel: it slides in horizontally along menuOffset, holds while the medal scales down
	 * from 5x, and after confirm slides out vertically, then frees the medal sprite and returns to
	 * FINISH if the medal interrupted the finish screen, otherwise to DISP.
	 */
	private void drawMedalHUD(Graphics g) {
		g.setColor2D(0x88000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor2D(0xffffff);
		if (medalState == MEDAL_IN && medalOffsetIndex < menuOffset.length - 1) {
			medalOffsetIndex++;
			if (medalOffsetIndex == menuOffset.length - 1) {
				medalState = MEDAL_STAY;
			}
		} else if (medalState == MEDAL_OUT && medalOffsetIndex > 0) {
			medalOffsetIndex--;
			if (medalOffsetIndex == 0) {
				if (medalAni != null) {
					medalAni.clear();
					medalAni = null;
				}
				if (lastState == FINISH) {
					setState(FINISH);
				} else {
					setState(DISP);
				}
				return;
			}
		}
		String descript = Lan.achieveDescript[medalId];
		String name = Lan.achieveName[medalId];
		if (medalState == MEDAL_IN) {
			medalInfo.getFrame(0).paintFrame(g, Global.halfScrW + menuOffset[medalOffsetIndex], Global.halfScrH);
			medalInfo.getFrame(1).paintFrame(g, medalArea[3].centerX() + menuOffset[medalOffsetIndex], medalArea[3].centerY());

			MWDefenseGame.drawString(g, name, menuOffset[medalOffsetIndex] + medalArea[0].centerX(), medalArea[0].centerY(), 3, 0xaa000000, 0xffffff, Global.fontFree.setTrueTypeSize(22));
			MWDefenseGame.drawString(g, Lan.confirm, medalArea[3].centerX() + menuOffset[medalOffsetIndex], medalArea[3].centerY(), 3, 0xaa000000, 0xffffff,
					Global.fontFree.setTrueTypeSize(28));

		} else if (medalState == MEDAL_OUT) {
			medalInfo.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[medalOffsetIndex]);
			medalInfo.getFrame(1).paintFrame(g, medalArea[3].centerX(), medalArea[3].centerY() + menuOffset[medalOffsetIndex]);

			MWDefenseGame.drawString(g, name, medalArea[0].centerX(), menuOffset[medalOffsetIndex] + medalArea[0].centerY(), 3, 0xaa000000, 0xffffff, Global.fontFree.setTrueTypeSize(22));
			MWDefenseGame.drawString(g, Lan.confirm, medalArea[3].centerX(), medalArea[3].centerY() + menuOffset[medalOffsetIndex], 3, 0xaa000000, 0xffffff,
					Global.fontFree.setTrueTypeSize(28));

		} else if (medalState == MEDAL_STAY) {
			medalInfo.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH);
			medalInfo.getFrame(1).paintFrame(g, medalArea[3].centerX(), medalArea[3].centerY());
			if (medalBtnPressed) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				medalInfo.getFrame(1).paintFrame(g, medalArea[3].centerX(), medalArea[3].centerY());
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}

			MWDefenseGame.drawString(g, name, medalArea[0].centerX(), medalArea[0].centerY(), 3, 0xaa000000, 0xffffff, Global.fontFree.setTrueTypeSize(22));

			MWDefenseGame.drawString(g, Lan.confirm, medalArea[3].centerX(), medalArea[3].centerY(), 3, 0xaa000000, 0xffffff, Global.fontFree.setTrueTypeSize(28));

			Global.fontFree.setTrueTypeSize(14);
			g.setFont(Global.fontFree);

			MWDefenseGame.drawStringWithSplit(g, descript, medalArea[2].x, medalArea[2].y, 20, medalArea[2].width, Lan.TYPE == 0 ? AniFont.SPLIT_WORD : AniFont.SPLIT_CHAR);
			MWDefenseGame.drawString(g, Lan.rewardPts.replace("##", "" + cover.achievePoints[medalId]), Global.halfScrW, medalArea[2].bottom(), 33, 0xaa000000, 0xff00,
					Global.fontFree.setTrueTypeSize(20));
			if (medalAni == null) {
				// Medal sprites are named by row and column of the id: id 13 loads UI_Medal_4_1.
				medalAni = new Playerr(Sys.spriteRoot + "UI_Medal_" + (medalId / 3) + "_" + (medalId % 3), true, true);
				medalAni.playAction(0, -1);
				medalAni.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
			medalAni.setScale(medalScales[medalShowStep], medalScales[medalShowStep]);
			medalAni.paint(g, medalArea[1].centerX(), medalArea[1].centerY());
			// A second half-alpha additive pass over the medal makes it glow.
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			g.setColor(1, 1f, 1f, 0.5f);
			medalAni.paint(g, medalArea[1].centerX(), medalArea[1].centerY());
			g.setColor(1, 1f, 1f, 1f);
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			if (medalShowStep < medalScales.length - 1)
				medalShowStep++;
		}

	}

	/**
	 * Slides the menu panel in or out along menuOffset and draws its six buttons; the release
	 * handlers set the index to menuOffset.length on close, so the next frame starts the slide-out
	 * from the last entry.
	 */
	private void drawMenuHUD(Graphics g) {
		if (menuIn && menuOffsetIndex < menuOffset.length - 1) {
			menuOffsetIndex++;
		} else if (!menuIn && menuOffsetIndex > 0) {
			menuOffsetIndex--;
		}

		if (!menuIn && menuOffsetIndex == 0) {
			return;
		}
		g.setColor(0, 0, 0, 0.5f);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		g.setColor(1, 1f, 1f, 1f);
		this.menu.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[menuOffsetIndex]);
		for (int i = 0; i < 6; i++) {
			float x = menuArea[i].centerX();
			float y = menuArea[i].centerY() + menuOffset[menuOffsetIndex];
			if (selectedMenu == i) {
				this.menu.getFrame(2).paintFrame(g, x, y);
				// The sound button's label switches between entries 1 and 6 of Lan.gameMenu with
				// the sound setting.
				if (i == 1) {
					MWDefenseGame.drawString(g, Lan.gameMenu[Global.enableSound ? 1 : 6], x, y + 2, 3, 0, 0xffffff, Global.fontFree.setTrueTypeSize(22));
				} else {
					MWDefenseGame.drawString(g, Lan.gameMenu[i], x, y + 2, 3, 0, 0xffffff, Global.fontFree.setTrueTypeSize(22));
				}
			} else {
				this.menu.getFrame(1).paintFrame(g, x, y);
				if (i == 1) {
					MWDefenseGame.drawString(g, Lan.gameMenu[Global.enableSound ? 1 : 6], x, y, 3, 0, 0xffffff, Global.fontFree.setTrueTypeSize(22));
				} else {
					MWDefenseGame.drawString(g, Lan.gameMenu[i], x, y, 3, 0, 0xffffff, Global.fontFree.setTrueTypeSize(22));
				}
			}
		}
	}

	/**
	 * Announces a wave: removes the previous arrow guides not already cleared, stores the wave
	 * list, starts the report panel and sends one ArrowGo from each entry's entrance tile centre
	 * to its target tile centre.
	 */
	public void prepare(Vector<LevelWaveBean> nextEnemiesId) {
		for (int i = 0; i < lastAddArrowGo.size(); i++) {
			if (!lastAddArrowGo.get(i).cleared)
				map.roleList.remove(lastAddArrowGo.get(i));
		}
		lastAddArrowGo.clear();
		this.nextEnemiesId = nextEnemiesId;
		prepareStep = 0;
		prepareState = 1;
		for (int i = 0; i < nextEnemiesId.size(); i++) {
			LevelWaveBean bean = nextEnemiesId.get(i);
			ArrowGo go = new ArrowGo(entity, map);
			map.addRole(go);
			go.setLocation(Level.datas[level].bornX[bean.entrance] * PMap.tileWH + PMap.tileWH / 2, Level.datas[level].bornY[bean.entrance] * PMap.tileWH + PMap.tileWH / 2);
			go.walkTo(Level.datas[level].targetX[bean.entrance] * PMap.tileWH + PMap.tileWH / 2, Level.datas[level].targetY[bean.entrance] * PMap.tileWH + PMap.tileWH / 2);
			lastAddArrowGo.add(go);
		}
	}

	/**
	 * Draws the special weapon cancel zone while one is being placed, then the controls and the
	 * wave report, then the sliding tower info panel with name, type, damage or slow effect, delay
	 * and range of the picked slot.
	 */
	private void drawNormalHUD(Graphics g) {
		if (selectedTowerIndex == BOMBER || selectedTowerIndex == EMP || selectedTowerIndex == LASER) {
			g.setColor(1, 1f, 1f, 0.3f);
			g.fillPolygon(new float[] { 0, 0, 180, 180, 160 }, new float[] { 360, 480, 480, 380, 360 });
			g.setColor(1, 1f, 1f, 1f);
			MWDefenseGame.drawString(g, Lan.cancel, cancelBomberArea.centerX(), cancelBomberArea.centerY(), 3, 0, cancelBomber ? 0xff0000 : 0xffffff,
					Global.fontFree.setTrueTypeSize(24));
		}
		if (selectedTowerIndex == LASER) {
			tower.getFrame(44).paintFrame(g);
		}
		drawControls(g);
		if (state != TUTORIAL) {
			drawReport(g);
		}
		if (showSelectedTowerInfo) {
			if (showSelectedTowerStep < showSelectedTowerOffset.length - 1) {
				showSelectedTowerStep++;
				int offset = showSelectedTowerOffset[showSelectedTowerStep];
				tower.getFrame(37).paintFrame(g, controlArea[6].right() - offset, controlArea[6].centerY());
			} else {
				// Details are shown only once the panel has slid out fully and a regular tower
				// slot is picked.
				if (selectedTowerIndex != -1 && selectedTowerIndex < LASER) {
					int offset = showSelectedTowerOffset[showSelectedTowerStep];
					tower.getFrame(37).paintFrame(g, controlArea[6].right() - offset, controlArea[6].centerY());
					TurretDef.TowerBean bean = TurretDef.datas[towerIds[selectedTowerIndex]];
					// The tower name is expected as "name(type)"; both brackets must be present or
					// substring throws.
					String name = bean.name.substring(0, bean.name.indexOf("("));
					String type = bean.name.substring(bean.name.indexOf("(") + 1, bean.name.indexOf(")"));

					// Frame 15 is used as the portrait when the animation has at least 16 frames,
					// frame 0 otherwise.
					if (towers[selectedTowerIndex].anim.getFrameSum() < 16)
						towers[selectedTowerIndex].anim.getFrame(0).paintFrame(g, towerDescriptArea[0].centerX(), towerDescriptArea[0].centerY());
					else
						towers[selectedTowerIndex].anim.getFrame(15).paintFrame(g, towerDescriptArea[0].centerX(), towerDescriptArea[0].centerY());

					MWDefenseGame.drawString(g, name, towerDescriptArea[1].x, towerDescriptArea[1].y, 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(14));
					MWDefenseGame.drawString(g, Lan.type, towerDescriptArea[2].x, towerDescriptArea[2].y, 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(14));
					MWDefenseGame.drawString(g, towerIds[selectedTowerIndex] == 1 ? Lan.effect : Lan.damage, towerDescriptArea[2].x, towerDescriptArea[2].y + 30, 20, 0, 0xffffff,
							Global.fontFree.setTrueTypeSize(14));
					MWDefenseGame.drawString(g, Lan.speed, towerDescriptArea[2].x, towerDescriptArea[2].y + 60, 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(14));
					MWDefenseGame.drawString(g, Lan.range, towerDescriptArea[2].x, towerDescriptArea[2].y + 90, 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(14));

					float offsetX = towerDescriptArea[2].right();
					MWDefenseGame.drawString(g, type, offsetX, towerDescriptArea[2].y + 15, 24, 0, 0x9900, Global.fontFree.setTrueTypeSize(10));

					// Tower id 1 shows its slow effect as a percentage; the others show damage.
					// The yellow "+ n" is what the shop boosts add to the base value.
					if (towerIds[selectedTowerIndex] == 1) {
						int minEff = (int) (towers[selectedTowerIndex].towerBean.slowEff[0] * 100);
						Global.fontFree.setTrueTypeSize(10);
						String addEff = "+ " + (int) ((towers[selectedTowerIndex].getSlowEff(0) - towers[selectedTowerIndex].towerBean.slowEff[0]) * 100) + "%";
						float addAttStrLen = Global.fontFree.stringWidth(addEff);
						MWDefenseGame.drawString(g, minEff + "%", offsetX - addAttStrLen, towerDescriptArea[2].y + 45, 24, 0, 0x9900, Global.fontFree
								.setTrueTypeSize(10));

						MWDefenseGame.drawString(g, addEff, offsetX - addAttStrLen, towerDescriptArea[2].y + 45, 20, 0, 0xffff00, Global.fontFree
								.setTrueTypeSize(10));
					} else {
						int minAtt = towers[selectedTowerIndex].towerBean.minatt[0];
						int maxAtt = towers[selectedTowerIndex].towerBean.maxatt[0];
						Global.fontFree.setTrueTypeSize(10);
						String addAtt = "+ " + (towers[selectedTowerIndex].getMaxAtt(0) - towers[selectedTowerIndex].towerBean.maxatt[0]);
						float addAttStrLen = Global.fontFree.stringWidth(addAtt);
						MWDefenseGame.drawString(g, minAtt + " - " + maxAtt, offsetX - addAttStrLen, towerDescriptArea[2].y + 45, 24, 0, 0x9900, Global.fontFree
								.setTrueTypeSize(10));

						MWDefenseGame.drawString(g, addAtt, offsetX - addAttStrLen, towerDescriptArea[2].y + 45, 20, 0, 0xffff00, Global.fontFree
								.setTrueTypeSize(10));
					}

					// Delay is shown in seconds at 30 frames per second: a delay of 45 shows 1.5s,
					// and 0 shows Lan.dot.
					MWDefenseGame.drawString(g, bean.delay[0] == 0 ? Lan.dot : Tool.scaleNum(2, bean.delay[0] / 30f) + "s", offsetX, towerDescriptArea[2].y + 75, 24, 0,
							0x9900, Global.fontFree.setTrueTypeSize(10));

					int minsight = towers[selectedTowerIndex].towerBean.minsight[0];
					int maxsight = towers[selectedTowerIndex].towerBean.maxsight[0];
					Global.fontFree.setTrueTypeSize(10);
					String addSight = "+ " + (towers[selectedTowerIndex].getMaxSight(0) - towers[selectedTowerIndex].towerBean.maxsight[0]);
					float addSightLen = Global.fontFree.stringWidth(addSight);
					MWDefenseGame.drawString(g, minsight + " - " + maxsight, offsetX - addSightLen, towerDescriptArea[2].y + 105, 24, 0, 0x9900, Global.fontFree
							.setTrueTypeSize(10));

					MWDefenseGame.drawString(g, addSight, offsetX - addSightLen, towerDescriptArea[2].y + 105, 20, 0, 0xffff00, Global.fontFree
							.setTrueTypeSize(10));
				}

			}
		} else {
			if (showSelectedTowerStep > 0) {
				showSelectedTowerStep--;
				int offset = showSelectedTowerOffset[showSelectedTowerStep];
				tower.getFrame(37).paintFrame(g, controlArea[6].right() - offset, controlArea[6].centerY());
			}
		}

	}

	/**
	 * Draws the control bar and advances its animations: slide state, zoom while a zoom button is
	 * held, money, lives, clock, wave and score labels, the tower slots, the three special weapon
	 * stopwatches, the speed, gift, pause and menu buttons.
	 */
	private void drawControls(Graphics g) {
		if (showControls) {
			if (showControlsStep > 0) {
				showControlsStep--;
				// The bar counts as shown again once it is fully back.
				if (showControlsStep == 0) {
					menuHide = false;
				}
			}
		} else {
			if (showControlsStep < showControlsOffset.length - 1) {
				showControlsStep++;
			}
		}

		// Local clock shown as HH:MM.
		Date date = new Date();
		int h = date.getHours();
		int m = date.getMinutes();
		String time = (h < 10 ? "0" : "") + h + ":" + (m < 10 ? "0" : "") + m;
		tower.getFrame(38).paintFrame(g, controlArea[10].centerX() - showControlsOffset[showControlsStep], controlArea[10].centerY());
		tower.getFrame(39).paintFrame(g, controlArea[11].centerX() - showControlsOffset[showControlsStep], controlArea[11].centerY());
		// Holding a zoom button changes the zoom by 0.01 per frame, within its limits.
		if (zoom == zoomout) {
			tower.getFrame(39).paintFrame(g, controlArea[11].centerX() - showControlsOffset[showControlsStep], controlArea[11].centerY());

			StageApplicationAdapter.instance.targetPinchZoom -= 0.01f;
			if (StageApplicationAdapter.instance.targetPinchZoom < StageApplicationAdapter.instance.minPinchZoom) {
				StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
			}
		} else if (zoom == zoomin) {
			tower.getFrame(38).paintFrame(g, controlArea[10].centerX() - showControlsOffset[showControlsStep], controlArea[10].centerY());
			StageApplicationAdapter.instance.targetPinchZoom += 0.01f;
			if (StageApplicationAdapter.instance.targetPinchZoom > 1.5f) {
				StageApplicationAdapter.instance.targetPinchZoom = 1.5f;
			}
		}

		tower.getFrame(46).paintFrame(g, controlArea[12].centerX() - showControlsOffset[showControlsStep], controlArea[12].centerY());
		boolean repairing = false;
		// The repair-all button is drawn a second time, brighter, while any turret is repairing.
		for (Role link = map.roleList.start; link != null; link = link.next) {
			if (link.isTurret) {
				if (((BaseTurret) link).repairing) {
					repairing = true;
					break;
				}
			}
		}
		if (repairing)
			tower.getFrame(46).paintFrame(g, controlArea[12].centerX() - showControlsOffset[showControlsStep], controlArea[12].centerY());

		tower.getFrame(47).paintFrame(g, controlArea[13].centerX() - showControlsOffset[showControlsStep], controlArea[13].centerY());
		if (upgradePressed)
			tower.getFrame(47).paintFrame(g, controlArea[13].centerX() - showControlsOffset[showControlsStep], controlArea[13].centerY());
		MWDefenseGame.drawString(g, "$ " + ((int) (money < 0 ? 0 : money)), controlArea[3].x, 0, 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));

		// The pending amount is credited only when its frame counter reaches 0.
		if (addMoney > 0 && addMoneyLmt > 0) {
			addMoneyLmt--;
			float len = Global.fontFree.setTrueTypeSize(16).stringWidth("$ " + ((int) (money < 0 ? 0 : money)));
			MWDefenseGame.drawString(g, " +$" + addMoney, controlArea[3].x + len, 0, 20, 0, 0xffff00, Global.fontFree.setTrueTypeSize(16));
			if (addMoneyLmt == 0) {
				addMoney(addMoney);
			}
		}

		MWDefenseGame.drawString(g, Lan.life + life, controlArea[4].right(), 0, 24, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));

		MWDefenseGame.drawString(g, time, controlArea[4].right() - 5, 16, 24, 0, 0xffff00, Global.fontFree.setTrueTypeSize(12));

		if (mode == MODE_ENDLESS) {
			MWDefenseGame.drawString(g, (handler.wave + 1) + "", controlArea[7].centerX(), 0, 17, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		} else {
			MWDefenseGame.drawString(g, (handler.wave + 1) + " / " + Level.datas[level].waves + " [Mission" + (level + 1) + "]", controlArea[7].centerX(), 0, 17, 0, 0xffffff,
					Global.fontFree.setTrueTypeSize(16));
		}
		MWDefenseGame.drawString(g, Lan.score + score, controlArea[8].centerX(), 0, 17, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));

		// Three layouts: bar shown, slots coloured by affordability; bar hidden but still sliding
		// away, where the EMP slot is also greyed at its limit; bar fully hidden, where only frame
		// 2 is drawn.
		if (!menuHide) {
			tower.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + showControlsOffset[showControlsStep]);
			tower.getFrame(1).paintFrame(g, Global.halfScrW + showControlsOffset2[showControlsStep], Global.halfScrH);
			for (int i = 0; i < towerArea.length; i++) {
				if (towerIds[i] != -1) {
					if (money >= TurretDef.datas[towerIds[i]].buildMoney) {
						tower.getFrame(towerIds[i] + 4).paintFrame(g, towerArea[i].centerX(), towerArea[i].centerY() + showControlsOffset[showControlsStep]);
					} else {
						tower.getFrame(Statics.TOWER_SUM + 4 + towerIds[i]).paintFrame(g, towerArea[i].centerX(), towerArea[i].centerY() + showControlsOffset[showControlsStep]);
					}
				}
			}
			if (selectedTowerIndex != -1 && selectedTowerIndex != BOMBER && selectedTowerIndex != EMP && selectedTowerIndex != LASER) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				tower.getFrame(towerIds[selectedTowerIndex] + 4).paintFrame(g, towerArea[selectedTowerIndex].centerX(), towerArea[selectedTowerIndex].centerY() + showControlsOffset[showControlsStep]);
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}

			g.setFont(Global.font);

			for (int i = 0; i < towerInfoArea.length; i++) {
				if (towerIds[i] != -1) {
					if (money >= TurretDef.datas[towerIds[i]].buildMoney) {
						MWDefenseGame.drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].right(), towerInfoArea[i].centerY() + showControlsOffset[showControlsStep], 10, 0, 0xffff00, Global.fontFree.setTrueTypeSize(16));
					} else {
						MWDefenseGame.drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].right(), towerInfoArea[i].centerY() + showControlsOffset[showControlsStep], 10, 0, 0x888888, Global.fontFree.setTrueTypeSize(16));
					}

					if (splushExceed > 0 && towerIds[i] == T_EMP) {
						splushExceed--;
						MWDefenseGame.drawString(g, Lan.limit, towerInfoArea[i].centerX(), towerInfoArea[i].y + showControlsOffset[showControlsStep], 33, 0, splushExceed % 8 < 4 ? 0xffffff : 0xff0000, Global.fontFree
								.setTrueTypeSize(12));
					}
				}
			}
		} else if (showControlsStep != showControlsOffset.length - 1) {
			buildEmpSum = 0;
			if (withEmpTurret()) {
				for (Role link = map.roleList.start; link != null; link = link.next) {
					if (link.isTurret && link instanceof EMPTurret) {
						buildEmpSum++;
					}
				}
			}
			tower.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + showControlsOffset[showControlsStep]);
			tower.getFrame(1).paintFrame(g, Global.halfScrW + showControlsOffset2[showControlsStep], Global.halfScrH);

			for (int i = 0; i < towerArea.length; i++) {
				if (towerIds[i] != -1) {
					// An unaffordable slot or an EMP slot at its build limit uses the greyed frame
					// at TOWER_SUM + 4 + id.
					if (!(money >= TurretDef.datas[towerIds[i]].buildMoney) || (buildEmpSum >= empSum && towerIds[i] == T_EMP)) {
						tower.getFrame(Statics.TOWER_SUM + 4 + towerIds[i]).paintFrame(g, towerArea[i].centerX(), towerArea[i].centerY() + showControlsOffset[showControlsStep]);
					} else {
						tower.getFrame(towerIds[i] + 4).paintFrame(g, towerArea[i].centerX(), towerArea[i].centerY() + showControlsOffset[showControlsStep]);
					}
				}
			}
			if (selectedTowerIndex != -1 && selectedTowerIndex != BOMBER && selectedTowerIndex != EMP && selectedTowerIndex != LASER) {
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
				tower.getFrame(towerIds[selectedTowerIndex] + 4).paintFrame(g, towerArea[selectedTowerIndex].centerX(), towerArea[selectedTowerIndex].centerY() + showControlsOffset[showControlsStep]);
				g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			}
			g.setFont(Global.font);
			for (int i = 0; i < towerInfoArea.length; i++) {
				if (towerIds[i] != -1) {
					if (money >= TurretDef.datas[towerIds[i]].buildMoney) {
						MWDefenseGame.drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].right(), towerInfoArea[i].centerY() + showControlsOffset[showControlsStep], 10, 0, 0xffff00, Global.fontFree.setTrueTypeSize(16));
					} else {
						MWDefenseGame.drawString(g, "$" + TurretDef.datas[towerIds[i]].buildMoney, towerInfoArea[i].right(), towerInfoArea[i].centerY() + showControlsOffset[showControlsStep], 10, 0, 0x888888, Global.fontFree.setTrueTypeSize(16));
					}
				}
			}
		} else {
			tower.getFrame(2).paintFrame(g, Global.halfScrW, Global.halfScrH);
		}

		tower.getFrame(36).paintFrame(g, controlArea[5].centerX() - showControlsOffset[showControlsStep], controlArea[5].centerY());

		for (int i = 0; i < gameCount.length; i++) {
			if (gameCount[i] < stopWatchCount[i]) {
				tower.getFrame(i + 22).paintFrame(g, stopWatchArea[i].centerX() + showControlsOffset[showControlsStep], stopWatchArea[i].centerY());
				// Stopwatches whose weapon is still locked in cover.towersOpen (entries 9 to 11)
				// get the lock frame 45 on top.
				if (!cover.towersOpen[i + 9]) {
					tower.getFrame(45).paintFrame(g, stopWatchArea[i].centerX() + showControlsOffset[showControlsStep], stopWatchArea[i].centerY());
				}
				// Remaining frames at 20 per second become "m-ss": 1500 frames left are 75
				// seconds, shown as "1-15".
				int sec = ((stopWatchCount[i] - gameCount[i]) / 20) % 60;
				int min = ((stopWatchCount[i] - gameCount[i]) / 20) / 60;
				String watchStr = min + "-" + (sec < 10 ? ("0" + sec) : ("" + sec));
				numFont.drawString(g, watchStr, stopWatchArea[i].centerX() + showControlsOffset[showControlsStep], stopWatchArea[i].bottom() - 5, 33, 0.6f);
			} else {
				if (planeAlpha < 0.95f)
					planeAlpha += 0.05f;
				g.setColor(1, 1f, 1f, planeAlpha);
				tower.getFrame(i + 22).paintFrame(g, (stopWatchArea[i].centerX() + showControlsOffset[showControlsStep]), stopWatchArea[i].centerY());
				g.setColor(1, 1f, 1f, 1f);
				if (!cover.towersOpen[i + 9]) {
					tower.getFrame(45).paintFrame(g, stopWatchArea[i].centerX() + showControlsOffset[showControlsStep], stopWatchArea[i].centerY());
				}
			}

			g.setClipF(stopWatchArea[i].x + showControlsOffset[showControlsStep], stopWatchArea[i].y, stopWatchArea[i].width, stopWatchArea[i].height);
			g.setColor(0, 0, 0, 0.5f);
			// Integer arithmetic gives the dark sweep's size from the remaining share: 1500 of
			// 6000 frames left gives 90.
			float angle = ((stopWatchCount[i] - gameCount[i]) * 360) / (stopWatchCount[i]);
			g.fillArc(stopWatchArea[i].centerX() + showControlsOffset[showControlsStep] - 60, stopWatchArea[i].centerY() - 60, 120, 120, 90, (int) angle + 90);
			g.setColor(1, 1f, 1f, 1f);
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		}
		// Frame 28 when not sped up, 29 or 30 for speed-up levels 0 and 1.
		tower.getFrame(isSpeedUp ? 29 + speedUpLv : 28).paintFrame(g, controlArea[0].centerX() + showControlsOffset[showControlsStep], controlArea[0].centerY());

		// showGift counts down a frame at a time; the gift shows for its last 500 frames and, while
		// still available, comes back after a new random wait.
		if (showGift > 0) {
			showGift--;
		}
		if (showGift == 0) {
			if (MWDefenseMain.instance.handler.dailyAvailable(1)) {
				showGift = Tool.getRandom(6000) + 6000;
			}
		}
		if (showGift < 500 && showGift > 0) {
			tower.getFrame(40).paintFrame(g, controlArea[9].centerX() + showControlsOffset[showControlsStep], controlArea[9].centerY());
		}
		// Frame 41 while paused, 42 while running.
		tower.getFrame(isPaused ? 41 : 42).paintFrame(g, controlArea[1].centerX(), controlArea[1].centerY() + showControlsOffset[showControlsStep]);
		tower.getFrame(43).paintFrame(g, controlArea[2].centerX(), controlArea[2].centerY() + showControlsOffset[showControlsStep]);
	}

	/**
	 * Whether any slot holds the EMP tower, so the EMP turrets only need counting then.
	 */
	private boolean withEmpTurret() {
		for (int i = 0; i < towerIds.length; i++) {
			if (towerIds[i] == T_EMP) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Draws the wave report panel: a header and one 48-pixel row per wave entry starting at y 100,
	 * sliding in to x = step * 25, resting at 250 while hp and count text appear and flying
	 * enemies get a blinking label, then sliding back out.
	 */
	private void drawReport(Graphics g) {
		g.setColor(1, 1f, 1f, 0.7f);
		int itemHeight = 48;
		if (prepareState == 1) {
			icon.getFrame(0).paintFrame(g, prepareStep * prepareStepPixel, 100);
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean bean = nextEnemiesId.get(i);
				icon.getFrame(bean.enemyId + 1).paintFrame(g, prepareStep * prepareStepPixel, 100 + i * itemHeight);

			}
		} else if (prepareState == STAY) {
			int offsetX = prepareLimit * prepareStepPixel;
			icon.getFrame(0).paintFrame(g, offsetX, 100);
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean bean = nextEnemiesId.get(i);
				int offsetY = 100 + i * itemHeight;
				icon.getFrame(bean.enemyId + 1).paintFrame(g, offsetX, offsetY);
				String str1 = Lan.hp + bean.hp;
				String str2 = Lan.sum + bean.sum;
				float fontOffsetX = Global.fontFree.setTrueTypeSize(12).stringWidth(str2);
				// Text is revealed one character per 10 frames while prepareStep is below the
				// string's length: at step 25 three characters show.
				if (prepareStep < str1.length()) {
					str1 = str1.substring(0, prepareStep / 10 + 1);
				}
				if (prepareStep < str2.length()) {
					str2 = str2.substring(0, prepareStep / 10 + 1);
				}
				MWDefenseGame.drawString(g, str1, offsetX + iconArea[0].x, offsetY + iconArea[0].y, 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(12));
				MWDefenseGame.drawString(g, str2, offsetX + iconArea[0].x, offsetY + iconArea[0].y + 16, 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(12));
				if (Enemys.datas[bean.enemyId].walkType == 1) {
					g.setColor(1, 0, 0, 1f);
					// The fly label shows for 10 frames out of every 20.
					if (prepareStep % 20 < 10) {
						MWDefenseGame.drawString(g, Lan.fly, offsetX + iconArea[0].x + fontOffsetX, offsetY + iconArea[0].y + 16, 20, 0, 0xffFF0000, Global.fontFree
								.setTrueTypeSize(12));
					}
					g.setColor(1, 1f, 1f, 1f);
				}
			}
		} else if (prepareState == 3) {
			icon.getFrame(0).paintFrame(g, (prepareLimit - prepareStep) * prepareStepPixel, 100);
			for (int i = 0; i < nextEnemiesId.size(); i++) {
				LevelWaveBean bean = nextEnemiesId.get(i);
				icon.getFrame(bean.enemyId + 1).paintFrame(g, (prepareLimit - prepareStep) * prepareStepPixel, 100 + i * itemHeight);
			}
		}
		g.setColor(1, 1f, 1f, 1f);
	}

	/**
	 * HUD press in screen coordinates: it clears any placement, then by state picks a tower slot
	 * or ready special weapon, starts zoom, repairs all turrets, arms upgrade-all, or records the
	 * pressed menu, finish, medal or tutorial button.
	 */
	@Override
	public void HUDPointerPressed(float x, float y, int pointer) {
		if (!loadFinish)
			return;
		HUDPressX = x;
		HUDPressY = y;
		selectedTowerIndex = -1;
		selectedMenu = -1;
		if (state == DISP) {
			if (!menuHide && selectedTowerIndex == -1) {
				for (int i = 0; i < towerArea.length; i++) {
					// EMP turrets on the map are recounted on every press of the slot loop, so the
					// limit reflects sells and builds since the last count.
					if (towerIds[i] == T_EMP) {
						buildEmpSum = 0;
						if (withEmpTurret()) {
							for (Role link = map.roleList.start; link != null; link = link.next) {
								if (link.isTurret && link instanceof EMPTurret) {
									buildEmpSum++;
								}
							}
						}
					}
					// Pressing the EMP slot at the EMP limit flashes the limit text and stops any
					// further tower-slot check on this press.
					if (towerIds[i] == T_EMP && buildEmpSum >= empSum && towerArea[i].contains(x, y)) {
						splushExceed = 32;
						break;
					}
					// A slot can be picked only when its tower is affordable; picking it enters
					// placement mode and disables pinch zoom until release.
					if (towerArea[i].contains(x, y) && towerIds[i] != -1) {
						if (money >= TurretDef.datas[towerIds[i]].buildMoney) {
							selectedTowerIndex = i;
							showSelectedTowerInfo = true;
							showSelectedTowerStep = 0;
							((MWDefenseMap) map).placing = true;
							StageApplicationAdapter.instance.setEnablePinchZoom(false);
							break;
						}
					}
				}

				for (int i = 0; i < stopWatchArea.length; i++) {
					// A special weapon can be picked only when its cooldown is full and it is
					// unlocked; stopwatch i stores LASER + i.
					if (stopWatchArea[i].contains(x, y) && stopWatchCount[i] == gameCount[i] && cover.towersOpen[i + 9]) {
						selectedTowerIndex = LASER + i;
						cancelBomber = false;
						StageApplicationAdapter.instance.setEnablePinchZoom(false);
						break;
					}
				}
			}

			if (!menuHide) {
				if (controlArea[10].contains(x, y)) {
					zoom = zoomin;
					StageApplicationAdapter.instance.setEnablePinchZoom(false);

				} else if (controlArea[11].contains(x, y)) {
					zoom = zoomout;
					StageApplicationAdapter.instance.setEnablePinchZoom(false);

				} else if (controlArea[12].contains(x, y)) {
					// Repair-all flags each non-overloaded turret as repairing, stopping once
					// money is no longer positive.
					if (money > 0) {
						for (Role link = map.roleList.start; link != null; link = link.next) {
							if (link.isTurret) {
								BaseTurret bt = (BaseTurret) link;
								if (!bt.overload) {
									bt.setRepairing(true);
									if (money <= 0) {
										break;
									}
								}
							}
						}
					}
				} else if (controlArea[13].contains(x, y)) {
					upgradePressed = true;
				}
			}
		} else if (state == MENU) {
			for (int i = 0; i < menuArea.length; i++) {
				if (menuArea[i].contains(x, y)) {
					selectedMenu = i;
					return;
				}
			}
		} else if (state == FINISH) {
			lastDragY = y;
			if (finishArea[2].contains(x, y)) {
				finishGamePressed = true;
			}
		} else if (state == SHOW_MEDAL) {
			if (medalArea[3].contains(x, y)) {
				medalBtnPressed = true;
			}
		} else if (state == TUTORIAL) {
			for (int i = 0; i < tutorialArea.length; i++) {
				if (tutorialArea[i].contains(x, y)) {
					tutorialPressed = i;
					return;
				}
			}
		}
	}

	/**
	 * HUD drag: while placing, moving more than 30 pixels from the press hides the controls and
	 * the info panel so the map is visible; over the cancel zone it arms cancelBomber; on the
	 * finish screen it scrolls the list.
	 */
	@Override
	public void HUDPointerDragged(float x, float y, int pointer) {
		if (!loadFinish)
			return;
		cancelTower = false;
		if (state == DISP) {
			if (!menuHide && selectedTowerIndex != -1) {
				if (Math.abs(x - Global.HUDpressX) > 30 || Math.abs(y - Global.HUDpressY) > 30) {
					if (showControls) {
						showControls = false;
						showSelectedTowerInfo = false;
					}
				}
			}
			if (selectedTowerIndex == BOMBER || selectedTowerIndex == EMP || selectedTowerIndex == LASER) {
				if (cancelBomberArea.inside(x, y)) {
					cancelBomber = true;
				} else {
					cancelBomber = false;
				}
			}
		} else if (state == FINISH) {
			// Dragging up scrolls the list down: a 40-pixel drag upward adds 40 to finishOffy,
			// clamped between 0 and finishOffyMax.
			float offset = lastDragY - y;
			finishOffy = (int) (finishOffy + offset);
			if (finishOffy > finishOffyMax) {
				finishOffy = finishOffyMax;
			} else if (finishOffy < 0) {
				finishOffy = 0;
			}
			lastDragY = y;
		}
	}

	/**
	 * HUD release: stops zoom, brings the controls back, ignores drags, then runs the tapped
	 * control, menu, medal, finish or tutorial button.
	 */
	@Override
	public void HUDPointerReleased(float x, float y, int pointer) {
		if (!loadFinish)
			return;
		zoom = 0;
		blockMapHandle = false;
		if (!menuHide && !showControls) {
			showControls = true;
		}
		// a release too far from the press point is a drag, not a tap
		if (Math.abs(HUDPressX - x) > PMap.tileWH || Math.abs(HUDPressY - y) > PMap.tileWH) {
			return;
		}
		if (state == DISP) {
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
			if (!menuHide) {
				if (controlArea[0].contains(x, y)) {
					blockMapHandle = true;
					// The speed button cycles off, 2 steps per frame, 4 steps per frame, then off
					// again.
					if (isSpeedUp) {
						if (speedUpLv == 0) {
							speedUpLv = 1;
						} else {
							speedUpLv = 0;
							isSpeedUp = false;
						}
					} else {
						speedUpLv = 0;
						isSpeedUp = true;
					}
				} else if (controlArea[1].contains(x, y)) {
					blockMapHandle = true;
					isPaused = !isPaused;
				} else if (controlArea[2].contains(x, y)) {
					blockMapHandle = true;
					state = MENU;
					menuIn = true;
					menuOffsetIndex = 0;
					StageApplicationAdapter.instance.setEnablePinchZoom(false);
				} else if (controlArea[5].contains(x, y)) {
					// Taking a screenshot pauses the game and names the file by local date and
					// time.
					blockMapHandle = true;
					isPaused = true;
					Date date = new Date();
					int year = date.getYear() + 1900;
					int month = date.getMonth() + 1;
					int day = date.getDate();
					String hhmm = date.getHours() + "_" + date.getMinutes() + "_" + date.getSeconds();
					String suffix = year + "_" + month + "_" + day + "_" + hhmm;
					final File dir = new File("/sdcard/brivavan/modern war/Modern War");
					if (!dir.exists()) {
						dir.mkdirs();
					}
					MWDefenseMain.instance.handler.makeScreenShot("brivavan/modern war/Modern War/cap_" + suffix + ".png");
				} else if (showGift < 500 && showGift > 0) {
					if (controlArea[9].contains(x, y)) {
						MWDefenseMain.instance.handler.showDailyDialog();
					}

				}
			}
			if (!menuHide) {
				if (controlHideArea[0].contains(x, y)) {
					menuHide = true;
					showControls = false;
				}
			} else {
				if (controlHideArea[1].contains(x, y)) {
					showControls = true;
				}
			}

			if (upgradePressed) {
				// Upgrade-all raises each non-overloaded turret below level 2 by one level, in map
				// list order, as long as its price is covered, and stops once money is no longer
				// positive.
				if (controlArea[13].contains(x, y) && money > 0) {
					for (Role link = map.roleList.start; link != null; link = link.next) {
						if (link.isTurret) {
							BaseTurret bt = (BaseTurret) link;
							if (!bt.overload) {
								if (bt.level < 2 && money >= bt.towerBean.money[bt.level]) {
									money -= bt.towerBean.money[bt.level];
									bt.setLevel(bt.level + 1);
									if (Global.enableSound)
										SoundPlayer.play("upgrade1");
									if (money <= 0) {
										break;
									}
								}
							}
						}
					}
				}
			}

			if ((selectedTowerIndex == BOMBER || selectedTowerIndex == EMP || selectedTowerIndex == LASER) && cancelBomberArea.inside(x, y)) {
				cancelBomber = true;
				showSelectedTowerInfo = false;
				selectedTowerIndex = -1;
			}
		} else if (state == MENU) {
			// Restart: saves user data, reruns setLevel with the same parameters, reloads the map
			// and resets the view.
			if (selectedMenu == 0 && menuArea[0].contains(x, y)) {
				cover.saveUserRMS();
				state = DISP;
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
				setLevel(level, mode, diff, towerIds);
				initDefaultStart();
				map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
				resetDatas();
			} else if (selectedMenu == 1 && menuArea[1].contains(x, y)) {
				Global.enableSound = !Global.enableSound;
				if (!Global.enableSound) {
					stopMusic();
				}
				cover.saveUserRMS();
			} else if (selectedMenu == 3 && menuArea[3].contains(x, y)) {
				tutorialStep = -1;
				menuOffsetIndex = 0;
				menuIn = false;
				tutorialStep = 0;
				setState(TUTORIAL);
			} else if (selectedMenu == 2 && menuArea[2].contains(x, y)) {
				cover.saveUserRMS();
				if (!Gdx.files.isExternalStorageAvailable()) {
					MWDefenseMain.instance.handler.showToast("Need SD Card to store record.");
					selectedMenu = -1;
					return;
				}
				// The temporary session records are deleted before the full save is written.
				deleteTemplate();
				DataBase dataBase = new DataBase("brivavan/modern war/", Statics.levelTowerRecName);
				saveTowerIds(dataBase);
				dataBase.storeRec();
				DataBase dataBase1 = new DataBase("brivavan/modern war/", Statics.levelRecName);
				save(dataBase1);
				dataBase1.storeRec();
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
				MWDefenseMain.instance.handler.showToast("Game have been saved.");
				playBtn();
			} else if (selectedMenu == 4 && menuArea[4].contains(x, y)) {
				cover.saveUserRMS();
				deleteTemplate();
				game.setCurrSys(cover, -1, true, true, false);
				cover.setState(MWDefenseCover.LEVEL);
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
				playBtn();
			} else if (selectedMenu == 5 && menuArea[5].contains(x, y)) {
				state = DISP;
				menuIn = false;
				// Setting the index to the array length makes drawMenuHUD start the slide-out from
				// the last entry on the next frame.
				menuOffsetIndex = menuOffset.length;
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
				playBtn();
			} else if (controlArea[2].contains(x, y)) {
				state = DISP;
				menuIn = false;
				menuOffsetIndex = menuOffset.length;
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
				playBtn();
			}
		} else if (state == SHOW_MEDAL) {
			if (medalArea[3].contains(x, y)) {
				medalState = MEDAL_OUT;
				medalBtnPressed = false;
			}
		} else if (state == FINISH) {
			if (finishArea[2].contains(x, y)) {
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
				cover.setState(MWDefenseCover.LEVEL);
				game.setCurrSys(cover, -1, true, true, false);
			} else if (finishArea[5].contains(x, y)) {
				MWDefenseMain.instance.handler.showDetails(Lan.gameLink);
			} else if (finishArea[6].contains(x, y)) {
				MWDefenseMain.instance.handler.shareGame();
			}
		} else if (state == TUTORIAL) {
			if (tutorialPressed != -1 && tutorialArea[tutorialPressed].contains(x, y)) {
				// Back and next move one page; reaching page 2 hides the control bar and pages 1
				// and 3 bring it back, to match what each page explains.
				if (tutorialPressed == 0 && tutorialStep > 0) {
					tutorialStep--;
					if (tutorialStep == 2) {
						menuHide = true;
						showControls = false;
					} else if (tutorialStep == 1) {
						showControls = true;
					}
				} else if (tutorialPressed == 1) {
					// Next on the last page (tutorialMaxStep - 1) finishes the tutorial, as does
					// skip, and both store that it was completed.
					if (tutorialStep < tutorialMaxStep - 1) {
						tutorialStep++;
						if (tutorialStep == 2) {
							menuHide = true;
							showControls = false;
						} else if (tutorialStep == 3) {
							showControls = true;
						}
					} else {
						Statics.finishTutorial = true;
						cover.saveUserRMS();
						setState(DISP);
						StageApplicationAdapter.instance.setEnablePinchZoom(true);
					}
				} else if (tutorialPressed == 2) {
					Statics.finishTutorial = true;
					cover.saveUserRMS();
					setState(DISP);
				}
			}
		}

		((MWDefenseMap) map).placing = false;
		finishGamePressed = false;
		tutorialPressed = -1;
		selectedMenu = -1;
	}

	private void playBtn() {
		if (Global.enableSound) {
			SoundPlayer.play("btn.ogg");
		}
	}

	/**
	 * Writes the temporary pair of session records plus the shop data, kept separate from the
	 * records written by the menu's save button.
	 */
	public void saveTemplate() {
		DataBase dataBase = new DataBase("brivavan/modern war/", Statics.levelTowerRecNameTemp);
		saveTowerIds(dataBase);
		dataBase.storeRec();
		DataBase dataBase1 = new DataBase("brivavan/modern war/", Statics.levelRecNameTemp);
		save(dataBase1);
		dataBase1.storeRec();
		cover.saveShopRMS();
	}

	/**
	 * Removes the temporary session records; finishGame and leaving through the menu call it so an
	 * ended game is not resumed.
	 */
	public void deleteTemplate() {
		DataBase dataBase = new DataBase("brivavan/modern war/", Statics.levelTowerRecNameTemp);
		dataBase.delete();
		DataBase dataBase1 = new DataBase("brivavan/modern war/", Statics.levelRecNameTemp);
		dataBase1.delete();
	}

	/**
	 * Handles key releases: Back opens or closes the in-game menu, and Z, X, C and V each call
	 * ScFuncLib.shock with 6 and a value from 2, 3, 1 and 0.
	 */
	@Override
	public void keyUp(int keyCode) {
		// back key toggles the in-game menu
		if (keyCode == Input.Keys.BACK) {
			if (state == DISP) {
				state = MENU;
				menuIn = true;
				menuOffsetIndex = 0;
				StageApplicationAdapter.instance.setEnablePinchZoom(false);
			} else if (state == MENU) {
				state = DISP;
				menuIn = false;
				menuOffsetIndex = menuOffset.length;
				StageApplicationAdapter.instance.setEnablePinchZoom(true);
			}
		}

		if (keyCode == Input.Keys.Z) {
			ScFuncLib.shock(6, 2);
		} else if (keyCode == Input.Keys.X) {
			ScFuncLib.shock(6, 3);
		} else if (keyCode == Input.Keys.C) {
			ScFuncLib.shock(6, 1);
		} else if (keyCode == Input.Keys.V) {
			ScFuncLib.shock(6, 0);
		}
	}

	/**
	 * Starts the laser at the release point with 300 as its remaining time and the given power,
	 * adds it to the animation list, hides the controls, zooms fully out and enters
	 * SPACE_LASER_MODE, where stepNormal moves it to the finger.
	 */
	private void initSpaceLaser(float x, float y, int remainTime, int power) {
		if (laser == null || laser.cleared) {
			laser = new SpaceLaser(this, Sys.spriteRoot + "Bullet", x, y, remainTime, power);
		}
		addAnimation(laser);
		menuHide = true;
		showControls = false;
		StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
		setState(SPACE_LASER_MODE);
	}

	/**
	 * The bomber flies along the row two tiles above the tapped one, from 200 pixels left of the
	 * map to 450 pixels past its right edge, with bomberPower[2] as its power.
	 */
	private void addBomber(int tileY) {
		if (Global.enableSound)
			SoundPlayer.play(Sys.soundRoot + "bomber.ogg", true, true);
		if (Global.enableSound)
			MusicPlayer.play(Sys.soundRoot + "bomber_alert.ogg");
		Playerr bomberAni = new Playerr(Sys.spriteRoot + "Bomber");
		Bomber bomber = new Bomber(bomberAni, map, 0, -200f, PMap.tileWH * tileY - PMap.tileWH * 2, map.mapRealWidth + 450, PMap.tileWH * tileY - PMap.tileWH * 2, 20, bomberPower[2], 180);
		addOverSkyObject(bomber);
	}

	/**
	 * The EMP bomber starts further out, 600 pixels left of the map, and also receives the tapped
	 * column's x so it knows where to drop.
	 */
	private void addEMPBomber(int tileX, int tileY) {
		if (Global.enableSound)
			SoundPlayer.play(Sys.soundRoot + "bomber.ogg", true, true);
		if (Global.enableSound)
			MusicPlayer.play(Sys.soundRoot + "bomber_alert.ogg");
		Playerr bomberAni = new Playerr(Sys.spriteRoot + "Bomber");
		EMPBomber bomber = new EMPBomber(bomberAni, map, 0, -600f, PMap.tileWH * tileY - PMap.tileWH * 2, map.mapRealWidth + 450, PMap.tileWH * tileY - PMap.tileWH * 2, 20, bomberPower[1], 180,
				PMap.tileWH * tileX);
		addOverSkyObject(bomber);
	}

	public void startMusic() {
	}

	private void stopMusic() {
	}

	/**
	 * lastState changes only when the state actually changes, so the medal panel can return to the
	 * screen it interrupted; returning to DISP re-enables pinch zoom.
	 */
	public void setState(int state) {
		if (state != this.state) {
			lastState = this.state;
		}
		this.state = state;
		if (state == DISP)
			StageApplicationAdapter.instance.setEnablePinchZoom(true);
		if (state == FINISH)
			finishStep = 0;
	}

	/**
	 * Thresholds are checked independently, so reaching wave 450 unlocks both 24 and 25;
	 * getAchieve ignores ones already unlocked.
	 */
	public void checkWaveAward(int wave) {
		if (wave >= 200) {
			getAchieve(24);
		}
		if (wave >= 400) {
			getAchieve(25);
		}
		if (wave >= 600) {
			getAchieve(26);
		}
	}

	/**
	 * inArray marks the effect as held by a shared list until stepBullets removes it.
	 */
	public static void addAnimation(BaseBullet explo) {
		explo.inArray = true;
		animation.add(explo);
	}

	public static void addBullet(BaseBullet bullet) {
		bullet.inArray = true;
		bullets.add(bullet);
	}

	public static void addOverSkyObject(BaseBullet overSkyObj) {
		overSky.add(overSkyObj);
	}

	/**
	 * Reaching zero or below ends the game (an enemy may cost several lives).
	 */
	public void subLife(byte life) {
		// An enemy may take several lives at once, which is why the end check uses <= 0 rather
		// than == 0.
		this.life -= life;
		if (this.life <= 0) {
			finishGame(false);
		}
	}

	/**
	 * Ends all pickups at game end: world pickables are cleared, while HUD pickables are executed
	 * first so their effect still applies.
	 */
	private void executePickable() {
		for (int i = 0; i < pickable.size(); i++) {
			Pickable pick = pickable.elementAt(i);
			StageApplicationAdapter.instance.convertPt2HUD(pick.x, pick.y);
			pick.clear();
		}
		pickable.clear();
		for (int i = 0; i < pickableHUD.size(); i++) {
			PickableHUD pick = pickableHUD.elementAt(i);
			pick.execute();
			pick.clear();
		}
		pickableHUD.clear();
	}

	/**
	 * Ends the session once: flushes pickups, deletes the temporary save, stores the score,
	 * switches to FINISH and on a win grants the achievements that apply. An achievement shown
	 * here switches to SHOW_MEDAL with FINISH as lastState, so the medal panel returns to the
	 * finish screen.
	 */
	public void finishGame(boolean win) {
		if (!finished) {
			executePickable();

			deleteTemplate();
			cover.saveShopRMS();
			if (Global.enableSound)
				SoundPlayer.play(win ? "mission_accomplish" : "mission_fail");
			MWDefenseMain.instance.handler.notifyEvents("finish_game", win ? "win" : "lose");
			finished = true;
			cover.putScore("Cat", score, diff, handler.wave + 1, level);
			this.win = win;
			gameFinishStep = 0;
			setState(FINISH);
			StageApplicationAdapter.instance.setEnablePinchZoom(false);
			if (win) {
				// Wins ending with exactly one life count towards the single-life achievements,
				// whatever the mode.
				if (life == 1) {
					MWDefenseCover.instance.singleLifeModeTime++;
					if (MWDefenseCover.instance.singleLifeModeTime == 1) {
						getAchieve(15);
					} else if (MWDefenseCover.instance.singleLifeModeTime == 5) {
						getAchieve(16);
					} else if (MWDefenseCover.instance.singleLifeModeTime == 10) {
						getAchieve(17);
					}
				}
				// index 0 is the gatling turret; any other built tower breaks the streak
				boolean buildOtherTower = false;
				for (int i = 1; i < towerBuildSum.length; i++) {
					if (towerBuildSum[i] > 0) {
						buildOtherTower = true;
						break;
					}
				}
				if (!buildOtherTower) {
					MWDefenseCover.instance.machineGunWin++;
					if (MWDefenseCover.instance.machineGunWin == 1) {
						getAchieve(12);
					} else if (MWDefenseCover.instance.machineGunWin == 5) {
						getAchieve(13);
					} else if (MWDefenseCover.instance.machineGunWin == 10) {
						getAchieve(14);
					}
				}
				// Only one tier is granted: 5 or fewer towers gives 2, 6 to 10 gives 1, 11 to 15
				// gives 0.
				if (buildTowers <= 5) {
					getAchieve(2);
				} else if (buildTowers <= 10) {
					getAchieve(1);
				} else if (buildTowers <= 15) {
					getAchieve(0);
				}

			}
		}
	}

	/**
	 * Draws the finish screen: the panel slides in, then the experience bar appears, and the
	 * statistics list is clipped to finishArea[1] and scrolled by finishOffy.
	 */
	private void drawFinishGameHUD(Graphics g) {
		g.setColor2D(0x88000000);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		if (gameFinishStep < menuOffset.length - 1) {
			gameFinishStep++;
		}
		finish.getFrame(0).paintFrame(g, Global.halfScrW, Global.halfScrH + menuOffset[gameFinishStep]);
		if (finishGamePressed) {
			finish.getFrame(5).paintFrame(g, finishArea[2].centerX(), finishArea[2].centerY() + menuOffset[gameFinishStep]);
		} else {
			finish.getFrame(4).paintFrame(g, finishArea[2].centerX(), finishArea[2].centerY() + menuOffset[gameFinishStep]);
		}

		MWDefenseGame.drawString(g, win ? Lan.win : Lan.lose, finishArea[0].centerX(), menuOffset[gameFinishStep] + finishArea[0].centerY(), 3, 0, 0xffffff, Global.fontFree.setTrueTypeSize(24));
		MWDefenseGame.drawString(g, Lan.confirm, finishArea[2].centerX(), menuOffset[gameFinishStep] + finishArea[2].centerY(), 3, 0, 0xffffff, Global.fontFree.setTrueTypeSize(24));

		// The rank and bar are computed only after the slide-in has finished.
		if (gameFinishStep == menuOffset.length - 1) {
			long percent = 100;
			int rank = 0;
			for (int i = 0; i < cover.rankScore.length; i++) {
				if (cover.rankScore[i] > cover.allScore) {
					percent = (int) ((game.cover.allScore - game.cover.rankScore[i - 1]) * 100L / (game.cover.rankScore[i] - game.cover.rankScore[i - 1]));
					rank = i;
					break;
				}
			}
			// experience gained during this game relative to its start
			percent = percent - startPercent + (rank - startRank) * 100;

			finish.getFrame(1).paintFrame(g, finishArea[4].centerX(), finishArea[4].centerY());
			if (percent > 1) {
				g.setColor2D(0xffffff);
				// The bar shows only the part within the current hundred, so a gain of 130 fills
				// 30%.
				g.fillRect(finishArea[4].x + 2, finishArea[4].y + 2, finishArea[4].width * (percent % 100) / 100f - 4, finishArea[4].height - 4);
			}
			finish.getFrame(2).paintFrame(g, finishArea[5].centerX(), finishArea[5].centerY());
			finish.getFrame(3).paintFrame(g, finishArea[6].centerX(), finishArea[6].centerY());

			Global.fontFree.setTrueTypeSize(16);
			g.setFont(Global.fontFree);
			g.setColor2D(0xffffff);
			g.drawString(Lan.exp, finishArea[3].centerX(), finishArea[3].centerY() + menuOffset[gameFinishStep], 3);
			g.drawString(percent + "%", finishArea[4].centerX(), finishArea[4].bottom() + menuOffset[gameFinishStep], 17);
		}

		g.setClipF(0, finishArea[1].y - 1, Global.scrWidth, finishArea[1].height + 2);
		// Everything drawn until the matching translate is shifted up by the scroll offset.
		g.translate(0, -finishOffy);
		int width = 112;
		int kill = 0;
		MWDefenseGame.drawString(g, Lan.finishGameSplitLine, finishArea[1].x, menuOffset[gameFinishStep] + finishArea[1].y, 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		MWDefenseGame.drawString(g, Lan.destroy, finishArea[1].x, 16 + (finishArea[1].y + menuOffset[gameFinishStep]), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		float offsetY = 16 + 16;
		for (int i = 0; i < kills.length; i++) {
			kill += kills[i];
			icon.getFrame(i + 15).paintFrame(g, finishArea[1].x + 50, finishArea[1].y + itemHeight * (i + 1) + menuOffset[gameFinishStep] + offsetY);

			MWDefenseGame.drawString(g, "x" + kills[i], finishArea[1].right() - width, finishArea[1].y + itemHeight * (i + 1) + menuOffset[gameFinishStep] + offsetY, 36, 0,
					0xffffff, Global.fontFree.setTrueTypeSize(16));
		}
		offsetY = finishArea[1].y + itemHeight * kills.length + menuOffset[gameFinishStep] + 16 * 2;
		MWDefenseGame.drawString(g, Lan.finishGameSplitLine, finishArea[1].x, 16 + (menuOffset[gameFinishStep] + offsetY), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		MWDefenseGame.drawString(g, Lan.build, finishArea[1].x, 16 * 2 + (menuOffset[gameFinishStep] + offsetY), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		MWDefenseGame.drawString(g, buildTowers + "", finishArea[1].right() - width, 16 * 2 + (menuOffset[gameFinishStep] + offsetY), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));

		offsetY = finishArea[1].y + itemHeight * (kills.length) + menuOffset[gameFinishStep];
		for (int i = 0; i < towerIds.length; i++) {
			if (towerIds[i] != -1) {
				if (towers[i].lvAnim[2].getFrameSum() > 22) {
					towers[i].lvAnim[2].getFrame(21).paintFrame(g, 50 + finishArea[1].x, finishArea[1].y + itemHeight * (i + 1) + menuOffset[gameFinishStep] + offsetY, 0, true, 0.5f, 0.5f);
				} else {
					towers[i].lvAnim[2].getFrame(0).paintFrame(g, 50 + finishArea[1].x, finishArea[1].y + itemHeight * (i + 1) + menuOffset[gameFinishStep] + offsetY, 0, true, 0.5f, 0.5f);
				}
				MWDefenseGame.drawString(g, "x" + towerBuildSum[towerIds[i]], finishArea[1].right() - width, finishArea[1].y + itemHeight * (i + 1) + menuOffset[gameFinishStep] + offsetY, 36, 0,
						0xffffff, Global.fontFree.setTrueTypeSize(16));
			}
		}

		// The summary rows start below both the kill rows and the tower rows.
		offsetY = finishArea[1].y + itemHeight * (kills.length + towerIds.length) + menuOffset[gameFinishStep] + 16 * 4;

		MWDefenseGame.drawString(g, Lan.finishGameSplitLine, finishArea[1].x, menuOffset[gameFinishStep] + (16 * 3 + offsetY), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		MWDefenseGame.drawString(g, Lan.waves, finishArea[1].x, menuOffset[gameFinishStep] + (16 * 4 + offsetY), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		MWDefenseGame.drawString(g, (handler.wave + 1) + "", finishArea[1].right() - width, menuOffset[gameFinishStep] + (16 * 4 + offsetY), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));

		MWDefenseGame.drawString(g, Lan.defeat, finishArea[1].x, menuOffset[gameFinishStep] + (16 * 5 + offsetY), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		MWDefenseGame.drawString(g, kill + "", finishArea[1].right() - width, menuOffset[gameFinishStep] + (16 * 5 + offsetY), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));

		MWDefenseGame.drawString(g, Lan.scores, finishArea[1].x, menuOffset[gameFinishStep] + (16 * 6 + offsetY), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		MWDefenseGame.drawString(g, score + "", finishArea[1].right() - width, menuOffset[gameFinishStep] + (16 * 6 + offsetY), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));

		MWDefenseGame.drawString(g, Lan.points, finishArea[1].x, menuOffset[gameFinishStep] + (16 * 7 + offsetY), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		if (pointReward > 0) {
			float len = Global.fontFree.setTrueTypeSize(16).stringWidth(" +" + pointReward + " reward!");
			// Points are the score divided by 10000 and truncated, with any reward appended.
			MWDefenseGame.drawString(g, (int) (score / 10000f) + " +" + pointReward + " reward!", finishArea[1].right() - width - len, menuOffset[gameFinishStep] + (16 * 7 + offsetY), 20, 0, 0xff00,
					Global.fontFree.setTrueTypeSize(16));
		} else {
			MWDefenseGame.drawString(g, ((int) (score / 10000f)) + "", finishArea[1].right() - width, menuOffset[gameFinishStep] + (16 * 7 + offsetY), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		}

		MWDefenseGame.drawString(g, Lan.stars, finishArea[1].x, menuOffset[gameFinishStep] + (16 * 8 + offsetY), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));

		// Stars come from the first life threshold of this difficulty that the remaining lives
		// reach: with thresholds 20, 15, 10, 5 and 1, 12 lives give 3 stars.
		int star = 0;
		if (life >= LevelData.starLife[diff][0]) {
			star = 5;
		} else if (life >= LevelData.starLife[diff][1]) {
			star = 4;
		} else if (life >= LevelData.starLife[diff][2]) {
			star = 3;
		} else if (life >= LevelData.starLife[diff][3]) {
			star = 2;
		} else if (life >= LevelData.starLife[diff][4]) {
			star = 1;
		}
		MWDefenseGame.drawString(g, star + " / 5", finishArea[1].right() - width, menuOffset[gameFinishStep] + (16 * 8 + offsetY), 20, 0, 0xffffff, Global.fontFree.setTrueTypeSize(16));
		g.translate(0, finishOffy);
		g.setClip(0, 0, Global.scrWidth, Global.scrHeight);
		if (win && showRating) {
			MWDefenseGame.drawString(g, Lan.ifyoulike, finishArea[2].centerX(), menuOffset[gameFinishStep] + (finishArea[2].bottom() + 40), 17, 0, 0xffff00, Global.fontFree.setTrueTypeSize(12));
		}
	}

	/**
	 * Scales income by the shop's money rate; the money achievements check the balance held, not
	 * the amount earned.
	 */
	public void addMoney(float money) {
		this.money += (moneyRate * money);
		if (this.money >= 1000) {
			getAchieve(3);
		}
		if (this.money >= 5000) {
			getAchieve(4);
		}
		if (this.money >= 10000) {
			getAchieve(5);
		}

	}

	/**
	 * Scales a kill's score by the shop's score rate and adds it to the session score, the cover's
	 * point value (0.0001 per point) and the total that drives rank; the total is capped at the
	 * last rank threshold. Also counts the kill per enemy id and in all games.
	 */
	public void addScore(int enemyId, int score) {

		int scoreAdd = (int) (score * scoreRate);

		cover.setPointValue(cover.getPointValue() + 0.0001f * (scoreAdd));

		cover.allScore += scoreAdd;

		if (cover.allScore > cover.rankScore[cover.rankScore.length - 1]) {
			cover.allScore = cover.rankScore[cover.rankScore.length - 1];
		}

		this.score += scoreAdd;

		kills[enemyId] += 1;
		cover.allKilled++;
		if (cover.allKilled >= 1000) {
			getAchieve(18);
		}
		if (cover.allKilled >= 10000) {
			getAchieve(19);
		}
		if (cover.allKilled >= 100000) {
			getAchieve(20);
		}
	}

	/**
	 * Does nothing for an achievement already unlocked; otherwise it grants its points, shows the
	 * medal panel and saves both the shop and the user data.
	 */
	public void getAchieve(int id) {
		if (!cover.achieveUnlock[id]) {
			cover.setPointValue(cover.getPointValue() + cover.achievePoints[id]);
			cover.achieveUnlock[id] = true;
			medalId = id;

			medalOffsetIndex = 0;
			medalShowStep = 0;
			medalState = MEDAL_IN;
			StageApplicationAdapter.instance.setEnablePinchZoom(false);
			setState(SHOW_MEDAL);
			MWDefenseMain.instance.handler.notifyEvents("achievement_unlock", Lan.achieveName[id]);
			cover.saveShopRMS();
			cover.saveUserRMS();
		}
	}

	/**
	 * Maps a tower id to a new turret; only frost and flame turrets take demoMode, and an unknown
	 * id returns null.
	 */
	private BaseTurret getTower(final int index, boolean demoMode) {
		BaseTurret tower = null;
		switch (index) {
		case T_GATLING:
			tower = new GatlingTurret(index, entity, map);
			break;
		case T_FROST:
			tower = new FrostTurret(index, entity, map, demoMode);
			break;
		case T_MISSILE:
			tower = new MissileTurret(index, entity, map);
			break;
		case T_FLAME:
			tower = new FlameTurret(index, entity, map, demoMode);
			break;
		case T_RADAR:
			tower = new RadarTurret(index, entity, map);
			break;
		case T_CANNON:
			tower = new CannonTurret(index, entity, map);
			break;
		case T_ANTIAIR:
			tower = new AntiAirTurret(index, entity, map);
			break;
		case T_TESLA:
			tower = new TeslaTurret(index, entity, map);
			break;
		case T_EMP:
			tower = new EMPTurret(index, entity, map);
			break;
		default:
			break;
		}
		return tower;
	}

	/**
	 * Writes the session in the order load reads it: settings, state, counters, camera, turrets,
	 * live enemies, the handler's data, then the build statistics. Bullets in flight are not
	 * saved; they are executed and discarded, so saving resolves them at once.
	 */
	@Override
	public void save(DataBase dataBase) {
		dataBase.putShort(level);
		dataBase.putShort(mode);
		dataBase.putShort(diff);
		dataBase.putBool(attackable);
		dataBase.putShort(state);
		dataBase.putShort(life);
		dataBase.putInt((int) money);
		dataBase.putLong(score);
		dataBase.putLong(startPercent);
		dataBase.putInt(startRank);
		dataBase.putInt(kills.length);
		for (int i = 0; i < kills.length; i++) {
			dataBase.putInt(kills[i]);
		}
		for (int i = 0; i < gameCount.length; i++) {
			dataBase.putInt(gameCount[i]);
		}

		dataBase.putFloat(StageApplicationAdapter.instance.getCameraPos().x);
		dataBase.putFloat(StageApplicationAdapter.instance.getCameraPos().y);
		dataBase.putFloat(StageApplicationAdapter.instance.targetPinchZoom);

		int roleSum = 0;
		Role role = map.roleList.start;
		for (; role != null; role = role.next) {
			// Enemies are BaseTurret subtypes too, so they are excluded explicitly when turrets
			// are counted and saved.
			if (role instanceof BaseTurret && !(role instanceof BaseEnemy)) {
				roleSum++;
			}
		}
		dataBase.putShort(roleSum);
		for (role = map.roleList.start; role != null; role = role.next) {
			if (role instanceof BaseTurret && !(role instanceof BaseEnemy)) {
				BaseTurret tower = ((BaseTurret) role);
				tower.save(dataBase);
			}
		}

		roleSum = 0;
		for (role = map.roleList.start; role != null; role = role.next) {
			if (role instanceof BaseEnemy && !((BaseEnemy) role).die) {
				roleSum++;
			}
		}
		dataBase.putShort(roleSum);
		for (role = map.roleList.start; role != null; role = role.next) {
			if (role instanceof BaseEnemy && !((BaseEnemy) role).die) {
				BaseEnemy enemy = ((BaseEnemy) role);
				enemy.save(dataBase);
			}
		}

		for (int i = 0; i < bullets.size(); i++) {
			bullets.elementAt(i).execute();
			bullets.elementAt(i).clear();
		}
		bullets.clear();
		handler.save(dataBase);

		dataBase.putInt(startLife);
		dataBase.putBool(isUpgrade);
		dataBase.putBool(isSell);
		dataBase.putInt(buildTowers);
		for (int i = 0; i < Statics.TOWER_SUM; i++) {
			dataBase.putInt(towerBuildSum[i]);
		}
	}

	/**
	 * Reads the tower slot record written by saveTowerIds; it must run before load, which passes
	 * towerIds to setLevel.
	 */
	public void loadTowerIds(DataInputStream din, int defaultMode) throws IOException {
		towerIds = new int[6];
		// stored mode, not used here
		din.readInt();
		for (int i = 0; i < towerIds.length; i++) {
			towerIds[i] = din.readInt();
		}
	}

	public void saveTowerIds(DataBase dataBase) {
		dataBase.putInt(mode);
		for (int i = 0; i < towerIds.length; i++) {
			dataBase.putInt(towerIds[i]);
		}
	}

	/**
	 * Restores a session written by save: setLevel and the map load reset everything first, then
	 * the stored fields overwrite it. Turrets are re-added at their stored tiles without cost or
	 * path test, enemies are rebuilt by id and appended to the role list, and the state is forced
	 * to DISP.
	 */
	@Override
	public void load(DataInputStream din) throws IOException {
		level = din.readShort();
		mode = din.readShort();
		diff = din.readShort();
		attackable = din.readBoolean();
		setLevel(level, mode, diff, towerIds);
		map.loadMap(Level.datas[level].mapName, -1, -1, false, true);
		state = din.readShort();
		life = din.readShort();
		money = din.readInt();
		score = din.readLong();
		startPercent = din.readLong();
		startRank = din.readInt();
		int length = din.readInt();
		kills = new int[length];
		for (int i = 0; i < kills.length; i++) {
			kills[i] = din.readInt();
		}
		for (int i = 0; i < gameCount.length; i++) {
			gameCount[i] = din.readInt();
		}
		float camX = din.readFloat();
		float camY = din.readFloat();
		StageApplicationAdapter.instance.setCameraPos(camX, camY);
		StageApplicationAdapter.instance.targetPinchZoom = din.readFloat();
		int roleSum = din.readShort();

		for (int i = 0; i < roleSum; i++) {
			int id = din.readShort();
			// Each turret record begins with a short that chooses its class through getTower.
			BaseTurret tower = getTower(id, false);
			tower.load(din);
			addTower(tower, tower.xTile, tower.yTile, false, false);
		}

		roleSum = din.readShort();
		for (int i = 0; i < roleSum; i++) {
			int enemyId = din.readShort();
			BaseEnemy enemy = null;
			switch (enemyId) {
			case 0:
				enemy = new E00(0, entity, map);
				break;
			case 1:
				enemy = new E01(1, entity, map);
				break;
			case 2:
				enemy = new E02(2, entity, map);
				break;
			case 3:
				enemy = new E03(3, entity, map);
				break;
			case 4:
				enemy = new E04(4, entity, map);
				break;
			case 5:
				enemy = new E05(5, entity, map);
				break;
			case 6:
				enemy = new E06(6, entity, map);
				break;
			case 7:
				enemy = new E07(7, entity, map);
				break;
			case 8:
				enemy = new E08(8, entity, map);
				break;
			case 9:
				enemy = new E09(9, entity, map);
				break;
			case 10:
				enemy = new E10(10, entity, map);
				break;
			case 11:
				enemy = new E11(11, entity, map);
				break;
			default:
				break;
			}
			enemy.load(din);
			map.roleList.add(enemy);
		}
		handler.load(din);
		// If the stream ends before these last fields, the exception is caught and they keep the
		// values setLevel gave them.
		try {
			startLife = din.readInt();
			isUpgrade = din.readBoolean();
			isSell = din.readBoolean();
			buildTowers = din.readInt();
			for (int i = 0; i < towerBuildSum.length; i++) {
				towerBuildSum[i] = din.readInt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		state = DISP;
	}

	/**
	 * Adds a particle system only if no equal one is already listed.
	 */
	public static void addParticle(CatParticleSystem particle) {
		boolean contains = false;
		for (int i = 0; i < particles.size(); i++) {
			if (particles.get(i).equals(particle)) {
				contains = true;
				break;
			}
		}
		if (!contains) {
			particles.add(particle);
		}
	}

	/**
	 * Removes only the first equal entry.
	 */
	public static void removeParticle(CatParticleSystem particle) {
		for (int i = 0; i < particles.size(); i++) {
			if (particles.get(i).equals(particle)) {
				particles.remove(i);
				break;
			}
		}
	}

	/**
	 * Releases the current weather before replacing weatherType and building the new one; the
	 * order matters because releaseEffect switches on weatherType.
	 */
	@Override
	public void setEffect(int type, int level, int wind) {
		releaseEffect(weatherType);
		weatherType = type;
		wLevel = level;
		wWind = wind;
		switch (weatherType) {
		case RAIN:
			initRain();
			break;
		case SNOW:
			initSnow();
			break;

		case FOG:
			initFog();
			break;
		case STEAM:
			initSteam();
			break;
		default:
			break;
		}
	}

	/**
	 * Switches on the current weatherType, not on its argument, so it must run before weatherType
	 * is replaced in setEffect.
	 */
	private void releaseEffect(int type) {
		switch (weatherType) {
		case RAIN:
			releaseRain();
			break;
		case SNOW:
			releaseSnow();
			break;

		case FOG:
			releaseFog();
			break;
		case STEAM:
			releaseSteam();
			break;
		default:
			break;
		}
	}

	private void releaseRain() {
		dotx = null;
		doty = null;
		doty2 = null;
		dotStep = null;
		imgRain.clear();
		imgRain = null;
	}

	/**
	 * Rain uses wLevel * 10 drops; a random starting dotStep staggers when each drop first
	 * appears.
	 */
	private void initRain() {
		imgRain = new Playerr(Sys.spriteRoot + "Weather", true, true);
		sum = wLevel * 10;
		min = 10;
		ranLen = 30 - Math.abs(wWind) * 5;
		slope = wWind;
		dotx = new int[sum];
		doty = new int[sum];
		doty2 = new int[sum];
		dotStep = new int[sum];
		for (int i = 0; i < sum; i++) {
			dotStep[i] = Tool.getRandom() % 3;
		}
	}

	private void releaseSnow() {
		snowx = null;
		snowy = null;
		speed = null;
		speedy = null;
		size = null;

		imgSnow.clear();
		imgSnow = null;
	}

	/**
	 * Snow uses wLevel * 64 flakes at random screen positions; horizontal speed is 0 or 1 plus the
	 * wind, fall speed 1 or 2, size one of three frames.
	 */
	private void initSnow() {
		imgSnow = new Playerr(Sys.spriteRoot + "Weather", true, true);
		sum = wLevel * 64;

		snowx = new int[sum];
		snowy = new int[sum];
		left = new boolean[sum];
		speed = new int[sum];
		speedy = new int[sum];
		size = new int[sum];
		angle = new int[sum];
		for (int i = 0; i < snowx.length; i++) {
			snowx[i] = Tool.getRandom() % Global.scrWidth;
			snowy[i] = Tool.getRandom() % Global.scrHeight;
			left[i] = Tool.random.nextInt() % 2 == 0;
			speed[i] = Tool.getRandom() % 2 + wWind;
			speedy[i] = Tool.getRandom() % 2 + 1;
			size[i] = Tool.getRandom() % 3;
			angle[i] = Tool.getRandom(360);
		}
	}

	private void releaseFog() {
		fogx = null;
		fogy = null;
		fogType = null;
		imgFog.clear();
		imgFog = null;
	}

	/**
	 * Fog uses wLevel * 4 patches whose speed takes its sign from the wind and a random size below
	 * the wind's magnitude.
	 */
	private void initFog() {
		imgFog = new Playerr(Sys.spriteRoot + "Weather", true, true);
		sum = wLevel * 4;
		fogx = new int[sum];
		fogy = new int[sum];
		fogType = new int[sum];
		fogSpeed = new int[sum];
		for (int i = 0; i < sum; i++) {
			fogx[i] = Tool.getRandom(Global.scrWidth);
			fogy[i] = Tool.getRandom(Global.scrHeight);
			fogType[i] = Tool.getRandom(3);
			fogSpeed[i] = (wWind > 0 ? 1 : -1) * Tool.getRandom(Math.abs(wWind));
		}
	}

	private void releaseSteam() {
		steamx = null;
		steamy = null;
		speed = null;
		speedy = null;
		size = null;

		imgSteam.clear();
		imgSteam = null;
	}

	/**
	 * Steam is set up like snow but rises: vertical speed -1 or -2.
	 */
	private void initSteam() {
		imgSteam = new Playerr(Sys.spriteRoot + "Weather", true, true);
		sum = wLevel * 64;

		steamx = new int[sum];
		steamy = new int[sum];
		left = new boolean[sum];
		speed = new int[sum];
		speedy = new int[sum];
		size = new int[sum];
		angle = new int[sum];
		for (int i = 0; i < steamx.length; i++) {
			steamx[i] = Tool.getRandom() % Global.scrWidth;
			steamy[i] = Tool.getRandom() % Global.scrHeight;
			left[i] = Tool.random.nextInt() % 2 == 0;
			speed[i] = Tool.getRandom() % 2 + wWind;
			speedy[i] = 0 - (1 + Tool.getRandom() % 2);
			size[i] = Tool.getRandom() % 3;
		}
	}

	/**
	 * Dispatches on weatherType; the chosen renderer both draws and moves its particles each
	 * frame.
	 */
	@Override
	public void drawWeatherEffect(Graphics g) {
		switch (weatherType) {
		case RAIN:
			renderRain(g);
			break;
		case SNOW:
			renderSnow(g);
			break;

		case FOG:
			renderFog(g);
			break;
		case STEAM:
			renderSteam(g);
			break;
		default:
			break;
		}
	}

	/**
	 * Draws and moves steam; a gust starts with a 1-in-100 chance per frame when none is running
	 * and shifts all particles one pixel per frame for 120 frames in a random direction.
	 */
	private void renderSteam(Graphics g) {
		if (randomWind > 0) {
			randomWind--;
			switch (direct) {
			case 0:
				for (int i = 0; i < steamy.length; i++) {
					steamy[i] += 1;
				}
				break;
			case 1:
				for (int i = 0; i < steamy.length; i++) {
					steamy[i] -= 1;
				}
				break;
			case 2:
				for (int i = 0; i < steamx.length; i++) {
					steamx[i] -= 1;
				}
				break;
			case 3:
				for (int i = 0; i < steamx.length; i++) {
					steamx[i] += 1;
				}
				break;
			default:
				break;
			}
		} else {
			randomWind = Tool.getProb(1, 100) ? 120 : 0;
			if (randomWind > 0) {
				direct = Tool.getRandom() % 4;
			}
		}

		for (int i = 0; i < steamx.length; i++) {
			imgSteam.getFrame(size[i] + 10).paintFrame(g, steamx[i], steamy[i], angle[i], false, 1f, 1f);
		}
		// (cycle + 20) % 19 equals (cycle + 1) % 19, so the re-randomising below runs once every
		// 19 frames.
		cycle = (cycle + 20) % 19;

		if (cycle == 0) {
			int start = Tool.getRandom() % 10;
			int step = Tool.getRandom() % 10 + 1;
			// Only every step-th particle, from a random start, gets a new direction and speed.
			for (int i = start; i < steamx.length; i = i + step) {
				left[i] = Tool.getRandom() % 2 == 0;
				speed[i] = Tool.getRandom() % 2 + wWind;
				speedy[i] = 0 - (1 + Tool.getRandom() % 2);
			}
		}

		for (int i = 0; i < steamx.length; i++) {
			steamy[i] += speedy[i];
			steamx[i] = left[i] ? (steamx[i] - speed[i]) : (steamx[i] + speed[i]);

			steamx[i] = steamx[i] % Global.scrWidth;
			// Particles that rise past the top come back at the bottom with fresh random values.
			if (steamy[i] < 0) {
				steamy[i] = Global.scrHeight;
				steamx[i] = Tool.getRandom() % Global.scrWidth;
				left[i] = Tool.getRandom() % 2 == 0;
				speed[i] = Tool.getRandom() % 2 + wWind;
				speedy[i] = 0 - (1 + Tool.getRandom() % 2);
				size[i] = Tool.getRandom() % 3 < 1 ? 1 : 0;
			}
		}
	}

	/**
	 * Fog patches drift by their speed and, once more than a screen width off either side,
	 * re-enter from the other side at a random height.
	 */
	private void renderFog(Graphics g) {
		for (int i = 0; i < sum; i++) {
			imgFog.getFrame(fogType[i]).paintFrame(g, fogx[i], fogy[i]);
			fogx[i] += fogSpeed[i];
			if (fogx[i] > Global.scrWidth * 2) {
				fogx[i] = -Global.scrWidth;
				fogy[i] = Tool.getRandom(Global.scrHeight);
			} else if (fogx[i] + Global.scrWidth < 0) {
				fogx[i] = Global.scrWidth * 2;
				fogy[i] = Tool.getRandom(Global.scrHeight);
			}
		}
	}

	/**
	 * Same gust and re-randomising scheme as steam, but flakes fall and reappear at the top once
	 * they reach the bottom.
	 */
	private void renderSnow(Graphics g) {
		if (randomWind > 0) {
			randomWind--;
			switch (direct) {
			case 0:
				for (int i = 0; i < snowy.length; i++) {
					snowy[i] += 1;
				}
				break;
			case 1:
				for (int i = 0; i < snowy.length; i++) {
					snowy[i] -= 1;
				}
				break;
			case 2:
				for (int i = 0; i < snowx.length; i++) {
					snowx[i] -= 1;
				}
				break;
			case 3:
				for (int i = 0; i < snowx.length; i++) {
					snowx[i] += 1;
				}
				break;
			default:
				break;
			}
		} else {
			randomWind = Tool.getProb(1, 100) ? 120 : 0;
			if (randomWind > 0) {
				direct = Tool.getRandom() % 4;
			}
		}

		for (int i = 0; i < snowx.length; i++) {
			imgSnow.getFrame(size[i]).paintFrame(g, snowx[i], snowy[i], angle[i], false, 1f, 1f);
		}
		cycle = (cycle + 20) % 19;

		if (cycle == 0) {
			int start = Tool.getRandom() % 10;
			int step = Tool.getRandom() % 10 + 1;
			for (int i = start; i < snowx.length; i = i + step) {
				left[i] = Tool.getRandom() % 2 == 0;
				speed[i] = Tool.getRandom() % 2 + wWind;
				speedy[i] = Tool.getRandom() % 2 + 1;
			}
		}

		for (int i = 0; i < snowx.length; i++) {
			snowy[i] += speedy[i];
			snowx[i] = left[i] ? (snowx[i] - speed[i]) : (snowx[i] + speed[i]);

			snowx[i] = snowx[i] % Global.scrWidth;
			if (snowy[i] >= Global.scrHeight) {
				snowy[i] = 0;
				snowx[i] = Tool.getRandom() % Global.scrWidth;
				left[i] = Tool.getRandom() % 2 == 0;
				speed[i] = Tool.getRandom() % 2 + wWind;
				speedy[i] = Tool.getRandom() % 2 + 1;
				size[i] = Tool.getRandom() % 3 < 1 ? 1 : 0;
			}
		}

	}

	/**
	 * Each drop counts down from 3; at 0 it is drawn at a new random spot and gets a splash height
	 * between 360 and 459.
	 */
	private void renderRain(Graphics g) {
		g.setColor2D(0xffffffff);
		for (int i = 0; i < sum; i++) {
			int x = Tool.getRandom() % Global.scrWidth;
			int y = Tool.getRandom() % Global.scrHeight;
			if (dotStep[i] == 0) {
				dotx[i] = x;
				doty[i] = y;
				doty2[i] = Tool.getRandom(100) + 360;
				dotStep[i] = 3;
				imgRain.getAction(0).getFrame(0).paintFrame(g, dotx[i], doty[i]);
			} else {
				dotStep[i]--;
			}
		}

		// The splash frame follows the countdown: dotStep 3 and 2 draw splash frames 2 and 1.
		for (int i = 0; i < sum; i++) {
			if (dotStep[i] > 1) {
				imgRain.getAction(1).getFrame(dotStep[i] - 1).paintFrame(g, dotx[i], doty2[i]);
			}
		}
	}

}
