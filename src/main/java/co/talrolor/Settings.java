/*
 * A preference screen that loads its rows from R.xml.settings and shows a banner ad below them,
 * with an interstitial kept loaded in the background. Row taps go first to onPreferenceClick,
 * which returns false, so onPreferenceTreeClick then handles them by key: logging analytics events
 * and starting share, view or email intents. A list change goes to onPreferenceChange, which
 * stores a chooseColor flag and may open a color picker that writes "Color". Two flags in the
 * "Admob" preferences file alternate between clicks, so the interstitial appears on every second
 * meteor count tap and every second back press.
 */
package co.talrolor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.prisanex.hai.meteor.AppLauncher;
import com.prisanex.hai.meteor.R;
import com.prisanex.hai.meteor.ToastAdListener;
import com.prisanex.hai.meteor.Wallpaper;

public class Settings extends PreferenceActivity implements
		Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

	/**
	 * Static and filled lazily by getPreferences, so one default SharedPreferences instance is
	 * shared by every Settings instance.
	 */
	protected static SharedPreferences pref;
	static ListPreference listPreference;
    private boolean chooseColor = false;
    private ColorPickerDialog dialog;
    private AdView adView;
    private InterstitialAd mInterstitial;
	/**
	 * The "Color" value read when the picker opens, defaulting to white; it is static, so other
	 * classes can read it after this screen closes.
	 */
	public static int saveColor;
	private Preference appwall_preference;
	private Preference moreapp_preference;
	private Preference shareapp_preference;
	private Preference rate_preference;
	private Preference color_preference;
	/**
	 * Static so the Ad, Ad2 and Ad3 rows can read them at click time; each is overwritten from a
	 * string resource in every onCreate.
	 */
	public static String adURL = "";
	public static String ad2URL = "";
	public static String ad3URL = "";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These must be set before the rows can be tapped, because the Ad rows read the static
		// fields on each click.
		adURL = getResources().getString(R.string.recommended_ad);
		ad2URL = getResources().getString(R.string.recommended_ad2);
		ad3URL = getResources().getString(R.string.recommended_ad3);
		MobclickAgent.onError(this);
		UmengUpdateAgent.update(this);
		Wallpaper.setOpenSetting(true);
		addPreferencesFromResource(R.xml.settings);

		// R.xml.settings must define all of these keys, because findPreference returns null for a
		// missing key and the next call on it would throw. listPreference and color_preference are
		// the same "ying_color" row.
		listPreference = (ListPreference) findPreference("ying_color");
		listPreference.setOnPreferenceChangeListener(this);
		moreapp_preference = findPreference("more_app");
		shareapp_preference = findPreference("share_app");
		rate_preference = findPreference("rate");
		color_preference = findPreference("ying_color");
		moreapp_preference.setOnPreferenceClickListener(this);
		shareapp_preference.setOnPreferenceClickListener(this);
		rate_preference.setOnPreferenceClickListener(this);
		color_preference.setOnPreferenceClickListener(this);
		
		// The ad container comes from R.layout.admob, which replaces the default content view
		// after the preference rows have been added.
		setContentView(R.layout.admob);
		
		adView = new AdView(this);
		// The ad unit id is the three AppLauncher parts joined in order; the interstitial below
		// uses the same id.
		adView.setAdUnitId(AppLauncher.getMo1()+AppLauncher.getMo2()+AppLauncher.getMo3());
		adView.setAdSize(AdSize.SMART_BANNER);
		LinearLayout layout = (LinearLayout) findViewById(R.id.adViewLayout); 
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
      
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(AppLauncher.getMo1()+AppLauncher.getMo2()+AppLauncher.getMo3());
        mInterstitial.loadAd(new AdRequest.Builder().build());
        // The listener forwards onAdLoaded to ToastAdListener, and after each close requests a new
        // interstitial for the next show.
        mInterstitial.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                mInterstitial.loadAd(new AdRequest.Builder().build());
            }});
	}



	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// adView.resume is paired with the adView.pause in onPause, and both follow the activity
		// lifecycle.
		adView.resume();
	}

	@Override
	public void onPause() {
		adView.pause();
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	protected void onDestroy() {
		adView.destroy();
		super.onDestroy();
	}

	/**
	 * Returns the cached default preferences, creating them on the first call.
	 */
	public SharedPreferences getPreferences() {
		if (pref == null) {
			pref = PreferenceManager.getDefaultSharedPreferences(this);
		}
		return pref;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
			Preference preference) {
	  
		if (preference.getKey().equals("rain_size")) {
			try {
				MobclickAgent.onEvent(this, "rain_size");
			}catch(Exception e){}
		}
       
		// meteor count: interstitial on every second click
		if (preference.getKey().equals("meteorCount")) {
			try{
			MobclickAgent.onEvent(this, "meteorCount");
			// "AdBg" starts out false. The first tap stores true and shows nothing; the second
			// stores false and calls show; the third stores true again, and so on. The flag is
			// committed to a file, so the count carries over between visits.
			SharedPreferences LauncherAd = getSharedPreferences("Admob", MODE_APPEND);
			SharedPreferences.Editor editor = LauncherAd.edit();
			boolean ad = LauncherAd.getBoolean("AdBg", false);
			if(ad == false){
				editor.putBoolean("AdBg", true);
				editor.commit();
			}else {
				editor.putBoolean("AdBg", false);
				editor.commit();
				mInterstitial.show();
			}
			}catch(Exception e){}
		}
		

		// more app
		if (preference.getKey().equals("more_app")) {
			try{
			MobclickAgent.onEvent(this, "Settings_more");
			Intent moreintent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources()
					.getString(R.string.developer_name)));
			startActivity(moreintent);
			} catch (Exception e) {}
		}

		// share app
		if (preference.getKey().equals("share_app")) {
			try{
			MobclickAgent.onEvent(this, "Settings_share");
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.setting_subject));
			shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.setting_extratext));
			shareIntent.setType("text/plain");
			startActivity(shareIntent);
			}catch(Exception e){}
		}
		
		// rate
		if (preference.getKey().equals("rate")) {
			try{
			MobclickAgent.onEvent(this, "Settings_rate");
			Intent rateintent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources()
					.getString(R.string.setting_extratext)));
			startActivity(rateintent);
			}catch(Exception e){}
		}
		
		// feedback
		if (preference.getKey().equals("feedback")) {
			try{
			MobclickAgent.onEvent(this, "Settings_fb");
			Intent Email = new Intent(Intent.ACTION_SEND);
			Email.putExtra(Intent.EXTRA_EMAIL, new String[]{ getResources().getString(R.string.fb_email)});		
			Email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
			Email.setType("text/plain");
			startActivity(Email);
			}catch(Exception e){}
		}
		
		// MobClick
		if (preference.getKey().equals("ying_color")) {
			try{
			MobclickAgent.onEvent(this, "Settings_color");
			}catch(Exception e){}
		}
		// Returning false for every key lets the framework continue with its own handling, such as
		// opening the list dialog for "ying_color".
		return false;
	}

	@Override
	public void onBackPressed() {
		// "Ads" defaults to true, so the first back press stores false and shows the interstitial,
		// and the next one only stores true. The screen finishes in both cases.
		SharedPreferences LauncherAd = getSharedPreferences("Admob", MODE_APPEND);
		SharedPreferences.Editor editor = LauncherAd.edit();
		boolean ad = LauncherAd.getBoolean("Ads", true);
		if(ad == true){
			editor.putBoolean("Ads", false);
			editor.commit();
			mInterstitial.show();
		}else {
			editor.putBoolean("Ads", true);
			editor.commit();
		}
		finish();
	};
	
	@Override
	@SuppressWarnings("deprecation")
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only below Eclair is the back key sent here by hand; on later versions the framework
		// calls onBackPressed itself, so it runs once.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR){
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		// Returning false lets the same tap reach onPreferenceTreeClick, where the real handling
		// happens.
		return false;
	}
    
	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {

		// Matches the new list value by its hash code; a value whose hash is 50 turns custom color
		// on and opens the picker.
		if (newValue.hashCode() == 50) {
			MobclickAgent.onEvent(this, "Settings_color");
			   saveColor = getPreferences().getInt("Color", Color.WHITE);
			   // execute chooseColor
		   		chooseColor = true;
				// The flag is committed before the dialog opens, so it stays true even if the
				// dialog is dismissed without a pick.
				PreferenceManager
						.getDefaultSharedPreferences(this)
						.edit()
						.putBoolean("chooseColor", chooseColor).commit();
				
			   dialog = new ColorPickerDialog(this, getResources().getString(R.string.settings_ying_color), new ColorPickerDialog.OnColorChangedListener () { 
	                  @Override
	                  public void colorChanged(int color) {
	                	  // Each color picked in the dialog is committed straight away under
	                	  // "Color", with no confirm step.
	                	  PreferenceManager.getDefaultSharedPreferences(Settings.this).edit().putInt("Color", color).commit(); 
	                  }
	              });
			   dialog.show();
		}
		// A hash of 49 turns the custom color off but leaves the stored "Color" as it is, so
		// turning it back on starts from the last pick.
		if (newValue.hashCode() == 49) {
			// execute chooseColor
			chooseColor = false;
			PreferenceManager
					.getDefaultSharedPreferences(this)
					.edit()
					.putBoolean("chooseColor", chooseColor).commit();
		}
		// Returning true accepts the change, so the ListPreference saves the new value.
		return true;
	}

}
