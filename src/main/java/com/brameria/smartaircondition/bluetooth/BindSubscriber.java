/*
 * Handles the end of the UDP listening stream that BoundActivity starts, and cleans up the
 * activity it holds: completion stops listeners and forced wifi tasks and drops the subscription,
 * while an error also ends the bind as failed.
 */
package com.brameria.smartaircondition.bluetooth;

import rx.Subscriber;

/** 绑定订阅者*/
final class BindSubscriber extends Subscriber {
    final BoundActivity activity;

    BindSubscriber(BoundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        activity.stopListeners();
        activity.stopTasks(true);
        if (activity.ipSubscription != null && !activity.ipSubscription.isUnsubscribed()) {
            activity.ipSubscription.unsubscribe();
        }
    }

    @Override
    public final void onError(Throwable e) {
        activity.stopListeners();
        activity.stopTasks(true);
        activity.onBindFailed();
    }

    @Override
    public final void onNext(Object o) {
    }

}
