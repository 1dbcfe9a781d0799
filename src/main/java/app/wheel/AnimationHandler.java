/*
 * Drives the wheel's scroll animation one message at a time. Each message advances the shared
 * Scroller, scrolls the target by the change since lastScrollY, and reposts itself with the same
 * what until the Scroller finishes. A finished message 0 then calls finishScrolling, and a
 * finished message 1 clears the wheel's offset and flags and sends the finished notification.
 */
package app.wheel;

import android.os.Handler;
import android.os.Message;

import com.wheelView.WheelView;

public class AnimationHandler extends Handler {
	public final WheelScroller wheelScroller;

	public AnimationHandler(WheelScroller wheelScroller) {
		this.wheelScroller = wheelScroller;
	}

	@Override
	public void handleMessage(Message msg) {
		wheelScroller.scroller.computeScrollOffset();
		int curY = wheelScroller.scroller.getCurrY();
		// With lastScrollY at 0 and curY at 30, delta is -30, and the target is scrolled by -30.
		int delta = wheelScroller.lastScrollY - curY;
		wheelScroller.lastScrollY = curY;
		if (delta != 0) {
			((WheelScrollTarget) wheelScroller.target).scrollBy(delta);
		}
		// Stops the Scroller once it is within 1px of its end, so rounding cannot keep the loop
		// going.
		if (Math.abs(curY - wheelScroller.scroller.getFinalY()) < 1) {
			wheelScroller.scroller.forceFinished(true);
		}
		if (!wheelScroller.scroller.isFinished()) {
			wheelScroller.animationHandler.sendEmptyMessage(msg.what);
		} else if (msg.what == 0) {
			wheelScroller.finishScrolling();
		} else {
			if (wheelScroller.scrolling) {
				WheelScrollTarget scrollTarget = (WheelScrollTarget) wheelScroller.target;
				if (WheelView.isScrollingPerformed(scrollTarget.wheelView)) {
					scrollTarget.wheelView.notifyScrollingFinished();
					WheelView.setScrollingPerformed(scrollTarget.wheelView, false);
				}
				WheelView.setScrollingOffset(scrollTarget.wheelView, 0);
				scrollTarget.wheelView.invalidate();
				wheelScroller.scrolling = false;
			}
		}
	}
}
