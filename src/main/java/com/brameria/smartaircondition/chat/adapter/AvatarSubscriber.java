/*
 * Receives the drawable emitted by the adapter's avatar load on the main thread, stores it as the
 * adapter's avatar and refreshes every row so sent messages show it.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.graphics.drawable.Drawable;

import rx.Subscriber;

final class AvatarSubscriber extends Subscriber {
    final MessageAdapter adapter;

    AvatarSubscriber(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        Drawable drawable = (Drawable) o;
        adapter.avatar = drawable;
        adapter.notifyDataSetChanged();
    }
}
