/*
 * Desktop launcher that runs MWDefenseMain in an 800x480 LWJGL window with itself as the platform
 * handler; init selects the sogcn/rpg/ resource root and loads CN_ZH texts.
 */
package com.brivavan.sogmw;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.brivavan.engine.Global;
import com.brivavan.sogmw.lan.CN_ZH;

public class MWDefenseDesktop_CN_ZH extends IMWDefenseHandlerAdapter {
	public static void main(String[] argv) {
		MWDefenseDesktop_CN_ZH app = new MWDefenseDesktop_CN_ZH();
		new LwjglApplication(new MWDefenseMain(app), "士兵荣耀：现代战争", 800, 480);
	}

	public void setEnableAdRequest(boolean enable) {
	}

	@Override
	public void init() {
		Global.setRootSuffix("sogcn/rpg/");
		CN_ZH.init();
	}

	@Override
	public boolean isInited() {
		return false;
	}

	@Override
	public void showToast(String str) {
		System.out.println(str);
	}

	@Override
	public void checkVendor() {
	}

	@Override
	public void showVendor() {
	}

	@Override
	public void showLeaderBoards() {
	}

	@Override
	public void submitScore(long score, int type) {
		// The score and type arguments are ignored; values come from the running game, so
		// MWDefenseMain.instance must already exist.
		MWDefenseMain main = MWDefenseMain.instance;
		int level = main.game.mm.level;
		int dd = main.game.mm.diff;
		// The saved round is one above the wave, e.g. wave 0 is stored as round 1.
		int round = main.game.mm.handler.wave + 1;
		long sscore = main.game.mm.score;
		main.game.cover.putScore("Cat", sscore, dd, round, level);

	}

	@Override
	public void achievement(int id, float progress, int mode) {
	}

	@Override
	public void openFeint() {
	}

	@Override
	public void achievement(int id) {
	}
}
