package com.brivavan.util;

import android.graphics.Bitmap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Android helpers for the libGDX view.
 */
public class AndroidTools {

	/**
	 * Saves the current frame as a PNG file at path and returns that file. Must run on the GL
	 * thread (the game calls it while drawing).
	 */
	public static File makeCapture(String path) throws IOException {
		int w = Gdx.graphics.getBackBufferWidth();
		int h = Gdx.graphics.getBackBufferHeight();
		// flipY makes row 0 the top row, as the Bitmap expects. The GL frame buffer begins at the
		// bottom row.
		byte[] rgba = ScreenUtils.getFrameBufferPixels(0, 0, w, h, true);
		int[] argb = new int[w * h];
		for (int i = 0; i < argb.length; i++) {
			// RGBA bytes are repacked into ARGB ints, and alpha is forced to 0xff, so the PNG is
			// always opaque.
			argb[i] = 0xff000000 | (rgba[i * 4] & 0xff) << 16 | (rgba[i * 4 + 1] & 0xff) << 8 | (rgba[i * 4 + 2] & 0xff);
		}
		Bitmap bitmap = Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888);
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			// The stream is closed and the bitmap recycled even when compress throws.
			out.close();
			bitmap.recycle();
		}
		return file;
	}
}
