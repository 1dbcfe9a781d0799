/*
 * Turns touch input and programmatic requests into wheel scrolling. handleTouch moves the target
 * directly on drags and feeds a GestureDetector that handles flings. startScroll and flings run a
 * Scroller whose steps AnimationHandler applies through messages 0 and 1. The scrolling flag makes
 * the start notification fire once, and scheduleMessage clears pending messages before sending a
 * new one.
 */
package app.wheel;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.wheelView.WheelView;

public class WheelScroller {
	public GestureDetector gestureDetector;
	public Scroller scroller;
	public int lastScrollY;
	public float lastTouchY;
	public boolean scrolling;
	public Context context;
	/**
	 * Declares no methods, and the code casts target to WheelScrollTarget, so any other
	 * implementation fails with a ClassCastException on the first scroll.
	 */
	public interface ScrollTarget {
	}

	public ScrollTarget target;
	public GestureDetector.SimpleOnGestureListener gestureListener = new ScrollGestureListener(this);
	public Handler animationHandler = new AnimationHandler(this);

	public WheelScroller(Context context, ScrollTarget scrollTarget) {
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		target = scrollTarget;
		this.context = context;
	}


	public boolean handleTouch(MotionEvent event) {
		final int action = event.getAction();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			// A new touch stops any animation and drops pending messages, so the finger takes hold
			// of the wheel where it is.
			scroller.forceFinished(true);
			animationHandler.removeMessages(0);
			animationHandler.removeMessages(1);
			break;

		case MotionEvent.ACTION_MOVE:
			// The drag distance is truncated to whole pixels. lastTouchY moves only when the
			// distance is nonzero, so sub-pixel moves add up until they reach a full pixel.
			int distanceY = (int) (event.getY() - lastTouchY);
			if (distanceY != 0) {
				startScrolling();
				((WheelScrollTarget) target).scrollBy(distanceY);
				lastTouchY = event.getY();
			}
			break;
		}

		// When the detector does not consume ACTION_UP, as when no fling starts, the wheel is
		// settled right away.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			finishScrolling();
		}
		return true;
	}

	public void startScroll(int distance, int time) {
		scroller.forceFinished(true);
		lastScrollY = 0;
		// A time of 0 means the default of 400 ms.
		scroller.startScroll(0, 0, 0, distance, time != 0 ? time : 400);
		scheduleMessage(0);
		startScrolling();
	}

	public final void startScrolling() {
		if (!scrolling) {
			scrolling = true;
			WheelScrollTarget scrollTarget = (WheelScrollTarget) target;
			WheelView.setScrollingPerformed(scrollTarget.wheelView, true);
			scrollTarget.wheelView.notifyScrollingStarted();
		}
	}

	// Scrolls back a leftover offset, then schedules the final message
	public final void finishScrolling() {
		WheelScrollTarget scrollTarget = (WheelScrollTarget) target;
		// An offset within 1px of zero skips the settle animation and goes straight to message 1.
		if (Math.abs(WheelView.getScrollingOffset(scrollTarget.wheelView)) > 1) {
			WheelView.getScroller(scrollTarget.wheelView).startScroll(WheelView.getScrollingOffset(scrollTarget.wheelView), 0);
		}
		scheduleMessage(1);
	}
	public final void scheduleMessage(int what) {
		animationHandler.removeMessages(0);
		animationHandler.removeMessages(1);
		animationHandler.sendEmptyMessage(what);
	}
}
