package com.brivavan.engine.animation.normal;

import java.io.DataInputStream;
import java.io.IOException;

import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * Plays one sprite: the shared sprite data (ag) plus this instance's action, frame, loops,
 * scale and rotation.
 */
public class Playerr {

	public AniGroup ag;
	/** The current action; game code may switch it directly (the frame index is kept). */
	public int currActionId;
	/** The frame index inside the current action. */
	public int currentFrameID;
	/** Plays left of the current action, -1 for ever. */
	int loops = -1;
	boolean end;
	float scaleX = 1, scaleY = 1;
	int rotate;
	/**
	 * Guards clear, so the shared data is released at most once per player.
	 */
	private boolean cleared;

	/** path is a sprite file with or without ".bin"; action 0 loops from the start. */
	public Playerr(String path) {
		// Each player counts as one user of the data until clear.
		ag = AniGroup.get(path);
	}

	/** With antiAlias the images are filtered linearly; isRotate is not used. */
	public Playerr(String path, boolean antiAlias, boolean isRotate) {
		this(path);
		if (antiAlias)
			setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}

	/** A frame of the sprite-wide pool. */
	public Frame getFrame(int i) {
		return ag.frames[i];
	}

	public int getFrameSum() {
		return ag.frames.length;
	}

	public Action getAction(int i) {
		return ag.actions[i];
	}

	public Action getCurrAction() {
		return ag.actions[currActionId];
	}

	public Frame getCurrFrame() {
		return ag.actions[currActionId].frames[currentFrameID];
	}

	/** Starts an action from its first frame; loops -1 plays it for ever. */
	public void setAction(int action, int loops) {
		currActionId = action;
		currentFrameID = 0;
		this.loops = loops;
		end = false;
	}

	/** Starts an action that plays for ever. */
	public void setAction(int action) {
		setAction(action, -1);
	}

	/** Advances one tick. After its last play an action stays on its last frame and isEnd(). */
	public void playAction() {
		if (end)
			return;
		// With 3 frames the index runs 0, 1, 2, then wraps to 0 or stays on 2.
		if (++currentFrameID < getCurrAction().frames.length)
			return;
		// loops counts the plays including the current one: 2 plays twice, while 1 or 0 plays
		// once.
		if (loops < 0 || --loops > 0) {
			currentFrameID = 0;
		} else {
			// The increment went one past the end.
			currentFrameID--;
			end = true;
		}
	}

	/** Called every tick: starts the action when it is not the current one, else advances. */
	public void playAction(int action, int loops) {
		// The first tick of a new action shows frame 0 without advancing.
		if (action != currActionId)
			setAction(action, loops);
		else
			playAction();
	}

	public boolean isEnd() {
		return end;
	}

	/** Paints the current frame with its anchor at (x,y), scaled and rotated about the anchor. */
	public void paint(Graphics g, float x, float y) {
		getCurrFrame().paint(g, x, y, rotate, scaleX, scaleY);
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	/** Degrees, positive counterclockwise on screen. */
	public void setRotate(int degrees) {
		rotate = degrees;
	}

	/** Sets the filter of the sprite's images (shared with every player of the sprite). */
	public void setFilter(TextureFilter min, TextureFilter mag) {
		ag.setFilter(min, mag);
	}

	/** Releases this player's hold on the sprite data; the last one unloads the images. */
	public void clear() {
		if (!cleared) {
			cleared = true;
			ag.release();
		}
	}

	/**
	 * The write order must match load: action, frame, loops, end. Scale and rotation are not
	 * saved.
	 */
	public void save(DataBase db) {
		db.putInt(currActionId);
		db.putInt(currentFrameID);
		db.putInt(loops);
		db.putBool(end);
	}

	/**
	 * The values are not checked against the sprite; an index that does not fit throws later in
	 * getCurrFrame.
	 */
	public void load(DataInputStream din) throws IOException {
		currActionId = din.readInt();
		currentFrameID = din.readInt();
		loops = din.readInt();
		end = din.readBoolean();
	}
}
