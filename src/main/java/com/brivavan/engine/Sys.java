package com.brivavan.engine;

/**
 * Asset roots (set by {@link Global#setRootSuffix}) and the language: 0 English, 1 simplified
 * Chinese, 2 traditional Chinese.
 */
public class Sys {

	public static String defRoot;
	public static String spriteRoot;
	public static String imgRoot;
	public static String addPngRoot;
	public static String soundRoot;
	public static String particleRoot;
	public static String mapRoot;
	public static String fontRoot;

	/** Map pass layers are stored as bytes (0 free, 1 blocked). */
	public static boolean BYTE_LOGIC_MAP = true;
	/** Seconds per logic tick. */
	public static float DELTA = 0.05f;

	public static int lan;
	/**
	 * English only until setSupportedLanguage.
	 */
	private static int[] supported = { 0 };

	/** The first language given is the default one. */
	public static void setSupportedLanguage(int... lans) {
		// Give at least one; getDefaultLanguage reads the first.
		supported = lans;
	}

	public static boolean isSupported(int l) {
		for (int s : supported) {
			if (s == l)
				return true;
		}
		return false;
	}

	public static int getDefaultLanguage() {
		return supported[0];
	}

	public static void setLanguage(int l) {
		// Not checked against the supported list.
		lan = l;
	}
}
