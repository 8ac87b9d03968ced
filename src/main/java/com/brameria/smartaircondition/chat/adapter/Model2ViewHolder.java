/*
 * Caches one Model2Adapter row's views. position is rewritten on each bind, so the switch and
 * repeat views, which carry this holder as their tag, report the current row.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class Model2ViewHolder {
    final Model2Adapter adapter;

    Model2ViewHolder(Model2Adapter adapter) {
        this.adapter = adapter;
    }

    int position;
    TextView timeView;
    TextView modeView;
    TextView descView;// 描述
    LinearLayout footerLayout;// 折叠布局
    TextView contentView;// 折叠内容
    TextView recycleView;// 重复开关
    ImageView switchView;// 情景开关
    TextView crashView;
    View tempView;
}
