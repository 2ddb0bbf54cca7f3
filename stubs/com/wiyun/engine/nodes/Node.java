// Stand-in for WiEngine (game engine, not rebuilt): a node keeps its children, position and
// scheduled selectors; nothing is drawn.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;

public class Node {
	private final List<Node> children = new ArrayList<Node>();
	private final List<TargetSelector> selectors = new ArrayList<TargetSelector>();
	private float x;
	private float y;

	public void addChild(Node child) {
		children.add(child);
	}

	public void addChild(Node child, int z) {
		addChild(child);
	}

	public List<Node> getChildren() {
		return children;
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p) {
		setPosition(p.x, p.y);
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void schedule(TargetSelector selector) {
		selectors.add(selector);
	}

	// Called on each node of a scene that the Director replaces.
	public void onExit() {
		for (Node child : children) {
			child.onExit();
		}
	}

	void tick(float delta) {
		for (TargetSelector selector : selectors) {
			selector.invoke(delta);
		}
		for (Node child : children) {
			child.tick(delta);
		}
	}
}
