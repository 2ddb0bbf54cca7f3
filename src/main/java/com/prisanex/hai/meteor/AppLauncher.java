/*
 * Acts as the launcher screen, with four buttons (set wallpaper, settings, share, more apps), a
 * medium rectangle banner and an interstitial. A button tap shows the interstitial when one is
 * loaded. Otherwise it runs the button's action at once. When the interstitial closes, the
 * listener requests the next one and then runs the action of the remembered button. The ad unit id
 * is built from the three static getMo parts, which Settings uses as well.
 */
package com.prisanex.hai.meteor;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.talrolor.Settings;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Locale;

public class AppLauncher extends Activity implements View.OnClickListener{

	private AdView adView;
	private ImageView imageview;
	private InterstitialAd mInterstitial;
	private TextView textview;
	/**
	 * The last button clicked; performButtonAction switches on its id, so onClick must set it
	 * before any action runs.
	 */
	Button button;

	/**
	 * All four buttons share this handler. The clicked button is remembered so performButtonAction
	 * can act on it after the interstitial closes; with no loaded ad the action runs at once.
	 */
	@Override
	public void onClick(View v) {
		this.button = (Button) v;
		if (mInterstitial.isLoaded()) {
			mInterstitial.show();
		}else {
			performButtonAction();
		}
	}


	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below Eclair, a first back press finishes the activity and ends the process;
		// super.onKeyDown is still called afterwards.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR){
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				finish();
				System.exit(0);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Builds language and country joined by a hyphen; for example, an en_US default locale gives
	 * "en-US".
	 */
	public String getLocaleLanguage() {
        Locale l = Locale.getDefault();
        return String.format("%s-%s", l.getLanguage(), l.getCountry());
    }

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    MobclickAgent.onError(this);
		UmengUpdateAgent.update(this);
		setContentView(R.layout.applauncher);
		findViewById(R.id.main_setwallpaper).setOnClickListener(this);
		findViewById(R.id.main_setting).setOnClickListener(this);
		findViewById(R.id.main_sharethisapp).setOnClickListener(this);
		findViewById(R.id.main_moreapp).setOnClickListener(this);
		
		adView = new AdView(this);
		adView.setAdUnitId(getMo1()+getMo2()+getMo3());
		adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
		LinearLayout layout = (LinearLayout) findViewById(R.id.AdmobLayout); 
        layout.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
      
        mInterstitial = new InterstitialAd(this);
        mInterstitial.setAdUnitId(getMo1()+getMo2()+getMo3());
        requestNewInterstitial();
        // Closing the ad loads a fresh one first, so the next tap can show it, and then runs the
        // action the user asked for.
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
                performButtonAction();
            }});
	}

	    
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("YOUR_DEVICE_HASH")
        .build();
	    mInterstitial.loadAd(adRequest);
	}
	
	/**
	 * Ids other than the four listed fall through the switch and do nothing. Any exception inside
	 * a case is dropped.
	 */
	protected void performButtonAction() {
        switch (button.getId()) {
        	case R.id.main_setwallpaper:{
				try{
				MobclickAgent.onEvent(this, "AppLauncher_set");
				// The two version checks are exact opposites, so exactly one branch runs. From
				// Jelly Bean on, the live wallpaper preview opens with this app's Wallpaper
				// already selected. Earlier versions get a toast and the general live wallpaper
				// chooser. Both branches finish this activity.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					Intent intent = new Intent();
					ComponentName cn=new ComponentName(this,Wallpaper.class);
					intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, cn);
					startActivity(intent);
					finish();
				}
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
					Toast.makeText(this, R.string.choose_app_label, Toast.LENGTH_LONG).show();
					Intent intent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					startActivity(intent);
					finish();
				}
				}catch(Exception e){}
				break;
			}

			case R.id.main_setting:{
				try{
				MobclickAgent.onEvent(this, "AppLauncher_setting");
				// Unlike the wallpaper case, this one keeps the launcher open, so Back returns to
				// it.
				Intent intent = new Intent(AppLauncher.this, Settings.class);
		        startActivity(intent);  
				}catch(Exception e){}
				break;
	        }
			
			case R.id.main_sharethisapp:{
				try{
				MobclickAgent.onEvent(this, "AppLauncher_share");
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND); 
				shareIntent.setType("text/plain"); 
				shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.setting_subject));
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.setting_extratext)); 
				startActivity(shareIntent);
				}catch(Exception e){}
				break;
	        }
			
			case R.id.main_moreapp:{
				try{
				MobclickAgent.onEvent(this, "AppLauncher_more");
				Intent moreintent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources()
						.getString(R.string.developer_name)));  
				startActivity(moreintent);
				}catch(Exception e){}
				break;
	        }
        }
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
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
	 * The three parts are always joined in the order getMo1, getMo2, getMo3 wherever an ad unit id
	 * is set.
	 */
	public static String getMo1() {
		return "ca-app-pub-";
	}
	
	public static String getMo2() {
		return "0000000000000000/";
	}
	
	public static String getMo3() {
		return "0000000000";
	}
	
}
