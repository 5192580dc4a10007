/*
 * Serves a fixed array of values to a WheelView and hands the building of each view to the
 * IGenWheelView given at construction, so the adapter itself does no layout. Nothing here changes
 * the array, and nothing calls notify on the observable; it only backs the WheelViewAdapter
 * register and unregister calls.
 */
package com.obtarix.lh.date;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter over an array of items, each drawn by an IGenWheelView such as GenWheelText.
 */
public class WheelGeneralAdapter implements WheelViewAdapter {
    private final DataSetObservable observable = new DataSetObservable();
    private Context context;
    private IGenWheelView genWheelView;
    /**
     * Held by reference, and getItemsCount follows its length.
     */
    private Object[] data;

    public WheelGeneralAdapter(Context context, IGenWheelView genWheelView, Object[] data) {
        this.context = context;
        this.genWheelView = genWheelView;
        this.data = data;
    }

    @Override
    public int getItemsCount() {
        return data.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Passes the whole array and the index, so the drawer picks its own element.
        return genWheelView.setup(context, index, convertView, parent, data);
    }

    /**
     * A blank item of the same height.
     */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // WheelView asks for this for slots before the first item or after the last, so it always
        // shows three rows.
        return genWheelView.setup(context, 0, convertView, parent, new Object[]{""});
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
