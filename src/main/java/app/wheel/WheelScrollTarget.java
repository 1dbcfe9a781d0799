/*
 * Applies scroll distances to a WheelView and caps its leftover offset at one view height in
 * either direction. When the cap is hit, it stops any running animation.
 */
package app.wheel;

import com.wheelView.WheelView;

public class WheelScrollTarget implements WheelScroller.ScrollTarget {
	public final WheelView wheelView;

	public WheelScrollTarget(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	public void scrollBy(int dy) {
		WheelView.doScroll(wheelView, dy);
		int height = wheelView.getHeight();
		if (WheelView.getScrollingOffset(wheelView) > height || WheelView.getScrollingOffset(wheelView) < -height) {
			// With a height of 100, an offset of 130 becomes 100 and an offset of -130 becomes
			// -100.
			WheelView.setScrollingOffset(wheelView, WheelView.getScrollingOffset(wheelView) > height ? height : -height);
			WheelView.getScroller(wheelView).scroller.forceFinished(true);
		}
	}
}
