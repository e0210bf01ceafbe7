package org.brivavan.tool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * Small helpers of the promo library.
 */
public class Tool {
	private static final Random random = new Random();

	/** A random number from 0 to n - 1. */
	public static int getRandom(int n) {
		// n must be positive: Random.nextInt throws IllegalArgumentException for 0 or less.
		return random.nextInt(n);
	}

	/** The package name in a market url ("market://details?id=PKG&..."), or the url itself. */
	public static String getPackageInURL(String url) {
		int start = url.indexOf("id=");
		if (start < 0) {
			return url;
		}
		int end = url.indexOf('&', start);
		return url.substring(start + 3, end < 0 ? url.length() : end);
	}

	/** Copies in to out until the end of in; closes both when close is true. */
	public static void stream(InputStream in, OutputStream out, boolean close) throws IOException {
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		out.flush();
		// When close is false, the caller still owns both streams and must close them.
		if (close) {
			in.close();
			out.close();
		}
	}
}
