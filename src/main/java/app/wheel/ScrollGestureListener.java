/*
 * Turns a fling on the wheel into a Scroller fling animation. Plain scroll gestures are only
 * consumed here, because WheelScroller.handleTouch already moves the wheel on ACTION_MOVE.
 */
package app.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	public final WheelScroller wheelScroller;

	public ScrollGestureListener(WheelScroller wheelScroller) {
		this.wheelScroller = wheelScroller;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		wheelScroller.lastScrollY = 0;
		// Velocity is negated, and AnimationHandler scrolls by lastScrollY minus currY, so the two
		// sign flips move the wheel in the finger's direction. The y bounds are unlimited, so the
		// fling is never clamped.
		wheelScroller.scroller.fling(0, wheelScroller.lastScrollY, 0, (int) -velocityY, 0, 0, -Integer.MAX_VALUE, Integer.MAX_VALUE);
		wheelScroller.scheduleMessage(0);
		return true;
	}
}
