/*
 * Shows the account screen: nickname, app version, profile photo, and a dot when unread system
 * messages exist, plus links to the about, feedback, settings, system-message, shop and website
 * pages. onActivityCreated sets the dot once from SystemMsgDao.countUnread; showSystemMsgDot and
 * hideSystemMsgDot let other code change it later. The photo is loaded on the executor and handed
 * back through showPhoto. A version check subscribes to EventCenter once, and onDestroyView clears
 * that subscription.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.brameria.smartaircondition.AppConstants;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.newhome.activity.FeedbackActivity;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.newhome.activity.SystemMsgActivity;
import com.brameria.smartaircondition.newhome.db.SystemMsgDao;
import com.brameria.smartaircondition.setting.activity.AboutUs;
import com.brameria.smartaircondition.setting.activity.SettingActivity;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.io.File;

import cn.eldario.common.event.EventCenter;
import cn.eldario.common.event.model.CodeEvent;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.VersionUtil;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeMimeFragment extends Fragment {

	@Bind(R.id.tv_nickname)
	TextView tv_nickname;
	@Bind(R.id.image_photo)
	ImageView image_photo;
	@Bind(R.id.tv_current_version)
	TextView tvCurrentVersion;
	@Bind(R.id.tv_system_msg_dot)
	TextView tvSystemMsgDot;

	/**
	 * Set in onAttach and not cleared by this fragment.
	 */
	HomeFragmentActivity activity;
	/**
	 * Created lazily by checkVersion and emptied in onDestroyView.
	 */
	private CompositeSubscription subscriptions;

	private static final File CAMERA_DIR = new File(Environment.getExternalStorageDirectory() + "/chakonger/Camera");

	@SuppressLint("HandlerLeak")
	Handler handler = new PhotoHandler(this);

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_mine, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (HomeFragmentActivity) activity;
	}

	/**
	 * Leaves the image view alone and passes the bitmap to handler, which lets the background
	 * PhotoLoadTask deliver its result.
	 */
	public final void showPhoto(Bitmap bitmap) {
		handler.post(new BitmapSetTask(this, bitmap));
	}

	@OnClick(R.id.tv_about_us)
	public void aboutUs() {
		startActivity(new Intent(activity, AboutUs.class));
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String string2 = activity.getString(R.string._current_version);
		tvCurrentVersion.setText(String.format("%s%s", string2, VersionUtil.getVersion(activity)));// 设置当前版本
		// replace strips every occurrence of the prefix, e.g. "ckrhu_abc" is shown as "abc".
		tv_nickname.setText(AppPreferences.getInstance().getCurrentAccount().replace("ckrhu_", ""));
		// Loads the photo off the calling thread; the result comes back through showPhoto.
		ExecutorManager.getExecutor().execute(new PhotoLoadTask(this));

		// Queries on the calling thread for type "0" with status "2": a count of 3 shows the dot,
		// and 0 hides it.
		if (SystemMsgDao.countUnread(activity.database, AppPreferences.getInstance().getCurrentAccount(), "0") > 0) {
			showSystemMsgDot();

		} else {
			hideSystemMsgDot();
		}
	}

	@OnClick(R.id.ll_check_version)
	public void checkVersion() {

		activity.flag = true;
		activity.showProgress(getTag());

		// Subscribes only when no subscription is held, so repeated taps do not stack callbacks.
		if (subscriptions == null || !subscriptions.hasSubscriptions()) {
			if (subscriptions == null) {
				subscriptions = new CompositeSubscription();
			}
			subscriptions = subscriptions;
			// Events pass UsageResultFilter, are cast to CodeEvent, and reach UsageCallback on the
			// main thread.
			subscriptions.add(EventCenter.getInstance().toObservable().filter(new UsageResultFilter(this)).cast(CodeEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new UsageCallback(this)));
		}
		// started once the bus is subscribed, so an answer that comes back at once is not lost
		RequestHelper.connectAndStopService();
	}

	@OnClick(R.id.rl_feedback)
	public void feedBack() {
		startActivity(new Intent(activity, FeedbackActivity.class));
	}

	@Override
	public final void onDestroyView() {
		ButterKnife.unbind(this);
		if (subscriptions != null && subscriptions.hasSubscriptions()) {
			// clear unsubscribes and empties the composite but leaves it usable, so a later
			// checkVersion can add to it again.
			subscriptions.clear();
		}
		super.onDestroyView();
	}

	@OnClick(R.id.relative_photo)
	public void pickPhoto(View view) {
		// Started from the activity, so the result with request code 1010 goes to the activity's
		// onActivityResult, not this fragment's.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1010);
	}

	@OnLongClick(R.id.tv_setting)
	public boolean switchLog() {
		// Flips the global AppLog switch; returning false reports the long press as not consumed.
		AppLog.enabled = !AppLog.enabled;
		return false;
	}

	public final void showSystemMsgDot() {
		// The view is null after unbind, so this is a no-op once the view is destroyed.
		if (tvSystemMsgDot != null) {
			tvSystemMsgDot.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.tv_online_shopping)
	public void turnToChromeForShopping() {
		// SHOP_URL is filled with the server address and port stored in AppPreferences.
		String url = String.format(AppConstants.SHOP_URL, AppPreferences.getSerip(), AppPreferences.getSerport());
		Uri uri = Uri.parse(url);
		startActivity(new Intent("android.intent.action.VIEW", uri));
	}

	@OnClick(R.id.tv_setting)
	public void turnToSetting() {
		startActivity(new Intent(activity, SettingActivity.class));
	}

	@OnClick(R.id.ll_item)
	public void turnToSystemMsg() {
		// Taps are ignored whenever RequestHelper.allowClick() returns false.
		if (RequestHelper.allowClick()) {
			startActivity(new Intent(activity, SystemMsgActivity.class));
		}
	}

	@OnClick(R.id.tv_online_website)
	public void turnToWebsite(View view) {
		// The address comes from a string resource.
		Uri uri = Uri.parse(activity.getString(R.string._home_web));
		startActivity(new Intent("android.intent.action.VIEW", uri));
	}

	public final void hideSystemMsgDot() {
		// Unlike hiding with GONE, INVISIBLE keeps the dot's space in the layout.
		if (tvSystemMsgDot != null)
			tvSystemMsgDot.setVisibility(View.INVISIBLE);
	}
}
