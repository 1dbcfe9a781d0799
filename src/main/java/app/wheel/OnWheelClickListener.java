/*
 * Callback that receives a wheel and the index of the clicked item.
 */
package app.wheel;

import com.wheelView.WheelView;

public interface OnWheelClickListener {
    public void onClicked(WheelView wheel, int itemIndex);
}
