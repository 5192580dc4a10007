/*
 * Callback given the wheel and the index of a clicked item.
 */
package com.obtarix.lh.date;

public interface OnWheelClickedListener {
    /** 点击数据 */
    void onItemClicked(WheelView wheel, int itemIndex);
}
