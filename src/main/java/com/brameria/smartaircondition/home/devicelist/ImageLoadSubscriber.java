/*
 * Receives the logo result for one contact row on the main thread and puts an icon into its
 * ImageView. A one-element array is a logo URL, which Picasso loads with the device icon for
 * devStatusId as both placeholder and error image. A two-element array shows that device icon
 * directly, and an error also falls back to it.
 */
package com.brameria.smartaircondition.home.devicelist;

import android.widget.ImageView;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.ResourceUtil;

import com.squareup.picasso.Picasso;

import rx.Subscriber;

final class ImageLoadSubscriber extends Subscriber<String[]>
{

	final String devStatusId;
	final ImageView imageView;

	final ContactAdapter adapter;

	final int position;

	ImageLoadSubscriber(ContactAdapter adapter, String devStatusId, ImageView imageView, int position)
	{
		super();
		this.adapter = adapter;
		this.devStatusId = devStatusId;
		this.imageView = imageView;
		this.position = position;
	}

	@Override
	public void onCompleted()
	{
	}

	@Override
	public void onError(Throwable e)
	{
		AppLog.infoWithTag(getClass(), "未找到相关的设备红外信息");

		int placeholder = ResourceUtil
				.getDeviceIconRes(adapter.context, devStatusId);
		imageView.setImageResource(placeholder);
	}

	@Override
	public void onNext(String[] images)
	{
		// The view's tag holds the row it was last bound to; a mismatch means the view was
		// recycled for another row, so this result is dropped.
		int index = (Integer) imageView.getTag();
		if (position != index)
		{
			return;
		}

		if (images.length == 1)
		{
			int placeholder = ResourceUtil
					.getDeviceIconRes(adapter.context, devStatusId);
			Picasso.with(adapter.context)
					.load(images[0])
					.placeholder(placeholder)
					.error(placeholder)
					.into(imageView);
		}
		else if (images.length == 2)
		{
			int resId = ResourceUtil
					.getDeviceIconRes(adapter.context, devStatusId);
			imageView.setImageResource(resId);
		}
	}
}
