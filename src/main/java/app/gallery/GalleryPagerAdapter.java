package app.gallery;

import a.b.c.j.n;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.db.GalleryItem;

import java.util.ArrayList;

public class GalleryPagerAdapter extends n {

	public ArrayList<GalleryItem> gallery;
	public Activity activity;
	public SharedPreferences preferences;

	public GalleryPagerAdapter(Activity activity, ArrayList<GalleryItem> gallery) {
		this.activity = activity;
		this.gallery = gallery;
	}

	@Override
	public int a() {
		return gallery.size();
	}

	@Override
	public boolean a(View view, Object object) {
		// A page matches only when the view itself was used as the key object.
		return view == object;
	}

	@Override
	public int a(Object object) {
		return -2;
	}
	
	@Override
    public void a(ViewGroup container, int position, Object object) {
        // Every page object must be a LinearLayout, or this cast throws.
        container.removeView((LinearLayout) object);
    }
}
