/*
 * Base for portrait activities built around a Toolbar and Rx subscriptions. onCreate records the
 * class's simple name, pushes the activity onto ActivityStack and runs the four init hooks.
 * onDestroy clears the subscriptions, cancels Volley requests tagged with that name, dismisses the
 * progress dialog, unbinds ButterKnife and removes the stack entry. Toast and dialog helpers run
 * directly on the main thread and go through runOnUiThread otherwise.
 */
package com.brameria.smartaircondition.framework.activity;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.analytics.EventLogger;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.widget.ConfirmDialog;
import cn.eldario.common.util.ActivityStack;

import rx.subscriptions.CompositeSubscription;

/**
 * 所有Activity的基类提供通用的方法
 * 
 * 
 */
public abstract class LvBaseActivity extends AppCompatActivity {

	public SoftApplication application;
	protected AppPreferences appManager;
	/**
	 * Filled by LvBaseActivity$$ViewBinder as an optional view, so it can be null;
	 * setupToolbarWithTitle checks for that.
	 */
	@Bind(R.id.toolbar)
	protected Toolbar toolbar;

	public String simpleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		appManager = AppPreferences.getInstance();
		// Set before the init hooks so they can read it; onDestroy passes it to
		// VolleyHelper.cancelAllRequests as the tag.
		simpleName = this.getClass().getSimpleName();
		setTheme(R.style.AppTheme_NoActionBar);
		application = (SoftApplication) getApplicationContext();
		ActivityStack.getInstance().push(this);
		initView();
		initData();
		initListeners();
		initEvents();
	}

	public abstract void initView();

	public abstract void initData();

	public abstract void initListeners();

	public abstract void initEvents();

	private CompositeSubscription subscriptions;
	/**
	 * Toolbar 可以替代当前Title
	 */
	private TextView toolbarTitle;

	public final CompositeSubscription getSubscriptions() {
		// Created on first use, so an activity that never subscribes has nothing to clear in
		// onDestroy.
		if (subscriptions == null) {
			subscriptions = new CompositeSubscription();
		}
		return subscriptions;
	}

	public final void showToast(int id) {
		if (Looper.myLooper() == getMainLooper()) {
			Toast toast = Toast.makeText(getApplicationContext(), id, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			runOnUiThread(new LvActivityResIdToastTask(this, id));
		}
	}



	/**
	 * On a background thread, runOnUiThread gets a task holding the text.
	 */
	public final void showToast(String text) {
		if (Looper.myLooper() == getMainLooper()) {
			Toast toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			runOnUiThread(new LvActivityTextToastTask(this, text));
		}
	}

	public final void showProgress(String message) {
		if (Looper.myLooper() == getMainLooper()) {
			showProgressDialog(message);
		} else {
			runOnUiThread(new LvActivityMessageTask(this, message));
		}
	}

	/**
	 * Shows the progress dialog with a fixed text; a dialog already open keeps its old text.
	 */
	public void showWaitingDialog() {
		if (Looper.myLooper() == getMainLooper()) {
			showProgressDialog("请等待");
		} else {
			runOnUiThread(new LvActivityWaitTask(this));
		}
	}

	public void dismissWaitingDialog() {
		if (Looper.myLooper() == getMainLooper()) {
			dismissProgressDialog();
		} else {
			runOnUiThread(new LvActivityDismissProgressTask(this));
		}
	}

	@Override
	protected void onDestroy() {

		// Cleared before super.onDestroy; clear unsubscribes everything but leaves the composite
		// usable.
		if (subscriptions != null) {
			if (subscriptions.hasSubscriptions()) {
				subscriptions.clear();
			}
		}

		VolleyHelper.cancelAllRequests(this, simpleName);
		super.onDestroy();
		// Does nothing when no dialog is open.
		dismissProgressDialog();
		// Unbinding sets toolbar back to null through the view binder.
		ButterKnife.unbind(this);
		ActivityStack.getInstance().remove(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		com.umeng.analytics.MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		EventLogger.log("onStop", this.getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (application == null) {
			application = (SoftApplication) getApplicationContext();
		}
		com.umeng.analytics.MobclickAgent.onPageStart(this.getClass().getSimpleName());
		com.umeng.analytics.MobclickAgent.onResume(this);

	}

	/**
	 * Toolbar的setSupportActionBar()方法连接后可以使用到ActionBar的方法
	 * 
	 * @param res_id
	 *            Toolbar标题的文字资源
	 * @param onMenuClickListener
	 *            点击事件
	 */
	protected final void setupToolbar(int res_id, View.OnClickListener onMenuClickListener) {
		String title = this.getResources().getString(res_id);
		setupToolbarWithTitle(title, onMenuClickListener);
	}

	protected final void setupToolbarWithTitle(String title, View.OnClickListener onMenuClickListener) {
		if (toolbar != null) {
			// Makes the toolbar the support action bar so ActionBar methods work; the toolbar must
			// contain R.id.toolbar_title or the setText below fails.
			setSupportActionBar(toolbar);
			toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
			toolbarTitle.setText(title);
			// The built-in title is hidden so only the custom title view shows text.
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			// With a null listener no back icon is set, and the toolbar shows only the title.
			if (onMenuClickListener != null) {
				toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
				toolbar.setNavigationOnClickListener(onMenuClickListener);
			}
		}
	}

	public final void setToolbarTitle(String title){
		// Does nothing until setupToolbarWithTitle has found the title view.
		if (toolbarTitle!=null){
			toolbarTitle.setText(title);
		}
	}
	private Dialog progressDialog;

	static void dismissProgressDialogOf(LvBaseActivity activity) {
		activity.dismissProgressDialog();
	}

	static void showProgressDialogOf(LvBaseActivity activity, String message) {
		activity.showProgressDialog(message);
	}

	private void showProgressDialog(String message) {
		// Created once; while it is open, later calls keep the first message. Dismissing nulls the
		// field, so the next call rebuilds it with the new text.
		if (progressDialog == null) {
			View dialogView = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
			TextView tv = (TextView) dialogView.findViewById(R.id.tv_content);
			tv.setText(message);
			progressDialog = ConfirmDialog.create(this, dialogView);
		}
		progressDialog.show();
	}

	private void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

}
