/*
 * A ListView adapter over stored test results held by reference. Each row sets four text views
 * from a TestResultBean's strings with no formatting, so the list shows exactly what was stored.
 */
package com.obtarix.lh.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obtarix.lh.R;
import com.obtarix.lh.bean.TestResultBean;

import java.util.List;

/**
 * A row a stored result: time, value, conclusion and probability.
 */
public class DataListAdapter extends BaseAdapter {
    private Context context;
    private List<TestResultBean> list;

    public DataListAdapter(Context context, List<TestResultBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are removed instead of following
        // a record's own id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated only when there is no view to reuse; a reused view is rewritten in full, so no
        // value from an earlier position remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_data, parent, false);
        }
        TestResultBean bean = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvTime)).setText(bean.getTestTime());
        ((TextView) convertView.findViewById(R.id.tvResult)).setText(bean.getResult());
        ((TextView) convertView.findViewById(R.id.tvConclusion)).setText(bean.getConclusion());
        ((TextView) convertView.findViewById(R.id.tvProbability)).setText(bean.getProbability());
        return convertView;
    }
}
