package app.wheel;

import android.view.View;
import android.widget.LinearLayout;

import com.wheelView.WheelView;

import java.util.LinkedList;
import java.util.List;

/**
 * Recycle stores wheel items to reuse.
 */
public class ViewRecycler {
	// cached views
	public List<View> recycledViews;
	/**
	 * Views of out-of-bounds items on a non-cyclic wheel go to recycledViews; all other removed
	 * views go to cachedViews.
	 */
	public List<View> cachedViews;
	// Wheel to edit
	public WheelView wheelView;

	/**
	 * Constructor
	 * 
	 * @param wheelView
	 *            The wheel that has recycler
	 */
	public ViewRecycler(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	/**
	 * Adds view to specified cache. Creates a cache list if it is null.
	 * 
	 * @param view
	 *            the view to add
	 * @param cache
	 *            the cache list
	 * @return the cache list
	 */
	public final List<View> addToCache(View view, List<View> cache) {
		// A new list may be created here, so callers must keep the returned list.
		if (cache == null) {
			cache = new LinkedList<View>();
		}
		cache.add(view);
		return cache;
	}

	/**
	 * Removes view from specified cache.
	 * 
	 * @param cache
	 *            the cache
	 * @return the first view or null if cache is empty.
	 */
	public final View pollView(List<View> cache) {
		View view = null;
		if (cache != null && cache.size() > 0) {
			// Takes from the head while addToCache appends at the tail, so views are reused in the
			// order they were cached.
			view = cache.get(0);
			cache.remove(0);
		}
		return view;
	}

	/**
	 * Recycle specified range of items
	 * 
	 * @param layout
	 *            items layout
	 * @param first
	 *            first item number
	 * @param range
	 *            range of items to recycle
	 * @return the new first item number
	 */
	public int recycleItems(LinearLayout layout, int first, ItemRange range) {
		// index is the item number of child i; first is the item number of the first child.
		int index = first;
		// Child count is re-read on each pass because removals shrink it.
		for (int i = 0; i < layout.getChildCount();) {
			if (index < range.first || index > range.getLastIndex()) {
				View view = layout.getChildAt(i);
				int count = wheelView.getViewAdapter().getItemsCount();
				if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
					recycledViews = addToCache(view, recycledViews);
				} else {
					cachedViews = addToCache(view, cachedViews);
				}
				// i is not advanced after a removal, because the next child shifts into slot i.
				layout.removeViewAt(i);
				if (i == 0) { // first item
					// Only removals at the front move the first visible item number, so the return
					// value stays the number of the new first child.
					first++;
				}
			} else {
				i++; // go to next item
			}
			index++;
		}
		return first;
	}
}
