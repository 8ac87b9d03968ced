/*
 * Holder for the views of one MessageListAdapter row and its view type; both constructors set the
 * final owner to the given adapter, and the second one ignores its byte argument.
 */
package com.brameria.smartaircondition.home.devicelist;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;

final class DeviceViewHolder {
    ImageView icon;
    TextView title;
    TextView subtitle;
    TextView price;
    LinearLayout container;
    NetWorkImageView2 image;
    TextView status;
    ProgressBar progress;
    int viewType;
    final MessageListAdapter owner;

    private DeviceViewHolder(MessageListAdapter adapter) {
        super();
        owner = adapter;
    }

    DeviceViewHolder(MessageListAdapter adapter, byte byte0) {
        this(adapter);
    }
}
