/*
 * Shows gallery entries as a RecyclerView list. Each row displays its 1-based number and the entry
 * title, and a click opens the full-screen view at that index through FullScreenClickListener.
 * activity and gallery are public so that listener can start the activity and pass the list.
 */
package app.gallery;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.db.GalleryItem;

import com.varnitech.swaminivato300.R;

import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    public Activity activity;
    public ArrayList<GalleryItem> gallery;

    public GalleryAdapter(Activity activity, ArrayList<GalleryItem> gallery) {
        this.activity = activity;
        this.gallery = gallery;
    }

    /**
     * Holds the row's number and title views, looked up once for each inflated row_gallery layout
     * instead of on every bind.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout numberLayout;
        public TextView numberText;
        public TextView vatStartText;

        public GalleryViewHolder(View view) {
            super(view);
            numberLayout = (LinearLayout) view.findViewById(R.id.ll_number);
            numberText = (TextView) view.findViewById(R.id.tv_num);
            vatStartText = (TextView) view.findViewById(R.id.tv_vat_start);
        }
    }

    @Override
    public int getItemCount() {
        return gallery.size();
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new GalleryViewHolder(activity.getLayoutInflater().inflate(R.layout.row_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        // Index 0 is shown as 1, index 9 as 10.
        holder.numberText.setText(String.valueOf(position + 1));
        // The layout cuts the title to one line.
        holder.vatStartText.setText(gallery.get(position).getTitle());
        // A new listener is set on each bind, so a recycled row opens its current position and not
        // the one it showed before.
        holder.itemView.setOnClickListener(new FullScreenClickListener(this, position));
    }
}
