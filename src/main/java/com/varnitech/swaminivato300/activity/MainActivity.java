/*
 * Installs vato.db, reads each gallery row's title and image path in id order into the public
 * gallery list, and hands that same list to both the RecyclerView adapter and the wheel adapter.
 * Turning the wheel fires the changing listener, which scrolls the list to the same index, so
 * wheel item i, labelled i + 1, and list row i are the same row. The list is filled before either
 * adapter is built, and the database is closed before any view is set up.
 */
package com.varnitech.swaminivato300.activity;

import android.database.Cursor;
import android.database.DataSetObservable;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.db.DatabaseHelper;
import app.db.GalleryItem;
import app.gallery.GalleryAdapter;
import app.wheel.OnWheelChangedListener;

import com.varnitech.swaminivato300.R;
import com.wheelView.WheelView;

import java.io.File;
import java.util.ArrayList;

/**
 * The start: installs the bundled database and shows its items in a list, beside a wheel of
 * their numbers that scrolls the list to the number it is turned to.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Both adapters hold this one object, so a row added here reaches the wheel once its adapter's
     * notifyChanged is called, as WheelViewTest does.
     */
    public ArrayList<GalleryItem> gallery = new ArrayList<GalleryItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The folder SQLiteOpenHelper opens vato.db from; copyDatabase cannot make it.
        File folder = getDatabasePath("vato.db").getParentFile();
        folder.mkdirs();
        DatabaseHelper databaseHelper = new DatabaseHelper(this, folder.getPath());
        // This runs before the query; per MainActivityTest it copies the bundled file in when none
        // exists or its dbVersion is 1, and keeps a file at version 2.
        databaseHelper.checkDatabase();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        // The column order fixes the indexes 0 and 1 read below, and ORDER BY id gives the list
        // and the wheel one order, so index i is the same row in both.
        Cursor cursor = db.rawQuery("SELECT title, image_path FROM gallery ORDER BY id", null);
        while (cursor.moveToNext()) {
            GalleryItem item = new GalleryItem();
            item.title = cursor.getString(0);
            item.imagePath = cursor.getString(1);
            gallery.add(item);
        }
        // The cursor and helper are closed once every row is in gallery; nothing below reads the
        // database again.
        cursor.close();
        databaseHelper.close();

        final RecyclerView galleryList = (RecyclerView) findViewById(R.id.rv_gallery);
        galleryList.setLayoutManager(new LinearLayoutManager(this));
        galleryList.setAdapter(new GalleryAdapter(this, gallery));

        WheelView wheel = (WheelView) findViewById(R.id.wheel);
        wheel.setViewAdapter(new WheelAdapter(gallery));
        // setCurrentItem fires this both for a drag, through doScroll, and for a direct call,
        // always with an index that is a list position too.
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // This only brings the row into view: scrolling down to row 10 leaves it as the
                // last visible row, as MainActivityTest checks.
                galleryList.scrollToPosition(newValue);
            }
        });
    }

    /**
     * The wheel's adapter: item i shows its number, i + 1. The observers are the wheel's.
     */
    public static class WheelAdapter extends DataSetObservable {
        public final ArrayList<GalleryItem> gallery;

        public WheelAdapter(ArrayList<GalleryItem> gallery) {
            this.gallery = gallery;
        }

        public int getItemsCount() {
            return gallery.size();
        }

        /**
         * It reuses getEmptyItem for the view and its styling, then writes the one-based number;
         * for example, index 0 shows "1" and index 11 shows "12".
         */
        public View getItem(int index, View convertView, ViewGroup parent) {
            TextView view = (TextView) getEmptyItem(convertView, parent);
            view.setText(String.valueOf(index + 1));
            return view;
        }

        /**
         * A blank item, shown past the ends of a non-cyclic wheel.
         */
        public View getEmptyItem(View convertView, ViewGroup parent) {
            // A null convertView builds a new centred TextView, while a reused one keeps its style
            // and only has its text replaced.
            TextView view = (TextView) convertView;
            if (view == null) {
                view = new TextView(parent.getContext());
                view.setGravity(Gravity.CENTER);
                view.setTextSize(20);
                view.setTextColor(0xFF212121);
                view.setPadding(0, 12, 0, 12);
            }
            // Clearing here stops a reused numbered view from showing its old number where a blank
            // belongs.
            view.setText(null);
            return view;
        }
    }
}
