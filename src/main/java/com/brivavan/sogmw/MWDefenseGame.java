/*
 * Runs the game on top of SimpleGame and keeps the last constructed game in a static field. A
 * static block loads turret, enemy and level definitions and the global binary data once, when the
 * class is first loaded. onLoadFinish builds the cover and map manager and shows the cover. Each
 * drawLoading frame advances the progress value and loads map resources in small steps. It paints
 * the loading sprite with a bar clipped to the progress, the city, mode and difficulty labels and
 * a wrapped tip. At 100 the screen closes and the tip and sprite are reset. Two static helpers
 * draw wrapped text or text with an offset shadow.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.CollisionArea;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.util.Painter;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.sogmw.def.Enemys;
import com.brivavan.sogmw.def.TurretDef;
import com.brivavan.sogmw.lan.Lan;

public class MWDefenseGame extends SimpleGame {

	/**
	 * Set by the constructor, so it always points to the most recently created game.
	 */
	public static MWDefenseGame instance;

	public MWDefenseCover cover;
	public MWDefenseMapManager mm;

	static {
		// Runs before the first instance exists, so the definitions are ready by the time
		// onLoadFinish builds the cover and map manager.
		TurretDef.load();
		Enemys.load();
		com.brivavan.sogmw.def.Level.load();
		Global.loadBin();
	}

	public MWDefenseGame() {
		instance = this;
	}

	public static int SPLIT_NONE = 0x0;
	public static int SPLIT_CHAR = 0x1;
	public static int SPLIT_WORD = 0x2;

	/**
	 * Draws lines one font height apart and returns the line count; three lines with a font height
	 * of 20 land at y, y+20 and y+40.
	 */
	public static final int drawStringWithSplit(Graphics g, String str, float x, float y, int anchor, float width,
			int splitType) {
		String[] strs = null;
		if (splitType == SPLIT_NONE) {
			strs = new String[] { str };
		} else if (splitType == SPLIT_CHAR) {
			strs = Tool.cutString(g.getFont(), str, width);
		} else if (splitType == SPLIT_WORD) {
			strs = Tool.cutToken(g.getFont(), str, width, " ");
		}
		for (int i = 0; i < strs.length; i++) {
			g.drawString(strs[i], x, i * g.getFont().getHeight() + y, anchor);
		}
		return strs.length;
	}

	public static final void drawString(Graphics g, String str, float x, float y, int anchor, int bgColor,
			int foreColor, Font font) {
		g.setFont(font);
		// The shadow is drawn first, 2 pixels right and down in bgColor, so the foreground text
		// covers it.
		Painter.drawString(g, str, x + 2, y + 2, anchor, bgColor);
		Painter.drawString(g, str, x, y, anchor, foreColor);
	}

	@Override
	public void onLoadFinish() {
		super.onLoadFinish();
		cover = new MWDefenseCover(this);
		mm = new MWDefenseMapManager(this);
		setCurrSys(cover, -1, true, true, false);
	}

	@Override
	public void setCurrSys(SubSys newSys, int changeScene, boolean lastClearMem,
			boolean thsInit, boolean changeSound) {
		// Every scene switch goes through here with changeScene forced to −1, whatever the caller
		// passes.
		super.setCurrSys(newSys, -1, lastClearMem, thsInit, changeSound);
	}

	/**
	 * A random index into Lan.tip, picked at construction and picked again after each load
	 * finishes.
	 */
	private int tipNo = Tool.getRandom(Lan.tip.length);

	private Playerr load;
	private CollisionArea[] rect;

	@Override
	public void drawLoading(Graphics g) {

		if (showLoading) {

			// The cover keeps running its logic while the loading screen is shown.
			cover.logic();

			// Progress climbs by one per frame and stops at loadingStop until that limit is
			// raised.
			if (loadingProgress < loadingStop) {
				loadingProgress++;
			}

			if (load == null) {
				// The sprite is created lazily on the first loading frame; frame 2's areas, placed
				// at the screen centre, give the bar (rect[0]), the title spot (rect[1]) and the
				// tip spot (rect[2]).
				load = new Playerr(Sys.spriteRoot + "UI_Loading", true, true);
				rect = load.getFrame(2).getReformedCollisionAreas(Global.halfScrW, Global.halfScrH);

			}

			// Past 10, every third frame loads one step; climbing from 11 to 100 makes 30 calls,
			// at 12, 15, …, 99.
			if (loadingProgress > 10 && loadingProgress % 3 == 0) {
				mm.loadResource();
			}

			load.getFrame(2).paintFrame(g);
			load.getFrame(0).paintFrame(g);

			// The clip width is the bar width × progress / 100 in integer math; a 400-pixel bar at
			// progress 25 shows 100 pixels of frame 1.
			g.setClip((int) rect[0].x, 0, (int) rect[0].width * loadingProgress / 100, Global.scrHeight);

			load.getFrame(1).paintFrame(g);

			// Resets the clip to the full screen so the marker and text are not cut off.
			g.setClip(0, 0, Global.scrWidth, Global.scrHeight);

			// Frame 3 is placed at the current end of the filled bar.
			load.getFrame(3).paintFrame(g, rect[0].x + rect[0].width * loadingProgress / 100, rect[0].centerY());

			drawString(g, Lan.citiNames[cover.selectedLevel], rect[1].centerX(), rect[1].centerY(), 3, 0xaa000000, 0xffffffff, Global.fontFree.setTrueTypeSize(42));
			// Labels use anchor 10 and their values (below) use anchor 6 at the same points; mode
			// sits 80 and difficulty 115 below the title centre.
			drawString(g, Lan.loadingMode, Global.halfScrW + 50, 80 + rect[1].centerY(), 10, 0xaa000000, 0xffffffff, Global.fontFree.setTrueTypeSize(24));
			drawString(g, Lan.loadingDiff, Global.halfScrW + 50, 115 + rect[1].centerY(), 10, 0xaa000000, 0xffffffff, Global.fontFree.setTrueTypeSize(24));

			drawString(g, Lan.mode[cover.mode] + "", Global.halfScrW + 50, 80 + rect[1].centerY(), 6, 0xaa000000, 0xffffffff, Global.fontFree.setTrueTypeSize(24));
			drawString(g, Lan.dd[cover.diff] + "", Global.halfScrW + 50, 115 + rect[1].centerY(), 6, 0xaa000000, 0xffffffff, Global.fontFree.setTrueTypeSize(24));

			// The tip wraps at spaces within 900 pixels; its lines are 16 pixels apart, starting
			// 30 above the tip area's centre.
			String[] tip = Tool.cutToken(Global.fontFree.setTrueTypeSize(16), Lan.tip[tipNo], 900, " ");

			for (int i = 0; i < tip.length; i++) {
				drawString(g, tip[i], rect[2].centerX(), i * 16 + (rect[2].centerY() - 30), 3, 0xaa000000, 0xffffffff, Global.fontFree.setTrueTypeSize(16));
			}

			// At 100 the loading screen closes, the next tip is chosen, and the sprite is freed so
			// the next load rebuilds it.
			if (loadingProgress == 100) {
				loadingStop = 0;
				showLoading = false;
				tipNo = Tool.getRandom(Lan.tip.length);
				load.clear();
				load = null;
			}
		}

	}
}
