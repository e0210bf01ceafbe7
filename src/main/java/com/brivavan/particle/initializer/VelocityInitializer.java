package com.brivavan.particle.initializer;

import com.brivavan.particle.CatParticleSystem;
import com.badlogic.gdx.math.MathUtils;

/**
 * Gives each new particle a velocity (pixels per second) picked between the bounds. The x axis
 * of particle space points the opposite way to the map's (see CatParticleSystem).
 */
public class VelocityInitializer implements IParticleInitializer {
	private float minX, maxX, minY, maxY;

	public VelocityInitializer(float minX, float maxX, float minY, float maxY) {
		setVelocity(minX, maxX, minY, maxY);
	}

	/**
	 * Affects only particles emitted afterwards.
	 */
	public void setVelocity(float minX, float maxX, float minY, float maxY) {
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
	}

	public void onInitializeParticle(CatParticleSystem.Particle p) {
		// Overwrites vx and vy, so velocities set by earlier initializers are lost. Jitter is
		// added afterwards.
		p.vx = MathUtils.random(minX, maxX);
		p.vy = MathUtils.random(minY, maxY);
	}
}
