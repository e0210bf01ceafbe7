package com.brivavan.j2me.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.BitmapFont.Glyph;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeBitmapFontData;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator.FreeTypeFontParameter;
import com.badlogic.gdx.utils.IntMap;
import com.brivavan.engine.Sys;

/**
 * A TrueType font (the font file in {@link Sys#fontRoot}) at a pixel size, for y-down drawing.
 * Glyphs are made on first use (so Chinese text needs no glyph list); building a Font and
 * setting its size, offset or spacing touch neither the file nor GL.
 */
public class Font {

	public static final String FILE = "wqy-microhei.ttc";

	/**
	 * One generator serves every size and spacing.
	 */
	private static FreeTypeFontGenerator generator;
	/** Fonts made so far, by size and spacing. */
	private static final IntMap<BitmapFont> fonts = new IntMap<BitmapFont>();

	private int size;
	private int splitWidth;

	public Font(int size) {
		this.size = size;
	}

	/** Opens the font file (once). */
	public static void load() {
		if (generator == null)
			generator = new FreeTypeFontGenerator(Gdx.files.internal(Sys.fontRoot + FILE));
	}

	/** Sets the pixel size of this font and returns it. */
	public Font setTrueTypeSize(int size) {
		this.size = size;
		return this;
	}

	/**
	 * The launchers' shift of the glyphs in their cells, tuned per language for the fonts they
	 * were made with (English 7, 12; Chinese 0, 0 and 0, -6). Here one font serves every language
	 * and {@link Graphics#drawString} places each string by the glyph box this font measures, which
	 * is what the shift stood in for; so it moves nothing.
	 */
	public void setOffset(int x, int y) {
	}

	/**
	 * Extra pixels between letters, spaces keeping their width. A negative spacing (tuned for
	 * the launcher's own font) takes only the room beside a glyph's ink, so letters and stops
	 * never overlap.
	 */
	public void setSplitWidth(int w) {
		splitWidth = w;
	}

	/** Line height in pixels. */
	public int getHeight() {
		// Rounded up so a fractional line height is not cut short.
		return (int) Math.ceil(getBitmapFont().getLineHeight());
	}

	/** The width of s as J2ME counts it: the sum of its letters' advances, trailing spaces too. */
	public float stringWidth(String s) {
		BitmapFontData data = getBitmapFont().getData();
		float w = 0;
		for (int i = 0; i < s.length(); i++) {
			Glyph g = data.getGlyph(s.charAt(i));
			// An unknown character counts as the missing glyph, or as 0 when the font has none.
			if (g == null)
				g = data.missingGlyph;
			if (g != null)
				w += g.xadvance;
		}
		return w;
	}

	/** The libGDX font for the current size and spacing, made on first use. */
	BitmapFont getBitmapFont() {
		// The size is in the high half and the spacing masked to 16 bits, so negatives fit: size
		// 20, spacing -1 gives 20 << 16 | 0xffff. A new size or spacing picks another cached font.
		int key = size << 16 | (splitWidth & 0xffff);
		BitmapFont font = fonts.get(key);
		if (font == null) {
			// The file is opened only when the first font is made, so building a Font needs
			// neither file nor GL.
			load();
			FreeTypeFontParameter p = new FreeTypeFontParameter();
			p.size = size;
			p.spaceX = splitWidth;
			// flip matches the y-down camera.
			p.flip = true;
			// Glyphs are rendered when first asked for, so large Chinese sets are never built
			// ahead.
			p.incremental = true;
			p.minFilter = TextureFilter.Linear;
			p.magFilter = TextureFilter.Linear;
			font = generator.generateFont(p, new FreeTypeBitmapFontData() {
				@Override
				public Glyph getGlyph(char ch) {
					Glyph g = super.getGlyph(ch);
					// The advance at least covers the ink, so a negative spaceX cannot pull a
					// letter into the next. Spaces (width 0) are left alone.
					if (g != null && g.width > 0)
						g.xadvance = Math.max(g.xadvance, g.xoffset + g.width);
					return g;
				}
			});
			// the spacing is between letters: a space keeps its own width
			font.getData().getGlyph(' ').xadvance -= splitWidth;
			// Kept for good and shared by every Font with the same size and spacing.
			fonts.put(key, font);
		}
		return font;
	}
}
