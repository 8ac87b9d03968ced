/*
 * Shows a device's power statistics: today's and a reference value as text and progress bars, plus
 * a line chart of recent readings. Setup reads the device id, builds a date range and sends one
 * Volley history request. A response carrying history data fills the views, adds the first chart
 * point and starts a five-second timer. Each tick posts the polled reading to SubInterfaceHandler,
 * which parses it and calls addPower. isRequesting keeps ticks from overlapping, and onResume and
 * onDestroy report the current scene to the server.
 */
package com.brameria.smartaircondition.chat.activity2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.mime.VolleyHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.chat.parser.HistoryPowerParser;
import com.brameria.smartaircondition.chat.response.HistoryPowerResponse;
import com.brameria.smartaircondition.chat.util.LineChartSetting;
import com.brameria.smartaircondition.chat.view.PowerProgressView;
import com.brameria.smartaircondition.contactlist.bean.FriendInfo;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.network.HttpRequestUtil;
import com.brameria.smartaircondition.framework.spfs.SharedPrefHelper;
import com.brameria.smartaircondition.network.JsonObjectRequest;
import com.brameria.smartaircondition.util.CommonUtil;
import com.brameria.smartaircondition.util.NetUtil;
import com.brameria.smartaircondition.util.StringUtil;
import com.brameria.smartaircondition.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewHistoryPowerActivity extends BaseActivity {

	@InjectView(R.id.progress_y)
	PowerProgressView progressY;
	@InjectView(R.id.chart_power)
	LineChart mChartPower;
	@InjectView(R.id.tv_title_y)
	TextView tvTitleY;
	@InjectView(R.id.tv_now)
	TextView tvNow;
	@InjectView(R.id.tv_title_t)
	TextView tvTitleT;
	@InjectView(R.id.progress_t)
	PowerProgressView progressT;
	@InjectView(R.id.tv_used)
	TextView tvUsed;

	private FriendInfo friendInfo;
	private String fid;
	private ArrayList<String> xValues;
	private int year;
	private String today;
	/**
	 * The same tag is used when adding the history request and in onDestroy to cancel every
	 * request still queued under it.
	 */
	private String requestTag = NewHistoryPowerActivity.class.getSimpleName();

	public static final int POWER_NUM = 9;// 显示电量折线图上的点数
	private LineChartSetting mChartSettingPower;
	private List<Float> yValuePower;
	private ArrayList<String> xValuesPower;
	private HistoryPowerParser historyPowerParser;

	private static final int HANDLE_SUCC_USER_POWER = 8211;

	private boolean isRequesting;// 防止请求重叠

	private Timer timer;
	private TimerTask timerTask;
	/**
	 * In milliseconds; the timer also waits this long before its first run.
	 */
	private static final int TASK_PERIOD = 5 * 1000;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_history_display_new);
		ButterKnife.inject(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		fid = getIntent().getStringExtra("fid");
		// friendInfo is later read in sendScence for the devID field.
		friendInfo = appDataBaseHelper.getFriendInfoById(db, softApplication.getOpenFireUid(), fid);
		xValues = CommonUtil.initXSevenDay();
		year = CommonUtil.getYear();
		today = CommonUtil.getToday();
		// The handler must exist before the timer can post poll results to it.
		mInterfaceHandler = new SubInterfaceHandler(this);
	}

	@Override
	public void initView() {
		setTitle("电量统计");
	}

	@Override
	public void dealLogicAfterInitView() {
		yValuePower = new ArrayList<Float>();
		xValuesPower = new ArrayList<String>();
		// Fills POWER_NUM empty labels, so the chart has a fixed number of unlabeled x slots.
		for (int i = 0; i < POWER_NUM; i++) {
			xValuesPower.add("");
		}
		progressY.showStyle(4354);
		historyPowerParser = new HistoryPowerParser();
		mChartSettingPower = new LineChartSetting(softApplication, mChartPower);
		mChartSettingPower.initShowStyle("0.0");
		mChartSettingPower.setData(xValuesPower, null, LineChartSetting.colors[0], LineChartSetting.colors[1], false);

		// The start day is the year followed by the first label of the seven-day axis with its
		// slashes removed; the end day is today.
		getElectricity(year + xValues.get(0).replace("/", ""), today);
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		sendScence("power");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimeTask();
		// The timer is stopped first so no poll runs after the activity reports the scene change.
		sendScence("run");
		VolleyHelper.cancelAllRequests(softApplication, requestTag);
	}

	/**
	 * Each call builds the request on a new executor thread, so the blocking HTTP post stays off
	 * the caller's thread; an empty reply only shows a toast.
	 */
	private void sendScence(final String scence) {
		ExecutorService e = Executors.newCachedThreadPool();
		e.execute(new Runnable() {

			@Override
			public void run() {
				SoftApplication softApplication = (SoftApplication) getApplicationContext();
				String uid = SharedPrefHelper.getInstance().getUserId();
				JSONObject jb = new JSONObject();
				jb.put("CMD", "A8A0");
				jb.put("wifiMAC", softApplication.getWifimac());
				jb.put("sender", uid);
				jb.put("IMGroup", "");
				jb.put("lng", "0.0");
				jb.put("lat", "0.0");
				jb.put("city", "");
				jb.put("area", "");
				jb.put("scene", scence);
				jb.put("devID", friendInfo.friendId);
				String requestPost = HttpRequestUtil.requestPost(jb.toJSONString());
				if (StringUtil.isNullOrEmpty(requestPost)) {
					showToastHandle("网络异常,请检查网络后重新进入");
				} else {
					String rtn = JSONObject.parseObject(requestPost).getString("RTN");
					if ("A8B0".equals(rtn)) {

					}
				}

			}
		});
	}

	@OnClick(R.id.tv_common_back)
	public void turnToBack() {
		finish();
	}

	private String lastUptime = "";
	private int uptimeCount = 0;

	/**
	 * Keeps the newest POWER_NUM readings: with 9 stored, a tenth value is appended and the oldest
	 * removed, so the size stays 9. An empty reading counts as 0.0.
	 */
	private void addPower(String p, String uptime) {
		if (StringUtil.isNullOrEmpty(p)) {
			p = "0.0";
		}
		float parseFloat = Float.parseFloat(p);
		yValuePower.add(parseFloat);
		if (yValuePower.size() > POWER_NUM) {
			yValuePower.remove(0);
		}

		boolean stopShow = true;
		// 设备断电
		if (StringUtil.isNotNull(uptime)) {
			if (lastUptime.equals(uptime)) {
				uptimeCount++;
			} else {
				lastUptime = uptime;
				uptimeCount = 0;
			}
		}
		if (uptimeCount > 2) {
			stopShow = false;
		}
		mChartSettingPower.addEntry(yValuePower, stopShow);
	}

	private void getElectricity(final String startDay, final String endDay) {
		// Without a network only a toast is shown, and the polling timer never starts.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			ToastUtil.showToast(softApplication, R.string.network_is_not_available);
		} else {
			JSONObject commonRequest = CommonUtil.getCommonRequest("D8A0", sharedp.getUserId(),
					sharedp.getCurrentAccount(), fid);
			commonRequest.put("return", "historyPower");
			commonRequest.put("start", startDay);
			commonRequest.put("end", endDay);
			String body = commonRequest.toJSONString();
			String url = CommonUtil.getServerAddr();
			Response.Listener<JSONObject> listener = new Response.Listener<JSONObject>() {

				@Override
				public void onResponse(JSONObject response) {
					HistoryPowerParser historyPowerParser = new HistoryPowerParser();
					HistoryPowerResponse mHistoryPowerResponse = historyPowerParser.parse(response.toJSONString());
					// When historyPower is null nothing is updated and the timer stays off.
					if (mHistoryPowerResponse.historyPower != null) {
						String w = mHistoryPowerResponse.socketOut_W;
						String y = String.format(Locale.CHINA, "%.2f", Float.valueOf(mHistoryPowerResponse.lastDay));
						// Both values are cut to two decimals, e.g. 3.14159 becomes "3.14";
						// Locale.CHINA writes a dot separator, so the formatted y can be parsed
						// again.
						w = String.format(Locale.CHINA, "%.2f", Float.parseFloat(w));
						y = String.format(Locale.CHINA, "%.2f", Float.parseFloat(y));
						tvUsed.setText(w);
						tvNow.setText(y);
						// Index 0 drives progressT and index 1 drives progressY.
						float[] powerShowProgress = CommonUtil.getPowerShowProgress(w, y);
						progressT.setProgress(powerShowProgress[0]);
						progressY.setProgress(powerShowProgress[1]);
						addPower(mHistoryPowerResponse.socketOut_P, mHistoryPowerResponse.upTime);
						// startTimeTask does nothing while a task exists, so later responses do
						// not start extra timers.
						startTimeTask();
					}
				}
			};
			Response.ErrorListener errorListener = new Response.ErrorListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					showToastHandle("请求超时");
				}
			};

			JsonObjectRequest request = new JsonObjectRequest(url, body, listener, errorListener);
			VolleyHelper.addRequest(softApplication, request, requestTag);
		}
	}

	/**
	 * The task runs on the Timer's own thread: first after TASK_PERIOD, then every TASK_PERIOD.
	 */
	private void startTimeTask() {
		if (timerTask == null) {
			timerTask = new TimerTask() {

				@Override
				public void run() {
					getUserPowerInfo();
				}
			};
			timer = new Timer();
			timer.scheduleAtFixedRate(timerTask, TASK_PERIOD, TASK_PERIOD);
		}
	}

	/**
	 * Both fields are nulled so a later startTimeTask can create a fresh timer.
	 */
	private void stopTimeTask() {
		if (timer != null) {
			timerTask.cancel();
			timerTask = null;
			timer.cancel();
			timer = null;
		}
	}

	private void getUserPowerInfo() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToastHandle(R.string.network_is_not_available);
		} else {
			// A tick that finds a request still in flight is skipped; the flag is cleared on an
			// empty reply or when the handler receives the result.
			if (!isRequesting) {
				isRequesting = true;
				ExecutorService e = Executors.newCachedThreadPool();
				e.execute(new Runnable() {

					@Override
					public void run() {
						JSONObject jb = new JSONObject();
						jb.put("CMD", "D8A0");
						jb.put("wifiMAC", softApplication.getWifimac());
						jb.put("sender", SoftApplication.softApplication.getUserInfo().user_id);
						jb.put("IMGroup", "");
						jb.put("devID", fid);
						jb.put("return", "power");
						String response = HttpRequestUtil.requestPost(jb.toJSONString());
						if (StringUtil.isNullOrEmpty(response)) {
							// Clearing the flag here lets the next tick retry.
							isRequesting = false;
							return;
						}
						// The raw string is handed to the handler, so parsing and the chart update
						// run on the handler's thread instead of the executor thread.
						mInterfaceHandler.obtainMessage(HANDLE_SUCC_USER_POWER, response).sendToTarget();
					}
				});
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private class SubInterfaceHandler extends InterfaceHandler {

		public SubInterfaceHandler(Activity activity) {
			super(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			// Messages are acted on only while canGoNext() returns true.
			if (canGoNext()) {
				super.handleMessage(msg);
				Object obj = msg.obj;
				switch (msg.what) {
				case HANDLE_SUCC_USER_POWER:
					// Cleared before parsing so the next timer tick can send a new request.
					isRequesting = false;
					String resultUserPower = (String) obj;
					// Reuses the parser field created in dealLogicAfterInitView rather than
					// creating a new one per message.
					HistoryPowerResponse mHistoryPowerResponse = historyPowerParser.parse(resultUserPower);
					String p = mHistoryPowerResponse.socketOut_P;
					addPower(p, mHistoryPowerResponse.upTime);
					break;

				default:
					break;
				}
			}
		}
	}
}
