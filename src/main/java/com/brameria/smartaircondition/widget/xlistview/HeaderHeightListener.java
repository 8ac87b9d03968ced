/*
 * On the first global layout, copies the height of headerViewContent into the list's
 * headerViewHeight, then unregisters itself so it runs only once.
 */
package com.brameria.smartaircondition.widget.xlistview;

import android.view.ViewTreeObserver;

final class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final XListView listView;

	HeaderHeightListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onGlobalLayout() {
		this.listView.headerViewHeight = this.listView.headerViewContent.getHeight();
		this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
