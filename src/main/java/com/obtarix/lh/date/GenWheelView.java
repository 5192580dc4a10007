/*
 * Adapts many container types to one per-item view factory: setup picks the element at position
 * from the data object and hands it to the subclass's genBody. Arrays, ArrayList, Vector,
 * LinkedList and the sparse arrays are indexed directly. A Cursor is moved to the position and
 * passed whole. A LinkedHashMap is flattened into key headers, each followed by its list items.
 */
package com.obtarix.lh.date;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public abstract class GenWheelView implements IGenWheelView {
    @Override
    public View setup(Context context, int position, View convertView, ViewGroup parent, Object data) {
        if (data instanceof Object[]) {
            Object[] array = (Object[]) data;
            // Positions are not range-checked here; an out-of-range index throws as the container
            // does.
            return genBody(context, convertView, array[position], position);
        } else if (data instanceof ArrayList) {
            ArrayList<?> arrayList = (ArrayList<?>) data;
            return genBody(context, convertView, arrayList.get(position), position);
        } else if (data instanceof LinkedHashMap) {
            // Entries are walked in insertion order and only List values count, each taking its
            // size plus one slot: the first slot shows the key. E.g. lists of 3 and 2, position 5:
            // 5 > 3 gives i = 1, so the second list's item 0.
            Iterator<?> iterator = ((LinkedHashMap<?, ?>) data).entrySet().iterator();
            int i = position;
            while (iterator.hasNext()) {
                Map.Entry<?,?> entry = (Map.Entry<?, ?>) iterator.next();
                if (entry.getValue() instanceof List) {
                    if (i > ((List<?>) entry.getValue()).size()) {
                        i -= ((List<?>) entry.getValue()).size() + 1;
                    } else {
                        List<?> list = (List<?>) entry.getValue();
                        return genBody(context, convertView, i == 0 ? entry.getKey() : list.get(i - 1), position);
                    }
                }
            }
            // Reached when position lies past the last list slot or no value is a List; the caller
            // then gets no view.
            return null;
        } else if (data instanceof Cursor) {
            Cursor cursor = (Cursor) data;
            cursor.moveToPosition(position);
            // The whole cursor is passed rather than a row, so genBody must read the current row
            // from it.
            return genBody(context, convertView, data, position);
        } else if (data instanceof SparseArray) {
            return genBody(context, convertView, ((SparseArray<?>) data).valueAt(position), position);
        } else if (data instanceof SparseBooleanArray) {
            SparseBooleanArray array = (SparseBooleanArray) data;
            // Looks up the value by the key at position, which gives the same value valueAt would.
            return genBody(context, convertView, array.get(array.keyAt(position)),position);
        } else if (data instanceof SparseIntArray) {
            return genBody(context, convertView, ((SparseIntArray) data).valueAt(position), position);
        } else if (data instanceof Vector) {
            return genBody(context, convertView, ((Vector<?>) data).get(position), position);
        } else if (data instanceof LinkedList) {
            return genBody(context, convertView, ((LinkedList<?>) data).get(position), position);
        }
        // Any other data type, including null, ends here without calling genBody.
        return convertView;
    }

    /** 生成轮子视图 */
    protected abstract View genBody(Context context, View convertView, Object itemData,int index);
}
