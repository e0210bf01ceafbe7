package com.brivavan.engine;

import com.brivavan.engine.map.sprite.Role;
import com.brivavan.j2me.lcdui.Font;

/**
 * Engine-wide settings and state: screen and HUD sizes, fonts, the pointer and the frame counter.
 */
public class Global {

	/** The TrueType font; exists before the application starts, glyphs are made on first use. */
	public static Font fontFree = new Font(16);
	/** The plain default font. */
	public static Font font = new Font(16);

	public static boolean enableSound = true;
	public static boolean needItalicFont;
	public static boolean needBoldFont;
	public static boolean noneActiveScript = true;

	/** World (screen) size in virtual pixels. */
	public static int scrWidth = 800;
	public static int scrHeight = 480;
	/**
	 * Kept in step only by setScreenResolution; writing scrWidth directly leaves the halves as
	 * they were.
	 */
	public static int halfScrW = 400;
	public static int halfScrH = 240;
	/** HUD size in virtual pixels. */
	public static int HUDWidth = 800;
	public static int HUDHeight = 480;
	/** Real window size. */
	public static int devWidth;
	public static int devHeight;
	/** Milliseconds per logic tick. */
	public static int frameDuration = 50;

	/** Frames drawn so far. */
	public static int MAIN_LOOP;
	/** Last pointer position in world coordinates. */
	public static float currX, currY;
	/** Last pointer position and last press position in HUD coordinates. */
	public static float HUDcurrX, HUDcurrY, HUDpressX, HUDpressY;
	public static boolean pointerPressed;

	public static Role walkHero;

	/** Sets every asset root of {@link Sys} below the given folder, e.g. "sogmw/rpg/". */
	public static void setRootSuffix(String root) {
		// root must end with '/': "sogmw/rpg/" gives "sogmw/rpg/sound/".
		Sys.defRoot = root + "def/";
		Sys.spriteRoot = root + "sprite/";
		Sys.imgRoot = root + "img/";
		Sys.addPngRoot = root + "png/";
		Sys.soundRoot = root + "sound/";
		Sys.particleRoot = root + "particle/";
		Sys.mapRoot = root + "map/";
		Sys.fontRoot = root + "font/";
	}

	public static void setScreenResolution(int w, int h) {
		scrWidth = w;
		scrHeight = h;
		// Integer halves: a width of 801 gives 400.
		halfScrW = w / 2;
		halfScrH = h / 2;
	}

	public static void setHUDResolution(int w, int h) {
		HUDWidth = w;
		HUDHeight = h;
	}

	public static void setFrameDuration(int ms) {
		frameDuration = ms;
		// Float division: 50 ms gives 0.05 s. Writing frameDuration directly leaves DELTA
		// unchanged.
		Sys.DELTA = ms / 1000f;
	}

	public static void setDevSize(int w, int h) {
		// Only recorded; the cameras keep their virtual sizes.
		devWidth = w;
		devHeight = h;
	}

	/** Loads the engine's own data after the game's tables: opens the font file. */
	public static void loadBin() {
		Font.load();
	}
}
