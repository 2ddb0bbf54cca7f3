/*
 * A preference row that draws the R.layout.ad2 layout in place of the standard row view. When
 * tapped, it opens Settings.ad2URL with an ACTION_VIEW intent. The constructor makes the row its
 * own click listener. The URL is read at click time, so it holds whatever Settings.onCreate last
 * loaded from resources.
 */
package co.talrolor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisanex.hai.meteor.R;

public class Ad2 extends Preference implements Preference.OnPreferenceClickListener{

	public Ad2(Context context, AttributeSet attrs) {
		super(context, attrs);	
		setOnPreferenceClickListener(this);
	}
	protected View onCreateView(ViewGroup parent) {
	        LayoutInflater li = (LayoutInflater)getContext().getSystemService(
	                Context.LAYOUT_INFLATER_SERVICE);
	        return li.inflate(R.layout.ad2, null);
	}
	
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		 try {
			 Intent moreintent = new Intent(Intent.ACTION_VIEW, Uri.parse(Settings.ad2URL));  
			 getContext().startActivity(moreintent);
		 }catch(Exception e){}
		// Returning true marks the click as handled, even when starting the activity failed.
		return true;
	}
}
