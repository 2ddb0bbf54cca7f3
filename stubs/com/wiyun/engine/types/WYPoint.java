// Stand-in for WiEngine (game engine, not rebuilt): a point in GL coordinates.
package com.wiyun.engine.types;

public class WYPoint {
	public float x;
	public float y;

	public WYPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
