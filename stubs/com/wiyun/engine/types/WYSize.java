// Stand-in for WiEngine (game engine, not rebuilt): a width and a height in pixels.
package com.wiyun.engine.types;

public class WYSize {
	public float width;
	public float height;

	public WYSize(float width, float height) {
		this.width = width;
		this.height = height;
	}
}
