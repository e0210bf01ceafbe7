package com.brivavan.engine.animation.normal;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.brivavan.android.resource.TextureManager;

/**
 * The data of one sprite file, shared by every Playerr made from the same path (reference
 * counted). The file is text, one command a line, '#' starts a comment:
 * 
 * <pre>
 * image &lt;file&gt;                        PNG next to the sprite file (images 0,1,2...)
 * module &lt;image&gt; &lt;x&gt; &lt;y&gt; &lt;w&gt; &lt;h&gt;      a clip of an image (modules 0,1,2...)
 * frame                               starts the next frame of the pool (0,1,2...)
 * piece &lt;module&gt; &lt;dx&gt; &lt;dy&gt; [&lt;w&gt; &lt;h&gt;]  a module at (dx,dy) from the anchor, maybe stretched
 * area &lt;x&gt; &lt;y&gt; &lt;w&gt; &lt;h&gt;               a collision area relative to the anchor
 * action &lt;f&gt; &lt;f&gt; ...                 the next action: frame pool indices, one tick each
 * </pre>
 */
public class AniGroup {

	/**
	 * Keyed by the path with ".bin" added, so "a" and "a.bin" share one entry.
	 */
	static final HashMap<String, AniGroup> cache = new HashMap<String, AniGroup>();

	/** The sprite file path, always ending in ".bin". */
	public String path;
	String[] imagePaths;
	Texture[] textures;
	Module[] modules;
	Frame[] frames;
	Action[] actions;
	/**
	 * The number of get calls not yet matched by release. The last release removes the group from
	 * the cache.
	 */
	int users;

	/** The shared data of the sprite file at path (".bin" added when missing), loaded once. */
	static AniGroup get(String path) {
		if (!path.endsWith(".bin"))
			path += ".bin";
		AniGroup ag = cache.get(path);
		if (ag == null) {
			try {
				// The constructor closes this reader, whether parsing succeeds or fails.
				ag = new AniGroup(path, Gdx.files.internal(path).reader("UTF-8"));
			} catch (IOException e) {
				throw new RuntimeException("cannot read sprite " + path, e);
			}
			// Images load only when the file is first read. A file that fails to parse never
			// enters the cache.
			ag.loadTextures();
			cache.put(path, ag);
		}
		// Every get must later be matched by exactly one release.
		ag.users++;
		return ag;
	}

	/** Parses a sprite file; the images are not loaded. */
	AniGroup(String path, Reader reader) throws IOException {
		this.path = path;
		// Everything up to and including the last '/', e.g. "sprites/hero.bin" gives "sprites/".
		// Image names are relative to it.
		String dir = path.substring(0, path.lastIndexOf('/') + 1);
		ArrayList<String> images = new ArrayList<String>();
		ArrayList<Module> moduleList = new ArrayList<Module>();
		ArrayList<Frame> frameList = new ArrayList<Frame>();
		ArrayList<int[]> actionList = new ArrayList<int[]>();
		// These three lists stay null until the first "frame" line, so a piece or area before any
		// frame is a bad line.
		ArrayList<Module> pieceModules = null;
		ArrayList<Float> pieces = null;
		ArrayList<CollisionArea> areas = null;
		BufferedReader in = new BufferedReader(reader);
		int lineNo = 0;
		try {
			for (String line; (line = in.readLine()) != null;) {
				lineNo++;
				int hash = line.indexOf('#');
				if (hash >= 0)
					line = line.substring(0, hash);
				line = line.trim();
				if (line.length() == 0)
					continue;
				// The line is already trimmed and not empty, so w[0] is always a command word.
				String[] w = line.split("\\s+");
				if (w[0].equals("image") && w.length == 2) {
					images.add(dir + w[1]);
				} else if (w[0].equals("module") && w.length == 6) {
					moduleList.add(new Module(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]),
							Integer.parseInt(w[4]), Integer.parseInt(w[5])));
				} else if (w[0].equals("frame") && w.length == 1) {
					// A frame is finished only when the next one starts; the last frame is closed
					// after the loop.
					if (pieces != null)
						frameList.add(newFrame(pieceModules, pieces, areas));
					pieceModules = new ArrayList<Module>();
					pieces = new ArrayList<Float>();
					areas = new ArrayList<CollisionArea>();
				} else if (w[0].equals("piece") && (w.length == 4 || w.length == 6) && pieces != null) {
					Module m = moduleList.get(Integer.parseInt(w[1]));
					pieceModules.add(m);
					pieces.add(Float.parseFloat(w[2]));
					pieces.add(Float.parseFloat(w[3]));
					// Without w and h, the piece keeps the module's own size.
					pieces.add(w.length == 6 ? Float.parseFloat(w[4]) : m.width);
					pieces.add(w.length == 6 ? Float.parseFloat(w[5]) : m.height);
				} else if (w[0].equals("area") && w.length == 5 && areas != null) {
					areas.add(new CollisionArea(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]),
							Float.parseFloat(w[4])));
				} else if (w[0].equals("action") && w.length > 1) {
					// Only the raw indices are kept here. They are resolved after all frames are
					// read, so an action may name frames declared further down.
					int[] f = new int[w.length - 1];
					for (int i = 0; i < f.length; i++)
						f[i] = Integer.parseInt(w[i + 1]);
					actionList.add(f);
				} else {
					// A known command with the wrong number of words also lands here.
					throw new IOException("bad line");
				}
			}
			if (pieces != null)
				frameList.add(newFrame(pieceModules, pieces, areas));
			imagePaths = images.toArray(new String[images.size()]);
			textures = new Texture[imagePaths.length];
			modules = moduleList.toArray(new Module[moduleList.size()]);
			frames = frameList.toArray(new Frame[frameList.size()]);
			actions = new Action[actionList.size()];
			// An index outside the frame pool throws here, and the error reports the file's last
			// line number.
			for (int a = 0; a < actions.length; a++) {
				int[] f = actionList.get(a);
				Frame[] af = new Frame[f.length];
				for (int i = 0; i < f.length; i++)
					af[i] = frames[f[i]];
				actions[a] = new Action(af);
			}
		} catch (RuntimeException e) {
			// NumberFormatException and index errors become IOExceptions that carry "path:line".
			throw new IOException(path + ":" + lineNo + ": " + e, e);
		} catch (IOException e) {
			throw new IOException(path + ":" + lineNo + ": " + e.getMessage(), e);
		} finally {
			in.close();
		}
	}

	private static Frame newFrame(ArrayList<Module> pieceModules, ArrayList<Float> pieces,
			ArrayList<CollisionArea> areas) {
		float[] p = new float[pieces.size()];
		for (int i = 0; i < p.length; i++)
			p[i] = pieces.get(i);
		return new Frame(pieceModules.toArray(new Module[pieceModules.size()]), p,
				areas.toArray(new CollisionArea[areas.size()]));
	}

	/**
	 * A missing image is logged, not thrown. Its modules keep a null textureRegion, and painting
	 * skips them.
	 */
	private void loadTextures() {
		for (int i = 0; i < textures.length; i++) {
			try {
				textures[i] = TextureManager.loadTexture(imagePaths[i]);
			} catch (Exception e) {
				Gdx.app.error("AniGroup", "cannot load " + imagePaths[i], e);
			}
		}
		for (Module m : modules) {
			// The width and height were ints when the module was built, so the casts lose nothing.
			if (textures[m.image] != null)
				m.textureRegion = new TextureRegion(textures[m.image], m.x, m.y, (int) m.width, (int) m.height);
		}
	}

	void setFilter(TextureFilter min, TextureFilter mag) {
		// The textures are shared, so this changes every player of the sprite.
		for (Texture t : textures) {
			if (t != null)
				t.setFilter(min, mag);
		}
	}

	/** Drops one user; the last one unloads the images. */
	void release() {
		// The cache entry and the images stay while any user remains.
		if (--users > 0)
			return;
		// After this, the next get for the path parses the file again.
		cache.remove(path);
		for (int i = 0; i < textures.length; i++) {
			if (textures[i] != null)
				TextureManager.unloadTexture(imagePaths[i]);
		}
	}

	/** True when the first frame of the action has at least one area. */
	public boolean withCollisionBlock(int action) {
		// Only frame 0 of the action is checked.
		return actions[action].frames[0].collides.length >= 1;
	}

	/** True when the first frame of the action has at least two areas. */
	public boolean withHurtBlock(int action) {
		return actions[action].frames[0].collides.length >= 2;
	}
}
