/*
 * Contract for building one wheel item's view from a position and a shared data object.
 */
package com.obtarix.lh.date;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IGenWheelView {
    View setup(Context context, int index, View convertView, ViewGroup parent, Object data);
}
