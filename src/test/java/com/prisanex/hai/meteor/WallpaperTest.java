/*
 * Starts the Wallpaper service and engine as the phone's framework would and checks the scene
 * built from the default preferences (background sprite, rain emitter, touch emitter), then
 * paging, touch, pausing and rebuilding, and rotation. The Director singleton and Wallpaper's
 * statics outlive each test, so tearDown restores portrait, clears the open-setting flag and
 * destroys the engine.
 */
package com.prisanex.hai.meteor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.ref.WeakReference;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.particle.ParticleSystem;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {
	private static final float DELTA = 1e-4f;
	/**
	 * start() sets wallpaper but only returns the engine; tearDown destroys engine, so each test
	 * must assign it.
	 */
	private Wallpaper wallpaper;
	private WallpaperService.Engine engine;

	/** What the phone's wallpaper framework does to show the wallpaper. */
	private WallpaperService.Engine start() {
		wallpaper = Robolectric.setupService(Wallpaper.class);
		WallpaperService.Engine started = wallpaper.onCreateEngine();
		started.onCreate(started.getSurfaceHolder());
		started.onSurfaceCreated(started.getSurfaceHolder());
		started.onSurfaceChanged(started.getSurfaceHolder(), 0, Wallpaper.widthSize, Wallpaper.heightSize);
		started.onVisibilityChanged(true);
		return started;
	}

	private static List<Node> layer() {
		// Child 0 of the scene's first layer is the background sprite, child 1 the rain emitter.
		return Director.getInstance().getRunningScene().getChildren().get(0).getChildren();
	}

	private static ParticleSystem rain() {
		return (ParticleSystem) layer().get(1);
	}

	private void rotate(int orientation) {
		// The qualifiers change first so resources already report the new orientation when the
		// service is told; after landscape, width exceeds height.
		RuntimeEnvironment.setQualifiers(orientation == Configuration.ORIENTATION_LANDSCAPE ? "land" : "port");
		Configuration config = new Configuration();
		config.orientation = orientation;
		wallpaper.onConfigurationChanged(config);
	}

	@After
	public void tearDown() {
		rotate(Configuration.ORIENTATION_PORTRAIT);
		Wallpaper.setOpenSetting(false);
		engine.onDestroy();
	}

	@Test
	public void buildsSceneFromPreferences() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("bg", "2")
				.putString("meteorCount", "10").putString("meteorSize", "8").putBoolean("chooseColor", true)
				.putInt("Color", 0x0AFFFF00).commit();
		engine = start();
		int longer = Math.max(Wallpaper.widthSize, Wallpaper.heightSize);
		assertEquals("q2.jpg", Wallpaper.bg.getTexture().getPath());
		assertEquals(Wallpaper.heightSize / 800f, Wallpaper.bg.getScale(), DELTA);
		assertSame(Wallpaper.bg, layer().get(0));
		assertEquals("liu.png", rain().getTexture().getPath());
		assertEquals(10, rain().getMaxParticleCount());
		// 200 * 0.1 * longer side / 800 * meteorSize: a 480 by 800 screen with size 8 gives 160.
		assertEquals(200 * 0.1f * longer / 800f * 8, rain().getStartSizeVariance()[0], DELTA);
		// Colour 0x0AFFFF00 gives red 1, green 1, blue 0, alpha 10/255; start and end match, so
		// chosen rain does not fade.
		assertArrayEquals(new float[] { 1, 1, 0, 10 / 255f, 0, 0, 0, 0 }, rain().getStartColorVariance(), DELTA);
		assertArrayEquals(new float[] { 1, 1, 0, 10 / 255f, 0, 0, 0, 0 }, rain().getEndColorVariance(), DELTA);
		// Integer division: width 480 gives x = -120; y = height is the top edge, as scene y
		// counts up from the bottom.
		assertEquals(-Wallpaper.widthSize / 4, rain().getPositionX(), DELTA);
		assertEquals(Wallpaper.heightSize, rain().getPositionY(), DELTA);
		ParticleSystem flower = Wallpaper.MyLayer.clickEmitter;
		assertEquals(-500f, flower.getPositionX(), DELTA);
		assertEquals(18 * longer / 800f, flower.getStartSizeVariance()[0], DELTA);
		assertEquals(62.5f, flower.getEmissionRate(), DELTA);
	}

	@Test
	public void rainFadesFromWhiteWithoutChosenColour() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("Color", Color.RED)
				.commit();
		engine = start();
		assertEquals("q1.jpg", Wallpaper.bg.getTexture().getPath());
		assertEquals(5, rain().getMaxParticleCount());
		// Without chooseColor the saved red is ignored; rain fades from opaque white to alpha 0.
		assertArrayEquals(new float[] { 1, 1, 1, 1, 0, 0, 0, 0 }, rain().getStartColorVariance(), DELTA);
		assertArrayEquals(new float[] { 1, 1, 1, 0, 0, 0, 0, 0 }, rain().getEndColorVariance(), DELTA);
	}

	@Test
	public void pagingPansBackground() {
		engine = start();
		// Background x = -xOffset * (scaled width - screen width); an overflow of 520 gives -260
		// here and -520 at offset 1.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		float overflow = Wallpaper.bg.getWidth() * Wallpaper.bg.getScale() - Wallpaper.widthSize;
		assertEquals(-0.5f * overflow, Wallpaper.bg.getPositionX(), DELTA);
		engine.onOffsetsChanged(1f, 0, 0.25f, 0, 0, 0);
		assertEquals(-overflow, Wallpaper.bg.getPositionX(), DELTA);
	}

	@Test
	public void touchEmitterFollowsFingerAndStopsFrameAfterLift() {
		engine = start();
		ParticleSystem flower = Wallpaper.MyLayer.clickEmitter;
		// Touch y counts from the top, so y 200 puts the emitter at heightSize - 200.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
		assertEquals(100, flower.getPositionX(), DELTA);
		assertEquals(Wallpaper.heightSize - 200, flower.getPositionY(), DELTA);
		engine.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 300, 0));
		engine.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 130, 310, 0));
		assertEquals(130, flower.getPositionX(), DELTA);
		assertEquals(Wallpaper.heightSize - 310, flower.getPositionY(), DELTA);
		// Lifting leaves the emitter active until the next frame stops it; a new press and a frame
		// restart it.
		assertTrue(flower.isActive());
		engine.onSurfaceRedrawNeeded(engine.getSurfaceHolder());
		assertFalse(flower.isActive());
		engine.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 50, 60, 0));
		engine.onSurfaceRedrawNeeded(engine.getSurfaceHolder());
		assertTrue(flower.isActive());
	}

	@Test
	public void resumeAfterSettingsRebuildsScenePauseAndLastDestroyEndDirector() {
		engine = start();
		WeakReference<Node> first = new WeakReference<Node>(Director.getInstance().getRunningScene().getChildren().get(0));
		engine.onVisibilityChanged(false);
		assertTrue(Director.getInstance().isPaused());
		PreferenceManager.getDefaultSharedPreferences(wallpaper).edit().putString("bg", "3").putString("meteorCount", "20")
				.commit();
		Wallpaper.setOpenSetting(true);
		// Showing again with the open-setting flag up rebuilds from the changed preferences: the
		// old layer becomes collectable, and the new scene has q3.jpg and 20 particles.
		engine.onVisibilityChanged(true);
		assertFalse(Director.getInstance().isPaused());
		System.gc();
		assertNull(first.get());
		assertEquals("q3.jpg", Wallpaper.bg.getTexture().getPath());
		assertEquals(20, rain().getMaxParticleCount());

		// Destroying a second engine keeps the scene; destroying the remaining one ends the
		// Director. start() also swapped the wallpaper field to the preview's service.
		WallpaperService.Engine preview = start();
		preview.onDestroy();
		assertEquals(20, rain().getMaxParticleCount());
		engine.onDestroy();
		assertNull(Director.getInstance().getRunningScene());
	}

	@Test
	public void rotationRebuildsSceneInLandscape() {
		engine = start();
		rotate(Configuration.ORIENTATION_LANDSCAPE);
		int width = Wallpaper.widthSize;
		int height = Wallpaper.heightSize;
		assertTrue(width > height);
		engine.onVisibilityChanged(false);
		// Hide, resize, show rebuilds for landscape: background scale becomes width / 960, rain y
		// 1.5 times height; with no meteorSize saved the factor is 5, so width 800 gives 100.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, width, height);
		engine.onVisibilityChanged(true);
		assertEquals(width / 960f, Wallpaper.bg.getScale(), DELTA);
		assertEquals(-width / 4, rain().getPositionX(), DELTA);
		assertEquals(height * 1.5f, rain().getPositionY(), DELTA);
		assertEquals(200 * 0.1f * width / 800f * 5, rain().getStartSizeVariance()[0], DELTA);
		assertEquals(18 * width / 800f, Wallpaper.MyLayer.clickEmitter.getStartSizeVariance()[0], DELTA);
	}
}
