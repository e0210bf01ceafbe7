package com.brivavan.particle.initializer;

import com.brivavan.particle.CatParticleSystem;

/**
 * Sets a new particle's start values when its system emits it.
 */
public interface IParticleInitializer {
	/**
	 * Runs after position and life are set, before jitter and start age.
	 */
	void onInitializeParticle(CatParticleSystem.Particle p);
}
