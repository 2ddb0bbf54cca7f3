/*
 * Renders the launcher's whole window at 480 by 800 into target/launcher.png and prints its button
 * labels, then starts the wallpaper engine and prints the screen size, the background's texture,
 * size and scale, and each particle emitter's texture, capacity and position.
 */
package com.prisanex.hai.meteor;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.Button;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.particle.ParticleSystem;

/**
 * The start, not a test: does the phone's part. The home screen opens AppLauncher, and the
 * wallpaper picker creates Wallpaper and drives its engine for one frame. Run by
 * mvn -B test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();
		for (int id : new int[] { R.id.main_setwallpaper, R.id.main_setting, R.id.main_sharethisapp, R.id.main_moreapp }) {
			System.out.println("button: " + ((Button) launcher.findViewById(id)).getText());
		}
		// Measuring and laying out the decor view exactly at 480 by 800 fixes the picture's size
		// whatever screen Robolectric reports.
		View root = launcher.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, so the target folder must already exist,
		// as it does in a Maven build; try-with-resources closes the stream even if compress
		// throws.
		try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote target/launcher.png");

		Wallpaper wallpaper = Robolectric.setupService(Wallpaper.class);
		WallpaperService.Engine engine = wallpaper.onCreateEngine();
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		// The surface gets the size Wallpaper already holds in its statics.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, Wallpaper.widthSize, Wallpaper.heightSize);
		engine.onVisibilityChanged(true);
		engine.onSurfaceRedrawNeeded(engine.getSurfaceHolder());
		System.out.println("screen: " + Wallpaper.widthSize + "x" + Wallpaper.heightSize);
		System.out.println("background: " + Wallpaper.bg.getTexture().getPath() + " " + Wallpaper.bg.getWidth() + "x"
				+ Wallpaper.bg.getHeight() + " scale " + Wallpaper.bg.getScale());
		// Emitters sit one level down, inside the running scene's layers; the background sprite,
		// printed above, is skipped here.
		for (Node layer : Director.getInstance().getRunningScene().getChildren()) {
			for (Node node : layer.getChildren()) {
				if (node instanceof ParticleSystem) {
					ParticleSystem emitter = (ParticleSystem) node;
					System.out.println(node.getClass().getSimpleName() + ": " + emitter.getTexture().getPath() + " capacity "
							+ emitter.getMaxParticleCount() + " at " + node.getPositionX() + "," + node.getPositionY());
				}
			}
		}
	}
}
