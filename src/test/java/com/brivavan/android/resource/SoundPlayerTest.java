package com.brivavan.android.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SoundPlayerTest {
	@Test
	public void namesResolveByFileNameWithOptionalOgg() {
		SoundPlayer.init(new String[] { "sogmw/rpg/sound/logoexplo.ogg", "sogmw/rpg/sound/explo.ogg", "sogmw/rpg/sound/upgrade1.ogg" });
		assertEquals(1, SoundPlayer.indexOf("sogmw/rpg/sound/explo.ogg"));
		assertEquals(1, SoundPlayer.indexOf("explo.ogg"));
		assertEquals(2, SoundPlayer.indexOf("upgrade1"));
		assertEquals(-1, SoundPlayer.indexOf("sogmw/rpg/sound/explo0.ogg"));
		// unknown, and known with no audio device: nothing plays, nothing fails
		SoundPlayer.play("preparestart.ogg");
		SoundPlayer.play("explo.ogg");
	}

	@Test
	public void minDivideAndOverlapLimitsHoldSoundsBack() {
		SoundPlayer.init(new String[] { "a.ogg", "b.ogg" });
		SoundPlayer.setSndLength(new long[] { 1000, 1000 });
		SoundPlayer.setMaxSndSum(3);
		SoundPlayer.minDivide[0] = 350;
		SoundPlayer.setMultiSum(0, 2);
		assertTrue(SoundPlayer.admit(0, 10000, false));
		assertFalse(SoundPlayer.admit(0, 10300, false)); // within minDivide
		assertTrue(SoundPlayer.admit(0, 10400, false));
		assertFalse(SoundPlayer.admit(0, 10800, false)); // two copies still playing
		assertTrue(SoundPlayer.admit(1, 10800, false));
		assertFalse(SoundPlayer.admit(1, 10801, false)); // three sounds in all
		assertTrue(SoundPlayer.admit(1, 10802, true));
		assertTrue(SoundPlayer.admit(0, 11500, false)); // both copies of sound 0 have ended
	}
}
