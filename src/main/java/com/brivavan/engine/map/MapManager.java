package com.brivavan.engine.map;

import com.brivavan.engine.SimpleGame;
import com.brivavan.engine.SubSys;
import com.brivavan.engine.entity.Entity;
import com.brivavan.engine.map.perspective.BlankMap;
import com.brivavan.engine.map.perspective.PMap;
import com.brivavan.engine.map.sprite.Role;
import com.brivavan.engine.script.ScFuncLib;
import com.brivavan.engine.storage.DataBase;
import com.brivavan.j2me.lcdui.Graphics;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The sub-system that runs a map: it owns the map, its path finder and the heroes. The map exists
 * right after construction, so a level can be loaded into it before it becomes current.
 */
public class MapManager extends SubSys {

	public SimpleGame game;
	public PMap map;
	/** Path finder over {@link #map}, handed to every role. */
	public Entity entity;
	public Role[] heroes;
	public int heroSum = 1;

	public MapManager(SimpleGame game) {
		this.game = game;
		// These overridable steps run inside this constructor, before a subclass's field
		// initializers. The map must exist before the path finder, and the path finder before the
		// heroes that receive it.
		initMap();
		// The path finder keeps this map object. Assigning a new map also needs entity.map
		// updated.
		entity = new Entity(map);
		initHero();
	}

	/** Builds {@link #map}. */
	protected void initMap() {
		map = new BlankMap(this);
	}

	/** Builds {@link #heroes}. */
	protected void initHero() {
		// heroSum is read here, during construction, so a value set by a subclass field
		// initializer arrives too late.
		heroes = new Role[heroSum];
		for (int i = 0; i < heroSum; i++)
			heroes[i] = new Role(i, null, entity, map);
	}

	public Role getMainHero() {
		return heroes == null ? null : heroes[0];
	}

	/** Puts the main hero back at the view origin's centre, before a map is loaded again. */
	public void initDefaultStart() {
		Role hero = getMainHero();
		hero.setPath(null);
		hero.moveX = hero.moveY = 0;
		// The view size is halved: an 800 x 480 view puts the hero at (400, 240).
		hero.setLocation(map.viewWidth >> 1, map.viewHeight >> 1);
	}

	/** One movement tick of every role of the map (see {@link Role#move}), and of the screen shake. */
	public void roleMove() {
		// The shake steps before the roles move.
		ScFuncLib.stepShock();
		for (Role r = map.roleList.start; r != null; r = r.next)
			r.move(map);
	}

	@Override
	public void logic() {
		roleMove();
		// Roles move before the scenery animations advance.
		map.logic();
	}

	@Override
	public void paint(Graphics g, float offx, float offy) {
		drawNormal(g, offx, offy);
	}

	protected void drawNormal(Graphics g, float offx, float offy) {
		map.paint(g, offx, offy, true);
	}

	@Override
	public void paintHUD(Graphics g) {
		drawWeatherEffect(g);
	}

	/** Weather of the loaded map (from the map file header); the game draws it. */
	public void setEffect(int type, int level, int wind) {
	}

	public void drawWeatherEffect(Graphics g) {
	}

	/** Frees the map's pictures when the manager stops being current. */
	@Override
	public void clear() {
		super.clear();
		// The map keeps its data, so reload can bring the pictures back.
		map.clear();
	}

	/** Saves the game state; the game writes its own. */
	public void save(DataBase db) {
	}

	public void load(DataInputStream din) throws IOException {
	}
}
