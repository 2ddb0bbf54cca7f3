// Stand-in for WiEngine (game engine, not rebuilt): a texture's node. It keeps its texture and
// scale; anchor, dither and blend only matter for drawing, which is not done here.
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	private final Texture2D texture;
	private float scale = 1f;

	private Sprite(Texture2D texture) {
		this.texture = texture;
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public Texture2D getTexture() {
		return texture;
	}

	public float getWidth() {
		return texture.getWidth();
	}

	public float getHeight() {
		return texture.getHeight();
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getScale() {
		return scale;
	}

	public void setAnchor(float x, float y) {
	}

	public void setDither(boolean dither) {
	}

	public void setBlend(boolean blend) {
	}
}
