/*
 * Covers three SoundPlayer rules: lookup of a listed sound by full path, file name or name without
 * ".ogg"; admission limits on spacing, copies and total sounds; and opening files that are not in
 * the list from Sys.soundRoot.
 */
package com.brivavan.android.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.files.FileHandle;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;

public class SoundPlayerTest {
	@Test
	public void namesResolveByFileNameWithOptionalOgg() {
		SoundPlayer.init(new String[] { "sogmw/rpg/sound/logoexplo.ogg", "sogmw/rpg/sound/explo.ogg", "sogmw/rpg/sound/upgrade1.ogg" });
		assertEquals(1, SoundPlayer.indexOf("sogmw/rpg/sound/explo.ogg"));
		assertEquals(1, SoundPlayer.indexOf("explo.ogg"));
		assertEquals(2, SoundPlayer.indexOf("upgrade1"));
		// A path whose file name differs from every listed one is -1, even with a matching folder.
		assertEquals(-1, SoundPlayer.indexOf("sogmw/rpg/sound/explo0.ogg"));
		// unknown, and known with no audio device: nothing plays, nothing fails
		SoundPlayer.play("preparestart.ogg");
		SoundPlayer.play("explo.ogg");
	}

	@Test
	public void minDivideAndOverlapLimitsHoldSoundsBack() {
		SoundPlayer.init(new String[] { "a.ogg", "b.ogg" });
		// Each sound lasts 1000 ms, at most 3 may play in all, and sound 0 needs 350 ms between
		// starts and at most 2 copies.
		SoundPlayer.setSndLength(new long[] { 1000, 1000 });
		SoundPlayer.setMaxSndSum(3);
		SoundPlayer.minDivide[0] = 350;
		SoundPlayer.setMultiSum(0, 2);
		assertTrue(SoundPlayer.admit(0, 10000, false));
		assertFalse(SoundPlayer.admit(0, 10300, false)); // within minDivide
		assertTrue(SoundPlayer.admit(0, 10400, false));
		// The copies started at 10000 and 10400 end at 11000 and 11400, so both still play at
		// 10800.
		assertFalse(SoundPlayer.admit(0, 10800, false)); // two copies still playing
		assertTrue(SoundPlayer.admit(1, 10800, false));
		assertFalse(SoundPlayer.admit(1, 10801, false)); // three sounds in all
		// Passing true admits a sound that the total limit refused a moment earlier.
		assertTrue(SoundPlayer.admit(1, 10802, true));
		assertTrue(SoundPlayer.admit(0, 11500, false)); // both copies of sound 0 have ended
	}

	@Test
	public void aNameTheListDoesNotHoldStillFindsItsFile() {
		Global.setRootSuffix("sogmw/rpg/");
		SoundPlayer.init(new String[] { "sogmw/rpg/sound/explo.ogg" });
		MusicPlayer.init(new String[] { "sogmw/rpg/sound/main.ogg" }, new boolean[] { true });
		final ArrayList<String> found = new ArrayList<String>();
		// Returns 0 for long methods, false for boolean ones and null otherwise, so the proxied
		// sound and music objects do nothing.
		final InvocationHandler quiet = (p, m, a) -> m.getReturnType() == long.class ? 0L : m.getReturnType() == boolean.class ? false : null;
		Audio audio = Gdx.audio;
		Files files = Gdx.files;
		Gdx.files = new HeadlessFiles();
		// Records the path of every existing file handed to Gdx.audio, then returns a quiet proxy
		// of the requested type.
		Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class[] { Audio.class }, (p, m, a) -> {
			if (((FileHandle) a[0]).exists())
				found.add(((FileHandle) a[0]).path());
			return Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class[] { m.getReturnType() }, quiet);
		});
		try {
			SoundPlayer.play(Sys.soundRoot + "explo0.ogg", 0.5f);
			SoundPlayer.play("preparestart.ogg");
			MusicPlayer.play(Sys.soundRoot + "bombdrop.ogg");
		} finally {
			// Restores the real Gdx backends so later tests are unaffected.
			Gdx.audio = audio;
			Gdx.files = files;
		}
		// All three names are absent from the lists, yet each reached Gdx.audio as an existing
		// file under Sys.soundRoot, including the bare name "preparestart.ogg".
		assertEquals(Arrays.asList(Sys.soundRoot + "explo0.ogg", Sys.soundRoot + "preparestart.ogg", Sys.soundRoot + "bombdrop.ogg"), found);
	}
}
