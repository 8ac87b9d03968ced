/*
 * Rx subscriber for BluetoothActivity. On completion it notifies the activity, then unsubscribes
 * udpSubscription if that is still active. On error it stops the UDP server and reports a bind
 * failure. Emitted items are ignored.
 */
package com.brameria.smartaircondition.bluetooth;

import rx.Subscriber;

final class BluetoothSubscriber extends Subscriber<Object>{
	final BluetoothActivity activity;
	
	BluetoothSubscriber(BluetoothActivity paramActivity){
		this.activity = paramActivity;
	}
	
	@Override
	public final void onCompleted(){
		this.activity.onSubscriptionCompleted();
		if((this.activity.udpSubscription != null) && (!this.activity.udpSubscription.isUnsubscribed())){
			this.activity.udpSubscription.unsubscribe();
		}
	}
	

	@Override
	public final void onError(Throwable paramThrowable){
		this.activity.stopUdpServer();
		this.activity.onBindFailed();
	}

	@Override
	public final void onNext(Object paramT){
	}
}
