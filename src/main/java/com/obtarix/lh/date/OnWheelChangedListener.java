/*
 * Callback given the wheel and its old and new values.
 */
package com.obtarix.lh.date;

public interface OnWheelChangedListener {
    /** 滚动数据改变 */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
