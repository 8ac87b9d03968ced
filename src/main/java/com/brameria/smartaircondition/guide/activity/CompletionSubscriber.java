/*
 * RxJava subscriber whose completion first notifies the activity and then releases the activity's
 * stored subscription, while an error stops the UDP server; emitted items are ignored.
 */
package com.brameria.smartaircondition.guide.activity;

import rx.Subscriber;

final class CompletionSubscriber extends Subscriber<Object> {
	CompletionSubscriber(GuideActivityT activity) {
		this.activity = activity;
	}
	
	final GuideActivityT activity;

	@Override
	public final void onCompleted() {
		activity.onSubscriptionCompleted();
		
		// The check skips the release when the subscription is missing or already released.
		if (null != activity.subscription && !activity.subscription.isUnsubscribed()) {
			activity.subscription.unsubscribe();
		}
	}

	@Override
	public final void onError(Throwable e) {
		activity.stopUdpServer();
	}

	@Override
	public final void onNext(Object t) {
		
	}
}
