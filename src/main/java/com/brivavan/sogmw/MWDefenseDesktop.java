/*
 * Desktop launcher and handler: main opens an 800×480 LWJGL window running MWDefenseMain with this
 * object as its platform handler. init declares languages 0–2 as supported and falls back to the
 * default language when the system one is unsupported. It then sets the asset root suffix and
 * loads the text set and font spacing for the chosen language. submitScore stores a local score
 * taken from the current game state.
 */
package com.brivavan.sogmw;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.sogmw.lan.CN_TW;
import com.brivavan.sogmw.lan.CN_ZH;
import com.brivavan.sogmw.lan.EN;

public class MWDefenseDesktop extends IMWDefenseHandlerAdapter {

	public static void main(String[] argv) {
		
		MWDefenseDesktop app = new MWDefenseDesktop();

		new LwjglApplication(new MWDefenseMain(app), "Soldiers of Glory: Modern War", 800, 480);
	}

	@Override
	public void init() {
		Sys.setSupportedLanguage(0, 1, 2);

		// The inherited value is 0; an unsupported index is replaced by Sys's default before use.
		int lan = getSystemLanguage();
		if (!Sys.isSupported(lan)) {
			lan = Sys.getDefaultLanguage();
		}
		Sys.setLanguage(lan);
		
		Global.setRootSuffix("sogmw/rpg/");

		// 0 loads EN with font offset (7,12) and split width −3; 1 and 2 load CN_ZH and CN_TW with
		// zero offset and spacing; any other value falls back to the EN settings.
		if (Sys.lan == 0) {
			EN.init();
			Global.fontFree.setOffset(7, 12);
			Global.fontFree.setSplitWidth(-3);
		} else if (Sys.lan == 1) {
			CN_ZH.init();
			Global.fontFree.setOffset(0, 0);
			Global.fontFree.setSplitWidth(0);
		} else if (Sys.lan == 2) {
			CN_TW.init();
			Global.fontFree.setOffset(0, 0);
			Global.fontFree.setSplitWidth(0);
		} else {
			EN.init();
			Global.fontFree.setOffset(7, 12);
			Global.fontFree.setSplitWidth(-3);
		}
	}

	@Override
	public void showToast(String msg) {
		System.out.println(msg);
	}

	@Override
	public void setEnableAdRequest(boolean enable) {

	}

	@Override
	public void achievement(int id) {

	}

	@Override
	public void achievement(int id, float progress, int type) {

	}

	@Override
	public void checkVendor() {

	}

	@Override
	public boolean isInited() {
		return false;
	}

	@Override
	public void openFeint() {

	}

	@Override
	public void showLeaderBoards() {

	}

	@Override
	public void submitScore(long score, int titlID) {
		// The score, difficulty, wave and level are read from the live game, so the arguments
		// passed in are not used.
		MWDefenseMain main = MWDefenseMain.instance;
		int level = main.game.mm.level;
		int dd = main.game.mm.diff;
		// The recorded round is one more than handler.wave, so wave 0 is stored as round 1.
		int round = main.game.mm.handler.wave + 1;
		long sscore = main.game.mm.score;
		
		// Records under a fixed name through the cover.
		main.game.cover.putScore("Cat", sscore, dd, round, level);

	}

	@Override
	public void showVendor() {

	}
}
