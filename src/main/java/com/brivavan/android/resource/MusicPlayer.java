package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import java.util.HashMap;

/**
 * Music tracks, registered by path with a loop flag and played by name like SoundPlayer's
 * (unknown names play nothing). A looping track that is already playing goes on; any other track
 * starts from the beginning. Tracks are loaded on first play; without an audio device nothing
 * plays.
 */
public class MusicPlayer {
	private static String[] paths = new String[0];
	private static boolean[] loop;
	private static HashMap<String, Integer> index = new HashMap<String, Integer>();
	private static Music[] music;
	private static boolean[] failed;

	public static void init(String[] paths, boolean[] loop) {
		MusicPlayer.paths = paths;
		MusicPlayer.loop = loop;
		index = SoundPlayer.names(paths);
		music = new Music[paths.length];
		failed = new boolean[paths.length];
	}

	public static void play(String name) {
		Integer i = index.get(SoundPlayer.fileName(name));
		if (i == null || failed[i] || Gdx.audio == null) {
			return;
		}
		try {
			if (music[i] == null) {
				music[i] = Gdx.audio.newMusic(Gdx.files.internal(paths[i]));
				music[i].setLooping(loop[i]);
			}
			if (loop[i] && music[i].isPlaying()) {
				return;
			}
			music[i].stop();
			music[i].play();
		} catch (RuntimeException e) {
			failed[i] = true;
			System.err.println("MusicPlayer: cannot play " + paths[i] + ": " + e);
		}
	}
}
