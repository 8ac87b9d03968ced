/*
 * Receives the avatar on the main thread, as arranged in ChatMsgAdapter's constructor, stores it
 * on the adapter and refreshes the list; completion and errors are ignored.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.graphics.drawable.Drawable;

import rx.Subscriber;

final class DrawableSubscriber extends Subscriber<Object>
{

	final ChatMsgAdapter adapter;

	DrawableSubscriber(ChatMsgAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onCompleted()
	{
	}

	@Override
	public final void onError(Throwable e)
	{
	}

	@Override
	public final void onNext(Object value)
	{
		Drawable draw = (Drawable) value;
		adapter.avatarDrawable = draw;
		adapter.notifyDataSetChanged();
	}
}
