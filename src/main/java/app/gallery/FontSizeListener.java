/*
 * Lets a seek bar change a page title's text size in pixels while it is dragged. On release, it
 * saves that size under the preference key fontsize and asks the pager adapter to rebuild its
 * pages.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.widget.SeekBar;
import android.widget.TextView;

public class FontSizeListener implements SeekBar.OnSeekBarChangeListener {
	
	public final TextView fontSizeView;
	public final GalleryPagerAdapter pagerAdapter;
	
	public FontSizeListener(GalleryPagerAdapter galleryPagerAdapter, TextView fontSizeView) {
		pagerAdapter = galleryPagerAdapter;
		this.fontSizeView = fontSizeView;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress is used directly as a pixel size, so progress 30 shows a 30px title.
		fontSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		//Nothing to implement.
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Refreshes the adapter's preferences field before editing, so the write lands in the
		// activity's private preferences that instantiateItem reads.
		pagerAdapter.preferences = pagerAdapter.activity.getPreferences(Context.MODE_PRIVATE);
		@SuppressLint("CommitPrefEdits")
		SharedPreferences.Editor prefEditor = pagerAdapter.preferences.edit();
		// getTextSize returns pixels, which matches the COMPLEX_UNIT_PX unit used when the value
		// is read back.
		prefEditor.putFloat("fontsize", fontSizeView.getTextSize());
		// commit writes synchronously, so the pages rebuilt just after already read the new size.
		prefEditor.commit();
		// getItemPosition answers POSITION_NONE, so every page is rebuilt at the saved size.
		pagerAdapter.notifyDataSetChanged();
	}
}
