/*
 * Checks that Tool's random helpers stay in their ranges and that cutToken splits text into lines
 * no wider than a pixel width without losing any characters.
 */
package com.brivavan.engine.util;

import static org.junit.Assert.*;

import org.junit.Test;

import com.brivavan.engine.Global;
import com.brivavan.j2me.lcdui.Font;
import com.brivavan.j2me.lcdui.NoGL;

public class ToolTest {

	@Test
	public void randomOfZeroIsZeroAndRawRandomIndexes() {
		// A bound of 0 must give 0 and must not throw.
		assertEquals(0, Tool.getRandom(0));
		for (int i = 0; i < 100; i++) {
			int r = Tool.getRandomIn(-1, 1);
			assertTrue(r >= -1 && r <= 1);
			// the snow picks its flake frame with getRandom() % 3
			assertTrue(Tool.getRandom() % 3 >= 0);
		}
	}

	@Test
	public void textIsCutToTheWidth() {
		// A GL and an application must exist before a TrueType font can be built.
		NoGL.install();
		Font f = Global.fontFree.setTrueTypeSize(16);
		String tip = "Build towers along the road before the first wave comes in";
		String[] lines = Tool.cutToken(f, tip, 150, " ");
		assertTrue(lines.length > 2);
		for (String l : lines)
			assertTrue(l, f.stringWidth(l) <= 150);
		// Joining with single spaces gives back the whole tip, so only the separating spaces are
		// dropped.
		assertEquals(tip, String.join(" ", lines));
		// no spaces: the word is cut between characters
		String[] cn = Tool.cutToken(f, "在第一波敌人到来之前沿着道路建造炮塔", 100, " ");
		assertTrue(cn.length > 1);
		assertEquals("在第一波敌人到来之前沿着道路建造炮塔", String.join("", cn));
	}
}
