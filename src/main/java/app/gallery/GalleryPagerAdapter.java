/*
 * Builds swipe pages for the gallery. Each page loads its image from assets, shows the title at
 * the saved font size, and has a seek bar wired to FontSizeListener. Because getItemPosition
 * always answers POSITION_NONE, notifyDataSetChanged destroys and re-creates every live page, and
 * that is how a new font size reaches all pages.
 */
package app.gallery;

import android.support.v4.view.PagerAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.db.GalleryItem;

import com.varnitech.swaminivato300.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class GalleryPagerAdapter extends PagerAdapter {

	public ArrayList<GalleryItem> gallery;
	public Activity activity;
	public SharedPreferences preferences;

	public GalleryPagerAdapter(Activity activity, ArrayList<GalleryItem> gallery) {
		this.activity = activity;
		this.gallery = gallery;
	}

	@Override
	public int getCount() {
		return gallery.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key object for each page is the page view itself, since instantiateItem returns the
		// LinearLayout it added.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
	
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object must be the LinearLayout that instantiateItem added, or the cast fails.
        container.removeView((LinearLayout) object);
    }

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GalleryItem item = gallery.get(position);
		LinearLayout page = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.page_gallery, container, false);
		try {
			// If the asset is missing or unreadable, the catch leaves the ImageView empty and the
			// rest of the page is still built.
			InputStream image = activity.getAssets().open(item.getImagePath());
			((ImageView) page.findViewById(R.id.iv_image)).setImageBitmap(BitmapFactory.decodeStream(image));
			image.close();
		} catch (IOException e) {
			e.getMessage();
		}
		TextView title = (TextView) page.findViewById(R.id.tv_title);
		title.setText(item.getTitle());
		// The size FontSizeListener saved, in px.
		float fontSize = activity.getPreferences(Context.MODE_PRIVATE).getFloat("fontsize", 24);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		SeekBar fontSizeBar = (SeekBar) page.findViewById(R.id.sb_font_size);
		// The seek bar mirrors the size in whole pixels, so a saved 24.6 sets progress 24. The
		// listener is attached afterwards, so this initial value does not fire FontSizeListener.
		fontSizeBar.setProgress((int) fontSize);
		fontSizeBar.setOnSeekBarChangeListener(new FontSizeListener(this, title));
		container.addView(page);
		return page;
	}
}
