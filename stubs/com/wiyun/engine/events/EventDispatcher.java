// Stand-in for WiEngine (game engine, not rebuilt): hands touches to the touch-enabled layers of
// the running scene until one takes the event. Gestures, cancels and extra pointers have no layer
// here that takes them.
package com.wiyun.engine.events;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;

public class EventDispatcher implements GestureDetector.OnGestureListener {
	private static final int BEGAN = 0;
	private static final int MOVED = 1;
	private static final int ENDED = 2;
	private static EventDispatcher instance;

	public static EventDispatcher getInstance() {
		if (instance == null) {
			instance = new EventDispatcher();
		}
		return instance;
	}

	public void touchesBegan(MotionEvent event) {
		dispatch(event, BEGAN);
	}

	public void touchesMoved(MotionEvent event) {
		dispatch(event, MOVED);
	}

	public void touchesEnded(MotionEvent event) {
		dispatch(event, ENDED);
	}

	public void touchesCancelled(MotionEvent event) {
	}

	public void touchesPointerBegan(MotionEvent event) {
	}

	public void touchesPointerEnded(MotionEvent event) {
	}

	private void dispatch(MotionEvent event, int phase) {
		Scene scene = Director.getInstance().getRunningScene();
		if (scene == null) {
			return;
		}
		for (Node node : scene.getChildren()) {
			if (node instanceof Layer && ((Layer) node).isTouchEnabled()) {
				Layer layer = (Layer) node;
				boolean taken = phase == BEGAN ? layer.wyTouchesBegan(event)
						: phase == MOVED ? layer.wyTouchesMoved(event) : layer.wyTouchesEnded(event);
				if (taken) {
					return;
				}
			}
		}
	}

	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}
