/*
 * Forwards every click on the view it is attached to into the held XListView's startLoadMore call.
 */
package com.brameria.smartaircondition.widget.xlistview;

import android.view.View;

final class FooterClickListener implements View.OnClickListener {

	final XListView listView;

	FooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View view) {
		this.listView.startLoadMore();
	}
}
