/*
 * Applies a LogoLoader result to a received message's avatar view on the main thread. A one-entry
 * array is loaded as an image URL with Picasso, while a two-entry array or an error sets a
 * drawable resource found by the devType name. Each callback first checks the adapter's weakly
 * held context.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.ResourceUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.squareup.picasso.Picasso;

import rx.Subscriber;

final class LogoSubscriber extends Subscriber<String[]> {
    final MessageAdapter adapter;
    final String devType;
    final ImageView imageView;
    final int position;

    LogoSubscriber(MessageAdapter adapter, String devType, ImageView imageView, int position) {
        this.adapter = adapter;
        this.devType = devType;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        // If the context was collected the screen is gone, so nothing is drawn.
        Context context = adapter.contextRef.get();
        if(context == null){
            return;
        }
        AppLog.infoWithTag(getClass(), "未找到相关的设备红外信息");
        int id = ResourceUtil.getDrawableId(context, devType);
        imageView.setImageResource(id);
    }

    @Override
    public void onNext(String[] strings) {
        Context context = adapter.contextRef.get();
        if(context == null){
            return;
        }
        // The view's tag holds the position it was last bound to; if the holder was rebound during
        // the load, for example tag 7 against position 3, this stale result is dropped.
        if (position != (int) imageView.getTag()) {
            return;
        }
        if (strings.length == 1) {
            // A blank URL leaves the view unchanged.
            if (!TextUtil.isNotBlank(strings[0])) {
                return;
            }
            Picasso picasso = Picasso.with(context);
            picasso.load(strings[0]).placeholder(R.drawable.mydevice_chazuo_n)
                    .error(R.drawable.mydevice_chazuo_n)
                    .into(imageView);
        } else if (strings.length == 2) {
            int id = ResourceUtil.getDrawableId(context, devType);
            imageView.setImageResource(id);
        }
    }
}
