// Stand-in for WiEngine (game engine, not rebuilt): runs one scene, calls its scheduled selectors
// on each frame while not paused, and tells its listeners of pause, resume, end and the surface.
// Nothing is drawn.
package com.wiyun.engine.nodes;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResourceDecoder;

public class Director implements GLSurfaceView.Renderer {

	public interface IDirectorLifecycleListener {
		void onDirectorEnded();

		void onDirectorPaused();

		void onDirectorResumed();

		void onSurfaceCreated();

		void onSurfaceChanged(int width, int height);

		void onSurfaceDestroyed();

		void onDirectorScreenCaptured(String path);
	}

	private static Director instance;
	// Kept for encoded art; the plain placeholder art needs no decoding, so it is never run.
	static ResourceDecoder resourceDecoder;
	private final List<IDirectorLifecycleListener> listeners = new ArrayList<IDirectorLifecycleListener>();
	private Context context;
	private Scene scene;
	private boolean paused;
	private WYSize surfaceSize;
	private long lastFrame;

	public static Director getInstance() {
		if (instance == null) {
			instance = new Director();
		}
		return instance;
	}

	// Only drawing scales art by density, and nothing is drawn here.
	public static void setDefaultInDensity(float density) {
	}

	public static void setResourceDecoder(ResourceDecoder decoder) {
		resourceDecoder = decoder;
	}

	public void attachContext(Context context) {
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public void runWithScene(Scene scene) {
		this.scene = scene;
	}

	public void replaceScene(Scene scene) {
		if (this.scene != null) {
			this.scene.onExit();
		}
		this.scene = scene;
	}

	public Scene getRunningScene() {
		return scene;
	}

	public boolean isPaused() {
		return paused;
	}

	public void addLifecycleListener(IDirectorLifecycleListener listener) {
		listeners.add(listener);
	}

	public void removeLifecycleListener(IDirectorLifecycleListener listener) {
		listeners.remove(listener);
	}

	public void pause() {
		paused = true;
		for (IDirectorLifecycleListener listener : listeners) {
			listener.onDirectorPaused();
		}
	}

	public void resume() {
		paused = false;
		lastFrame = 0;
		for (IDirectorLifecycleListener listener : listeners) {
			listener.onDirectorResumed();
		}
	}

	public void end() {
		scene = null;
		for (IDirectorLifecycleListener listener : listeners) {
			listener.onDirectorEnded();
		}
		listeners.clear();
	}

	public WYSize getWindowSize() {
		if (surfaceSize != null) {
			return surfaceSize;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new WYSize(dm.widthPixels, dm.heightPixels);
	}

	public WYPoint convertToGL(float x, float y) {
		return new WYPoint(x, getWindowSize().height - y);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		for (IDirectorLifecycleListener listener : listeners) {
			listener.onSurfaceCreated();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		surfaceSize = new WYSize(width, height);
		for (IDirectorLifecycleListener listener : listeners) {
			listener.onSurfaceChanged(width, height);
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		float delta = lastFrame == 0 ? 0f : (now - lastFrame) / 1000f;
		lastFrame = now;
		if (scene != null && !paused) {
			scene.tick(delta);
		}
	}
}
