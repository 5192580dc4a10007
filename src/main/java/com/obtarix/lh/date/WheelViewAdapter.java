package com.obtarix.lh.date;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 数据源的adapter接口
 */
public interface WheelViewAdapter {

    /**
     * 返回数据源个数
     * @return item个数
     */
    int getItemsCount();

    /**
     * 返回item的view
     * @param index item index
     * @param convertView 被复用的convertView
     * @param parent 父view
     * @return item的view
     */
    View getItem(int index, View convertView, ViewGroup parent);

    /**
     * 空的view，用来代替轮播滚动空出的
     * @param convertView 被复用的convertView
     * @param parent 父view
     * @return 空的view
     */
    View getEmptyItem(View convertView, ViewGroup parent);

    /**
     * 注册data set observer
     * @param observer the observer to register
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 取消注册data set observer
     * @param observer the observer to unregister
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
