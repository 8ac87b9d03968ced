/*
 * Keeps one row of TimeListAdapter's list together: the row's views, its position and the adapter
 * that made the row, so the views are found once and then reused.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewHolder
 */
final class TimeListViewHolder {
    /**
     * 序号
     */
    TextView indexTv;

    /**
     * 选中状态
     */
    CheckBox checkBox;

    /**
     * 时间
     */
    TextView timeTv;

    /**
     * 模式
     */
    TextView modeTv;
    /**
     * 延续的时间
     */
    TextView sustainTv;

    LinearLayout linearLayout;
    /**
     * 更新
     */
    TextView updateTv;
    /**
     * 删除
     */
    TextView deleteTv;

    /**
     * position
     */
    int position;

    /**
     * Set once in the constructor. The holder keeps this reference back to the adapter that made
     * it.
     */
    final TimeListAdapter adapter;

    TimeListViewHolder(TimeListAdapter adapter) {
        this.adapter = adapter;
    }

}
