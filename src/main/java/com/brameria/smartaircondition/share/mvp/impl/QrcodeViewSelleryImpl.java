/*
 * Switches between an error view and an empty view found under one root view, and remembers which
 * failure state was last shown so callers can read it with getStatues. showProgress hides both
 * views and resets the state to -1.
 */
package com.brameria.smartaircondition.share.mvp.impl;

import android.view.View;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.share.mvp.view.ViewSellery;

/**
 * 二维码界面的statues
 */
public class QrcodeViewSelleryImpl implements ViewSellery {

	/**
	 * Values stored in current_statues: showError sets FAILED, showErrorNet sets ERROR, and -1
	 * means no failure is showing.
	 */
	public static final int STATUES_FAILED = 0x1101;
	public static final int STATUES_ERROR = 0x1102;

	/**
	 * 错误提示view
	 */
	private View error_view;
	/**
	 * 空数据的时候使用
	 */
	private View empty_view;
	/**
	 * 当前状态
	 */
	private int current_statues = -1;

	public QrcodeViewSelleryImpl(View rootView) {
		// Both IDs must exist in rootView's layout; otherwise findViewById returns null and the
		// first show call throws.
		this.empty_view = rootView.findViewById(R.id.empty_view);
		this.error_view = rootView.findViewById(R.id.error_view);
	}

	@Override
	public void showErrorNet() {
		current_statues = STATUES_ERROR;
		empty_view.setVisibility(View.GONE);
		error_view.setVisibility(View.VISIBLE);
	}

	@Override
	public void showProgress() {
		current_statues = -1;
		empty_view.setVisibility(View.GONE);
		error_view.setVisibility(View.GONE);
	}

	@Override
	public void showError() {
		current_statues = STATUES_FAILED;
		empty_view.setVisibility(View.GONE);
		error_view.setVisibility(View.VISIBLE);
	}

	@Override
	public void showEmpty() {
		// Leaves current_statues as it was, so getStatues still reports the state shown before.
		empty_view.setVisibility(View.VISIBLE);
		error_view.setVisibility(View.GONE);
	}

	/**
	 * 获取当前状态
	 * 
	 * @return 当前状态
	 */
	public int getStatues() {
		return current_statues;
	}

}
