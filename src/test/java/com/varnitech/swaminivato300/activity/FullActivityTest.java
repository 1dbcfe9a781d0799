/*
 * Reaches FullActivity the way a user does: it builds MainActivity, clicks a list row, and starts
 * FullActivity from the intent that click sent, so the extras come from the real list. Pages are
 * found among the pager's built children by matching their title text against main.gallery,
 * because a ViewPager's child order need not follow page order. The tests check the opening page,
 * its neighbour, its image against the bundled asset, and that a font size set on the seek bar is
 * saved and shown on other pages and after a fresh open.
 */
package com.varnitech.swaminivato300.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.varnitech.swaminivato300.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FullActivityTest {
    /**
     * Every open call sets this, and page() reads titles from it, so open must run before page.
     */
    private MainActivity main;

    /** Taps row k of MainActivity's list and starts FullActivity with the intent that sends. */
    private FullActivity open(int k) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.rv_gallery)).getChildAt(k).performClick();
        return Robolectric.buildActivity(FullActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static ViewPager pager(FullActivity activity) {
        // FullActivity passes the pager itself to setContentView, so the pager is the first child
        // of the content frame.
        return (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The built page that shows item k's title. */
    private View page(FullActivity activity, int k) {
        ViewPager pager = pager(activity);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView title = (TextView) pager.getChildAt(i).findViewById(R.id.tv_title);
            if (title.getText().toString().equals(main.gallery.get(k).getTitle())) {
                return pager.getChildAt(i);
            }
        }
        // The result is null when item k's page is not built, for example two or more pages from
        // the current one.
        return null;
    }

    private static float titleSize(View page) {
        return ((TextView) page.findViewById(R.id.tv_title)).getTextSize();
    }

    @Test
    public void opensOnTheTappedItemBesideItsNeighbours() throws Exception {
        FullActivity activity = open(2);
        assertEquals(2, pager(activity).getCurrentItem());
        View page = page(activity, 2);
        // 24 is the title size a page starts with when nothing has been saved yet.
        assertEquals(24f, titleSize(page), 0);
        ImageView image = (ImageView) page.findViewById(R.id.iv_image);
        // Item index 2 is expected to show images/3.png, so images are numbered from one like the
        // list; one pixel of each bitmap is enough to tell the files apart.
        int shown = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(32, 32);
        int bundled = BitmapFactory.decodeStream(activity.getAssets().open("images/3.png")).getPixel(32, 32);
        assertEquals(bundled, shown);
        // Item 3 has a built page as well, because it is the current page's neighbour.
        assertNotNull(page(activity, 3));
    }

    @Test
    public void theSavedFontSizeShowsOnEveryPage() {
        FullActivity activity = open(0);
        View page = page(activity, 0);
        SeekBar bar = (SeekBar) page.findViewById(R.id.sb_font_size);
        bar.setProgress(40);
        assertEquals(40f, titleSize(page), 0);
        // setProgress only changes the size shown, and this hand-made stop-tracking call is what
        // saves it under "fontsize", as lifting a finger would.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(40f, activity.getPreferences(Context.MODE_PRIVATE).getFloat("fontsize", 0), 0);
        assertEquals(40f, titleSize(page(activity, 1)), 0);

        // A fresh MainActivity and FullActivity read the saved size back, into both the title and
        // the bar's progress.
        FullActivity again = open(0);
        assertEquals(40f, titleSize(page(again, 0)), 0);
        assertEquals(40, ((SeekBar) page(again, 0).findViewById(R.id.sb_font_size)).getProgress());
    }
}
