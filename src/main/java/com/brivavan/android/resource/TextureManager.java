package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * Textures by asset path, counted: each load of a path returns the same texture, and the texture
 * is disposed when it has been unloaded as often as loaded.
 */
public class TextureManager {

	private static final ObjectMap<String, Texture> textures = new ObjectMap<String, Texture>();
	private static final ObjectIntMap<String> counts = new ObjectIntMap<String>();

	public static Texture loadTexture(String path) {
		Texture t = textures.get(path);
		if (t == null) {
			t = new Texture(Gdx.files.internal(path));
			textures.put(path, t);
		}
		// Counts every load, including the first.
		counts.getAndIncrement(path, 0, 1);
		return t;
	}

	public static void unloadTexture(String path) {
		// Unloading a path that was never loaded gives -1; nothing is disposed.
		int left = counts.getAndIncrement(path, 0, -1) - 1;
		if (left <= 0) {
			// The count is removed, so the next load starts again at 1.
			counts.remove(path, 0);
			Texture t = textures.remove(path);
			if (t != null)
				t.dispose();
		}
	}
}
