package com.brivavan.android.resource;

/**
 * Pictures that use only their top-left width by height: an image whose path ends with paths[i]
 * is cut to widths[i] by heights[i] (see j2me.lcdui.Image).
 */
public class ImageRegion {

	public static String[] paths = {};
	public static int[] widths = {};
	public static int[] heights = {};

	/**
	 * The arrays are kept as given and must line up by index.
	 */
	public static void set(String[] paths, int[] widths, int[] heights) {
		ImageRegion.paths = paths;
		ImageRegion.widths = widths;
		ImageRegion.heights = heights;
	}
}
