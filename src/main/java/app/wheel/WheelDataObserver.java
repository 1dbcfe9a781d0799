/*
 * Forwards adapter data events to the wheel: a change calls invalidateWheel(false), and an
 * invalidation calls invalidateWheel(true).
 */
package app.wheel;

import android.database.DataSetObserver;

import com.wheelView.WheelView;

public class WheelDataObserver extends DataSetObserver {
	public final WheelView wheelView;

	public WheelDataObserver(WheelView wheelView) {
		this.wheelView = wheelView;
	}

	@Override
	public void onChanged() {
		wheelView.invalidateWheel(false);
	}

	@Override
	public void onInvalidated() {
		wheelView.invalidateWheel(true);
	}
}
