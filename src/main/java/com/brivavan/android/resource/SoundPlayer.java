package com.brivavan.android.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.brivavan.engine.Sys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Sound effects, registered by path in init and played by name. A name may be the full path, the
 * bare file name or the file name without ".ogg". A name that init didn't register plays from its
 * own path, or from Sys.soundRoot when it is bare, with no limits. A sound is loaded on its first
 * play; without an audio device nothing plays and nothing fails.
 * <p>
 * Limits: a sound is held back when it was started less than minDivide[i] ms ago, when
 * setMultiSum(i, n) copies of it are still playing, or when setMaxSndSum(n) sounds in all are
 * playing. A copy counts as playing for its setSndLength time.
 */
public class SoundPlayer {
	/** Least milliseconds between two starts of sound i; 0 by default. */
	public static int[] minDivide = new int[0];

	private static String[] paths = new String[0];
	private static HashMap<String, Integer> index = new HashMap<String, Integer>();
	/** Loaded sounds and paths that failed to load. */
	private static HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	private static HashSet<String> failed = new HashSet<String>();
	private static long[] sndLength;
	private static int[] multiSum;
	private static long[] lastPlay;
	private static int maxSndSum = Integer.MAX_VALUE;
	/** Copies counted as playing: {sound index, end time ms}. */
	private static ArrayList<long[]> playing = new ArrayList<long[]>();

	public static void init(String[] paths) {
		SoundPlayer.paths = paths;
		index = names(paths);
		int n = paths.length;
		sounds.clear();
		failed.clear();
		sndLength = new long[n];
		// init resets minDivide to 0s, so set it after init.
		minDivide = new int[n];
		multiSum = new int[n];
		lastPlay = new long[n];
		for (int i = 0; i < n; i++) {
			// MAX_VALUE means no limit on copies.
			multiSum[i] = Integer.MAX_VALUE;
			// Half of MIN_VALUE, so now - lastPlay cannot overflow and the first play always
			// passes minDivide.
			lastPlay[i] = Long.MIN_VALUE / 2;
		}
		playing.clear();
	}

	/** Maps each path's file name to its index. */
	static HashMap<String, Integer> names(String[] paths) {
		HashMap<String, Integer> m = new HashMap<String, Integer>();
		for (int i = 0; i < paths.length; i++) {
			// When two paths share a file name, the later index wins.
			m.put(fileName(paths[i]), i);
		}
		return m;
	}

	/** "a/b/x.ogg", "x.ogg" and "x" all give "x.ogg". */
	static String fileName(String name) {
		// With no '/', lastIndexOf gives -1 and +1 keeps the whole name.
		name = name.substring(name.lastIndexOf('/') + 1);
		return name.endsWith(".ogg") ? name : name + ".ogg";
	}

	/** The file of a name init didn't register: a path as it is, a bare name in Sys.soundRoot. */
	static String path(String name) {
		// A name with '/' is used as given, with no ".ogg" added.
		return name.indexOf('/') >= 0 ? name : Sys.soundRoot + fileName(name);
	}

	/** Index of the sound a name stands for, or -1. */
	static int indexOf(String name) {
		Integer i = index.get(fileName(name));
		return i == null ? -1 : i;
	}

	/**
	 * Sounds past the array's end count 0 ms and are dropped at the next admit.
	 */
	public static void setSndLength(long[] ms) {
		sndLength = ms;
	}

	public static void setMaxSndSum(int n) {
		maxSndSum = n;
	}

	public static void setMultiSum(int i, int n) {
		// i must be below the path count given to init.
		multiSum[i] = n;
	}

	public static void play(String name) {
		play(name, 1f, false);
	}

	public static void play(String name, float volume) {
		play(name, volume, false);
	}

	/** Plays ignoring minDivide and the overlap limits when either flag is set. */
	public static void play(String name, boolean ignoreDivide, boolean ignoreSum) {
		// Either flag sets force, which skips all three limits.
		play(name, 1f, ignoreDivide || ignoreSum);
	}

	private static void play(String name, float volume, boolean force) {
		int i = indexOf(name);
		// Unregistered names (-1) skip the limits.
		if (i >= 0 && !admit(i, System.currentTimeMillis(), force)) {
			return;
		}
		// The copy is already counted here, even if loading then fails.
		Sound s = load(i < 0 ? path(name) : paths[i]);
		if (s != null) {
			s.play(volume);
		}
	}

	/** Applies the limits at time now and, when the sound may start, counts it as playing. */
	static boolean admit(int i, long now, boolean force) {
		int same = 0;
		// Runs backwards, so removals don't shift entries still to be visited.
		for (int k = playing.size() - 1; k >= 0; k--) {
			long[] p = playing.get(k);
			if (p[1] <= now) {
				playing.remove(k);
			} else if (p[0] == i) {
				same++;
			}
		}
		// Example: minDivide 100, last start at 1000, now 1050; 50 < 100, so the sound is held
		// back.
		if (!force && (now - lastPlay[i] < minDivide[i] || same >= multiSum[i] || playing.size() >= maxSndSum)) {
			return false;
		}
		// Forced starts are counted too and use up room for later plays.
		lastPlay[i] = now;
		playing.add(new long[] { i, now + (i < sndLength.length ? sndLength[i] : 0) });
		return true;
	}

	private static Sound load(String path) {
		if (!sounds.containsKey(path) && !failed.contains(path) && Gdx.audio != null) {
			try {
				sounds.put(path, Gdx.audio.newSound(Gdx.files.internal(path)));
			} catch (RuntimeException e) {
				failed.add(path);
				System.err.println("SoundPlayer: cannot load " + path + ": " + e);
			}
		}
		// null when loading failed or there is no audio device.
		return sounds.get(path);
	}
}
