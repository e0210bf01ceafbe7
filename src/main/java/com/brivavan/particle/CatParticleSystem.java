package com.brivavan.particle;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.brivavan.editor.particleeditor.data.ParticleSystemDef;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.particle.initializer.IParticleInitializer;
import com.brivavan.particle.initializer.VelocityInitializer;

import java.util.ArrayList;

/**
 * Emits particles at its position while its life cycle runs, then moves, ages and fades them in
 * map coordinates. Particle space has its x axis pointing the opposite way to the map's (callers
 * pass negated x velocities), y points down as on the map. When a started life cycle has ended
 * and its last particle has died, the die handler is called once.
 */
public class CatParticleSystem {
	public static interface ParticleSystemDieHandler {
		void handle();
	}

	/** One live particle: position in map coordinates, velocity in particle space. */
	public static class Particle {
		public float x, y, vx, vy, age, life;
	}

	private final ParticleSystemDef def;
	private final boolean additive;
	private final ArrayList<IParticleInitializer> initializers = new ArrayList<IParticleInitializer>();
	final Particle[] particles;
	/** Live particles, in particles[0..count). */
	int count;
	private float x, y;
	/** Emission time left in milliseconds. */
	private long lifeCycle;
	private boolean started;
	private float toEmit;
	private float defaultSecondsElapsed = 0.05f;
	private ParticleSystemDieHandler dieHandler;

	public CatParticleSystem(ParticleSystemDef def, boolean additive) {
		this.def = def;
		this.additive = additive;
		particles = new Particle[def.max];
		for (int i = 0; i < particles.length; i++) {
			particles[i] = new Particle();
		}
		if (def.velocity != null) {
			float[] v = def.velocity;
			initializers.add(new VelocityInitializer(v[0], v[1], v[2], v[3]));
		}
	}

	public ArrayList<IParticleInitializer> getParticleInitializers() {
		return initializers;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Emits for the given milliseconds (Integer.MAX_VALUE: until told otherwise); 0 stops emitting
	 * and lets the live particles run out.
	 */
	public void setLifeCycle(int ms) {
		lifeCycle = ms;
		if (ms > 0) {
			started = true;
		}
	}

	public void setDefaultSecondsElapsed(float seconds) {
		defaultSecondsElapsed = seconds;
	}

	public void setOnParticlesDie(ParticleSystemDieHandler handler) {
		dieHandler = handler;
	}

	/** One logic frame of the default length. */
	public void onUpdate() {
		onUpdate(defaultSecondsElapsed);
	}

	public void onUpdate(float seconds) {
		for (int i = count - 1; i >= 0; i--) {
			Particle p = particles[i];
			p.age += seconds;
			if (p.age >= p.life) {
				// Swap the dead particle with the last live one so particles[0..count) stays
				// packed and pool objects are reused. Walking backwards means the swapped-in
				// particle was already aged this step.
				particles[i] = particles[--count];
				particles[count] = p;
			} else {
				p.x -= p.vx * seconds;
				p.y += p.vy * seconds;
			}
		}
		if (lifeCycle > 0) {
			toEmit += def.rate * seconds;
			// Only whole particles are emitted. When the pool is full the loop stops early, and
			// the % 1 below drops the backlog instead of emitting it later. Example: rate 30 with
			// a 0.05 s step adds 1.5, emits 1 and keeps 0.5.
			for (; toEmit >= 1 && count < particles.length; toEmit--) {
				emit(particles[count++], seconds);
			}
			toEmit = toEmit % 1;
			// Truncates to whole milliseconds, so a 0.05 s step takes 50 off.
			lifeCycle -= (long) (seconds * 1000);
		} else {
			toEmit = 0;
		}
		// started is set only by a positive setLifeCycle and is cleared here, so the handler runs
		// once per started cycle.
		if (started && lifeCycle <= 0 && count == 0) {
			started = false;
			if (dieHandler != null) {
				dieHandler.handle();
			}
		}
	}

	/** Starts a particle at a random moment within the last step, so streams have no gaps. */
	private void emit(Particle p, float seconds) {
		p.x = x + MathUtils.random(-def.areaW, def.areaW) / 2;
		p.y = y + MathUtils.random(-def.areaH, def.areaH) / 2;
		// Reset because pool particles are reused. Initializers run next, then jitter is added on
		// top.
		p.vx = 0;
		p.vy = 0;
		p.life = MathUtils.random(def.lifeMin, def.lifeMax);
		for (int i = 0; i < initializers.size(); i++) {
			initializers.get(i).onInitializeParticle(p);
		}
		p.vx += MathUtils.random(-def.jitter, def.jitter);
		p.vy += MathUtils.random(-def.jitter, def.jitter);
		// Age and position advance by the same random share of the step, which spreads one step's
		// particles along their path.
		p.age = MathUtils.random(seconds);
		p.x -= p.vx * p.age;
		p.y += p.vy * p.age;
	}

	/** Draws every particle as the def's picture, centred, sized and faded by its age. */
	public void paint(Graphics g, float offx, float offy) {
		if (count == 0) {
			return;
		}
		TextureRegion r = def.getRegion();
		if (additive) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
		}
		for (int i = 0; i < count; i++) {
			Particle p = particles[i];
			float t = p.age / p.life;
			float size = def.sizeStart + (def.sizeEnd - def.sizeStart) * t;
			g.setColor(def.red, def.green, def.blue, def.alphaStart + (def.alphaEnd - def.alphaStart) * t);
			g.draw(r, p.x + offx - size / 2, p.y + offy - size / 2, size, size);
		}
		g.setColor(1f, 1f, 1f, 1f);
		if (additive) {
			g.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		}
	}
}
