/*
 * Callback that receives a wheel together with its previous and new values.
 */
package app.wheel;

import com.wheelView.WheelView;

public interface OnWheelChangedListener {
	public void onChanged(WheelView wheel, int oldValue, int newValue);
}
