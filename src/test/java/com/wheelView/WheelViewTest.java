/*
 * Tests the WheelView on a real MainActivity. setUp logs every changing, scrolling and click event
 * as a string in events, so each test can assert exactly what fired and in what order. Gestures
 * are sent as real touch events, and the main looper is then run with a moving clock until the
 * scroll animation ends. Other tests call doScroll and ViewRecycler directly to check wrapping and
 * the end stops, and swap in an adapter that logs which indexes get bound, to see a data change
 * reach the drawing.
 */
package com.wheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.db.GalleryItem;
import app.wheel.ItemRange;
import app.wheel.OnWheelChangedListener;
import app.wheel.OnWheelClickListener;
import app.wheel.OnWheelScrollListener;
import app.wheel.ViewRecycler;

import com.varnitech.swaminivato300.R;
import com.varnitech.swaminivato300.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The wheel on MainActivity: 12 items, numbered 1 to 12, five shown.
 */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {
    private MainActivity activity;
    private WheelView wheel;
    private int itemHeight;
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        wheel = (WheelView) activity.findViewById(R.id.wheel);
        // Five items fill the wheel, so a fifth of its height is one item; integer division drops
        // any remainder.
        itemHeight = wheel.getHeight() / 5;
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Each change is logged as "old>new", for example "0>1" for a move from the first
                // item to the second.
                events.add(oldValue + ">" + newValue);
            }
        });
        wheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                events.add("started");
            }

            public void onScrollingFinished(WheelView wheel) {
                events.add("finished");
            }
        });
        wheel.addClickingListener(new OnWheelClickListener() {
            public void onClicked(WheelView wheel, int itemIndex) {
                events.add("clicked " + itemIndex);
            }
        });
    }

    /** Moves the finger from the wheel's middle by each distance in turn, every step lasting dt ms. */
    private void gesture(long dt, float... distances) {
        float y = wheel.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Starting at the middle means a gesture with no moves is a tap on the current item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (float distance : distances) {
            time += dt;
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 10, y + distance, 0));
        }
        // The UP event repeats the last position, so lifting adds no movement of its own.
        float last = distances.length == 0 ? 0 : distances[distances.length - 1];
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + dt, MotionEvent.ACTION_UP, 10, y + last, 0));
        // The animation posts its next step at once, so the clock moves a frame before each step.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The cap of 10000 steps ends the loop if the looper never goes idle.
        for (int i = 0; i < 10000 && !looper.isIdle(); i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            looper.runOneTask();
        }
    }

    @Test
    public void dragAndFlingSettleOnWholeItems() {
        // Two slow steps, 500 ms apart, move the finger up by 0.8 and then 1.6 items. doScroll
        // sees an offset of -1.6h, which gives items -1 and rest -0.6h; the rest is past half an
        // item, so items becomes -2 and the position is 0 + 2 = 2.
        gesture(500, -0.8f * itemHeight, -1.6f * itemHeight);
        assertEquals(2, wheel.getCurrentItem());
        assertEquals(0, WheelView.getScrollingOffset(wheel));
        // Each item passed fires its own change, 0>1 and then 1>2, between one start and one
        // finish.
        assertEquals("[started, 0>1, 1>2, finished]", events.toString());

        events.clear();
        // Fast 10 ms steps make the wheel fling on past where the finger stopped, so only the
        // first change, 2>3, and the surrounding start and finish are fixed.
        gesture(10, -20, -40, -60);
        assertTrue(wheel.getCurrentItem() > 2);
        assertEquals(0, WheelView.getScrollingOffset(wheel));
        assertEquals("2>3", events.get(1));
        assertEquals(0, events.indexOf("started"));
        assertEquals(events.size() - 1, events.indexOf("finished"));
        // Given the two indexOf checks, the counts sum to 2 only when started and finished each
        // appear exactly once.
        assertEquals(1, Collections.frequency(events, "started") + Collections.frequency(events, "finished") - 1);
    }

    @Test
    public void tapReportsTheTappedItem() {
        wheel.setCurrentItem(4);
        events.clear();
        // Dragging the finger down one item moves the wheel back from 4 to 3.
        gesture(500, itemHeight);
        assertEquals("[started, 4>3, finished]", events.toString());
        events.clear();
        // This taps one item below the middle: (y - height/2) / itemHeight rounds to 1, so it
        // reports 3 + 1 = 4, not the current item.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, wheel.getHeight() / 2f + itemHeight, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, wheel.getHeight() / 2f + itemHeight, 0));
        assertEquals("[clicked 4]", events.toString());
    }

    @Test
    public void doScrollWrapsOnACyclicWheelAndStopsAtTheEndsOfOthers() {
        // At item 0 a non-cyclic wheel cannot move up the list, so items is set to currentItem, 0,
        // and the whole move stays as an offset of one item height.
        WheelView.doScroll(wheel, itemHeight);
        assertEquals(0, wheel.getCurrentItem());
        assertEquals(itemHeight, WheelView.getScrollingOffset(wheel));
        WheelView.setScrollingOffset(wheel, 0);
        wheel.setCurrentItem(11);
        // At the last item, 11, a move of two items gives position 13, which is at least the count
        // of 12, so the wheel stays at 11.
        WheelView.doScroll(wheel, -2 * itemHeight);
        assertEquals(11, wheel.getCurrentItem());

        wheel.setCyclic(true);
        WheelView.setScrollingOffset(wheel, 0);
        // The wheel is now cyclic: -1.5h - 1 gives items -1 and rest -(h/2 + 1), just past half,
        // so items becomes -2. Position 11 + 2 = 13 wraps to 1, and the offset left is -1.5h - 1 +
        // 2h.
        WheelView.doScroll(wheel, -itemHeight - itemHeight / 2 - 1);
        assertEquals(1, wheel.getCurrentItem());
        assertEquals(itemHeight - itemHeight / 2 - 1, WheelView.getScrollingOffset(wheel));
        // Adding 2h to that leftover offset gives items 2 with a rest under half an item, so the
        // position 1 - 2 = -1 wraps to 11.
        WheelView.doScroll(wheel, 2 * itemHeight);
        assertEquals(11, wheel.getCurrentItem());
    }

    @Test
    public void recycleItemsKeepsBlanksApartOnANonCyclicWheel() {
        LinearLayout layout = new LinearLayout(activity);
        for (int i = 0; i < 5; i++) {
            layout.addView(new View(activity));
        }
        View last = layout.getChildAt(4);
        ViewRecycler recycler = new ViewRecycler(wheel);
        // Items -2 to 2 shown, 0 and 1 kept: -2 and -1 are blanks, 2 an item.
        assertEquals(0, recycler.recycleItems(layout, -2, new ItemRange(0, 2)));
        assertEquals(2, layout.getChildCount());
        // The two blanks go to recycledViews and the one real item goes to cachedViews, so a blank
        // is only reused as a blank.
        assertEquals(2, recycler.recycledViews.size());
        assertEquals(1, recycler.cachedViews.size());
        // pollView hands back the removed item's view, which was the layout's last child.
        assertEquals(last, recycler.pollView(recycler.cachedViews));

        wheel.setCyclic(true);
        // Item 0 falls before a range starting at 1, so its view is removed and the first index
        // becomes 1.
        assertEquals(1, recycler.recycleItems(layout, 0, new ItemRange(1, 1)));
        // On a cyclic wheel, item -4 wraps to a real item, so its view joins cachedViews and not
        // the blanks. The range is empty, so the first index just moves past the one view removed,
        // from -4 to -3.
        assertEquals(-3, recycler.recycleItems(layout, -4, new ItemRange(0, 0)));
        assertEquals(2, recycler.recycledViews.size());
        assertEquals(2, recycler.cachedViews.size());
    }

    @Test
    public void aDataChangeRedrawsTheItems() {
        final List<Integer> bound = new ArrayList<Integer>();
        // This adapter logs each index it binds, and setViewAdapter clears the kept views, so
        // every item drawn afterwards is bound through it.
        wheel.setViewAdapter(new MainActivity.WheelAdapter(activity.gallery) {
            @Override
            public View getItem(int index, View convertView, ViewGroup parent) {
                bound.add(index);
                return super.getItem(index, convertView, parent);
            }
        });
        // With 11, the last item, as current, index 12 lies past the end and is drawn as a blank,
        // not bound.
        wheel.setCurrentItem(11);
        Canvas canvas = new Canvas(Bitmap.createBitmap(wheel.getWidth(), wheel.getHeight(), Bitmap.Config.ARGB_8888));
        wheel.draw(canvas);
        assertFalse(bound.contains(12));
        activity.gallery.add(new GalleryItem());
        // notifyChanged reaches the wheel through the observer registered in setViewAdapter, and
        // the next draw binds index 12, the new item.
        wheel.getViewAdapter().notifyChanged();
        wheel.draw(canvas);
        assertTrue(bound.contains(12));
    }
}
