package com.brivavan.engine.animation.normal;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** A clip of one of the sprite's images. textureRegion is null until the images are loaded. */
public class Module {

	public TextureRegion textureRegion;
	public float width, height, halfW, halfH;
	int image, x, y;

	Module(int image, int x, int y, int width, int height) {
		this.image = image;
		this.x = x;
		this.y = y;
		// Stored as floats to serve as default piece sizes. loadTextures casts them back for the
		// region.
		this.width = width;
		this.height = height;
		halfW = width / 2f;
		halfH = height / 2f;
	}
}
