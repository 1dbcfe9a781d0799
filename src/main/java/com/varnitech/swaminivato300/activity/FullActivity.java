/*
 * Puts a ViewPager as the whole content view and pages through the list in the intent's "gallery"
 * extra, one item a page, starting at the "position" extra, or the first page when that extra is
 * absent.
 */
package com.varnitech.swaminivato300.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import app.db.GalleryItem;
import app.gallery.GalleryPagerAdapter;

import java.util.ArrayList;

/**
 * Shows the gallery one item a page, opened at the item tapped in the list.
 */
public class FullActivity extends AppCompatActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<GalleryItem> gallery = (ArrayList<GalleryItem>) getIntent().getSerializableExtra("gallery");
        ViewPager pager = new ViewPager(this);
        setContentView(pager);
        pager.setAdapter(new GalleryPagerAdapter(this, gallery));
        // This comes after setAdapter because a ViewPager with no adapter has no pages and ignores
        // the call.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
