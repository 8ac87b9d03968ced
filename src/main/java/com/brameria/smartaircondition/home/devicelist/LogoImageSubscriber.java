/*
 * Rx subscriber bound to one row position, its image view, its status text and a device type,
 * which it falls back to for a local icon when the source reports an error.
 */
package com.brameria.smartaircondition.home.devicelist;

import android.widget.ImageView;
import android.widget.TextView;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.ResourceUtil;

import com.brameria.smartaircondition.R;
import com.squareup.picasso.Picasso;

import rx.Subscriber;

/**
 * Fills a list row's icon and status from the String[] emitted by MessageListLogoLoader.
 */
final class LogoImageSubscriber extends Subscriber<String[]> {

    final String deviceType;
    final ImageView imageView;
    final int position;
    final TextView statusText;
    final MessageListAdapter owner;

    LogoImageSubscriber(MessageListAdapter owner, String deviceType, ImageView imageView, int position,
                        TextView statusText) {
        this.owner = owner;
        this.deviceType = deviceType;
        this.imageView = imageView;
        this.position = position;
        this.statusText = statusText;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        AppLog.infoWithTag(getClass(), "\u672a\u627e\u5230\u76f8\u5173\u7684\u8bbe\u5907\u7ea2\u5916\u4fe1\u606f");
        int fallbackRes = ResourceUtil.getDeviceIconRes(owner.context, deviceType);
        imageView.setImageResource(fallbackRes);
    }

    @Override
    public final void onNext(String[] data) {
        // The result is applied only while the image view's Integer tag still equals the position
        // captured here, so a result for a view now showing another position is dropped.
        if (position == ((Integer) imageView.getTag()).intValue()) {
            // A one-element array is an image URL that Picasso loads, with the same drawable as
            // placeholder and error image. A three-element array sets the status text only when
            // element 1 is "KGHW", then always shows the local icon for deviceType. Other lengths
            // change nothing.
            if (data.length == 1) {
                Picasso.with(owner.context).load(data[0])
                        .placeholder(R.drawable.mydevice_chazuo_n)
                        .error(R.drawable.mydevice_chazuo_n)
                        .into(imageView);
            } else if (data.length == 3) {
                if ("KGHW".equals(data[1])) {
                    String statusDesc = MessageListAdapter.buildStatusText("6", data[2], true);
                    statusText.setText(statusDesc);
                }
                int resId = ResourceUtil.getDeviceIconRes(owner.context, deviceType);
                imageView.setImageResource(resId);
            }
        }
    }
}
