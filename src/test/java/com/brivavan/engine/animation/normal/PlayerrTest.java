/*
 * Tests sprite loading and playback: a text sprite is parsed into an AniGroup cached by path,
 * Playerr objects share that group and release it on clear, actions index into the pool of frames,
 * and collision areas can be copied with an offset.
 */
package com.brivavan.engine.animation.normal;

import static org.junit.Assert.*;

import java.io.StringReader;

import org.junit.Test;

public class PlayerrTest {

	/**
	 * Two modules (image, x, y, w, h), three frames of pieces and areas, and two actions listing
	 * pool frame indices; "action 2 0" gives action 0 the frames 2 and 0.
	 */
	static final String SPRITE = "# test sprite\n" //
			+ "image t.png\n" //
			+ "module 0 0 0 10 20\n" //
			+ "module 0 10 0 4 4  # small\n" //
			+ "frame\n" //
			+ "piece 0 -5 -20\n" //
			+ "area -5 -20 10 20\n" //
			+ "\n" //
			+ "frame\n" //
			+ "frame\n" //
			+ "piece 1 2 3 8 8\n" //
			+ "piece 0 -5 -10\n" //
			+ "area 0 0 1 1\n" //
			+ "area 1 1 1 1\n" //
			+ "area 2 2 1 1\n" //
			+ "action 2 0\n" //
			+ "action 1 2 2\n";

	/**
	 * Putting the parsed group into the cache under "sprite/<name>.bin" lets the Playerr
	 * constructor find it without reading a file.
	 */
	static Playerr player(String name) throws Exception {
		String path = "sprite/" + name + ".bin";
		AniGroup.cache.put(path, new AniGroup(path, new StringReader(SPRITE)));
		return new Playerr("sprite/" + name);
	}

	@Test
	public void parsesFramesActionsAndAreas() throws Exception {
		Playerr p = player("parse");
		assertEquals("sprite/parse.bin", p.ag.path);
		// A path with or without ".bin" reaches the same cached group.
		assertSame(p.ag, new Playerr("sprite/parse.bin").ag);
		assertEquals("sprite/t.png", p.ag.imagePaths[0]);
		assertEquals(3, p.getFrameSum());
		assertEquals(0, p.getFrame(1).modules.length);
		Frame f = p.getFrame(2);
		assertSame(p.ag.modules[1], f.modules[0]);
		// A piece line with width and height keeps them (8); one without takes the module's size,
		// so piece 1 of frame 2 has height 20.
		assertEquals(8, f.pieceW[0], 0);
		assertEquals(20, f.pieceH[1], 0);
		assertEquals(3, f.getCollisionAreas().length);
		// bounds of the pieces: x -5..10, y -10..11
		assertEquals(-5, f.getRectangle().x, 0);
		assertEquals(-10, f.getRectangle().y, 0);
		// Width 15 runs from piece 0's left edge at -5 to piece 1's right edge at 2 + 8; height 21
		// runs from -10 to 3 + 8.
		assertEquals(15, f.getRectangle().width, 0);
		assertEquals(21, f.getRectangle().height, 0);
		assertTrue(p.ag.withHurtBlock(0));
		assertFalse(p.ag.withCollisionBlock(1));
	}

	@Test
	public void lastClearDropsTheSharedData() throws Exception {
		Playerr a = player("count"), b = new Playerr("sprite/count");
		// A second clear on the same Playerr leaves the group cached while b still holds it; b's
		// clear then removes it.
		a.clear();
		a.clear();
		assertSame(b.ag, AniGroup.cache.get("sprite/count.bin"));
		b.clear();
		assertNull(AniGroup.cache.get("sprite/count.bin"));
	}

	@Test
	public void poolFramesDifferFromActionFrames() throws Exception {
		Playerr p = player("index");
		assertSame(p.getFrame(2), p.getAction(0).getFrame(0));
		assertSame(p.getFrame(0), p.getAction(0).getFrame(1));
		p.setAction(1, -1);
		p.playAction();
		assertSame(p.getFrame(2), p.getCurrFrame());
	}

	@Test
	public void playsOnceOrForEver() throws Exception {
		Playerr p = player("play");
		// With a play count of 1 the action ends after its frames and stays on its last index 2;
		// with -1 it wraps back to 0.
		p.setAction(1, 1);
		p.playAction();
		p.playAction();
		assertFalse(p.isEnd());
		p.playAction();
		p.playAction();
		assertTrue(p.isEnd());
		assertEquals(2, p.currentFrameID);
		p.setAction(0, -1);
		p.playAction();
		p.playAction();
		assertFalse(p.isEnd());
		assertEquals(0, p.currentFrameID);
	}

	@Test
	public void playActionWithTheSameIdDoesNotRestart() throws Exception {
		Playerr p = player("same");
		// Repeating the current action id keeps advancing instead of restarting; a different id
		// starts again at index 0.
		p.playAction(1, -1);
		p.playAction(1, -1);
		p.playAction(1, -1);
		assertEquals(1, p.currActionId);
		assertEquals(2, p.currentFrameID);
		p.playAction(0, -1);
		assertEquals(0, p.currentFrameID);
	}

	@Test
	public void reformedAreasAreShiftedCopiesToInclusive() throws Exception {
		Frame f = player("areas").getFrame(2);
		// Areas 1 to 2 inclusive are copied and shifted by 400,240: x 1 + 400 = 401, y 2 + 240 =
		// 242.
		CollisionArea[] a = f.getReformedCollisionAreas(1, 2, 400, 240);
		assertEquals(2, a.length);
		assertEquals(401, a[0].x, 0);
		assertEquals(242, a[1].y, 0);
		// The frame's own area is unchanged, so the shifted areas are copies.
		assertEquals(1, f.getCollisionArea(1).x, 0);
		assertEquals(3, f.getReformedCollisionAreas(400, 240).length);
	}
}
