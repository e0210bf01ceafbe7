package com.brivavan.engine.util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

import com.badlogic.gdx.Gdx;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.Image;

/**
 * Random numbers, distances, text cutting and asset opening.
 */
public class Tool {

	public static Random random = new Random();

	/** A random int in [0, Integer.MAX_VALUE]: callers reduce it with % and use it as an index. */
	public static int getRandom() {
		// >>> 1 clears the sign bit, so callers' % gives a non-negative index.
		return random.nextInt() >>> 1;
	}

	/** A random int in [0, n); 0 when n is 0 or less. */
	public static int getRandom(int n) {
		// The guard is needed because Random.nextInt throws for n <= 0.
		return n <= 0 ? 0 : random.nextInt(n);
	}

	/** A random int between a and b, both included. */
	public static int getRandomIn(int a, int b) {
		// When b < a, or b - a + 1 overflows, this returns a.
		return a + getRandom(b - a + 1);
	}

	public static boolean getRandomBoolean() {
		return random.nextBoolean();
	}

	/** A random float in [0, 1). */
	public static float getRandomFloat() {
		return random.nextFloat();
	}

	/** True with probability a/b. */
	public static boolean getProb(int a, int b) {
		// Always true when a >= b > 0, never when a <= 0; with b <= 0, true whenever a > 0.
		return getRandom(b) < a;
	}

	/** Integer square root (rounded down). */
	public static int sqrt(int n) {
		// A negative n gives NaN, which casts to 0.
		return (int) Math.sqrt(n);
	}

	/** Distance rounded down to an integer. */
	public static float getDistance(float x1, float y1, float x2, float y2) {
		// The squared distance is cut to an int before the root: (0,0)-(3,4) gives 5, (0,0)-(1,1)
		// gives 1. Squares beyond int range saturate, capping the result at 46340.
		return sqrt((int) getDistanceI2(x1, y1, x2, y2));
	}

	/** Exact distance. */
	public static float getDistanceF(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt(getDistanceI2(x1, y1, x2, y2));
	}

	/** Squared distance. */
	public static float getDistanceI2(float x1, float y1, float x2, float y2) {
		return (x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1);
	}

	/** True when (px, py) lies in the rectangle x, y, w, h (right and bottom edges excluded). */
	public static boolean inside(float px, float py, float x, float y, float w, float h) {
		return px >= x && px < x + w && py >= y && py < y + h;
	}

	/** v with the given number of decimals, e.g. scaleNum(2, 1.5f) is "1.50". */
	public static String scaleNum(int digits, float v) {
		// Locale.ROOT keeps '.' as the decimal point on every device. A negative digits count
		// makes an invalid format and throws.
		return String.format(Locale.ROOT, "%." + digits + "f", v);
	}

	/** Cuts s into lines no wider than width, breaking between any two characters. */
	public static String[] cutString(Font font, String s, float width) {
		ArrayList<String> lines = new ArrayList<String>();
		int start = 0;
		for (int i = 1; i <= s.length(); i++) {
			// Each line keeps at least one character, even one wider than width. With room for
			// two, "abcd" gives "ab", "cd"; "" gives one empty line.
			if (i - start > 1 && font.stringWidth(s.substring(start, i)) > width) {
				lines.add(s.substring(start, i - 1));
				start = i - 1;
			}
		}
		lines.add(s.substring(start));
		return lines.toArray(new String[lines.size()]);
	}

	/**
	 * Cuts s into lines no wider than width, breaking at delim; a word wider than width alone is
	 * cut as by {@link #cutString}.
	 */
	public static String[] cutToken(Font font, String s, float width, String delim) {
		ArrayList<String> lines = new ArrayList<String>();
		String line = null;
		// Pattern.quote makes delim literal. Trailing empty words are dropped by split.
		for (String word : s.split(java.util.regex.Pattern.quote(delim))) {
			String joined = line == null ? word : line + delim + word;
			if (font.stringWidth(joined) <= width) {
				line = joined;
				continue;
			}
			if (line != null)
				lines.add(line);
			// The last piece of a cut word starts the next line, so following words can join it.
			String[] parts = cutString(font, word, width);
			for (int i = 0; i < parts.length - 1; i++)
				lines.add(parts[i]);
			line = parts[parts.length - 1];
		}
		// s made only of delimiters splits into no words and gives one empty line.
		lines.add(line == null ? "" : line);
		return lines.toArray(new String[lines.size()]);
	}

	/** Loads an image; logs and returns null when it cannot be loaded. */
	public static Image getImage(String path) {
		try {
			return Image.createImage(path);
		} catch (Exception e) {
			// Callers get null and must check it.
			Gdx.app.error("Tool", "no image " + path, e);
			return null;
		}
	}

	/** Opens an asset for reading (big-endian). */
	public static DataInputStream getDataInputStream(String path) {
		// The caller closes the stream.
		return new DataInputStream(new BufferedInputStream(Gdx.files.internal(path).read()));
	}
}
