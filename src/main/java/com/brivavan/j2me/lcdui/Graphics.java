package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.ShortArray;
import com.brivavan.engine.Global;

/**
 * A J2ME-style face over a SpriteBatch, y growing down (the camera is y-down; textures are
 * un-flipped here, so callers pass top-left positions).
 * <p>
 * Colours: {@link #setColor(float, float, float, float)} tints everything drawn after it and is
 * also the colour of shapes and text; {@link #setColor2D(int)} sets the colour of shapes and text
 * only (0xRRGGBB is opaque, 0xAARRGGBB with a non-zero alpha byte is translucent). Shapes are drawn
 * with a white pixel in the same batch. {@link #translate} moves everything drawn after it, the
 * clip too; {@link #begin()} resets translation and clip.
 */
public class Graphics {

	/** J2ME anchors; 0 means LEFT | TOP. */
	public static final int HCENTER = 1, VCENTER = 2, LEFT = 4, RIGHT = 8, TOP = 16, BOTTOM = 32;

	private final SpriteBatch batch;
	private final Texture white;
	/**
	 * One reusable region: what unflip returns holds only until the next call.
	 */
	private final TextureRegion flipped = new TextureRegion();
	private final Color color2D = new Color(Color.WHITE);
	/**
	 * Four vertices of five floats each (x, y, packed colour, u, v), SpriteBatch's layout.
	 */
	private final float[] quad = new float[20];
	private final Vector3 corner = new Vector3();
	private final EarClippingTriangulator triangulator = new EarClippingTriangulator();
	private OrthographicCamera camera;
	/**
	 * The font set at construction time; setFont changes it.
	 */
	private Font font = Global.font;
	private float tx, ty;

	public Graphics() {
		batch = new SpriteBatch();
		Pixmap p = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		p.setColor(Color.WHITE);
		p.fill();
		white = new Texture(p);
		// The pixmap can go once the texture holds its pixel.
		p.dispose();
	}

	public void dispose() {
		batch.dispose();
		white.dispose();
	}

	/**
	 * The offset to subtract from a position to get the left (or top) edge of a box of the given
	 * size: size/2 for the centre flag, size for the far-edge flag, else 0.
	 */
	public static float anchorOffset(int anchor, float size, int centre, int farEdge) {
		// The centre flag is tested first, so it wins when both flags are set.
		if ((anchor & centre) != 0)
			return size / 2;
		if ((anchor & farEdge) != 0)
			return size;
		return 0;
	}

	/** Draws with this camera from now on (clip rectangles are mapped through it too). */
	public void setCamera(OrthographicCamera camera) {
		this.camera = camera;
		// The matrix is taken as it is now: after camera.update(), call this again. setClipF needs
		// a camera set here.
		batch.setProjectionMatrix(camera.combined);
	}

	public void begin() {
		// Translation starts from zero each frame, and the clip ends with end().
		tx = ty = 0;
		batch.begin();
	}

	public void end() {
		batch.end();
		// Switching the scissor off keeps a clip from reaching drawing after end().
		Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
	}

	public void enableBlending() {
		batch.enableBlending();
	}

	/** GL blend factors, e.g. 770, 771 (normal) or 770, 1 (additive). */
	public void setBlendFunction(int src, int dst) {
		batch.setBlendFunction(src, dst);
	}

	public void setColor(float r, float g, float b, float a) {
		batch.setColor(r, g, b, a);
		color2D.set(r, g, b, a);
	}

	public void setColor(float r, float g, float b) {
		setColor(r, g, b, 1);
	}

	/** Sets the shape and text colour from 0xRRGGBB (opaque) or 0xAARRGGBB. */
	public void setColor2D(int c) {
		int a = c >>> 24;
		// An alpha byte of 0 counts as opaque: 0xFF0000 is opaque red, 0x80FF0000 half-transparent
		// red. Fully transparent cannot be given.
		color2D.set((c >> 16 & 0xff) / 255f, (c >> 8 & 0xff) / 255f, (c & 0xff) / 255f, (a == 0 ? 255 : a) / 255f);
	}

	public Font getFont() {
		return font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public void translate(int x, int y) {
		tx += x;
		ty += y;
	}

	public void setClip(int x, int y, int w, int h) {
		setClipF(x, y, w, h);
	}

	/** Limits drawing to the rectangle (in the current camera's coordinates, translated). */
	public void setClipF(float x, float y, float w, float h) {
		// Flushed first so what is already batched is drawn with the old clip.
		batch.flush();
		int vw = Gdx.graphics.getBackBufferWidth(), vh = Gdx.graphics.getBackBufferHeight();
		camera.project(corner.set(x + tx, y + ty, 0), 0, 0, vw, vh);
		float x1 = corner.x, y1 = corner.y;
		camera.project(corner.set(x + w + tx, y + h + ty, 0), 0, 0, vw, vh);
		// min and max because the y-down camera flips y on the way to GL's bottom-left window
		// pixels.
		int left = Math.round(Math.min(x1, corner.x)), bottom = Math.round(Math.min(y1, corner.y));
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor(left, bottom, Math.round(Math.max(x1, corner.x)) - left, Math.round(Math.max(y1, corner.y)) - bottom);
	}

	/** Draws a quad (four corners in order) in the shape colour. */
	private void fillQuad(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		float c = color2D.toFloatBits();
		vertex(0, x1, y1, c);
		vertex(1, x2, y2, c);
		vertex(2, x3, y3, c);
		vertex(3, x4, y4, c);
		batch.draw(white, quad, 0, 20);
	}

	private void vertex(int i, float x, float y, float c) {
		quad[i * 5] = x + tx;
		quad[i * 5 + 1] = y + ty;
		quad[i * 5 + 2] = c;
		// UV 0.5, 0.5 is the middle of the white pixel, so every vertex samples white.
		quad[i * 5 + 3] = 0.5f;
		quad[i * 5 + 4] = 0.5f;
	}

	public void fillRect(float x, float y, float w, float h) {
		fillQuad(x, y, x, y + h, x + w, y + h, x + w, y);
	}

	/** A one pixel wide line. */
	public void drawLine(float x1, float y1, float x2, float y2) {
		float len = (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
		// Half a pixel each side along the normal gives a line one pixel wide.
		float nx = len == 0 ? 0.5f : (y1 - y2) / len / 2, ny = len == 0 ? 0 : (x2 - x1) / len / 2;
		fillQuad(x1 + nx, y1 + ny, x2 + nx, y2 + ny, x2 - nx, y2 - ny, x1 - nx, y1 - ny);
	}

	/**
	 * Fills the part of the ellipse in the box x, y, w, h from angle start to angle end (degrees,
	 * 0 at 3 o'clock, counter-clockwise on screen); 0 to 360 is the whole ellipse.
	 */
	public void fillArc(float x, float y, float w, float h, int start, int end) {
		float cx = x + w / 2, cy = y + h / 2;
		// One slice per 6 degrees, at least one: 360 degrees gives 60 slices.
		int steps = Math.max(1, Math.abs(end - start) / 6);
		float a0 = start * MathUtils.degRad, step = (end - start) * MathUtils.degRad / steps;
		for (int i = 0; i < steps; i++) {
			float a1 = a0 + step;
			// y is subtracted because y grows down, which makes rising angles turn
			// counter-clockwise on screen.
			float px0 = cx + w / 2 * MathUtils.cos(a0), py0 = cy - h / 2 * MathUtils.sin(a0);
			float px1 = cx + w / 2 * MathUtils.cos(a1), py1 = cy - h / 2 * MathUtils.sin(a1);
			// A triangle is drawn as a quad whose last corner repeats the third.
			fillQuad(cx, cy, px0, py0, px1, py1, px1, py1);
			a0 = a1;
		}
	}

	/** Fills the polygon with corners (xs[i], ys[i]). */
	public void fillPolygon(float[] xs, float[] ys) {
		float[] v = new float[xs.length * 2];
		for (int i = 0; i < xs.length; i++) {
			v[i * 2] = xs[i];
			v[i * 2 + 1] = ys[i];
		}
		// Ear clipping also handles concave shapes. The indices count points, hence * 2 into v.
		ShortArray t = triangulator.computeTriangles(v);
		for (int i = 0; i < t.size; i += 3) {
			int a = t.get(i) * 2, b = t.get(i + 1) * 2, c = t.get(i + 2) * 2;
			fillQuad(v[a], v[a + 1], v[b], v[b + 1], v[c], v[c + 1], v[c], v[c + 1]);
		}
	}

	/** Draws the image at its width and height, placed by a J2ME anchor. */
	public void drawImage(Image img, float x, float y, int anchor) {
		draw(img.region, x - anchorOffset(anchor, img.getWidth(), HCENTER, RIGHT),
				y - anchorOffset(anchor, img.getHeight(), VCENTER, BOTTOM), img.getWidth(), img.getHeight());
	}

	/** Draws the whole texture with its top-left at (x, y). */
	public void draw(Texture t, float x, float y, float w, float h) {
		// flipY because the camera is y-down; the whole texture is stretched to w x h.
		batch.draw(t, x + tx, y + ty, w, h, 0, 0, t.getWidth(), t.getHeight(), false, true);
	}

	private TextureRegion unflip(TextureRegion r) {
		flipped.setRegion(r);
		// The flip is made on the copy, so the caller's region stays as it was.
		flipped.flip(false, true);
		return flipped;
	}

	/** Draws the region with its top-left at (x, y). */
	public void draw(TextureRegion r, float x, float y, float w, float h) {
		batch.draw(unflip(r), x + tx, y + ty, w, h);
	}

	/**
	 * As SpriteBatch's overload, y-down: (x, y) is the top-left of the unrotated box, the origin is
	 * relative to it, and a positive rotation turns clockwise on screen.
	 */
	public void draw(TextureRegion r, float x, float y, float originX, float originY, float w, float h, float scaleX,
			float scaleY, float rotation) {
		batch.draw(unflip(r), x + tx, y + ty, originX, originY, w, h, scaleX, scaleY, rotation);
	}

	/**
	 * The offset to subtract from a text position to get the top of its glyph box (cap height
	 * over the baseline, descent under it): VCENTER centres the cap height, so capitals and
	 * Chinese sit in the middle; BOTTOM puts the lowest descender on the position; else 0.
	 */
	public static float textTopOffset(int anchor, float capHeight, float descent) {
		if ((anchor & VCENTER) != 0)
			return capHeight / 2;
		return anchorOffset(anchor, capHeight + descent, VCENTER, BOTTOM);
	}

	/** Draws s with the current font and shape colour, its glyph box placed by a J2ME anchor. */
	public void drawString(String s, float x, float y, int anchor) {
		BitmapFont bf = font.getBitmapFont();
		// The width is measured only when a horizontal anchor needs it.
		float w = (anchor & (HCENTER | RIGHT)) != 0 ? font.stringWidth(s) : 0;
		// Set on every call because the BitmapFont is shared by every Font of the same size and
		// spacing.
		bf.setColor(color2D);
		// BitmapFont.draw takes the top of the cap height
		bf.draw(batch, s, x - anchorOffset(anchor, w, HCENTER, RIGHT) + tx,
				y - textTopOffset(anchor, Math.abs(bf.getCapHeight()), Math.abs(bf.getDescent())) + ty);
	}
}
