/*
 * Runs the J2ME-style Graphics over NoGL. It checks how 24- and 32-bit RGB become font colours,
 * that Chinese glyphs are present, anchor and text-top offsets, string width rules, how a clip
 * becomes a glScissor call, and image paths. One Graphics with an 800x480 HUD camera is built once
 * and shared by every test.
 */
package com.brivavan.j2me.lcdui;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.brivavan.engine.Global;
import com.brivavan.engine.Sys;
import com.brivavan.engine.util.Painter;

public class GraphicsTest {

	static Graphics g;

	@BeforeClass
	public static void setUp() {
		NoGL.install();
		g = new Graphics();
		OrthographicCamera hud = new OrthographicCamera();
		// Passing true makes y grow downward, which the bottom-edge arithmetic of the clip test
		// depends on.
		hud.setToOrtho(true, 800, 480);
		g.setCamera(hud);
	}

	@Test
	public void rgbWithoutAlphaIsOpaqueAndChineseHasGlyphs() {
		g.setFont(Global.fontFree.setTrueTypeSize(20));
		g.begin();
		Painter.drawString(g, "中文 OK", 400, 240, Graphics.HCENTER | Graphics.VCENTER, 0xffff00);
		// 0xffff00 carries no alpha byte, yet the colour must come out fully opaque rather than
		// transparent.
		assertEquals(new Color(1, 1, 0, 1), Global.fontFree.getBitmapFont().getColor());
		Painter.drawString(g, "中文 OK", 400, 240, 0, 0x88ff0000);
		// The top byte of a 32-bit value is alpha: 0x88 gives 136/255, about 0.533.
		assertEquals(0x88 / 255f, Global.fontFree.getBitmapFont().getColor().a, 1e-6);
		g.end();
		assertNotNull(Global.fontFree.getBitmapFont().getData().getGlyph('中'));
		assertTrue(Global.fontFree.stringWidth("中文") > 20);
	}

	@Test
	public void anchorsPlaceTheBox() {
		assertEquals(50, Graphics.anchorOffset(3, 100, Graphics.HCENTER, Graphics.RIGHT), 0);
		assertEquals(100, Graphics.anchorOffset(10, 100, Graphics.HCENTER, Graphics.RIGHT), 0);
		assertEquals(0, Graphics.anchorOffset(20, 100, Graphics.HCENTER, Graphics.RIGHT), 0);
		assertEquals(100, Graphics.anchorOffset(33, 100, Graphics.VCENTER, Graphics.BOTTOM), 0);
		assertEquals(0, Graphics.anchorOffset(0, 100, Graphics.VCENTER, Graphics.BOTTOM), 0);
		// text: VCENTER centres the cap height, BOTTOM takes the descent too
		assertEquals(6, Graphics.textTopOffset(3, 12, 4), 0);
		assertEquals(16, Graphics.textTopOffset(36, 12, 4), 0);
		assertEquals(0, Graphics.textTopOffset(20, 12, 4), 0);
	}

	@Test
	public void widthCountsTrailingSpacesAndNegativeSpacingKeepsStops() {
		Font f = new Font(10);
		// A negative split width pulls glyphs closer together, but the point in "1.0" must still
		// add width.
		f.setSplitWidth(-3);
		assertTrue(f.stringWidth("1.0") > f.stringWidth("10"));
		// A trailing space has to add its advance, so text laid out piece by piece keeps its gaps.
		assertTrue(f.stringWidth("a ") > f.stringWidth("a"));
	}

	@Test
	public void clipIsTranslatedAndScaledToTheWindow() {
		g.begin();
		g.translate(10, 0);
		// The translate applies before scaling, so the clip's x becomes 110 and NoGL's 1600x960
		// window doubles every value.
		g.setClip(100, 50, 200, 100);
		g.end();
		// 800x480 y-down drawn on a 1600x960 window: x 110 -> 220, bottom edge y 150 -> 960 - 300
		assertArrayEquals(new int[] { 220, 660, 400, 200 }, NoGL.scissor);
	}

	@Test
	public void imagePathsMayStartWithASlash() throws Exception {
		String path = Sys.imgRoot + "Map00.map_tile.png";
		// The leading slash is removed, so the stored path equals the path without it.
		assertEquals(path, Image.createImage("/" + path).path);
		// The two-size overload makes an image of the width it is given, here 20.
		assertEquals(20, Image.createImage("/" + path, 20, 10).getWidth());
		assertEquals(path, Image.createImageRegion("/" + path, 20, 10).path);
	}
}
