package com.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import app.wheel.ItemRange;
import app.wheel.OnWheelChangedListener;
import app.wheel.OnWheelClickListener;
import app.wheel.OnWheelScrollListener;
import app.wheel.ResourceIds;
import app.wheel.ViewRecycler;
import app.wheel.WheelDataObserver;
import app.wheel.WheelScrollTarget;
import app.wheel.WheelScroller;

import com.varnitech.swaminivato300.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items with the current one centred. Its items are the views of a
 * MainActivity.WheelAdapter in a LinearLayout drawn at the scrolling offset; a positive offset
 * moves them down.
 */
public class WheelView extends View {
	// Items the wheel shows when its height is not given
	private static final int VISIBLE_ITEMS = 5;

	private MainActivity.WheelAdapter viewAdapter;
	private int currentItem;
	private boolean cyclic;
	private int scrollingOffset;
	private boolean scrollingPerformed;
	private int itemHeight;
	// The items shown, of which the first is item number firstItem
	private final LinearLayout itemsLayout;
	private int firstItem;

	private final WheelScroller scroller;
	private final ViewRecycler recycler = new ViewRecycler(this);
	private final WheelDataObserver dataObserver = new WheelDataObserver(this);
	private final Drawable centerDrawable;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickListener> clickingListeners = new ArrayList<OnWheelClickListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new WheelScroller(context, new WheelScrollTarget(this));
		setBackgroundResource(ResourceIds.wheel_bg);
		centerDrawable = ContextCompat.getDrawable(context, ResourceIds.wheel_val);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
	}

	public static boolean isScrollingPerformed(WheelView wheel) {
		return wheel.scrollingPerformed;
	}

	public static void setScrollingPerformed(WheelView wheel, boolean scrollingPerformed) {
		wheel.scrollingPerformed = scrollingPerformed;
	}

	public static int getScrollingOffset(WheelView wheel) {
		return wheel.scrollingOffset;
	}

	public static void setScrollingOffset(WheelView wheel, int scrollingOffset) {
		wheel.scrollingOffset = scrollingOffset;
	}

	public static WheelScroller getScroller(WheelView wheel) {
		return wheel.scroller;
	}

	/**
	 * Moves the offset by delta. Past half an item the current item moves on, up the list when
	 * the items move down, and the offset keeps the rest; a non-cyclic wheel stops at its ends.
	 */
	public static void doScroll(WheelView wheel, int delta) {
		int offset = wheel.scrollingOffset + delta;
		int itemHeight = wheel.getItemHeight();
		int items = offset / itemHeight;
		int rest = offset % itemHeight;
		if (Math.abs(rest) > itemHeight / 2) {
			items += rest > 0 ? 1 : -1;
		}
		int count = wheel.viewAdapter.getItemsCount();
		int position = wheel.currentItem - items;
		if (!wheel.cyclic && position < 0) {
			items = wheel.currentItem;
			position = 0;
		} else if (!wheel.cyclic && position >= count) {
			items = wheel.currentItem - count + 1;
			position = count - 1;
		}
		// On a cyclic wheel setCurrentItem wraps the position round.
		wheel.setCurrentItem(position);
		wheel.scrollingOffset = offset - items * itemHeight;
		wheel.invalidate();
	}

	public MainActivity.WheelAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setViewAdapter(MainActivity.WheelAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		viewAdapter.registerObserver(dataObserver);
		invalidateWheel(true);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes index (wrapped round on a cyclic wheel) the current item and tells the changing
	 * listeners; an index outside the items is ignored.
	 */
	public void setCurrentItem(int index) {
		index = wrapIndex(index);
		if (index != currentItem && index >= 0 && index < viewAdapter.getItemsCount()) {
			int oldValue = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, oldValue, currentItem);
			}
			invalidate();
		}
	}

	public boolean isCyclic() {
		return cyclic;
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidateWheel(false);
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickListener listener) {
		clickingListeners.add(listener);
	}

	public void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	public void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	/**
	 * Redraws the items: with clearCaches the kept views are dropped, else the items shown are
	 * recycled and bound again.
	 */
	public void invalidateWheel(boolean clearCaches) {
		if (clearCaches) {
			recycler.cachedViews = null;
			recycler.recycledViews = null;
			itemsLayout.removeAllViews();
			itemHeight = 0;
		} else {
			firstItem = recycler.recycleItems(itemsLayout, firstItem, new ItemRange());
		}
		requestLayout();
		invalidate();
	}

	private int getItemHeight() {
		if (itemHeight == 0 && itemsLayout.getChildCount() > 0) {
			itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
		}
		return itemHeight;
	}

	/**
	 * The items around the current one that cover the wheel's height at the current offset.
	 */
	private ItemRange getItemsRange() {
		int half = VISIBLE_ITEMS / 2 + 1;
		if (getItemHeight() > 0 && getHeight() > 0) {
			half = (getHeight() / itemHeight + 1) / 2 + 1 + Math.abs(scrollingOffset) / itemHeight;
		}
		return new ItemRange(currentItem - half, 2 * half + 1);
	}

	/**
	 * Takes off the items no longer in range and adds those missing, reusing the kept views.
	 */
	private void buildItems(int width) {
		ItemRange range = getItemsRange();
		firstItem = recycler.recycleItems(itemsLayout, firstItem, range);
		if (itemsLayout.getChildCount() == 0) {
			firstItem = range.first;
		}
		for (int index = firstItem - 1; index >= range.first; index--) {
			itemsLayout.addView(getItemView(index), 0);
		}
		for (int index = firstItem + itemsLayout.getChildCount(); index <= range.getLastIndex(); index++) {
			itemsLayout.addView(getItemView(index));
		}
		firstItem = range.first;
		itemsLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
	}

	/**
	 * The index wrapped round the items on a cyclic wheel, as it is on others.
	 */
	private int wrapIndex(int index) {
		int count = viewAdapter.getItemsCount();
		return cyclic && count > 0 ? (index % count + count) % count : index;
	}

	private View getItemView(int index) {
		index = wrapIndex(index);
		if (index < 0 || index >= viewAdapter.getItemsCount()) {
			return viewAdapter.getEmptyItem(recycler.pollView(recycler.recycledViews), itemsLayout);
		}
		return viewAdapter.getItem(index, recycler.pollView(recycler.cachedViews), itemsLayout);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (viewAdapter != null) {
			buildItems(width);
		}
		setMeasuredDimension(width, resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null) {
			return;
		}
		buildItems(getWidth());
		int itemHeight = getItemHeight();
		int center = getHeight() / 2;
		canvas.save();
		// The current item's middle goes to the wheel's middle, moved by the offset.
		int top = (currentItem - firstItem) * itemHeight + itemHeight / 2;
		canvas.translate(0, center - top + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();
		centerDrawable.setBounds(0, center - itemHeight / 2, getWidth(), center + itemHeight / 2);
		centerDrawable.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null) {
			return true;
		}
		// A tap that scrolled nothing reports the item under it.
		if (event.getAction() == MotionEvent.ACTION_UP && !scrollingPerformed && getItemHeight() > 0) {
			int items = Math.round((event.getY() - getHeight() / 2) / itemHeight);
			int item = wrapIndex(currentItem + items);
			if (item >= 0 && item < viewAdapter.getItemsCount()) {
				for (OnWheelClickListener listener : clickingListeners) {
					listener.onClicked(this, item);
				}
			}
		}
		return scroller.handleTouch(event);
	}
}
