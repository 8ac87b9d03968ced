/*
 * Starts polling on the chat binder as soon as the service binds, then removes itself from the
 * connector, so each instance reacts to one bind only.
 */
package com.brameria.smartaircondition.guide.activity;

import android.os.IBinder;

import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.service.binding.BindListener;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;

final class BoundServiceConnection extends BindListener {

	final GuideActivityFor activity;
	final ChatServiceConnector connector;

	BoundServiceConnection( GuideActivityFor activity, ChatServiceConnector connector ) {
		this.activity = activity;
		this.connector = connector;
	}

	@Override
	public final void onBind( IBinder service ) {
		((ChatBinder) service).startPolling( true );
		// Removing the listener inside the callback keeps a later rebind from starting polling a
		// second time.
		connector.removeListener( this );
	}

}
