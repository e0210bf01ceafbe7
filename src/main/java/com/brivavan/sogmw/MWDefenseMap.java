/*
 * Loads a tower-defense map from a packed stream, draws it each frame, and frees and restores its
 * images when the map is cleared and reloaded. loadBaseMap reads the header, the passability grid,
 * optional preloaded enemies and three sprite layers. paint then draws them in a fixed order over
 * a single stretched ground image, with fading craters, an optional grid overlay and radar ranges.
 * setLightLine and setBomberLine store tile positions that drawLayer0 and drawLayer1 read on every
 * frame; a negative tile hides either overlay. clear sets the cleared flag, and reload only does
 * its work while that flag is set.
 */
package com.brivavan.sogmw;

import com.brivavan.engine.Global;
import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.Sys;
import com.brivavan.engine.animation.normal.Playerr;
import com.brivavan.engine.map.MapManager;
import com.brivavan.engine.map.perspective.BlankMap;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.AnimatedBlock;
import com.brivavan.engine.map.sprite.Block;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.map.sprite.StillBlock;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.util.Tool;
import com.brivavan.j2me.lcdui.Graphics;
import com.brivavan.j2me.lcdui.Image;
import com.brivavan.sogmw.enemy.BaseEnemy;
import com.brivavan.sogmw.tower.BaseTurret;
import com.brivavan.sogmw.tower.RadarTurret;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MWDefenseMap extends BlankMap {

	/**
	 * Static images shared by every instance; only the MapManager-only constructor loads them, so
	 * each such construction replaces them.
	 */
	public static Image wheel;
	public static Image wheel1;

	public static Image crater;
	public static Image crater1;

	public static Image v3crater;

	/**
	 * Only element 0 is drawn, stretched over the whole map; clear sets this to null and reload
	 * fills it again.
	 */
	public Image[] mapImg;

	/**
	 * While true, the grid overlay is shown even when Statics.showTile is off, unless randomMap is
	 * set.
	 */
	public boolean placing;

	public boolean randomMap;

	/**
	 * Crater decals whose life counts down each painted frame; they are removed once life drops
	 * below zero.
	 */
	public ArrayList<DynamicBlock> craters = new ArrayList<DynamicBlock>();

	public MWDefenseMap(MapManager norm) {
		super(norm);
		wheel = Tool.getImage(Sys.addPngRoot + "wheel.png");
		wheel1 = Tool.getImage(Sys.addPngRoot + "wheel1.png");

		crater = Tool.getImage(Sys.addPngRoot + "crater.png");
		crater1 = Tool.getImage(Sys.addPngRoot + "crater1.png");

		v3crater = Tool.getImage(Sys.addPngRoot + "v3.png");
	}

	/**
	 * Unlike the other constructor, this one leaves the static wheel and crater images untouched.
	 */
	public MWDefenseMap(MapManager norm, String mapName, int bornX, int bornY, boolean movieMode,
			boolean executeAutoScript, int people) {
		super(norm, mapName, bornX, bornY, movieMode, executeAutoScript, people);
	}

	@Override
	public void paint(Graphics g, float offx, float offy, boolean withNpc) {
		// While shutDownMap is set, only on-screen roles are painted over the background fill, and
		// every map layer is skipped.
		g.setColor2D(bgColor);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		if (shutDownMap) {
			Role r = roleList.start;
			while (r != null) {
				if (r.inScreen(offx - viewX, offy - viewY, viewWidth, viewHeight))
					r.paint(g, offx - viewX, offy - viewY);
				r = r.next;
			}
			return;
		}
		drawBg(g, true);
		drawNormalTile(g, offx, offy);
		drawLayer0(g, offx, offy);
		drawLayer1(g, offx, offy);

		// Layers are re-sorted only when flagged, not on every frame.
		if (needSortBottomSpr) {
			sort(mapSprite_bottom);
			needSortBottomSpr = false;
		}
		if (needSortTopSpr) {
			sort(mapSprite_top);
			needSortTopSpr = false;
		}

		// Draw order sets stacking: bottom sprites, jump sprites, roles merged with middle
		// sprites, top sprites, turret lights, then the foreground part of the background.
		drawSprites(mapSprite_bottom, g, offx - viewX, offy - viewY, false);

		drawSprites(jumpSprite, g, offx - viewX, offy - viewY, false);

		drawSprites(roleList, mapSprite, g, offx - viewX, offy - viewY, withNpc);

		drawSprites(mapSprite_top, g, offx - viewX, offy - viewY, true);

		drawTurretLights(g, offx - viewX, offy - viewY);

		drawBg(g, false);

	}

	/**
	 * The caller has already subtracted viewX/viewY from the offsets, so they are used unchanged
	 * here.
	 */
	private void drawTurretLights(Graphics graphics, float offx, float offy) {
		Role r = roleList.start;
		while (r != null) {
			if (r instanceof BaseTurret) {
				if (r.inScreen(offx, offy, viewWidth, viewHeight)) {
					((BaseTurret) r).paintLights(graphics, offx, offy);
				}
			}
			r = r.next;
		}
	}

	/**
	 * a solid block need'nt show in alpha layer but some blocks will disappear
	 * when role move across these blocks if set them in solid layer;
	 * 
	 * @param g
	 * @param offx
	 * @param offy
	 */

	@Override
	public void paintBlock(Block mapBlock, Graphics g, float offx, float offy) {
		// A non-role block is drawn translucent when its bottom edge is lower than some role's and
		// the two overlap, so a role standing behind it stays visible; the first such role ends
		// the search.
		Role r = roleList.start;
		boolean alpha = false;
		while (r != null) {
			if (!(mapBlock instanceof Role) && mapBlock.getBottomY() > r.getBottomY() && mapBlock.intersects(r)) {
				alpha = true;
				break;
			}
			r = r.next;
		}

		if (alpha)
			mapBlock.paintAlf(g, offx, offy);
		else
			mapBlock.paint(g, offx, offy);
	}

	public void paintPlane(Graphics g, float offx, float offy) {
		Role r = roleList.start;
		while (r != null) {
			// Every role with isEnemy must be a BaseEnemy, or the cast throws ClassCastException.
			if (r.isEnemy) {
				BaseEnemy e = (BaseEnemy) r;
				if (e.isPlane()) {
					e.drawPlane(g, offx - viewX, offy - viewY);
				}
			}
			r = r.next;
		}
	}

	/**
	 * Grid overlay image, drawn at a fixed 3840x1920 size.
	 */
	private Image tile;

	@Override
	public void drawNormalTile(Graphics g, float offx, float offy) {
		g.draw(mapImg[0].texture, offx, offy, mapRealWidth, mapRealHeight);

		if (Statics.showCrater) {
			// With more than 100 craters, each ages twice as fast: a crater starting at life 255
			// lasts 256 frames, or 128.
			int lifeK = 1;
			if (craters.size() > 100) {
				lifeK = 2;
			}

			for (int i = 0; i < craters.size(); i++) {
				DynamicBlock db = craters.get(i);
				db.life -= lifeK;
				if (db.life < 0) {
					db.setVisible(false);
					craters.remove(db);
					// The removal shifts later craters down by one, so the index steps back to
					// avoid skipping one.
					i--;
				} else {
					db.paint(g, offx, offy);
				}
			}
		}

		if ((Statics.showTile || placing) && !randomMap) {
			g.draw(tile.texture, offx, offy, 3840, 1920);

			// A 32-pixel-wide logic image is stretched to 1920x960, a 64-wide one to 3840x1920;
			// any other width draws no logic layer.
			if (mapLogic.texture.getWidth() == 32) {
				g.draw(mapLogic.texture, offx, offy, 1920, 960);
			}
			else if (mapLogic.texture.getWidth() == 64) {
				g.draw(mapLogic.texture, offx, offy, 3840, 1920);
			}
			
		}

	}

	public void addDynamicObject(Image img, int x, int y) {
		// Nothing is recorded while craters are hidden, so none build up to appear later.
		if (Statics.showCrater) {
			craters.add(DynamicBlock.newObject(img, x, y, 255));
		}
	}

	private Image mapLogic;

	/**
	 * -1 means no highlight; setLightLine replaces these values.
	 */
	private int llX = -1;
	private int llY = -1;
	private int area;
	private int color;

	/**
	 * Highlights the whole row and column through the chosen tile (area 1) or a 2x2 block (area 2)
	 * in the caller's color when the tiles are passable (pass type 0), otherwise in translucent
	 * red; radar ranges are drawn on every call either way.
	 */
	public void drawLayer0(Graphics g, float offx, float offy) {
		if (llX < 0 || llY < 0) {

		} else {
			if (area == 1) {
				int passType = getPassType(llX, llY);
				if (passType == 0) {
					g.setColor2D(color);
					g.fillRect(offx, offy + tileWH * llY, mapRealWidth, tileWH);
					g.fillRect(offx + tileWH * llX, offy, tileWH, mapRealHeight);
				} else {
					g.setColor2D(0x88ff0000);
					g.fillRect(offx, offy + tileWH * llY, mapRealWidth, tileWH);
					g.fillRect(offx + tileWH * llX, offy, tileWH, mapRealHeight);
				}
			} else if (area == 2) {
				int passType;
				// For area 2 at tile (3,4), rows 4 and 5 and columns 3 and 4 are filled; if any of
				// the four tiles, e.g. (4,5), is not 0, all four are red.
				if (getPassType(llX, llY) != 0 || getPassType(llX + 1, llY) != 0 || getPassType(llX, llY + 1) != 0
						|| getPassType(llX + 1, llY + 1) != 0) {
					passType = 1;
				} else {
					passType = 0;
				}

				if (passType == 0) {
					g.setColor2D(color);
					g.fillRect(offx, offy + tileWH * llY, mapRealWidth, tileWH);
					g.fillRect(offx + tileWH * llX, offy, tileWH, mapRealHeight);
				} else {
					g.setColor2D(0x88ff0000);
					g.fillRect(offx, offy + tileWH * llY, mapRealWidth, tileWH);
					g.fillRect(offx + tileWH * llX, offy, tileWH, mapRealHeight);
				}

				if (passType == 0) {
					g.setColor2D(color);
					g.fillRect(offx, offy + tileWH * llY, mapRealWidth, tileWH);
					g.fillRect(offx + tileWH * (llX + 1), offy, tileWH, mapRealHeight);
				} else {
					g.setColor2D(0x88ff0000);
					g.fillRect(offx, offy + tileWH * llY, mapRealWidth, tileWH);
					g.fillRect(offx + tileWH * (llX + 1), offy, tileWH, mapRealHeight);
				}

				if (passType == 0) {
					g.setColor2D(color);
					g.fillRect(offx, offy + tileWH * (llY + 1), mapRealWidth, tileWH);
					g.fillRect(offx + tileWH * llX, offy, tileWH, mapRealHeight);
				} else {
					g.setColor2D(0x88ff0000);
					g.fillRect(offx, offy + tileWH * (llY + 1), mapRealWidth, tileWH);
					g.fillRect(offx + tileWH * llX, offy, tileWH, mapRealHeight);
				}

				if (passType == 0) {
					g.setColor2D(color);
					g.fillRect(offx, offy + tileWH * (llY + 1), mapRealWidth, tileWH);
					g.fillRect(offx + tileWH * (llX + 1), offy, tileWH, mapRealHeight);
				} else {
					g.setColor2D(0x88ff0000);
					g.fillRect(offx, offy + tileWH * (llY + 1), mapRealWidth, tileWH);
					g.fillRect(offx + tileWH * (llX + 1), offy, tileWH, mapRealHeight);
				}
			}

		}

		{
			Role r = roleList.start;
			while (r != null) {
				if (r instanceof RadarTurret) {
					((RadarTurret) r).drawRange(g, offx, offy);
				}
				r = r.next;
			}
		}
	}

	/**
	 * An area other than 1 or 2 shows no highlight; a negative tile hides it.
	 */
	public void setLightLine(int tileX, int tileY, int area, int color) {
		llX = tileX;
		llY = tileY;
		this.area = area;
		this.color = color;
	}

	/**
	 * Horizontal offset of the moving bomber frame; it starts at -300 and wraps.
	 */
	private int bomberLineOffset = -300;
	private int bomberTileX = -1;
	private int bomberTileY = -1;

	private Playerr bomberLine;

	/**
	 * Frame 0 stays at mid-screen, and frame 1 slides by 5 pixels per frame from -300 to
	 * mapRealWidth + 300 before wrapping; for a 1920-wide map that is 504 steps. bomberTileX only
	 * gates visibility.
	 */
	public void drawLayer1(Graphics g, float offx, float offy) {
		if (bomberTileX < 0 || bomberTileY < 0) {

		} else {
			if (bomberLineOffset < mapRealWidth + 300) {
				bomberLineOffset += 5;
			} else {
				bomberLineOffset = -300;
			}

			// The y value is the centre of the bomber row: with tileWH 64 and row 3, 64*3 + 32 =
			// 224 plus offy.
			bomberLine.getFrame(0).paintFrame(g, Global.halfScrW + offx, tileWH * bomberTileY + tileWH / 2 + offy, 0,
					true, 1, 1);
			bomberLine.getFrame(1).paintFrame(g, Global.halfScrW + bomberLineOffset + offx,
					tileWH * bomberTileY + tileWH / 2 + offy, 0, true, 1, 1);

		}
	}

	public void setBomberLine(int tileX, int tileY) {
		this.bomberTileX = tileX;
		this.bomberTileY = tileY;
	}

	public void notifyReloadBg() {
	}

	/** load map data from package file */
	@Override
	public void loadBaseMap(DataInputStream din) throws IOException {
		// The name count is a signed byte, so at most 127 names are possible.
		imgName = new String[din.readByte()];
		for (int i = 0; i < imgName.length; i++) {
			imgName[i] = din.readUTF();
		}

		mapPlace = din.readUTF();

		PMap.tileWH = din.readInt();
		PMap.tileWH = din.readInt();

		mapImg = new Image[imgName.length];
		for (int i = 0; i < mapImg.length; i++) {
			mapImg[i] = Tool.getImage(Sys.imgRoot + imgName[i] + ".png");
		}

		// The level is zero-padded to two digits: level 7 gives "Map07", level 12 gives "Map12".
		String lvInt = "" + ((MWDefenseMapManager) mm).level;
		if (((MWDefenseMapManager) mm).level < 10) {
			lvInt = "0" + lvInt;
		}

		mapLogic = Tool.getImage(Sys.imgRoot + "Map" + lvInt + ".map_tile.png");

		bomberLine = new Playerr(Sys.spriteRoot + "BomberLine", true, true);

		tile = Tool.getImage(Sys.imgRoot + "tile.png");

		// Progress is raised to 30, 50 and then 70 percent, with a forced repaint each time, so
		// the loading screen advances during the read.
		SimpleGame.loadingStop = 30;
		mm.game.forceRepaint();

		tileXSum = din.readInt();
		tileYSum = din.readInt();
		tileLayer = din.readByte();

		// For example, 30x15 tiles of 64 pixels give a 1920x960 map.
		mapRealWidth = tileWH * tileXSum;
		mapRealHeight = tileWH * tileYSum;

		System.out.println("mapRealWidth=" + mapRealWidth);

		viewWidth = Global.scrWidth;
		viewHeight = Global.scrHeight;

		int i;
		int j;

		// Per-layer tile ids and the per-layer bytes that follow are read and discarded only to
		// keep the stream aligned, since the ground comes from mapImg.
		for (int k = 0; k < tileLayer; k++) {
			for (i = 0; i < tileXSum; i++) {
				for (j = 0; j < tileYSum; j++) {
					din.readInt();
				}
			}
		}

		for (int k = 0; k < tileLayer; k++) {
			for (i = 0; i < tileXSum; i++) {
				for (j = 0; j < tileYSum; j++) {
					din.readByte();
				}
			}
		}

		// The grid is indexed [y][x] while the file is stored column by column; in boolean mode,
		// true (passable) becomes 0 and false becomes 1.
		pass = new byte[tileYSum][tileXSum];
		for (i = 0; i < tileXSum; i++) {
			for (j = 0; j < tileYSum; j++) {
				if (Sys.BYTE_LOGIC_MAP) {
					pass[j][i] = din.readByte();
				} else {
					boolean passed = din.readBoolean();
					pass[j][i] = passed ? (byte) 0 : (byte) 1;

				}
			}
		}

		// Each preloaded enemy record is three ints: enemy number, tile x and tile y.
		boolean preloadEnemy = din.readBoolean();
		if (preloadEnemy) {
			int size = din.readInt();
			for (i = 0; i < size; i++) {
				int no = din.readInt();
				int tileX = din.readInt();
				int tileY = din.readInt();
				ScFuncLib.loadEnemy(mm, no, 0, tileX, tileY);
			}
		}

		SimpleGame.loadingStop = 50;
		mm.game.forceRepaint();

		// The bottom, middle and top layers share one record format: an animated flag, then an
		// animation number and location or a rotation byte and an image name, then x, y, width and
		// height as ints and hurt and depth as shorts; ids restart at 0 in each layer.
		int annaSum = din.readInt();
		mapSprite_bottom = new Block[annaSum];
		for (i = 0; i < annaSum; i++) {
			Block sprite = null;

			boolean isAni = din.readBoolean();
			if (isAni) { // animated block
				int aniNo = din.readInt();
				String location = din.readUTF();
				AnimatedBlock s = new AnimatedBlock();
				s.setAni(location, aniNo);

				// Animated blocks that carry collision or hurt areas are also registered in the
				// shared collision and hurt lists.
				if (s.ag.withCollisionBlock(aniNo)) {
					excitableBlock.addElement(s);
				}
				if (s.ag.withHurtBlock(aniNo)) {
					hittableBlock.addElement(s);
				}

				sprite = s;
			} else { // still block
				StillBlock s = new StillBlock();
				s.setRotate(din.readByte());

				s.name = din.readUTF();
				s.img = getImage(s.name);

				sprite = s;

			}

			sprite.id = i;
			sprite.x = din.readInt();
			sprite.y = din.readInt();
			sprite.width = din.readInt();
			sprite.height = din.readInt();
			sprite.hurtValue = din.readShort();
			sprite.depth = din.readShort();
			mapSprite_bottom[i] = sprite;
		}

		annaSum = din.readInt();
		mapSprite = new Block[annaSum];
		for (i = 0; i < annaSum; i++) {
			Block sprite = null;

			boolean isAni = din.readBoolean();
			if (isAni) { // animated block
				int aniNo = din.readInt();
				String location = din.readUTF();
				AnimatedBlock s = new AnimatedBlock();
				s.setAni(location, aniNo);

				if (s.ag.withCollisionBlock(aniNo)) {
					excitableBlock.addElement(s);
				}
				if (s.ag.withHurtBlock(aniNo)) {
					hittableBlock.addElement(s);
				}

				sprite = s;
			} else { // still block
				StillBlock s = new StillBlock();
				s.setRotate(din.readByte());

				s.name = din.readUTF();
				s.img = getImage(s.name);

				sprite = s;

			}

			sprite.id = i;
			sprite.x = din.readInt();
			sprite.y = din.readInt();
			sprite.width = din.readInt();
			sprite.height = din.readInt();
			sprite.hurtValue = din.readShort();
			sprite.depth = din.readShort();
			mapSprite[i] = sprite;
		}

		annaSum = din.readInt();
		mapSprite_top = new Block[annaSum];
		for (i = 0; i < annaSum; i++) {
			Block sprite = null;

			boolean isAni = din.readBoolean();
			if (isAni) { // animated block
				int aniNo = din.readInt();
				String location = din.readUTF();
				AnimatedBlock s = new AnimatedBlock();
				s.setAni(location, aniNo);

				if (s.ag.withCollisionBlock(aniNo)) {
					excitableBlock.addElement(s);
				}
				if (s.ag.withHurtBlock(aniNo)) {
					hittableBlock.addElement(s);
				}

				sprite = s;
			} else { // still block
				StillBlock s = new StillBlock();
				s.setRotate(din.readByte());

				s.name = din.readUTF();
				s.img = getImage(s.name);

				sprite = s;

			}

			sprite.id = i;
			sprite.x = din.readInt();
			sprite.y = din.readInt();
			sprite.width = din.readInt();
			sprite.height = din.readInt();
			sprite.hurtValue = din.readShort();
			sprite.depth = din.readShort();
			mapSprite_top[i] = sprite;
		}

		SimpleGame.loadingStop = 70;
		mm.game.forceRepaint();

	}

	@Override
	public void reload() {
		// Does nothing unless clear has run since the last load or reload, so images are never
		// loaded twice.
		if (!cleared)
			return;

		System.out.println("=================map reload=================");

		Image[] mapImg = new Image[imgName.length];
		for (int i = 0; i < mapImg.length; i++) {
			mapImg[i] = Tool.getImage(Sys.imgRoot + imgName[i] + ".png");
		}

		// The field is set only after the whole array is built, so paint never sees a partly
		// filled mapImg.
		this.mapImg = mapImg;

		String lvInt = "" + ((MWDefenseMapManager) mm).level;
		if (((MWDefenseMapManager) mm).level < 10) {
			lvInt = "0" + lvInt;
		}

		mapLogic = Tool.getImage(Sys.imgRoot + "Map" + lvInt + ".map_tile.png");

		bomberLine = new Playerr(Sys.spriteRoot + "BomberLine", true, true);

		tile = Tool.getImage(Sys.imgRoot + "tile.png");

		for (int i = 0; i < mapSprite_bottom.length; i++) {
			// Anything that is not a StillBlock is cast to AnimatedBlock, matching the only two
			// kinds loadBaseMap creates.
			if (mapSprite_bottom[i] instanceof StillBlock) {
				StillBlock st = (StillBlock) mapSprite_bottom[i];
				st.img = getImage(st.name);
			} else { // animated block
				AnimatedBlock s = (AnimatedBlock) mapSprite_bottom[i];
				s.reload();
			}
		}

		for (int i = 0; i < mapSprite.length; i++) {
			if (mapSprite[i] instanceof StillBlock) {
				StillBlock st = (StillBlock) mapSprite[i];
				st.img = getImage(st.name);
			} else { // animated block
				AnimatedBlock s = (AnimatedBlock) mapSprite[i];
				s.reload();
			}

		}

		for (int i = 0; i < mapSprite_top.length; i++) {
			if (mapSprite_top[i] instanceof StillBlock) {
				StillBlock st = (StillBlock) mapSprite_top[i];
				st.img = getImage(st.name);
			} else { // animated block
				AnimatedBlock s = (AnimatedBlock) mapSprite_top[i];
				s.reload();
			}

		}
		{
			Role r = roleList.start;
			while (r != null) {
				r.reload();
				r = r.next;
			}
		}

		// cleared is reset last, so the next reload call returns at once until clear runs again.
		adjustViewPort();

		cleared = false;
	}

	@Override
	public void clear() {
		System.out.println("=========================================TDMap.clear()");

		// Images are released only while mapImg is set, so a second clear skips them; sprites,
		// layers and roles are cleared on every call.
		if (mapImg != null) {
			for (int i = 0; i < mapImg.length; i++) {
				mapImg[i].recycle();
				mapImg[i] = null;
			}

			mapImg = null;

			mapLogic.recycle();
			mapLogic = null;

			tile.recycle();
			tile = null;

			bomberLine.clear();
			bomberLine = null;
		}

		if (mapSprite_bottom != null) {
			for (int i = 0; i < mapSprite_bottom.length; i++) {
				mapSprite_bottom[i].clear();
			}
			for (int i = 0; i < mapSprite.length; i++) {
				mapSprite[i].clear();

			}
			for (int i = 0; i < mapSprite_top.length; i++) {
				mapSprite_top[i].clear();

			}
			for (int i = 0; i < layer.length; i++) {
				layer[i].clear();
			}
			Role r = roleList.start;
			while (r != null) {
				r.clear();
				r = r.next;
			}
		}

		this.clearHash();

		System.gc();
		// This flag enables the next reload.
		cleared = true;
	}
}
