package com.brameria.smartaircondition.bluetooth;

import rx.Subscriber;

/**
 * Only completion and errors matter; emitted items are ignored.
 */
final class BluetoothSubscriber extends Subscriber<Object>{
	final BluetoothActivity activity;
	
	BluetoothSubscriber(BluetoothActivity paramActivity){
		this.activity = paramActivity;
	}
	
	@Override
	public final void onCompleted(){
		BluetoothActivity.onSubscribeDone(this.activity);
		// Unsubscribes the activity's stored subscription once, if it is still active.
		if((this.activity.subscription != null) && (!this.activity.subscription.isUnsubscribed())){
			this.activity.subscription.unsubscribe();
		}
	}
	

	@Override
	public final void onError(Throwable paramThrowable){
		// Loading is stopped before the failure is reported.
		this.activity.stopLoading();
		this.activity.onBindFailed();
	}

	@Override
	public final void onNext(Object paramT){
	}
}
