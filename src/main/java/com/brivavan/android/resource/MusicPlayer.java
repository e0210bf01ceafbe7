package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Music tracks, registered by path with a loop flag and played by name like SoundPlayer's (a name
 * init didn't register plays once from its own file, found as SoundPlayer finds it). A looping
 * track that is already playing goes on; any other track starts from the beginning. Tracks are
 * loaded on first play; without an audio device nothing plays.
 */
public class MusicPlayer {
	private static String[] paths = new String[0];
	private static boolean[] loop;
	private static HashMap<String, Integer> index = new HashMap<String, Integer>();
	/** Loaded tracks and paths that failed to play. */
	private static HashMap<String, Music> music = new HashMap<String, Music>();
	private static HashSet<String> failed = new HashSet<String>();

	public static void init(String[] paths, boolean[] loop) {
		MusicPlayer.paths = paths;
		MusicPlayer.loop = loop;
		index = SoundPlayer.names(paths);
		music.clear();
		failed.clear();
	}

	public static void play(String name) {
		// A name init didn't register falls back to SoundPlayer.path and never loops.
		Integer i = index.get(SoundPlayer.fileName(name));
		String path = i == null ? SoundPlayer.path(name) : paths[i];
		boolean looping = i != null && loop[i];
		// A path that failed once is not tried again until the next init.
		if (failed.contains(path) || Gdx.audio == null) {
			return;
		}
		try {
			Music m = music.get(path);
			if (m == null) {
				m = Gdx.audio.newMusic(Gdx.files.internal(path));
				// The loop flag is set once, at load.
				m.setLooping(looping);
				music.put(path, m);
			}
			if (looping && m.isPlaying()) {
				return;
			}
			// stop first, so a finished or non-looping track restarts from the beginning.
			m.stop();
			m.play();
		} catch (RuntimeException e) {
			// Load and play errors both land here and skip the path from then on.
			failed.add(path);
			System.err.println("MusicPlayer: cannot play " + path + ": " + e);
		}
	}
}
