/*
 * A tower-defense map that reads its level from a binary stream, paints the background from a
 * 1024x512 pixmap mirrored into a texture, and draws its layers in a fixed order each frame.
 * loadBaseMap fills the images, pass grid, enemies and three sprite arrays, then builds mapPixmap
 * and mapTileTexture through initBg. When Statics.showCrater is set, addDynamicObject stamps
 * images into that pixmap, and drawNormalTile redraws one 8-pixel column of the first alpha image
 * over it per frame. setLightLine and setBomberLine only store tile positions, which drawLayer0
 * and drawLayer1 read on later paints. clear frees the images and sets cleared, and reload
 * rebuilds them only when that flag is set.
 */
package com.brivavan.sogmw;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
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

public class CopyOfMWDefenseMap extends BlankMap {
	/**
	 * One background pixmap per name in imgName. initBg draws them all at the origin in array
	 * order, so later entries cover earlier ones.
	 */
	public Pixmap[] mapImg;
	/**
	 * Companion "-alpha.png" images, index-aligned with mapImg. loadBaseMap creates them only when
	 * Statics.showCrater is set, so this may be null, and drawNormalTile reads only index 0.
	 */
	public Pixmap[] mapImg_alpha;
	private Image mapLogic;

	/**
	 * Texture copy of mapPixmap. After each change to mapPixmap, mapTileTexture.draw(mapPixmap, 0,
	 * 0) must run, or the screen keeps showing the old image.
	 */
	private Texture mapTileTexture;
	private Pixmap mapPixmap;

	public static Pixmap wheel;
	public static Pixmap wheel1;

	public static Pixmap crater;
	public static Pixmap crater1;
	public static Pixmap v3crater;

	private Image tile;
	private Playerr bomberLine;
	/**
	 * Cycles 0..127. With 8-pixel strips, 128 steps cover 128 * 8 = 1024 pixels, the full pixmap
	 * width, once per 128 frames.
	 */
	private int disappearStep;
	private int disappearStepLimit = 128;
	/**
	 * A value of -1 means no highlight; drawLayer0 draws stripes only when both llX and llY are >=
	 * 0.
	 */
	private int llX = -1;
	private int llY = -1;
	private int color;
	private int area;

	/**
	 * X offset of the moving bomber frame. drawLayer1 raises it by 5 per call up to mapRealWidth +
	 * 300, then resets it to -300.
	 */
	private int bomberLineOffset = -300;
	/**
	 * A value of -1 hides the bomber line, because drawLayer1 checks that both tile values are >=
	 * 0.
	 */
	private int bomberTileX = -1;
	private int bomberTileY = -1;

	public CopyOfMWDefenseMap(MapManager norm) {
		super(norm);

		// These statics are reassigned every time this constructor runs, so all instances share
		// the last loaded images; the ones loaded before are disposed first.
		if (wheel != null) {
			wheel.dispose();
			wheel1.dispose();
			crater.dispose();
			crater1.dispose();
			v3crater.dispose();
		}
		wheel = Tool.getPixmap(Sys.addPngRoot + "wheel.png");
		wheel1 = Tool.getPixmap(Sys.addPngRoot + "wheel1.png");
		crater = Tool.getPixmap(Sys.addPngRoot + "crater.png");
		crater1 = Tool.getPixmap(Sys.addPngRoot + "crater1.png");
		v3crater = Tool.getPixmap(Sys.addPngRoot + "v3.png");
	}

	/**
	 * Delegates all map loading to BlankMap and does not load the static wheel and crater pixmaps.
	 */
	public CopyOfMWDefenseMap(MapManager norm, String mapName, int bornX,
			int bornY, boolean movieMode, boolean executeAutoScript, int pIndex) {
		super(norm, mapName, bornX, bornY, movieMode, executeAutoScript, pIndex);
	}

	@Override
	public void paint(Graphics g, float offx, float offy, boolean withNpc) {
		// The whole screen is cleared with bgColor first, so nothing from the previous frame
		// remains in either branch below.
		g.setColor2D(bgColor);
		g.fillRect(0, 0, Global.scrWidth, Global.scrHeight);
		// With shutDownMap set, only on-screen roles are painted over the plain background, with
		// no tiles, sprites or overlays.
		if (this.shutDownMap) {
			Role start = this.roleList.start;
			while (start != null) {
				if (start.inScreen(offx - this.viewX, offy - this.viewY,
						this.viewWidth, this.viewHeight)) {
					start.paint(g, offx - this.viewX, offy - this.viewY);
				}
				start = start.next;
			}
			return;
		}
		// Later draws cover earlier ones: tile texture, highlight stripes and radar ranges, bomber
		// line, bottom sprites, jump sprites, roles mixed with mapSprite, top sprites, turret
		// lights, and finally drawBg(g, false).
		this.drawBg(g, true);
		this.drawNormalTile(g, offx, offy);
		this.drawLayer0(g, offx, offy);
		this.drawLayer1(g, offx, offy);
		// Sorting is lazy: each array is sorted at most once per raised flag, just before it is
		// drawn.
		if (this.needSortBottomSpr) {
			this.sort(this.mapSprite_bottom);
			this.needSortBottomSpr = false;
		}

		if (this.needSortTopSpr) {
			this.sort(this.mapSprite_top);
			this.needSortTopSpr = false;
		}
		this.drawSprites(this.mapSprite_bottom, g, offx - this.viewX, offy
				- this.viewY, false);
		this.drawSprites(this.jumpSprite, g, offx - this.viewX, offy
				- this.viewY, false);
		// paint role
		this.drawSprites(this.roleList, this.mapSprite, g, offx - this.viewX,
				offy - this.viewY, withNpc);

		this.drawSprites(this.mapSprite_top, g, offx - this.viewX, offy
				- this.viewY, true);

		// Turret lights come after the top sprites, so sprites never hide them.
		drawTurretLights(g, offx - this.viewX, offy - this.viewY);

		this.drawBg(g, false);
	}

	/**
	 * The offsets passed in are already shifted by the view position, so they are used here
	 * unchanged.
	 */
	private void drawTurretLights(Graphics graphics, float offx, float offy) {
		Role start = this.roleList.start;
		while (start != null) {
			if (start instanceof BaseTurret) {
				if (start.inScreen(offx, offy, viewWidth, viewHeight)) {
					((BaseTurret) start).paintLights(graphics, offx, offy);
				}
			}
			start = start.next;
		}
	}

	/**
	 * A non-Role block that overlaps some role and has a greater bottom Y, so it stands in front
	 * of that role, is drawn with paintAlf instead of paint. The scan stops at the first match.
	 * For a Role block, alpha stays false. Example: a block with bottom 200 that intersects a role
	 * with bottom 180 takes paintAlf.
	 */
	@Override
	public void paintBlock(Block mapBlock, Graphics g, float offx, float offy) {
		Role start = this.roleList.start;
		boolean alpha = false;
		while (start != null) {
			if (mapBlock instanceof Role) {

			} else {
				if (mapBlock.getBottomY() > start.getBottomY()) {
					if (mapBlock.intersects(start)) {
						alpha = true;
						break;
					}
				}
			}
			start = start.next;
		}
		if (alpha)
			mapBlock.paintAlf(g, offx, offy);
		else
			mapBlock.paint(g, offx, offy);

	}

	/**
	 * Draws each enemy whose isPlane() is true. The cast expects every role flagged isEnemy to be
	 * a BaseEnemy.
	 */
	public void paintPlane(Graphics g, float offx, float offy) {
		Role start = this.roleList.start;
		while (start != null) {
			if (start.isEnemy) {
				BaseEnemy enemy = ((BaseEnemy) start);
				if (enemy.isPlane()) {
					enemy.drawPlane(g, offx - this.viewX, offy - this.viewY);
				}
			}
			start = start.next;
		}
	}

	@Override
	public void drawNormalTile(Graphics g, float offx, float offy) {
		// A rebuild requested through notifyReloadBg happens here, before the texture is drawn.
		if (needReloadBg)
			reloadBg();
		// The 1024x512 texture is stretched over the full map size, so one pixmap pixel spans
		// mapRealWidth / 1024 map units horizontally.
		g.draw(mapTileTexture, offx, offy, mapRealWidth, mapRealHeight);
		if (Statics.showCrater) {
			// Example: at step 5, columns 40..47 over the full 512-pixel height are redrawn from
			// mapImg_alpha[0].
			disappearStep = (disappearStep + 1) % disappearStepLimit;
			mapPixmap.drawPixmap(mapImg_alpha[0], 8 * disappearStep, 0,
					8, 512, 8 * disappearStep, 0, 8, 512);
			mapTileTexture.draw(mapPixmap, 0, 0);
		}

		if (Statics.showTile) {
			// Both overlays are drawn at a fixed 1920x960, whatever the map size.
			g.draw(tile.texture, offx, offy, 1920, 960);
			g.draw(mapLogic.texture, offx, offy, 1920, 960);
		}
	}

	/**
	 * Centers the pixmap on map point (x, y) and maps that position into 1024x512 pixmap space,
	 * but does not scale the pixmap itself. Example: mapRealWidth 2048, x 600 and image width 40
	 * give tx = (600 - 20) * 1024 / 2048 = 290.
	 */
	public void addDynamicObject(Pixmap pixmap, int x, int y) {
		if (Statics.showCrater) {
			int tx = (x - pixmap.getWidth() / 2) * 1024 / mapRealWidth;
			int ty = (y - pixmap.getHeight() / 2) * 512 / mapRealHeight;
			mapPixmap.drawPixmap(pixmap, tx, ty);
			mapTileTexture.draw(mapPixmap, 0, 0);
		}
	}

	public void drawLayer0(Graphics g, float offx, float offy) {

		if (llX >= 0 && llY >= 0) {
			// Area 1 covers a single tile: one full-width row stripe and one full-height column
			// stripe cross at it. They are tinted with color if its pass type is 0, otherwise with
			// translucent red.
			if (area == 1) {
				int passType = this.getPassType(llX, llY);
				if (passType == 0) {// 可通过
					g.setColor2D(color);

					g.fillRect(offx, llY * tileWH + offy, mapRealWidth, tileWH);

					g.fillRect(llX * tileWH + offx, offy, tileWH, mapRealHeight);

				} else {

					// 无法通过
					g.setColor2D(0x88FF0000);
					g.fillRect(offx, llY * tileWH + offy, mapRealWidth, tileWH);
					g.fillRect(llX * tileWH + offx, offy, tileWH, mapRealHeight);
				}
			} else if (area == 2) {
				// Area 2 is a 2x2 footprint that counts as passable only if all four tiles have
				// pass type 0. All stripes for rows llY and llY+1 and columns llX and llX+1 share
				// one color. Example: llX 3 and llY 4 give rows 4 and 5 and columns 3 and 4.
				int passType = 0;

				passType = this.getPassType(llX, llY) == 0
						&& this.getPassType(llX + 1, llY) == 0
						&& this.getPassType(llX, llY + 1) == 0
						&& this.getPassType(llX + 1, llY + 1) == 0 ? 0 : 1;

				if (passType == 0) {// 可通过
					g.setColor2D(color);

					g.fillRect(offx, llY * tileWH + offy, mapRealWidth, tileWH);

					g.fillRect(llX * tileWH + offx, offy, tileWH, mapRealHeight);

				} else {
					// 无法通过
					g.setColor2D(0x88FF0000);
					g.fillRect(offx, llY * tileWH + offy, mapRealWidth, tileWH);
					g.fillRect(llX * tileWH + offx, offy, tileWH, mapRealHeight);
				}

				if (passType == 0) {// 可通过
					g.setColor2D(color);

					g.fillRect(offx, llY * tileWH + offy, mapRealWidth, tileWH);

					g.fillRect((llX + 1) * tileWH + offx, offy, tileWH,
							mapRealHeight);

				} else {

					// 无法通过
					g.setColor2D(0x88FF0000);
					g.fillRect(offx, llY * tileWH + offy, mapRealWidth, tileWH);
					g.fillRect((llX + 1) * tileWH + offx, offy, tileWH,
							mapRealHeight);
				}

				if (passType == 0) {// 可通过
					g.setColor2D(color);

					g.fillRect(offx, (llY + 1) * tileWH + offy, mapRealWidth,
							tileWH);

					g.fillRect(llX * tileWH + offx, offy, tileWH, mapRealHeight);
				} else {
					// 无法通过
					g.setColor2D(0x88FF0000);
					g.fillRect(offx, (llY + 1) * tileWH + offy, mapRealWidth,
							tileWH);
					g.fillRect(llX * tileWH + offx, offy, tileWH, mapRealHeight);
				}
				if (passType == 0) {// 可通过
					g.setColor2D(color);

					g.fillRect(offx, (llY + 1) * tileWH + offy, mapRealWidth,
							tileWH);

					g.fillRect((llX + 1) * tileWH + offx, offy, tileWH,
							mapRealHeight);
				} else {
					// 无法通过
					g.setColor2D(0x88FF0000);
					g.fillRect(offx, (llY + 1) * tileWH + offy, mapRealWidth,
							tileWH);
					g.fillRect((llX + 1) * tileWH + offx, offy, tileWH,
							mapRealHeight);
				}
			}
		}
		// Radar turret ranges are drawn in this layer, so sprites and roles drawn later appear
		// over them.
		Role start = this.roleList.start;
		while (start != null) {
			if (start instanceof RadarTurret) {
				((RadarTurret) start).drawRange(g, offx, offy);
			}
			start = start.next;
		}
	}

	/**
	 * Values stay until changed. A negative tile hides the highlight, and an area other than 1 or
	 * 2 draws no stripes.
	 */
	public void setLightLine(int tileX, int tileY, int area, int color) {
		this.llX = tileX;
		this.llY = tileY;
		this.area = area;
		this.color = color;
	}

	/**
	 * The offset moves once per paint call, so the bomber speed is 5 units per frame. bomberTileX
	 * serves only as a visibility check. Frame 0 stays at halfScrW, and frame 1 slides along the
	 * row. Example: tileWH 32 and row 3 give y = 3 * 32 + 16 = 112, the row center.
	 */
	public void drawLayer1(Graphics g, float offx, float offy) {
		if (bomberTileX >= 0 && bomberTileY >= 0) {
			if (bomberLineOffset < mapRealWidth + 300)
				bomberLineOffset += 5;
			else
				bomberLineOffset = -300;
			bomberLine.getFrame(0).paintFrame(g, Global.halfScrW + offx,
					bomberTileY * tileWH + tileWH / 2 + offy, 0, true, 1f, 1f);
			bomberLine.getFrame(1).paintFrame(g,
					Global.halfScrW + bomberLineOffset + offx,
					bomberTileY * tileWH + tileWH / 2 + offy, 0, true, 1f, 1f);
		}
	}

	public void setBomberLine(int tileX, int tileY) {
		bomberTileX = tileX;
		bomberTileY = tileY;
	}

	/**
	 * Requires mapPixmap and mapTileTexture to exist, and pushes the composite to the texture once
	 * after all images are drawn.
	 */
	public void initBg() {
		for (int i = 0; i < mapImg.length; i++) {
			mapPixmap.drawPixmap(mapImg[i], 0, 0);
		}
		mapTileTexture.draw(mapPixmap, 0, 0);
	}

	/**
	 * Rebuilds from mapImg alone, so images stamped through addDynamicObject are lost.
	 */
	public void reloadBg() {
		mapPixmap.dispose();
		mapTileTexture.dispose();
		mapPixmap = new Pixmap(1024, 512, Pixmap.Format.RGBA8888);
		mapTileTexture = new Texture(1024, 512, Pixmap.Format.RGBA8888);
		initBg();
		needReloadBg = false;
	}

	private boolean needReloadBg = false;

	/**
	 * Defers the rebuild to the next drawNormalTile call rather than doing it here.
	 */
	public void notifyReloadBg() {
		needReloadBg = true;
	}

	/**
	 * The stream is read strictly in order: image count and names, place, tile width and height,
	 * tile counts and layer count, skipped tile data, pass grid, optional enemies, then bottom,
	 * middle and top sprite records.
	 */
	@Override
	public void loadBaseMap(DataInputStream din) throws IOException {

		this.imgName = new String[din.readByte()];
		for (int i = 0; i < this.imgName.length; i++)
			this.imgName[i] = din.readUTF();
		this.mapPlace = din.readUTF();
		int tileW = din.readInt();
		int tileH = din.readInt();
		PMap.tileWH = tileW;
		PMap.tileWH = tileH;
		mapImg = new Pixmap[this.imgName.length];
		if (Statics.showCrater) {
			mapImg_alpha = new Pixmap[this.imgName.length];
		}
		for (int i = 0; i < mapImg.length; i++) {
			mapImg[i] = Tool.getPixmap(Sys.imgRoot + imgName[i] + ".png");
			if (Statics.showCrater) {
				mapImg_alpha[i] = Tool.getPixmap(Sys.imgRoot + imgName[i]
						+ "-alpha.png");
			}
		}

		// The level is padded to two digits: level 7 becomes "07" and level 12 stays "12", so the
		// file name becomes Map07.map_tile.png.
		String logicTileName = (((MWDefenseMapManager) this.mm).level) + "";
		if (((MWDefenseMapManager) this.mm).level < 10) {
			logicTileName = "0" + logicTileName;
		}

		mapLogic = Tool.getImage(Sys.imgRoot + "Map" + logicTileName
				+ ".map_tile.png");
		bomberLine = new Playerr(Sys.spriteRoot + "BomberLine", true, true);
		tile = Tool.getImage(Sys.imgRoot + "tile.png");

		mapPixmap = new Pixmap(1024, 512, Pixmap.Format.RGBA8888);
		mapTileTexture = new Texture(1024, 512, Pixmap.Format.RGBA8888);

		initBg();

		// loadingStop is set to 30, then 50, then 70 as loading advances, with a forced repaint
		// after each change.
		SimpleGame.loadingStop = 30;
		((MapManager) mm).game.forceRepaint();
		// read map layer
		this.tileXSum = din.readInt();
		this.tileYSum = din.readInt();
		this.tileLayer = din.readByte();

		// Example: tileWH 32 and 60 tiles across give mapRealWidth 1920.
		this.mapRealWidth = this.tileWH * this.tileXSum;
		this.mapRealHeight = this.tileWH * this.tileYSum;
		System.out.println("mapRealWidth=" + mapRealWidth);
		this.viewWidth = Global.scrWidth;
		this.viewHeight = Global.scrHeight;

		// skip tile layers
		for (int k = 0; k < this.tileLayer; k++) {
			for (int i = 0; i < this.tileXSum; i++) {
				for (int j = 0; j < this.tileYSum; j++) {
					din.readInt();
				}
			}
		}
		for (int k = 0; k < this.tileLayer; k++) {
			for (int i = 0; i < this.tileXSum; i++) {
				for (int j = 0; j < this.tileYSum; j++) {
					din.readByte();
				}
			}
		}
		// read pass map
		pass = new byte[tileYSum][tileXSum];
		for (int i = 0; i < this.tileXSum; i++) {
			for (int j = 0; j < this.tileYSum; j++) {
				if (Sys.BYTE_LOGIC_MAP) {
					pass[j][i] = din.readByte();
				} else {
					pass[j][i] = din.readBoolean() ? (byte) 0 : (byte) 1;
				}
			}
		}
		// read enemies
		if (din.readBoolean()) {
			int size = din.readInt();
			for (int i = 0; i < size; i++) {
				int id = din.readInt();
				int xTile = din.readInt();
				int yTile = din.readInt();
				ScFuncLib.loadEnemy(this.mm, id, 0, xTile, yTile);
			}
		}
		SimpleGame.loadingStop = 50;
		((MapManager) mm).game.forceRepaint();
		Block sprite;
		// read bottomsprites
		int annaSum = din.readInt();
		mapSprite_bottom = new Block[annaSum];
		for (int i = 0; i < annaSum; i++) {
			if (din.readBoolean()) {
				int aniNo = din.readInt();
				String location = din.readUTF();
				AnimatedBlock s = new AnimatedBlock();
				s.setAni(location, aniNo);
				if (s.ag.withCollisionBlock(aniNo)) {
					this.excitableBlock.addElement(s);
				}
				if (s.ag.withHurtBlock(aniNo)) {
					this.hittableBlock.addElement(s);
				}
				sprite = s;
			} else {
				StillBlock s = new StillBlock();
				s.setRotate(din.readByte());
				s.name = din.readUTF();
				s.img = this.getImage(s.name);
				sprite = s;
			}
			// The id is the index within this array only, so the same ids repeat across the three
			// sprite arrays.
			sprite.id = i;
			sprite.x = din.readInt();
			sprite.y = din.readInt();
			sprite.width = din.readInt();
			sprite.height = din.readInt();
			sprite.hurtValue = din.readShort();
			sprite.depth = din.readShort();
			mapSprite_bottom[i] = sprite;
		}
		// read sprites
		annaSum = din.readInt();
		mapSprite = new Block[annaSum];
		for (int i = 0; i < annaSum; i++) {
			if (din.readBoolean()) {
				int aniNo = din.readInt();
				String location = din.readUTF();
				AnimatedBlock s = new AnimatedBlock();
				s.setAni(location, aniNo);
				if (s.ag.withCollisionBlock(aniNo)) {
					this.excitableBlock.addElement(s);
				}
				if (s.ag.withHurtBlock(aniNo)) {
					this.hittableBlock.addElement(s);
				}
				sprite = s;
			} else {
				StillBlock s = new StillBlock();
				s.setRotate(din.readByte());
				s.name = din.readUTF();
				s.img = this.getImage(s.name);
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
		// read topsprites
		annaSum = din.readInt();
		mapSprite_top = new Block[annaSum];
		for (int i = 0; i < annaSum; i++) {
			if (din.readBoolean()) {
				int aniNo = din.readInt();
				String location = din.readUTF();
				AnimatedBlock s = new AnimatedBlock();
				s.setAni(location, aniNo);
				if (s.ag.withCollisionBlock(aniNo)) {
					this.excitableBlock.addElement(s);
				}
				if (s.ag.withHurtBlock(aniNo)) {
					this.hittableBlock.addElement(s);
				}
				sprite = s;
			} else {
				StillBlock s = new StillBlock();
				s.setRotate(din.readByte());
				s.name = din.readUTF();
				s.img = this.getImage(s.name);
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
		((MapManager) mm).game.forceRepaint();
	}

	/**
	 * Acts only after clear() has set cleared. It reloads the images, rebuilds the background
	 * pixmap, re-fetches images for still blocks, calls reload on animated blocks and roles, then
	 * realigns the viewport. Stamped craters are not restored.
	 */
	@Override
	public void reload() {
		if (cleared) {
			System.out.println("=================map reload=================");

			// Images load into local arrays, and the fields are replaced only after every entry is
			// loaded.
			Pixmap[] mapImg = new Pixmap[imgName.length];
			Pixmap[] mapImg_alpha = new Pixmap[imgName.length];

			for (int i = 0; i < mapImg.length; i++) {
				mapImg[i] = Tool.getPixmap(Sys.imgRoot + imgName[i] + ".png");
				mapImg_alpha[i] = Tool.getPixmap(Sys.imgRoot + imgName[i]
						+ "-alpha.png");
			}

			this.mapImg = mapImg;
			this.mapImg_alpha = mapImg_alpha;

			String logicTileName = "" + (((MWDefenseMapManager) this.mm).level);
			if (((MWDefenseMapManager) this.mm).level < 10) {
				logicTileName = "0" + logicTileName;
			}

			mapLogic = Tool.getImage(Sys.imgRoot + "Map" + logicTileName
					+ ".map_tile.png");
			bomberLine = new Playerr(Sys.spriteRoot + "BomberLine", true, true);
			tile = Tool.getImage(Sys.imgRoot + "tile.png");

			mapPixmap = new Pixmap(1024, 512, Pixmap.Format.RGBA8888);
			mapTileTexture = new Texture(1024, 512, Pixmap.Format.RGBA8888);
			initBg();

			for (int i = 0; i < mapSprite_bottom.length; i++) {
				if (mapSprite_bottom[i] instanceof StillBlock) {
					StillBlock st = (StillBlock) mapSprite_bottom[i];
					st.img = this.getImage(st.name);
				} else {
					AnimatedBlock s = (AnimatedBlock) mapSprite_bottom[i];
					s.reload();
				}
			}
			for (int i = 0; i < mapSprite.length; i++) {
				if (mapSprite[i] instanceof StillBlock) {
					StillBlock st = (StillBlock) mapSprite[i];
					st.img = this.getImage(st.name);
				} else {
					AnimatedBlock s = (AnimatedBlock) mapSprite[i];
					s.reload();
				}
			}
			for (int i = 0; i < mapSprite_top.length; i++) {
				if (mapSprite_top[i] instanceof StillBlock) {
					StillBlock st = (StillBlock) mapSprite_top[i];
					st.img = this.getImage(st.name);
				} else {
					AnimatedBlock s = (AnimatedBlock) mapSprite_top[i];
					s.reload();
				}
			}
			Role start = this.roleList.start;
			while (start != null) {
				start.reload();
				start = start.next;
			}

			this.adjustViewPort();
			cleared = false;
		}
	}

	/**
	 * Image resources are released only when mapImg is non-null, and blocks and roles only when
	 * mapSprite_bottom is non-null. Setting cleared at the end lets reload rebuild everything
	 * later.
	 */
	@Override
	public void clear() {
		System.out.println("=========================================TDMap.clear()");
		if (this.mapImg != null) {
			for (int i = 0; i < this.mapImg.length; i++) {
				this.mapImg[i].dispose();
				this.mapImg[i] = null;
				// The alpha array can be null when Statics.showCrater was off during loading,
				// hence the two checks.
				if (mapImg_alpha != null) {
					if (mapImg_alpha[i] != null) {
						this.mapImg_alpha[i].dispose();
						this.mapImg_alpha[i] = null;
					}
				}
			}
			this.mapImg = null;
			this.mapLogic.recycle();
			this.mapLogic = null;
			this.tile.recycle();
			this.tile = null;
			this.bomberLine.clear();
			this.bomberLine = null;
			this.mapPixmap.dispose();
			this.mapPixmap = null;
			this.mapTileTexture.dispose();
			this.mapTileTexture = null;

		}
		if (mapSprite_bottom != null) {
			for (int i = 0; i < this.mapSprite_bottom.length; i++) {
				this.mapSprite_bottom[i].clear();
			}
			for (int i = 0; i < this.mapSprite.length; i++) {
				this.mapSprite[i].clear();
			}
			for (int i = 0; i < this.mapSprite_top.length; i++) {
				this.mapSprite_top[i].clear();
			}
			for (int i = 0; i < this.layer.length; i++) {
				this.layer[i].clear();
			}
			Role start = this.roleList.start;
			while (start != null) {
				start.clear();
				start = start.next;
			}
		}
		this.clearHash();
		System.gc();
		this.cleared = true;
	}
}
