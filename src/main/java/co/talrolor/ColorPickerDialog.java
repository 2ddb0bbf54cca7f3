package co.talrolor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows the current meteor colour (Settings.saveColor) first, then a row of swatches. Each pick
 * becomes the current colour and is passed to the listener at once; the dialog stays open.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private static final int[] COLORS = { Color.WHITE, Color.RED, Color.YELLOW, Color.GREEN,
			Color.CYAN, Color.BLUE, Color.MAGENTA };

	public ColorPickerDialog(Context context, String title, final OnColorChangedListener listener) {
		super(context);
		setTitle(title);
		int side = (int) (40 * context.getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(context);
		final View current = new View(context);
		current.setBackgroundColor(Settings.saveColor);
		row.addView(current, new LinearLayout.LayoutParams(side * 2, side));
		for (final int color : COLORS) {
			View swatch = new View(context);
			swatch.setBackgroundColor(color);
			swatch.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					current.setBackgroundColor(color);
					listener.colorChanged(color);
				}
			});
			row.addView(swatch, new LinearLayout.LayoutParams(side, side));
		}
		setContentView(row);
	}
}
