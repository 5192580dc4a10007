/*
 * Draws three rows from a WheelViewAdapter in a vertical LinearLayout and rebuilds them whenever
 * the current index changes, instead of scrolling. setViewAdapter must be called before
 * setCurrentItem or any touch, since both read the adapter. Changes from code, drags and taps all
 * go through setCurrentItem, which clamps the index and notifies changing listeners; click
 * listeners hear only taps.
 */
package com.obtarix.lh.date;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel of an adapter's items: the current one in the middle between its neighbours. Dragging
 * moves one item for each item height the finger travels; a tap picks the tapped item.
 */
public class WheelView extends LinearLayout {
    /**
     * Odd, so the current item has as many rows above it as below; VISIBLE_ITEMS / 2 is the count
     * on each side.
     */
    private static final int VISIBLE_ITEMS = 3;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private WheelViewAdapter adapter;
    private int currentItem;
    private float lastY;
    private boolean moved;

    public WheelView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // Reset without notifying listeners, so a new adapter always starts at its first item.
        currentItem = 0;
        showItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index, kept within the items, and tells the changing listeners when it moved.
     */
    public void setCurrentItem(int index) {
        // Example: with 12 items, 15 becomes 11 and -2 becomes 0; an empty adapter gives 0.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        // Returning here keeps listeners silent when a drag or tap lands on the item already
        // shown.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        showItems();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private void showItems() {
        removeAllViews();
        for (int i = currentItem - VISIBLE_ITEMS / 2; i <= currentItem + VISIBLE_ITEMS / 2; i++) {
            // When the current item is 0, the row above is index -1, so an empty row fills it and
            // the current item stays centred.
            View item = i >= 0 && i < adapter.getItemsCount() ? adapter.getItem(i, null, this) : adapter.getEmptyItem(null, this);
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(item);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // At least 1, so the divisions below never divide by zero before layout gives the view a
        // height.
        int itemHeight = Math.max(1, getHeight() / VISIBLE_ITEMS);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Example: with an item height of 40, an upward drag of 95 px gives 2 steps; the
                // int cast truncates toward zero, so 39 px gives none.
                int steps = (int) ((lastY - event.getY()) / itemHeight);
                if (steps != 0) {
                    moved = true;
                    // Only whole steps are taken off lastY, so the leftover 15 px carries into the
                    // next move event.
                    lastY -= steps * itemHeight;
                    setCurrentItem(currentItem + steps);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Maps where the finger lifts to a row: y from 0 up to height/3 is the row above,
                // so index = current - 1.
                int index = currentItem + (int) (event.getY() / itemHeight) - VISIBLE_ITEMS / 2;
                // A drag of at least one step cancels the tap, and a tap on an empty row is
                // ignored.
                if (!moved && index >= 0 && index < adapter.getItemsCount()) {
                    setCurrentItem(index);
                    for (OnWheelClickedListener listener : clickingListeners) {
                        listener.onItemClicked(this, index);
                    }
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so this view keeps getting MOVE and UP after DOWN.
        return true;
    }
}
