/*
 * Handles taps on the question list. The last row opens a web page through an ACTION_VIEW intent,
 * and any other row starts a BottomMarginAnimation on that row's footer view.
 */
package com.brameria.smartaircondition.qalist.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.smartaircondition.R;

final class IconItemClickListener implements AdapterView.OnItemClickListener {
	final AboutDeviceIconActivity activity;

	IconItemClickListener(final AboutDeviceIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
		// The last row is found from the adapter's count, so with five questions it is position 4.
		if (position == this.activity.adapter.getCount() - 1) {
			final Uri uri = Uri.parse("http://tieba.baidu.com/f?kw=%E6%8F%92%E6%8E%A7%E5%84%BF&fr=index&fp=0&ie=utf-8");
			final Intent guide = new Intent("android.intent.action.VIEW", uri);
			this.activity.startActivity(guide);
		} else {
			final View item_footer = view.findViewById(R.id.item_footer);
			item_footer.startAnimation(new com.brameria.smartaircondition.animation.BottomMarginAnimation(item_footer));
		}
	}
}
