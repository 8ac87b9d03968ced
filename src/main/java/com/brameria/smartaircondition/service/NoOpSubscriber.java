/*
 * Subscriber that ignores every event, errors included, so SystemMsgOnSubscribe runs only for its
 * side effects; the listener is just stored.
 */
package com.brameria.smartaircondition.service;

import rx.Subscriber;

final class NoOpSubscriber extends Subscriber<Object> {

	final SystemMsgListener listener;

	NoOpSubscriber(SystemMsgListener listener) {
		super();
		this.listener = listener;
	}

	public final void onCompleted() {
	}

	public final void onError(Throwable throwable) {
	}

	public final void onNext(Object obj) {
	}
}
