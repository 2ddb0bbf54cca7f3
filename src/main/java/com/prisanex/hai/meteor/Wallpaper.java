/*
 * Runs a live wallpaper that shows a scaled background image, a falling-particle effect and a
 * particle burst that follows touches, all driven by one shared WiEngine Director and drawn
 * through a GL wallpaper service. onCreateEngine records the screen size and makes a MeteorEngine.
 * Each engine attaches the shared Director and counts itself in sRefCount, so only the first
 * engine builds a scene and only the last one ends the Director. Orientation changes set
 * openSetting, which makes the next onResume build a fresh MyLayer from the saved preferences.
 * Home-screen scrolling is stored in lastXOffset, which both setBgSpritePosition and each new
 * layer use to place the background.
 */
package com.prisanex.hai.meteor;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.wiyun.engine.events.EventDispatcher;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.ResourceDecoder;
import com.wiyun.engine.utils.TargetSelector;

import net.rbgrn.opengl.GLWallpaperService;

public class Wallpaper extends GLWallpaperService {

	static {
		// The native engine libraries are loaded once, when the class is first initialized, before
		// any Director call can run.
		System.loadLibrary("wiengine");
		System.loadLibrary("wiengine_binding");
	}

	static Sprite bg;
	protected static SharedPreferences pref;
	static ParticleSystem emitter;
	static Director director;
	private static boolean screenStatus; // 屏幕方向标志，false为垂直，true为水平
	static boolean openSetting = false; // 场景重建标志，true时在onResume中重建场景
	static int sRefCount = 0; // 引擎引用计数
	/**
	 * The last scroll fraction reported by the launcher, kept so that a rebuilt layer starts at
	 * the same background position.
	 */
	static float lastXOffset = 0f;
	static boolean ResumeLayer = false;
	static int particleCount = 50;

	static int Ycolor = 0;
	public static int widthSize = 480; // 设备宽度
	public static int heightSize = 800; // 设备高度
	/**
	 * The background scale, set by MyLayer so the image fills the screen height in portrait or the
	 * screen width in landscape.
	 */
	private static float spriteScale = 0f;
	public static int meteorCount = 5; // 流星数量值
	public static int meteorSize = 5; // 流星大小值
	static boolean chooseColor; // 是否选中彩色
	static int saveColor; // 当前保存颜色

	@Override
	public WallpaperService.Engine onCreateEngine() {
		// pref must be set here before any MyLayer is built, because its constructor and both
		// color getters read it.
		pref = PreferenceManager.getDefaultSharedPreferences(Wallpaper.this);
		DisplayMetrics dm = this.getResources().getDisplayMetrics();

		widthSize = dm.widthPixels;
		heightSize = dm.heightPixels;
		return new MeteorEngine();
	}

	public static void setOpenSetting(boolean open) {
		openSetting = open;
	}

	/**
	 * 获取当前保存颜色
	 */
	public static int getSaveColor() {
		// White is returned when no color has been saved.
		saveColor = pref.getInt("Color", Color.WHITE);
		return saveColor;
	}

	/**
	 * 是否选中彩色
	 */
	public static boolean getChooseColor() {
		// The flag is reread on every call and cached in chooseColor; it is false if it was never
		// saved.
		chooseColor = pref.getBoolean("chooseColor", false);
		return chooseColor;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Both orientations refresh the size and mark the scene for rebuilding, so the next
		// onResume lays out the background and rain for the new shape. Any other orientation value
		// changes nothing.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			DisplayMetrics dm = this.getResources().getDisplayMetrics();
			widthSize = dm.widthPixels;
			heightSize = dm.heightPixels;
			screenStatus = false;
			openSetting = true;
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			DisplayMetrics dm = this.getResources().getDisplayMetrics();
			widthSize = dm.widthPixels;
			heightSize = dm.heightPixels;
			screenStatus = true;
			openSetting = true;
		}
		super.onConfigurationChanged(newConfig);
	}

	class MeteorEngine extends GLEngine {
		private GestureDetector mGestureDetector;

		private EventDispatcher mDispatcher;

		MeteorEngine() {
			super();

		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Every engine attaches the same Director and uses it as its renderer, but only the
			// first one, while sRefCount is 0, starts a scene; later engines reuse it.
			Wallpaper.director = Director.getInstance();
			Director.setDefaultInDensity(1.5f);
			Wallpaper.director.attachContext(Wallpaper.this);
			setRenderer(Wallpaper.director);

			mDispatcher = EventDispatcher.getInstance();
			// Gestures go to the shared dispatcher, and onTouchEvent also forwards the raw touches
			// to it.
			mGestureDetector = new GestureDetector(Wallpaper.this, mDispatcher);

			mGestureDetector.setIsLongpressEnabled(true);
			setTouchEventsEnabled(true);

			if (sRefCount == 0) {
				// first run
				Scene scene = Scene.make();
				MyLayer layer = new MyLayer();
				scene.addChild(layer);
				Wallpaper.director.runWithScene(scene);
			}

			sRefCount++;
		}

		@Override
		public void onResume() {
			Director.getInstance().resume();
			// A pending rebuild replaces the running scene with a new layer, which rereads the
			// preferences and the screen size. The flag is cleared first so that later resumes do
			// not rebuild again.
			if (openSetting == true) {
				openSetting = false;
				Scene scene = Scene.make();
				Layer layer = new MyLayer();
				scene.addChild(layer);
				Wallpaper.director.replaceScene(scene);
			}
			super.onResume();
		}

		@Override
		public void onPause() {
			Director.getInstance().pause();
			super.onPause();
		}

		@Override
		public void onDestroy() {
			// Only the last remaining engine ends the Director, and the reset to 0 lets the next
			// onCreate build a scene again. With two engines, the first destroy drops the count to
			// 1 and the second ends the Director.
			if (sRefCount <= 1) {
				// no more effects
				Director.getInstance().end();
				sRefCount = 0;
			} else {
				// only lose one reference
				sRefCount--;
			}

			super.onDestroy();
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep,
					xPixelOffset, yPixelOffset);
			lastXOffset = xOffset;
			setBgSpritePosition(xOffset);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			mGestureDetector.onTouchEvent(event);

			MotionEvent ev = MotionEvent.obtain(event);

			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDispatcher.touchesBegan(ev);
				break;
			case MotionEvent.ACTION_UP:
				mDispatcher.touchesEnded(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				mDispatcher.touchesMoved(ev);
				break;

			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				mDispatcher.touchesCancelled(ev);
				break;
			default:
				// Multi-touch actions carry a pointer index in their upper bits, so they match
				// none of the plain cases above and are masked here. For example, a second finger
				// going down masks to ACTION_POINTER_DOWN. Other masked actions are ignored.
				switch (ev.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_POINTER_DOWN:
					mDispatcher.touchesPointerBegan(ev);
					break;
				case MotionEvent.ACTION_POINTER_UP:
					mDispatcher.touchesPointerEnded(ev);
				}
				break;
			}
		}
	}

	static class MyLayer extends Layer implements
			Director.IDirectorLifecycleListener, ResourceDecoder {
		private static ParticleSystem rainEmitter;
		static ParticleSystem clickEmitter;

		public MyLayer() {

			// The decoder is registered before the background texture is made below.
			Director.setResourceDecoder(this);
			// These preferences are stored as strings, so a non-numeric value makes parseInt
			// throw.
			meteorCount = Integer.parseInt(pref.getString("meteorCount", "5"));
			meteorSize = Integer.parseInt(pref.getString("meteorSize", "5"));

			String sBg = pref.getString("bg", "1");
			// The asset name comes from the bg preference, which defaults to 1: a value of 3 loads
			// q3.jpg.
			bg = Sprite.make(Texture2D.make("q" + sBg + ".jpg"));

			// In landscape the rain starts at 1.5 times the screen height, and in portrait at the
			// top edge. Both start a quarter of the screen width left of the origin, so a 480-wide
			// screen gives x = -120.
			if (screenStatus) {
				spriteScale = (widthSize / bg.getWidth());
				rainEmitter = ParticleRain.make();
				rainEmitter.setPosition(-widthSize / 4, heightSize * 1.5f);
			} else {
				spriteScale = (heightSize / bg.getHeight());
				rainEmitter = ParticleRain.make();
				rainEmitter.setPosition(-widthSize / 4, heightSize);
			}

			bg.setAnchor(0, 0);
			bg.setScale(spriteScale);
			bg.setDither(true);
			bg.setBlend(false);
			// The layer starts at the remembered scroll position, using the same formula as
			// setBgSpritePosition.
			bg.setPosition(-lastXOffset
					* ((bg.getWidth() * spriteScale) - widthSize), 0);
			this.addChild(bg);
			this.addChild(rainEmitter);

			clickEmitter = ParticleFlower.make();
			// The burst is parked off-screen until the first touch moves it.
			clickEmitter.setPosition(-500f, -500f);
			this.addChild(clickEmitter, 5);
			// This schedules onUpdate, named by its signature string, to run repeatedly on the
			// layer.
			this.schedule(new TargetSelector(this, "onUpdate(float)",
					new Object[] { 0f }));

			Director.getInstance().addLifecycleListener(this);
			this.setTouchEnabled(true);
		}

		/**
		 * Set when the finger lifts and cleared on down or move. While it is true, every onUpdate
		 * tick stops the click emitter, so the burst ends after release.
		 */
		private boolean stopParticle = false;

		public void onUpdate(float delta) {
			if (stopParticle) {
				clickEmitter.stopSystem();
			}
		}

		@Override
		public void onExit() {
			// A replaced scene's layer stops listening, so rebuilt layers do not pile up.
			Director.getInstance().removeLifecycleListener(this);
			super.onExit();
		}

		@Override
		public void onDirectorEnded() {
		}

		public void onSurfaceChanged(int width, int height) {
		}

		public void onSurfaceCreated() {
		}

		public void onSurfaceDestroyed() {
		}

		public void onDirectorPaused() {

		}

		public void onDirectorResumed() {

		}

		@Override
		public void onDirectorScreenCaptured(String path) {
		}

		@Override
		public boolean wyTouchesBegan(MotionEvent event) {
			if (clickEmitter != null) {
				stopParticle = false;
				// Screen coordinates are converted to GL space, and then the burst restarts at the
				// finger.
				WYPoint p = Director.getInstance().convertToGL(event.getX(),
						event.getY());
				clickEmitter.setPosition(p);
				clickEmitter.resetSystem();
			}
			return false;
		}

		@Override
		public boolean wyTouchesMoved(MotionEvent event) {

			if (clickEmitter != null) {
				stopParticle = false;
				for (int i = 0; i < event.getPointerCount(); i++) {
					WYPoint p = Director.getInstance().convertToGL(
							event.getX(), event.getY());
					clickEmitter.setPosition(p);
				}
			}
			return true;

		}

		@Override
		public boolean wyTouchesEnded(MotionEvent event) {
			if (clickEmitter != null) {
				// The system is not stopped here; the next onUpdate tick stops it.
				stopParticle = true;
				WYPoint p = Director.getInstance().convertToGL(event.getX(),
						event.getY());
				clickEmitter.setPosition(p);
			}
			return true;
		}

		@Override
		public byte[] decode(byte[] data) {
			// The output has the same length as the input. Each byte is bitwise complemented,
			// XORed with the constant, and cut back to a byte by the cast.
			byte[] decodedData = new byte[data.length];
			for (int i = 0; i < data.length; ++i) {
				decodedData[i] = (byte) (~data[i] ^ 0x3c34eb12);
			}
			return decodedData;
		}
	}

	/**
	 * 设置背景移动
	 */
	private static void setBgSpritePosition(float xPercent) {
		// This reads lastXOffset, which onOffsetsChanged sets to the same xOffset just before
		// calling. An offset of 0 puts the left edge at 0, and 1 shifts the background left by its
		// whole overflow. For example, a scaled width of 960 on a 480-wide screen at xOffset 0.5
		// gives x = -240.
		float newX = -lastXOffset
				* ((bg.getWidth() * spriteScale) - widthSize);
		bg.setPosition(newX, 0);
	}
}
