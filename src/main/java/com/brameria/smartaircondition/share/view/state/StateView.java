/*
 * Switches the placeholder views inside a layout and records which mode is showing. 4354 means
 * error, 4353 means empty and -1 means hidden. QRcodeShareActivity.clickReload reads this value.
 */
package com.brameria.smartaircondition.share.view.state;

import android.view.View;

import com.brameria.smartaircondition.R;

public final class StateView{
	private View emptyView;
	private View errorView;
	
	/**
	 * -1 means no placeholder mode is active.
	 */
	private int state = -1;
	

	public StateView(View contentView) {
		// Both views are looked up by id inside the given layout.
		emptyView = contentView.findViewById(R.id.empty_view);
		errorView = contentView.findViewById(R.id.error_view);
	}
	
	public final void showError() {
		state = 4354;
		emptyView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}
	
	public final void hide() {
		state = -1;
		emptyView.setVisibility(View.GONE);
		errorView.setVisibility(View.GONE);
	}
	
	public final void showEmpty() {
		state = 4353;
		emptyView.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	public final int getState() {
		return state;
	}

}
