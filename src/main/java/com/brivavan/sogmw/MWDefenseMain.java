/*
 * Boots the game on a stage adapter. The constructor prepares the platform handler and publishes
 * the object as a static instance. initGameSettings fixes screen and HUD resolution, frame timing
 * and zoom. create registers image regions, music and sound tables before building the
 * MWDefenseGame. Each world frame runs game logic and then draws inside one begin/end pair, and
 * the HUD is drawn in its own pass. Touch and key input go to the game or its current subsystem.
 * game stays null until create runs, so rendering and input depend on create being called first.
 */
package com.brivavan.sogmw;

import com.badlogic.gdx.Gdx;
import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.android.resource.MusicPlayer;
import com.brivavan.android.resource.SoundPlayer;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.j2me.lcdui.Graphics;

public class MWDefenseMain extends StageApplicationAdapter {
	/**
	 * Assigned at the end of the constructor, so it holds the most recently constructed object.
	 */
	public static MWDefenseMain instance;
	public static final String REC_PATH = "brivavan/modern war/";
	public MWDefenseGame game;
	protected int lastTouchX;
	protected int lastTouchY;

	public IMWDefenseHandler handler;

	/**
	 * The handler's init and checkVendor run before instance is published, so a failure in either
	 * leaves instance unset.
	 */
	public MWDefenseMain(IMWDefenseHandler handler) {
		this.handler = handler;
		this.handler.init();
		this.handler.checkVendor();
		MWDefenseMain.instance = this;
	}
	
	@Override
	public void initGameSettings() {
		Gdx.input.setCatchBackKey(true);
		Global.setScreenResolution(800, 480);
		Global.setHUDResolution(800,480);
		Global.needItalicFont = true;
		Global.needBoldFont = true;
		this.setFps(30);
		Global.setFrameDuration(50);
		this.setEnablePinchZoom(true);
	}

	@Override
	public void create() {
		super.create();
		ImageRegion.set(Region.paths, Region.widths, Region.heights);
		Global.setDevSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		
		String[] musicNames = {
				Sys.soundRoot+"main.ogg",
				Sys.soundRoot + "bomber_alert.ogg"
		};
		// Parallel to musicNames: the first track loops and the second plays once.
		boolean[] loops = { true,false};

		MusicPlayer.init(musicNames, loops);
		
		// The trailing indices are the sound ids, in the order given here, so a new sound must be
		// appended to keep existing ids valid.
		String[] sndName = {
				Sys.soundRoot + "airmissile0.ogg",//0
				Sys.soundRoot + "airmissile1.ogg",//1
				Sys.soundRoot + "airmissile2.ogg",//2
				Sys.soundRoot + "bomb_drop.ogg",//3
				Sys.soundRoot + "bomb_explo.ogg",//4
				Sys.soundRoot + "bomber.ogg",//5
				Sys.soundRoot + "btn.ogg",//6
				Sys.soundRoot + "cannon_explo0.ogg",//7
				Sys.soundRoot + "cannon_explo1.ogg",//8
				Sys.soundRoot + "cannon_explo2.ogg",//9
				Sys.soundRoot + "cannon0.ogg",//10
				Sys.soundRoot + "cannon1.ogg",//11
				Sys.soundRoot + "cannon2.ogg",//12
				Sys.soundRoot + "enter_jeep.ogg",//13
				Sys.soundRoot + "v3.ogg",//14
				Sys.soundRoot + "enter_plane0.ogg",//15
				Sys.soundRoot + "enter_plane1.ogg",//16
				Sys.soundRoot + "enter_tank0.ogg",//17
				Sys.soundRoot + "enter_tank1.ogg",//18
				Sys.soundRoot + "enter_tank2.ogg",//19
				Sys.soundRoot + "enter_truck.ogg",//20
				Sys.soundRoot + "explo.ogg",//21
				Sys.soundRoot + "logo.ogg",//22
				Sys.soundRoot + "mgun0.ogg",//23
				Sys.soundRoot + "mgun1.ogg",//24
				Sys.soundRoot + "mgun2.ogg",//25
				Sys.soundRoot + "missile0.ogg",//26
				Sys.soundRoot + "missile1.ogg",//27
				Sys.soundRoot + "missile2.ogg",//28
				Sys.soundRoot + "pass.ogg",//29
				Sys.soundRoot + "start.ogg",//30
				Sys.soundRoot + "upgrade1.ogg",//31
				Sys.soundRoot + "victory.ogg",//32
				Sys.soundRoot + "logoexplo.ogg",//33
				Sys.soundRoot + "doorclose.ogg",//34
				Sys.soundRoot + "doorslide.ogg",//35
				Sys.soundRoot + "mission_accomplish.ogg",//36
				Sys.soundRoot + "mission_fail.ogg",//37
				Sys.soundRoot + "tesla.ogg",//38
				Sys.soundRoot + "ricochet_0.ogg",//39
				Sys.soundRoot + "ricochet_1.ogg",//40
				Sys.soundRoot + "ricochet_2.ogg",//41
				Sys.soundRoot + "sonar.ogg",//42
				
				Sys.soundRoot + "levelup.ogg",//43
				Sys.soundRoot + "v3launch.ogg",//44
				Sys.soundRoot + "enter_v3.ogg",//45
				Sys.soundRoot + "kaching.ogg",//46
		};
		SoundPlayer.init(sndName); 
		// One length per entry of sndName, in the same order: 47 values for ids 0 to 46.
		long[] tempSndLength = { 1323, 1811, 1811,2109,2043,5154,650,1021,3186,1834,1834,5735,3831,2577,2972,
				4318, 4272, 3482, 8382,4318, 3413,2229,441,348,603,650,1323,952,1346,1068,4806,
				952,10704,974,1277,4992,1277,998,1648,835,1184,1369,1555,696,1811,2716,3000
				};
		SoundPlayer.setSndLength(tempSndLength);
		SoundPlayer.setMaxSndSum(8);
		
		// Starting at 2 leaves ids 0 and 1 at whatever minDivide already held, while every later
		// id gets 350.
		for (int i = 2; i < SoundPlayer.minDivide.length; i++) {
			SoundPlayer.minDivide[i] = 350;
		}
		// This runs before the overrides below, which is why ids 22 and 33 can replace the default
		// of 2 without being overwritten.
		for (int i = 0; i < SoundPlayer.minDivide.length; i++) {
			SoundPlayer.setMultiSum(i, 2);
		}
		// Overrides the loop defaults for logo.ogg (id 22), and the next block does the same for
		// logoexplo.ogg (id 33).
		SoundPlayer.minDivide[22] = 0;
		SoundPlayer.setMultiSum(22, 6);
		
		SoundPlayer.minDivide[33] = 0;
		SoundPlayer.setMultiSum(33, 9);
		
		// Built last, after regions and audio are registered.
		game = new MWDefenseGame();
	}

	/**
	 * Logic runs before drawing, so each frame shows the state after this tick's update.
	 */
	public void render(Graphics g) {
		game.logic();
		g.begin();
		g.enableBlending();
		game.render(g);
		g.end();
	}

	public void renderHUD(Graphics g) {
		g.begin();
		g.enableBlending();
		game.renderHUD(g);
		g.end();
	}

	public void resume() {
		
	}

	public void pause() {
		
	}
	
	/**
	 * Returns false whatever the game does with the press, and the two touch methods below do the
	 * same.
	 */
	public boolean pTouchDown(float screenX, float screenY, int pointer){ 
		game.pointerPressed(screenX, screenY, pointer);
		return false;
	}
	public boolean pTouchDragged(float screenX, float screenY, int pointer) {
		game.pointerDragged(screenX, screenY, pointer);
		return false;
	}
	public boolean pTouchUp(float screenX, float screenY, int pointer) {
		game.pointerReleased(screenX, screenY, pointer);
		return false;
	}
	public void pHUDTouchDown(float screenX, float screenY, int pointer) {
		game.HUDPointerPressed(screenX, screenY, pointer);
	}
	
	public void pHUDTouchDragged(float screenX, float screenY, int pointer) {

		game.HUDPointerDragged(screenX, screenY, pointer);

	}

	
	public void pHUDTouchUp(float screenX, float screenY, int pointer) {

		game.HUDPointerReleased(screenX, screenY, pointer);

	}

	
	
	/**
	 * The current subsystem sees the key before the superclass. 'w' lowers the target zoom by 0.1
	 * and clamps it at minPinchZoom (1.0 becomes 0.9). 's' adds 0.1, and this method does not
	 * bound that value.
	 */
	public void pKeyTyped(char character) {
		game.currSubSys.keyTyped(character);
		super.pKeyTyped(character);
		if (character == 'w') {
			StageApplicationAdapter.instance.targetPinchZoom -= 0.1f;

			if (StageApplicationAdapter.instance.targetPinchZoom < StageApplicationAdapter.instance.minPinchZoom) {
				StageApplicationAdapter.instance.targetPinchZoom = StageApplicationAdapter.instance.minPinchZoom;
			}
		}
		if (character == 's') {
			StageApplicationAdapter.instance.targetPinchZoom += 0.1f;
		}
	}

	/**
	 * Unlike pKeyTyped, this goes only to the current subsystem and does not call the superclass.
	 */
	public void pKeyDown(int keycode) {

		game.currSubSys.keyDown(keycode);

	}

	
	public void pKeyUp(int keycode) {

		game.currSubSys.keyUp(keycode);

	}
	
}
