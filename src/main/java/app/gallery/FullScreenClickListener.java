/*
 * Opens FullActivity for one gallery row. The Intent carries the row's position and the adapter's
 * whole gallery list, and the screen change uses the right_in and left_out animations.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.varnitech.swaminivato300.R;
import com.varnitech.swaminivato300.activity.FullActivity;

public class FullScreenClickListener implements View.OnClickListener {

	public final int position;
	public final GalleryAdapter adapter; 

	public FullScreenClickListener(GalleryAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, FullActivity.class);
		intent.putExtra("position", position);
		// The list is passed as a Serializable extra, which is why GalleryItem implements
		// Serializable.
		intent.putExtra("gallery", adapter.gallery);
		adapter.activity.startActivity(intent);
		adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
}
