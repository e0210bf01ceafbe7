package com.brivavan.editor.particleeditor.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.engine.Sys;
import com.brivavan.particle.CatParticleSystem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A particle system definition read from a .par file. The file is UTF-8 text, one setting a line
 * ("key value..."), '#' starts a comment, blank lines are skipped:
 * <pre>
 * image particle.png          picture under Sys.particleRoot, drawn centred on each particle
 * max 60                      most live particles
 * rate 80                     particles emitted per second while the life cycle runs
 * life 0.3 0.4                particle life in seconds, min max
 * area 6 6                    emitter box (width height) around the system's position
 * velocity -5 5 -30 -20       VelocityInitializer: min/max x, min/max y in pixels per second
 * jitter 10                   random extra speed (pixels per second) added to each axis
 * size 10 30                  particle size in pixels at birth and at death
 * color 1 0.5 0.1             tint, 0..1
 * alpha 1 0                   opacity at birth and at death
 * </pre>
 */
public class ParticleSystemDef {
	/**
	 * The defaults apply to settings missing from the file.
	 */
	public String image = "particle.png";
	public int max = 50;
	public float rate = 20;
	public float lifeMin = 1, lifeMax = 1;
	public float areaW, areaH;
	/** min/max x, min/max y; null when the file has no velocity line. */
	public float[] velocity;
	public float jitter;
	public float sizeStart = 16, sizeEnd = 16;
	public float red = 1, green = 1, blue = 1;
	public float alphaStart = 1, alphaEnd = 0;

	private TextureRegion region;

	public void read(InputStream in) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			String line;
			while ((line = r.readLine()) != null) {
				// Cut before splitting, so a comment may follow the values.
				int c = line.indexOf('#');
				if (c >= 0) {
					line = line.substring(0, c);
				}
				// A blank or comment-only line splits to one empty token.
				String[] t = line.trim().split("\\s+");
				if (t[0].length() == 0) {
					continue;
				}
				try {
					String k = t[0];
					if (k.equals("image")) {
						// One token only, so the name cannot contain spaces.
						image = t[1];
					} else if (k.equals("max")) {
						max = Integer.parseInt(t[1]);
					} else if (k.equals("rate")) {
						rate = f(t[1]);
					} else if (k.equals("life")) {
						lifeMin = f(t[1]);
						lifeMax = f(t[2]);
					} else if (k.equals("area")) {
						areaW = f(t[1]);
						areaH = f(t[2]);
					} else if (k.equals("velocity")) {
						// All four numbers are required.
						velocity = new float[] { f(t[1]), f(t[2]), f(t[3]), f(t[4]) };
					} else if (k.equals("jitter")) {
						jitter = f(t[1]);
					} else if (k.equals("size")) {
						sizeStart = f(t[1]);
						sizeEnd = f(t[2]);
					} else if (k.equals("color")) {
						red = f(t[1]);
						green = f(t[2]);
						blue = f(t[3]);
					} else if (k.equals("alpha")) {
						alphaStart = f(t[1]);
						alphaEnd = f(t[2]);
					} else {
						// IOException is not a RuntimeException, so this passes out unwrapped.
						throw new IOException("unknown particle setting: " + line);
					}
				} catch (RuntimeException e) {
					// Missing values and bad numbers both end here, with the line quoted.
					throw new IOException("bad particle line: " + line, e);
				}
			}
		} finally {
			r.close();
		}
	}

	private static float f(String s) {
		// Always uses '.' as the decimal point, whatever the locale.
		return Float.parseFloat(s);
	}

	/**
	 * A new system that stops emitting until setLifeCycle starts it; additive systems are drawn
	 * with additive blending (glowing fire and snow).
	 */
	public CatParticleSystem createParticleSystem(boolean additive) {
		return new CatParticleSystem(this, additive);
	}

	/** The particle picture, loaded on first use (needs GL). */
	public TextureRegion getRegion() {
		if (region == null) {
			// Made once per definition and shared by every system created from it.
			region = new TextureRegion(new Texture(Gdx.files.internal(Sys.particleRoot + image)));
		}
		return region;
	}
}
