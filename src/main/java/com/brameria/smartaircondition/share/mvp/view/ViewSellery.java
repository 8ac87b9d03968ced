package com.brameria.smartaircondition.share.mvp.view;

/**
 * 切换view 的状态 并且封装
 */
public interface ViewSellery {

	/**
	 * 显示网络错误
	 */
	void showErrorNet();

	/**
	 * 显示进度条
	 */
	void showProgress();

	/**
	 * 显示错误
	 */
	void showError();

	/**
	 * 显示空数据
	 */
	void showEmpty();

}
