/*
 * Drives the Settings preference activity under Robolectric: it clicks preference rows, answers
 * their list dialogs and the colour picker, and checks what lands in the default preferences, in
 * the "Admob" file and in the intents the activity starts. The helpers keep one order: a row's
 * click opens its dialog or starts an activity, and choose then picks an item and drains the main
 * looper so the saved value can be read at once.
 */
package co.talrolor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.prisanex.hai.meteor.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own set-up activity
	 * and its own preference handles over it.
	 */
	private final Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(settings);
	/**
	 * Mode 0 is private; the AdBg and Ads flags the activity writes are read back from this file,
	 * not from the default preferences.
	 */
	private final SharedPreferences admob = settings.getSharedPreferences("Admob", 0);

	/**
	 * Returns the next activity the click started and takes it off Robolectric's queue, or null
	 * when the row started none.
	 */
	private Intent click(String key) {
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
		return shadowOf(settings).getNextStartedActivity();
	}

	/** Opens the list's dialog and picks the entry at index; the list posts its dismiss to a view that
	 * Robolectric does not run, so it is dismissed here. */
	private void choose(String key, int index) {
		click(key);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(dialog).clickOnItem(index);
		dialog.dismiss();
		// Runs the messages the dismiss left on the main looper, so whatever the list does on
		// closing has happened before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads the ColorDrawable that setBackgroundColor gives the child; child 0 is the picker's
	 * current-colour view and children 1 to 7 are the swatches in COLORS order.
	 */
	private static int colorOf(ViewGroup row, int index) {
		return ((ColorDrawable) row.getChildAt(index).getBackground()).getColor();
	}

	@Test
	public void opensPreferencesInAdmobLayoutWithBanner() {
		for (String key : new String[] { "ying_color", "meteorCount", "meteorSize", "bg", "more_app", "share_app",
				"rate", "feedback", "ad", "ad2", "ad3" }) {
			assertNotNull(key, settings.findPreference(key));
		}
		// Eleven rows for the eleven keys above, so the screen holds no other row.
		assertEquals(11, settings.getListView().getAdapter().getCount());
		assertTrue(((LinearLayout) settings.findViewById(R.id.adViewLayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void colourChoiceOpensPickerAtSavedColourAndSavesPicks() {
		// Settings.pref is static, so a value left by an earlier activity in this JVM would
		// otherwise still be there.
		Settings.pref = null;
		prefs.edit().putInt("Color", Color.BLUE).commit();
		// A change reported straight to the listener, with no pick from the list's dialog, is
		// accepted but opens no dialog and writes no chooseColor.
		assertTrue(settings.onPreferenceChange(settings.findPreference("ying_color"), "3"));
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(prefs.contains("chooseColor"));

		// Item 1 turns chooseColor on and opens the picker with Settings.saveColor loaded from the
		// saved Color, here blue.
		choose("ying_color", 1);
		assertTrue(prefs.getBoolean("chooseColor", false));
		assertEquals(Color.BLUE, Settings.saveColor);
		ColorPickerDialog dialog = (ColorPickerDialog) ShadowDialog.getLatestDialog();
		// The content frame's first child is the swatch row the dialog passed to setContentView.
		ViewGroup row = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Color.BLUE, colorOf(row, 0));
		// Child 2 is the second swatch, red; the click saves it under Color and repaints child 0
		// while the dialog stays open.
		row.getChildAt(2).performClick();
		assertEquals(colorOf(row, 2), prefs.getInt("Color", 0));
		assertEquals(colorOf(row, 2), colorOf(row, 0));
		assertTrue(dialog.isShowing());

		// Item 0 turns chooseColor off and stores the list value "1".
		choose("ying_color", 0);
		assertFalse(prefs.getBoolean("chooseColor", true));
		assertEquals("1", prefs.getString("ying_color", null));
	}

	@Test
	public void listsStoreStringsAndMeteorCountClickFlipsAdBg() {
		// The lists keep their values as strings: index 2 stores "8" for meteorSize and "3" for
		// bg.
		choose("meteorSize", 2);
		choose("bg", 2);
		assertEquals("8", prefs.getString("meteorSize", null));
		assertEquals("3", prefs.getString("bg", null));
		// Each click on meteorCount flips AdBg in the Admob file: true after the first, false
		// after the second.
		click("meteorCount");
		assertTrue(admob.getBoolean("AdBg", false));
		click("meteorCount");
		assertFalse(admob.getBoolean("AdBg", true));
	}

	@Test
	public void linkRowsStartTheirIntents() {
		Intent more = click("more_app");
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(settings.getString(R.string.developer_name), more.getDataString());
		Intent share = click("share_app");
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(settings.getString(R.string.setting_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(settings.getString(R.string.setting_extratext), share.getStringExtra(Intent.EXTRA_TEXT));
		// The rate row opens the same string the share row sends as its text.
		assertEquals(settings.getString(R.string.setting_extratext), click("rate").getDataString());
		Intent mail = click("feedback");
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(settings.getString(R.string.fb_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	@Test
	public void adRowsOpenTheirRecommendedUrls() {
		assertEquals(settings.getString(R.string.recommended_ad), click("ad").getDataString());
		assertEquals(settings.getString(R.string.recommended_ad2), click("ad2").getDataString());
		assertEquals(settings.getString(R.string.recommended_ad3), click("ad3").getDataString());
	}

	@Test
	public void backFlipsAdsAndFinishes() {
		// A back press flips Ads and finishes; the flag is stored, so a second activity's back
		// press flips it back to true.
		settings.onBackPressed();
		assertFalse(admob.getBoolean("Ads", true));
		assertTrue(settings.isFinishing());
		Robolectric.buildActivity(Settings.class).setup().get().onBackPressed();
		assertTrue(admob.getBoolean("Ads", false));
	}
}
