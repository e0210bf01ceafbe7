package com.brivavan.engine.map.perspective;

import com.brivavan.android.StageApplicationAdapter;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.event.Event;
import com.brivavan.engine.map.sprite.AnimatedBlock;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.RoleList;
import com.brivavan.engine.map.sprite.StillBlock;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Vector;

/**
 * A tile map: a pass grid, scenery blocks in three layers (bottom, middle with the roles, top),
 * the roles and the events. The map file is Sys.mapRoot + name + ".map": three ints (weather
 * type, weather level, wind), then the body that {@link #loadBaseMap(DataInputStream)} reads.
 * Drawing offsets are world pixels; viewX/viewY is the origin of the view in the map.
 */
public class PMap {

	/** Tile side in pixels (square tiles). */
	public static int tileWH = 60;

	public MapManager mm;
	public RoleList roleList = new RoleList();
	public Vector<Event> evtList = new Vector<Event>();
	/** pass[tileY][tileX]: 0 free, anything else blocked. */
	public byte[][] pass;
	public int mapRealWidth, mapRealHeight;
	public int viewX, viewY;
	public int viewWidth, viewHeight;
	public int tileXSum, tileYSum, tileLayer;
	public int bgColor;
	public String[] imgName;
	public String mapPlace;
	/** While set only the roles are drawn. */
	public boolean shutDownMap;
	public boolean needSortBottomSpr, needSortTopSpr;
	/** Set by {@link #clear()}, reset by {@link #reload()} and by loading. */
	public boolean cleared;
	public Block[] mapSprite_bottom = new Block[0], mapSprite = new Block[0], mapSprite_top = new Block[0];
	public Block[] jumpSprite = new Block[0];
	public Block[] layer = new Block[0];
	public Vector<Block> excitableBlock = new Vector<Block>();
	public Vector<Block> hittableBlock = new Vector<Block>();
	private boolean forceMinRect;
	/**
	 * Picture cache by name, emptied by clearHash.
	 */
	private final HashMap<String, Image> images = new HashMap<String, Image>();
	private final ArrayList<Block> drawList = new ArrayList<Block>();

	/** Depth first, then the lower bottom edge first. */
	private static final Comparator<Block> DEPTH_ORDER = new Comparator<Block>() {
		@Override
		public int compare(Block a, Block b) {
			// With equal depth, the smaller bottom y draws first, so things lower on screen are
			// drawn over those above them.
			return a.depth != b.depth ? a.depth - b.depth : Float.compare(a.getBottomY(), b.getBottomY());
		}
	};

	public PMap(MapManager mm) {
		this.mm = mm;
	}

	/**
	 * Loads the map file: frees what the map held, drops its roles, events and blocks, reads the
	 * header and the body, hands the weather to the manager and lets the loading bar finish.
	 * bornX/bornY (tiles, -1 to keep) place the main hero; this engine has no map scripts or
	 * movies.
	 */
	public void loadMap(String mapName, int bornX, int bornY, boolean movieMode, boolean executeAutoScript) {
		// Skipped when already cleared, so the old blocks and roles are not cleared twice.
		if (!cleared)
			clear();
		roleList = new RoleList();
		evtList.removeAllElements();
		excitableBlock.removeAllElements();
		hittableBlock.removeAllElements();
		// All four share one empty array, which is fine because it has no entries.
		mapSprite_bottom = mapSprite = mapSprite_top = jumpSprite = new Block[0];
		int type, level, wind;
		// The three header ints come before the body, in this order.
		DataInputStream din = Tool.getDataInputStream(Sys.mapRoot + mapName + ".map");
		try {
			type = din.readInt();
			level = din.readInt();
			wind = din.readInt();
			loadBaseMap(din);
			din.close();
		} catch (IOException e) {
			// The old content is already dropped when this fails, so the map is left empty and
			// still marked cleared.
			throw new IllegalStateException("bad map file " + mapName, e);
		}
		cleared = false;
		needSortBottomSpr = needSortTopSpr = true;
		viewX = viewY = 0;
		// The view returns to the origin and is clamped to the new map size.
		adjustViewPort();
		// Both born values must be 0 or more, or the hero keeps its place. Tile (2,3) with 60 px
		// tiles puts the hero at (150, 210).
		if (bornX >= 0 && bornY >= 0)
			mm.getMainHero().setLocation(bornX * tileWH + (tileWH >> 1), bornY * tileWH + (tileWH >> 1));
		mm.setEffect(type, level, wind);
		// The body raised the loading bar's goal to 70; the map is complete now.
		SimpleGame.loadingStop = 100;
	}

	/** Reads the map body; the game's map overrides it. */
	public void loadBaseMap(DataInputStream din) throws IOException {
	}

	public void addRole(Role r) {
		roleList.add(r);
	}

	/** Pass value of a tile; tiles outside the map count as blocked (1). */
	public int getPassType(int tx, int ty) {
		// Each row's own length is checked, so short rows also read as blocked.
		if (pass == null || ty < 0 || tx < 0 || ty >= pass.length || tx >= pass[ty].length)
			return 1;
		return pass[ty][tx];
	}

	public boolean isPassType(int tx, int ty, int type) {
		return getPassType(tx, ty) == type;
	}

	/** Jump points lead to other maps; this engine's map files hold none. */
	public void checkJump(float x, float y) {
	}

	/**
	 * Sets the view size (the view shows w x h pixels of the map); the world camera is kept
	 * inside it.
	 */
	public void setViewport(int x, int y, int w, int h) {
		viewWidth = w;
		viewHeight = h;
		adjustViewPort();
		// The world size follows the view size.
		StageApplicationAdapter.instance.setWorldSize(w, h);
	}

	/** With min rect forced, the view is never larger than the map. */
	public void setForceMinRect(boolean force) {
		forceMinRect = force;
		adjustViewPort();
	}

	public void setMapOffset(int x, int y) {
		viewX = x;
		viewY = y;
		adjustViewPort();
	}

	/** Keeps the view inside the map. */
	public void adjustViewPort() {
		if (forceMinRect) {
			// This only shrinks. While forced, a larger later setViewport is cut back again.
			viewWidth = Math.min(viewWidth, mapRealWidth);
			viewHeight = Math.min(viewHeight, mapRealHeight);
		}
		// Max is applied last, so a map smaller than the view pins the view at 0. A 1000 px map
		// with an 800 px view allows viewX 0..200.
		viewX = Math.max(0, Math.min(viewX, mapRealWidth - viewWidth));
		viewY = Math.max(0, Math.min(viewY, mapRealHeight - viewHeight));
	}

	/** A picture of the map, Sys.imgRoot + name + ".png", loaded once until {@link #clearHash()}. */
	public Image getImage(String name) {
		// A null result is stored too, but it reads back as null, so that name is tried again on
		// the next call.
		Image img = images.get(name);
		if (img == null) {
			img = Tool.getImage(Sys.imgRoot + name + ".png");
			images.put(name, img);
		}
		return img;
	}

	/** Frees the pictures that {@link #getImage(String)} loaded. */
	public void clearHash() {
		for (Image img : images.values())
			if (img != null)
				img.recycle();
		images.clear();
	}

	/** One tick: advances the animated scenery. */
	public void logic() {
		// Blocks whose player was dropped by clear have anim null and are skipped.
		for (Block[] blocks : new Block[][] { mapSprite_bottom, mapSprite, mapSprite_top })
			for (Block b : blocks)
				if (b instanceof AnimatedBlock && ((AnimatedBlock) b).anim != null)
					((AnimatedBlock) b).anim.playAction();
	}

	public void paint(Graphics g, float offx, float offy, boolean withNpc) {
		drawNormalTile(g, offx, offy);
		// Subtracting the view origin lets blocks and roles paint from their map pixel positions.
		drawSprites(mapSprite_bottom, g, offx - viewX, offy - viewY, false);
		drawSprites(roleList, mapSprite, g, offx - viewX, offy - viewY, withNpc);
		drawSprites(mapSprite_top, g, offx - viewX, offy - viewY, true);
	}

	/** Draws the ground; the game's map overrides it. */
	public void drawNormalTile(Graphics g, float offx, float offy) {
	}

	/** Parallax background (back) or foreground (!back); this engine's map files have none. */
	public void drawBg(Graphics g, boolean back) {
	}

	/** Sorts blocks into drawing order. */
	public void sort(Block[] blocks) {
		// Arrays.sort on objects is stable, so blocks with equal depth and bottom keep their array
		// order.
		Arrays.sort(blocks, DEPTH_ORDER);
	}

	/** Draws the visible blocks in array order, through {@link #paintBlock} if checkRoles. */
	public void drawSprites(Block[] blocks, Graphics g, float offx, float offy, boolean checkRoles) {
		for (Block b : blocks) {
			if (b == null || !b.isVisible())
				continue;
			if (checkRoles)
				paintBlock(b, g, offx, offy);
			else
				b.paint(g, offx, offy);
		}
	}

	/**
	 * Draws the blocks and, if withNpc, the roles in view, merged in depth order: roles with
	 * {@link Role#paint}, blocks through {@link #paintBlock}.
	 */
	public void drawSprites(RoleList roles, Block[] blocks, Graphics g, float offx, float offy, boolean withNpc) {
		// The list is a field reused on every call, so drawing must not nest.
		drawList.clear();
		if (withNpc)
			for (Role r = roles.start; r != null; r = r.next)
				if (r.isVisible() && r.inScreen(offx, offy, viewWidth, viewHeight))
					drawList.add(r);
		for (Block b : blocks)
			if (b != null && b.isVisible())
				drawList.add(b);
		// The sort is stable, so a role and a block with equal keys keep roles first.
		Collections.sort(drawList, DEPTH_ORDER);
		for (Block b : drawList) {
			// Roles paint themselves; blocks go through the paintBlock hook.
			if (b instanceof Role)
				b.paint(g, offx, offy);
			else
				paintBlock(b, g, offx, offy);
		}
	}

	/** Draws one block of a sprite layer. */
	public void paintBlock(Block b, Graphics g, float offx, float offy) {
		b.paint(g, offx, offy);
	}

	/**
	 * Asks for the background pictures to be rebuilt; libGDX restores its textures itself, so
	 * there is nothing to do.
	 */
	public void notifyReloadBg() {
	}

	/** Frees the pictures of the blocks and roles; the roles stay in the list. */
	public void clear() {
		// Unlike drawing, this does not skip null entries, so the arrays must hold none.
		for (Block[] blocks : new Block[][] { mapSprite_bottom, mapSprite, mapSprite_top, layer })
			for (Block b : blocks)
				b.clear();
		for (Role r = roleList.start; r != null; r = r.next)
			r.clear();
		// Pictures are freed only after every block and role has let go of them.
		clearHash();
		cleared = true;
	}

	/** Loads again what {@link #clear()} freed. */
	public void reload() {
		if (!cleared)
			return;
		for (Block[] blocks : new Block[][] { mapSprite_bottom, mapSprite, mapSprite_top, layer })
			for (Block b : blocks) {
				// A still block gets its picture back through the cache before its own reload.
				if (b instanceof StillBlock)
					((StillBlock) b).img = getImage(((StillBlock) b).name);
				b.reload();
			}
		for (Role r = roleList.start; r != null; r = r.next)
			r.reload();
		// The map size may have changed while cleared.
		adjustViewPort();
		cleared = false;
	}
}
