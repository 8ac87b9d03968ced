/*
 * Passes messages for the guide activity to the base activity handler, but only while the handler
 * reports itself attached; messages that arrive after it detaches are dropped.
 */
package com.brameria.smartaircondition.guide.activity;

import android.app.Activity;
import android.os.Message;

import com.brameria.smartaircondition.framework.activity.ActivityHandler;

final class GuideActivityForHandler extends ActivityHandler {

	final GuideActivityFor activity;

	public GuideActivityForHandler( GuideActivityFor activity, Activity ownerActivity ) {
		super( ownerActivity );
		this.activity = activity;
	}

	@Override
	public final void handleMessage( Message msg ) {
		if ( isAttached() ) {
			super.handleMessage( msg );
			switch ( msg.what ) {
			}
		}
	}

}
