/*
 * Builds CatParticleSystems from .par text through ParticleSystemDef and steps them with onUpdate.
 * It checks the emission rate and its cap, particle death, that the die handler fires once per
 * cycle, the mirrored x velocity, and that the game's own .par resources parse. The system helper
 * parses the text, then calls createParticleSystem(false).
 */
package com.brivavan.particle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.particle.initializer.VelocityInitializer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

public class CatParticleSystemTest {
	private static CatParticleSystem system(String par) throws Exception {
		ParticleSystemDef def = new ParticleSystemDef();
		def.read(new ByteArrayInputStream(par.getBytes("UTF-8")));
		return def.createParticleSystem(false);
	}

	@Test
	public void lifeCycleEmitsThenParticlesDieAndHandlerRunsOnce() throws Exception {
		CatParticleSystem ps = system("max 8\nrate 100\nlife 0.5 0.5\nvelocity 0 0 0 0\n");
		int[] died = { 0 };
		ps.setOnParticlesDie(() -> died[0]++);
		ps.setLifeCycle(Integer.MAX_VALUE);
		// A rate of 100 per second over 0.05 s emits 5 particles.
		ps.onUpdate(0.05f);
		assertEquals(5, ps.count);
		ps.onUpdate(0.05f);
		assertEquals(8, ps.count); // capped at max
		ps.setLifeCycle(0);
		// A cycle of 0 stops emission. After 0.3 s the ages are about 0.3 to 0.35, still below the
		// life of 0.5, so all 8 live.
		ps.onUpdate(0.3f);
		assertEquals(8, ps.count);
		assertEquals(0, died[0]);
		// Another 0.3 s takes every age past 0.5, the count reaches 0, and the handler fires for
		// the first time.
		ps.onUpdate(0.3f);
		assertEquals(0, ps.count);
		assertEquals(1, died[0]);
		// An already empty system must not call the handler again.
		ps.onUpdate(0.3f);
		assertEquals(1, died[0]);
		// a pooled missile restarts the same system: one more call for the next cycle
		ps.setLifeCycle(Integer.MAX_VALUE);
		ps.onUpdate(0.05f);
		ps.setLifeCycle(0);
		// The restarted cycle emits again, and a 1 s step outlives every particle, so the handler
		// counts a second time.
		ps.onUpdate(1f);
		assertEquals(2, died[0]);
	}

	@Test
	public void velocityXIsMirroredSoNegatedCallerVelocityHeadsForTheTarget() throws Exception {
		CatParticleSystem ps = system("max 1\nrate 20\nlife 5 5\nvelocity 0 0 0 0\n");
		// as FlameTurret: target 40 px right and 20 px down, sx = gap / 0.4
		((VelocityInitializer) ps.getParticleInitializers().get(0)).setVelocity(-100, -100, 50, 50);
		ps.setPosition(10, 10);
		ps.setLifeCycle(Integer.MAX_VALUE);
		ps.onUpdate(0.05f);
		// The first step emits the single particle and the second ages it, so its position has
		// moved away from (10, 10).
		ps.onUpdate(0.4f);
		CatParticleSystem.Particle p = ps.particles[0];
		// x advances at +100 per second although -100 was set, while y keeps its +50: only x is
		// mirrored.
		assertEquals(10 + 100 * p.age, p.x, 0.01f);
		assertEquals(10 + 50 * p.age, p.y, 0.01f);
	}

	@Test
	public void gameParFilesParse() throws Exception {
		for (String name : new String[] { "PFire.par", "PFire1.par", "PSnow1.par", "PSmoke.par" }) {
			// The real files are read from the classpath under the sogmw asset root.
			InputStream in = getClass().getResourceAsStream("/sogmw/rpg/particle/" + name);
			ParticleSystemDef def = new ParticleSystemDef();
			def.read(in);
			assertTrue(name, def.velocity != null && def.rate > 0 && def.max > 0);
		}
	}
}
