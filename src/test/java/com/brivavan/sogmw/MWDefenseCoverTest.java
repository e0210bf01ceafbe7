/*
 * Checks the cover's score table, its saved user record and its shop purchase rules. Before each
 * test, Gdx.files is replaced so that each external path resolves inside a new temporary folder,
 * and every other call goes to headless files. Because each test gets its own folder, records
 * saved in one test never reach another. A second cover built within a test reads back what the
 * first one saved.
 */
package com.brivavan.sogmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.NoGL;
import com.brivavan.sogmw.lan.EN;

/** The cover's score list, saved records and shop rules; records go to a temporary folder. */
public class MWDefenseCoverTest {

	private MWDefenseCover cover;

	@Before
	public void setUp() throws IOException {
		final File dir = java.nio.file.Files.createTempDirectory("cover").toFile();
		final Files files = new HeadlessFiles();
		// Only the method named "external" is rerouted, with its first argument taken as a path
		// under the temporary folder; every other method is invoked on the headless files.
		Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class[] { Files.class },
				(proxy, m, a) -> m.getName().equals("external") ? new FileHandle(new File(dir, (String) a[0])) : m.invoke(files, a));
		// The cover is built only after Gdx.files is replaced, since a new cover reads the saved
		// record, as the `again` cover in the record test shows.
		cover = new MWDefenseCover(null);
	}

	@Test
	public void putScoreKeepsTheBestTenOfTheLevelInOrder() {
		// scores 100..1200 in a mixed order; s = 11 scores 1200
		for (int s = 1; s <= 12; s++)
			cover.putScore("p" + s, s * 7 % 13 * 100, 1, s, 3);
		// Twelve scores compete for ten slots, so 100 and 200 drop out and the block reads 1200,
		// 1100, down to 300.
		for (int k = 0; k < 10; k++)
			assertEquals((12 - k) * 100, cover.scores[30 + k]);
		assertEquals("p11", cover.scoreNames[30]);
		assertEquals(11, cover.scoreRound[30]);
		// Slot 40 is the first slot of the next level's block; it still holds "", so twelve
		// inserts never spill past slot 39.
		assertEquals("", cover.scoreNames[40]);
	}

	@Test
	public void aScoreUnderAnEmptyNameStillShowsWithTheRowsBelowIt() {
		cover.putScore("", 900, 0, 3, 5);
		cover.putScore("Bob", 500, 0, 2, 5);
		NoGL.install();
		EN.init();
		final ArrayList<String> drawn = new ArrayList<String>();
		// This Graphics only records the text passed to each drawString, so the test can check
		// which rows were painted.
		Graphics g = new Graphics() {
			@Override
			public void drawString(String s, float x, float y, int anchor) {
				drawn.add(s);
			}
		};
		cover.state = MWDefenseCover.SCORE;
		cover.selectedLevel = 5;
		g.setCamera(new OrthographicCamera());
		g.begin();
		cover.paintHUD(g);
		g.end();
		// The label "1.  " with nothing after it shows that the empty-named score still gets a
		// row, and the next assertion shows the row below it is drawn too.
		assertTrue(drawn.contains("1.  ") && drawn.contains("900"));
		assertTrue(drawn.contains("2.  Bob") && drawn.contains("500"));
	}

	@Test
	public void userRecordReadsBackLikeTheWidgetAndTheCover() throws IOException {
		cover.achieveUnlock[7] = true;
		cover.allScore = 4000000;
		cover.stars[2] = 4;
		cover.putScore("Cat", 500, 2, 9, 0);
		Statics.finishTutorial = true;
		cover.saveUserRMS();

		// Walks the saved record field by field, skipping what this test does not check; any
		// change to the field order or sizes in saveUserRMS breaks these offsets.
		DataInputStream din = new DataInputStream(Gdx.files.external("brivavan/modern war/mw_user").read());
		int n = din.readInt();
		din.skipBytes(n * 2);
		for (int i = 0; i < n * 10; i++)
			din.readUTF();
		// Skips n*10 entries of 16 bytes each and then n entries of 4 bytes each; with 100
		// booleans after them, the unlock of slot 7 lands at a fixed offset.
		din.skipBytes(n * 10 * 16 + n * 4);
		boolean[] unlock = new boolean[100];
		for (int i = 0; i < unlock.length; i++)
			unlock[i] = din.readBoolean();
		din.skipBytes(16);
		assertEquals(4000000, din.readLong());
		assertTrue(unlock[7]);
		din.readBoolean();
		// The second boolean after the total score is expected to be true, matching the
		// finishTutorial flag set before saving.
		assertTrue(din.readBoolean());
		din.skipBytes(3);
		din.close();

		// A fresh cover reads stars, the level-0 score row, and which levels are open from the
		// same file.
		MWDefenseCover again = new MWDefenseCover(null);
		assertEquals(4, again.stars[2]);
		assertEquals("Cat", again.scoreNames[0]);
		assertEquals(9, again.scoreRound[0]);
		assertTrue(again.levelOpen[4]);
		assertFalse(again.levelOpen[5]);
	}

	@Test
	public void shopLevelCostsBasePlusBaseAddTimesLevel() {
		int k = MWDefenseCover.TURRET_HP;
		// One point short of the base price, so the purchase is refused and the level stays at 0.
		cover.setPointValue(MWDefenseCover.base[k] - 1);
		assertFalse(cover.buyShopItem(k));
		assertEquals(0, cover.shopItemsLevel[k]);
		// Level 0 costs base and level 1 costs base + baseAdd, so 2*base + baseAdd pays for
		// exactly two levels and leaves 0.
		cover.setPointValue(MWDefenseCover.base[k] * 2 + MWDefenseCover.baseAdd[k]);
		assertTrue(cover.buyShopItem(k));
		assertTrue(cover.buyShopItem(k));
		assertEquals(0, cover.getPointValue(), 0);
		assertFalse(cover.buyShopItem(k));
		// A newly built cover sees level 2, so each purchase is saved to the record.
		assertEquals(2, new MWDefenseCover(null).shopItemsLevel[k]);

		// At the top level (the length of the item's data row), the purchase is refused even with
		// 1e6 points.
		cover.shopItemsLevel[k] = MWDefenseCover.shopItemData[k].length;
		cover.setPointValue(1e6f);
		assertFalse(cover.buyShopItem(k));
	}
}
