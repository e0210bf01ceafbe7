/*
 * Wraps a libGDX texture and a region of it, loaded by path through TextureManager, with a logical
 * width and height for drawing that can differ from the region's pixel size. Each path-based
 * factory strips a leading slash, loads the texture, and builds the region, either from the
 * ImageRegion size table or from given bounds. Sub-images cut from a bigger image share its
 * texture but are marked so that their recycle never unloads it; only an image that loaded its own
 * path releases it.
 */
package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.ImageRegion;
import com.brivavan.android.resource.TextureManager;

import java.io.IOException;

public class Image {

	/**
	 * True only for images that loaded their own texture; recycle clears it, so a second call does
	 * not unload the path again.
	 */
	private boolean needRecycle = true;
	private boolean loaded = true;

	public Texture texture;
	public TextureRegion region;
	public String path;
	private int width;
	private int height;

	/**
	 * Width and height start at the region's pixel size until a scale call changes them.
	 */
	private Image(Texture texture, TextureRegion region, String path) {
		this.texture = texture;
		this.region = region;
		this.path = path;
		width = region.getRegionWidth();
		height = region.getRegionHeight();
		this.loaded = true;
	}

	public void recycle() {
		if (needRecycle) {
			TextureManager.unloadTexture(path);
			needRecycle = false;
		}
	}

	public boolean needRecycle() {
		return needRecycle;
	}

	public static Image createImage(String path) throws IOException {
		// Dropping the slash makes "/a.png" and "a.png" the same TextureManager key, which recycle
		// later unloads by.
		if (path.startsWith("/"))
			path = path.substring(1);
		Texture texture = TextureManager.loadTexture(path);
		TextureRegion region;
		int[] rect = getRect(path);
		if (rect == null)
			region = new TextureRegion(texture);
		else {
			// A path listed in ImageRegion gets only the top-left rect[0] × rect[1] pixels rather
			// than the whole texture.
			region = new TextureRegion(texture, 0, 0, rect[0], rect[1]);
		}
		return new Image(texture, region, path);
	}

	public static Image createImage(String path, int w, int h) throws IOException {
		if (path.startsWith("/"))
			path = path.substring(1);
		Texture texture = TextureManager.loadTexture(path);
		TextureRegion region;
		int[] rect = getRect(path);
		if (rect == null)
			region = new TextureRegion(texture);
		else {
			region = new TextureRegion(texture, 0, 0, rect[0], rect[1]);
		}
		// Only the logical size becomes w × h; the region keeps its pixel bounds.
		return new Image(texture, region, path).setScaleTo(w, h);
	}

	public static Image createImageRegion(String path, int w, int h) throws IOException {
		if (path.startsWith("/"))
			path = path.substring(1);
		Texture texture = TextureManager.loadTexture(path);
		// Here w and h are pixel bounds from the top-left corner, and the ImageRegion table is not
		// consulted.
		TextureRegion region = new TextureRegion(texture,0, 0, w, h);
		return new Image(texture, region, path);
	}

	private static int[] getRect(String path) throws IOException {
		for (int i = 0; i < ImageRegion.paths.length; i++) {
			// Matching is by suffix, and the first listed entry wins, so the path "ui/btn.png"
			// matches an entry "btn.png".
			if (path.endsWith(ImageRegion.paths[i])) {
				return new int[] { ImageRegion.widths[i], ImageRegion.heights[i] };
			}
		}
		return null;
	}

	public static Image createImage(Image bigImage, int offx, int offy, int w, int h, int trans) {
		TextureRegion region = new TextureRegion(bigImage.texture, offx, offy, w, h);
		Image img = new Image(bigImage.texture, region, bigImage.path);
		// Shares the parent's texture and path, so recycling this sub-image does nothing and the
		// parent still owns the unload.
		img.needRecycle = false;
		return img;
	}

	public void setScale(float scaleX, float scaleY) {
		// Scales from the region size, not from the current width, and truncates: a 10-pixel
		// region at 0.25 gives 2.
		width = (int) (region.getRegionWidth() * scaleX);
		height = (int) (region.getRegionHeight() * scaleY);
	}

	public Image setScaleTo(int w, int h) {
		width = w;
		height = h;
		return this;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
