package com.brivavan.engine.map.sprite;

import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.ai.AI;
import com.brivavan.j2me.lcdui.Graphics;

/**
 * A moving thing of the map (unit, turret, camera watcher). It stands on (x, y): its box runs
 * from x - width/2 to x + width/2 and from y - height to y. Each tick the map manager calls
 * {@link #move(PMap)}: {@link #extraMove(PMap)} first, then, unless it returned true, one step
 * along {@link #path}, then {@link #playAniState(PMap)}.
 */
public class Role extends Block {

	/** Path finder used by {@link #walkTo(int, int)}. */
	public Entity entity;
	public Playerr anim;
	/** Next role in the map's {@link RoleList}. */
	public Role next;
	public boolean isTurret;
	public boolean isEnemy;
	/** How far the last tick moved; both 0 while standing. */
	public float moveX, moveY;
	public int xTile, yTile;
	/** Set by the tick in which the role entered another tile. */
	public boolean notifyChangedTile;
	public PMap map;
	/** Pixels per tick. */
	public float speed;
	public String name;
	/** Facing: 0 down, 1 up, 2 left, 3 right. */
	public int direct;
	/** Tiles to walk through, each (tileY << 16) | tileX; the walk goes to each tile's centre. */
	public int[] path;
	/** Index in {@link #path} of the tile being walked to. */
	public int pIndex;
	public AI ai;
	public int type;
	public float baseX, baseY;
	protected int moveStyle;
	protected boolean collidable = true;
	protected boolean locked;
	/** Action per facing: stateTable[direct][0] standing, [1] walking. */
	protected int[][] stateTable;

	public Role() {
	}

	/** A role with id sid on the map; cid (a role to follow) is not used by this engine. */
	public Role(int sid, Role cid, Entity entity, PMap map) {
		id = sid;
		this.entity = entity;
		this.map = map;
		// This runs inside the constructor, so fields of a subclass are not yet initialised when
		// an override of init runs.
		init();
	}

	/** Builds what the role needs to be drawn. */
	public void init() {
	}

	public void setLocation(float x, float y) {
		this.x = x;
		this.y = y;
		updateTile();
	}

	public void setBaseLoc(float x, float y) {
		baseX = x;
		baseY = y;
	}

	private void updateTile() {
		// floor, not an int cast, so a small negative x falls in tile -1 rather than sharing tile
		// 0 with x 0.
		int tx = (int) Math.floor(x / PMap.tileWH), ty = (int) Math.floor(y / PMap.tileWH);
		// This is the only place the flag is set. move clears it first, so it marks a change made
		// in the current tick (or by setLocation since then).
		if (tx != xTile || ty != yTile) {
			xTile = tx;
			yTile = ty;
			notifyChangedTile = true;
		}
	}

	/** Finds a path to the tile holding pixel (px, py) and follows it; false (path kept) if none. */
	public boolean walkTo(int px, int py) {
		int[] p = entity.request(this, px, py);
		if (p == null)
			return false;
		path = p;
		// Starts at index 1, so the first entry of the found path is skipped; setPath starts at 0.
		pIndex = 1;
		return true;
	}

	/** Whether a path to pixel (px, py) exists; the current path is kept. */
	public boolean canWalkTo(int px, int py) {
		return entity.request(this, px, py) != null;
	}

	/** Follows the given tiles from the first one. */
	public void setPath(int[] path) {
		this.path = path;
		pIndex = 0;
	}

	public boolean inPath() {
		return path != null && pIndex < path.length;
	}

	public boolean isStand() {
		// Exact comparison: walkPath takes moveX and moveY from positions, so they are 0 only when
		// nothing moved.
		return moveX == 0 && moveY == 0;
	}

	public boolean isLocked() {
		return locked;
	}

	/** Only style 0 exists: walking tile centre to tile centre. */
	public void setMoveStyle(int style) {
		moveStyle = style;
	}

	public void setStateTable(int[][] stateTable) {
		this.stateTable = stateTable;
	}

	public void setCollidable(boolean collidable) {
		this.collidable = collidable;
	}

	public int getDirect() {
		return direct;
	}

	public void setDirect(int direct) {
		if (couldSetDirect())
			this.direct = direct;
	}

	public boolean couldSetDirect() {
		return !locked;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public float getDistance(Block b) {
		return getDistance(b.x, b.y);
	}

	public float getDistance(float px, float py) {
		return (float) Math.sqrt((px - x) * (px - x) + (py - y) * (py - y));
	}

	/** One movement tick. */
	public void move(PMap map) {
		// Cleared first so the flag describes this tick only. When extraMove returns true, moveX
		// and moveY keep the last values unless extraMove sets them.
		notifyChangedTile = false;
		if (!extraMove(map))
			walkPath();
		// Runs after either kind of movement, so the tile follows x and y even when extraMove
		// moved them itself.
		updateTile();
		playAniState(map);
	}

	/** Movement of its own; true skips the default path step. */
	protected boolean extraMove(PMap map) {
		return false;
	}

	/** Moves getSpeed() pixels along the path toward the tile centres, turning to face the way. */
	private void walkPath() {
		// left is this tick's budget of pixels, and one tick may pass several centres. With speed
		// 5 and the next centre 3 away, the role reaches it and goes 2 pixels toward the next.
		float left = getSpeed(), ox = x, oy = y;
		int half = PMap.tileWH >> 1;
		while (left > 0 && inPath()) {
			// The low 16 bits are tileX and the high bits tileY (>>> adds no sign bits).
			// 0x00020003 is tile (3, 2), whose centre is 3 * tileWH + half.
			float dx = (path[pIndex] & 0xffff) * PMap.tileWH + half - x;
			float dy = (path[pIndex] >>> 16) * PMap.tileWH + half - y;
			float d = (float) Math.sqrt(dx * dx + dy * dy);
			// On a centre (d == 0) the facing is kept, and the d <= left branch moves on without
			// dividing by zero.
			if (d > 0) {
				// Horizontal wins ties: dx -4, dy 4 faces left (2).
				int dir = Math.abs(dx) >= Math.abs(dy) ? (dx < 0 ? 2 : 3) : (dy < 0 ? 1 : 0);
				// setDirect does nothing while locked, so a locked role walks without turning.
				if (dir != direct)
					setDirect(dir);
			}
			if (d <= left) {
				// Moving the whole remaining distance lands exactly on the centre, so float error
				// does not build up from tile to tile.
				x += dx;
				y += dy;
				pIndex++;
				left -= d;
			} else {
				// A partial step scaled to left / d along the same line.
				x += dx * left / d;
				y += dy * left / d;
				left = 0;
			}
		}
		// The total moved this tick; 0, 0 once the path ends or when speed is 0.
		moveX = x - ox;
		moveY = y - oy;
	}

	/** Picks the action from the state table by facing and walking. */
	protected void playAniState(PMap map) {
		// A role without an animation or table keeps whatever action it has.
		if (anim == null || stateTable == null)
			return;
		// stateTable needs a row for each facing 0..3, each with at least two entries.
		int a = stateTable[direct][isStand() ? 0 : 1];
		// Set only on change, so a running action is not restarted every tick.
		if (anim.currActionId != a)
			anim.setAction(a, -1);
	}

	/** Idle logic of a player-steered hero; this engine steers no hero by keys. */
	public void logic() {
	}

	/** Steps of a key-steered hero; overridden by heroes that move. */
	public void moveDown(PMap map, boolean justMove) {
	}

	public void moveUp(PMap map, boolean justMove) {
	}

	public void moveLeft(PMap map, boolean justMove) {
	}

	public void moveRight(PMap map, boolean justMove) {
	}

	@Override
	public float getLeftX() {
		// width >> 1 rounds down: width 5 gives a box from x - 2 to x + 3.
		return x - (width >> 1);
	}

	@Override
	public float getTopY() {
		return y - height;
	}

	/** Whether the box, drawn shifted by (offx, offy), meets the w x h view from (0, 0). */
	public boolean inScreen(float offx, float offy, int w, int h) {
		float left = getLeftX() + offx, top = getTopY() + offy;
		// The edges are inclusive, so a box just touching the view still counts as on screen.
		return left <= w && left + width >= 0 && top <= h && top + height >= 0;
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		if (isVisible())
			drawBody(g, offx, offy);
	}

	public void drawBody(Graphics g, float offx, float offy) {
		if (anim != null)
			anim.paint(g, x + offx, y + offy);
	}
}
