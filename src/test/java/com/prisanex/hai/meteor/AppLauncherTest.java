/*
 * Builds AppLauncher under Robolectric, clicks each of its four buttons and checks the intent each
 * one starts, plus the banner view as the first child of AdmobLayout.
 */
package com.prisanex.hai.meteor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Button;
import android.widget.LinearLayout;

import co.talrolor.Settings;

import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class AppLauncherTest {
	private final AppLauncher launcher = Robolectric.buildActivity(AppLauncher.class).setup().get();

	/**
	 * Returns the next started activity and removes it from Robolectric's queue, or null if the
	 * click started nothing.
	 */
	private Intent click(int id) {
		launcher.findViewById(id).performClick();
		return shadowOf(launcher).getNextStartedActivity();
	}

	@Test
	public void opensWithFourWordedButtonsAndBanner() {
		for (int id : new int[] { R.id.main_setwallpaper, R.id.main_setting, R.id.main_sharethisapp, R.id.main_moreapp }) {
			// Only checks that each label is not empty, not what it says.
			assertTrue(((Button) launcher.findViewById(id)).getText().length() > 0);
		}
		assertTrue(((LinearLayout) launcher.findViewById(R.id.AdmobLayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void setWallpaperOpensPreviewAndFinishes() {
		Intent intent = click(R.id.main_setwallpaper);
		// The live-wallpaper picker is asked to preview this app's Wallpaper service, named by
		// component in the extra, and the launcher is then finishing.
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		assertEquals(new ComponentName(launcher, Wallpaper.class),
				intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void settingsStartsSettings() {
		// An explicit intent: only the target class name is compared.
		assertEquals(Settings.class.getName(), click(R.id.main_setting).getComponent().getClassName());
	}

	@Test
	public void shareSendsSubjectAndText() {
		Intent intent = click(R.id.main_sharethisapp);
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("text/plain", intent.getType());
		assertEquals(launcher.getString(R.string.setting_subject), intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(launcher.getString(R.string.setting_extratext), intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsViewsDeveloperPage() {
		Intent intent = click(R.id.main_moreapp);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(launcher.getString(R.string.developer_name), intent.getDataString());
	}
}
