/*
 * Volley response listener that casts the reply to SystemMsgResponse and runs SystemMsgOnSubscribe
 * on RxJava's io scheduler. Database writes and broadcasts therefore leave the calling thread, and
 * NoOpSubscriber swallows the outcome.
 */
package com.brameria.smartaircondition.service;

import com.android.volley.Response;
import com.brameria.smartaircondition.bean.SystemMsgResponse;

import rx.Observable;
import rx.schedulers.Schedulers;

final class SystemMsgListener implements Response.Listener {

	final ChatService service;

	SystemMsgListener(ChatService service) {
		this.service = service;
	}

	public final void onResponse(Object obj) {
		final SystemMsgResponse bean = (SystemMsgResponse) obj;
		Observable.create(new SystemMsgOnSubscribe(this, bean)).subscribeOn(Schedulers.io()).subscribe(new NoOpSubscriber(this));
	}
}
