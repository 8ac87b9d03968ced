/*
 * Shows a device's power usage. On start it asks the server for the week's history on a worker
 * thread, and SubInterfaceHandler applies the reply on the main thread: today's and yesterday's
 * totals, the history chart data, the overload threshold label and a percentage comparison. That
 * reply also starts a timer that polls the live wattage every five seconds, and each reading is
 * appended to a second chart that keeps at most nine points. The segment control switches the
 * totals and the history chart between energy and money, using the price for the device's city. A
 * scene value is posted on resume and on destroy when a friend record exists, and the timer is
 * stopped on destroy.
 */
package com.brameria.smartaircondition.chat.activity2;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.LineChart;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.chat.parser.HistoryPowerParser;
import com.brameria.smartaircondition.chat.response.HistoryPowerResponse;
import com.brameria.smartaircondition.chat.util.LineChartSetting;
import com.brameria.smartaircondition.chat.view.HistoryShowPowerView;
import com.brameria.smartaircondition.contactlist.bean.FriendInfo;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.activity.SubDeviceStatuesActivity;
import cn.eldario.common.response.SubBaseResponse;
import com.brameria.smartaircondition.framework.network.HttpRequestUtil;
import com.brameria.smartaircondition.framework.parser.SubBaseParser;
import com.brameria.smartaircondition.framework.spfs.SharedPrefHelper;
import com.brameria.smartaircondition.setting.activity.Setting;
import com.brameria.smartaircondition.util.CommonUtil;
import com.brameria.smartaircondition.util.LogUtil;
import com.brameria.smartaircondition.util.NetUtil;
import com.brameria.smartaircondition.util.StringUtil;
import com.brameria.smartaircondition.util.ToastUtil;
import com.brameria.smartaircondition.widget.segmentControl.SegmentControl;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class HistoryPowerDisplayActivity extends SubDeviceStatuesActivity {
	private HistoryShowPowerView hsp_today, hsp_yestday;
	private FriendInfo friendInfo;
	private String[] currentItems;
	private LineChart mChart, mChartPower;
	private LineChartSetting mChartSetting, mChartSettingPower;
	private String fid, city, priceUnit;
	private TextView tv_used, tv_now, tv_threhold, tv_up_down, tv_down_up;
	/**
	 * w and y hold the totals from the history reply as strings, shown under the today and
	 * yesterday titles; today is the end day of the first history request.
	 */
	private String today, y, w;
	private int year;
	/**
	 * Message codes handled by SubInterfaceHandler: the history reply, a confirmed threshold
	 * change and a live power reply.
	 */
	private static final int HANDLE_SUCC_RESULT = 0x2101;
	private static final int HANDLE_SUCC_RESET = 0x2012;
	private static final int HANDLE_SUCC_USER_POWER = 0x2013;
	/**
	 * Delay and period in milliseconds of the live poll timer, so the first poll runs one period
	 * after the history reply is handled.
	 */
	private static final int TASK_PERIOD = 5000;
	private ArrayList<String> xValues;
	private ArrayList<String> xValuesPower;
	/**
	 * Sliding window of live wattage values drawn on mChartPower; addPower trims it to POWER_NUM
	 * entries.
	 */
	private List<Float> yValuePower;
	/**
	 * Per-day values from the last history reply; null until that reply is handled, then plotted
	 * against xValues by showPower and showPowerMoney.
	 */
	public List<Float> historyPower;
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Number of blank x slots on the live chart and the most values yValuePower keeps, so the
	 * tenth reading evicts the first.
	 */
	public static final int POWER_NUM = 9;

	@Bind(R.id.segment_control)
	SegmentControl mSegmentControl;

	@Bind(R.id.tv_unit)
	TextView tv_unit;

	@Bind(R.id.tv_title_y)
	TextView tvTitleY;

	@Bind(R.id.tv_title_t)
	TextView tvTitleT;
	private DecimalFormat decimalFormat;
	/**
	 * Set before a live poll is sent and cleared when it fails or its reply is handled, so timer
	 * ticks during a pending poll are skipped.
	 */
	private boolean isRequesting;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_history_display);
		ButterKnife.bind(this);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// fid is the device id sent as devID in every request here; the friend record is looked up
		// with it and sendScence skips the report when no record is found.
		fid = getIntent().getStringExtra("fid");
		friendInfo = appDataBaseHelper.getFriendInfoById(db,
				softApplication.getOpenFireUid(), fid);

		// Seven-day x labels; the first label, with '/' removed and the year put in front, becomes
		// the start day of the history request.
		xValues = CommonUtil.initXSevenDay();
		year = CommonUtil.getYear();
		today = CommonUtil.getToday();
		mInterfaceHandler = new SubInterfaceHandler(this);
		city = appDataBaseHelper.getFamilyDeviceCity(db, fid);
		// The price falls back to the 默认电价 entry when the device has no city or its city has no
		// price; if that entry is missing too, priceUnit stays empty and the money view is
		// refused.
		HashMap<String, String> prices = CommonUtil.getPrice(softApplication);
		if (city != null) {
			priceUnit = prices.get(city);
			if (StringUtil.isNullOrEmpty(priceUnit)) {
				priceUnit = prices.get("默认电价");
			}
		} else {
			priceUnit = prices.get("默认电价");
		}
		LogUtil.log("priceUnit : " + priceUnit);
		// Two-decimal formatter used for every total shown and for rounding before the money
		// calculation.
		decimalFormat = new DecimalFormat("0.00");
	}

	@Override
	public void initView() {
		findViewById(R.id.tv_common_back).setOnClickListener(this);
		tv_used = (TextView) findViewById(R.id.tv_used);
		tv_now = (TextView) findViewById(R.id.tv_now);
		mChart = (LineChart) findViewById(R.id.chart1);
		mChartPower = (LineChart) findViewById(R.id.chart_power);
		tv_threhold = (TextView) findViewById(R.id.tv_threhold);
		hsp_today = (HistoryShowPowerView) findViewById(R.id.hsp_today);
		hsp_yestday = (HistoryShowPowerView) findViewById(R.id.hsp_yestday);
		tv_up_down = (TextView) findViewById(R.id.tv_up_down);
		tv_down_up = (TextView) findViewById(R.id.tv_down_up);
	}

	@Override
	public void dealLogicAfterInitView() {
		tv_threhold.setOnClickListener(this);
		// 初始化图形显示的样式设置
		mChartSetting = new LineChartSetting(softApplication, mChart);
		mChartSetting.initShowStyle("0.0");
		// 默认设置是历史电量
		mChartSetting.setDefaultData(xValues, LineChartSetting.colors[2],
				LineChartSetting.colors[1]);
		// The live chart starts with POWER_NUM empty x labels and no data; addPower later feeds it
		// yValuePower.
		yValuePower = new ArrayList<Float>();
		xValuesPower = new ArrayList<String>();
		for (int i = 0; i < POWER_NUM; i++) {
			xValuesPower.add("");
		}
		mChartSettingPower = new LineChartSetting(softApplication, mChartPower);
		mChartSettingPower.initShowStyle("0.0");
		mChartSettingPower.showUnit("w");
		mChartSettingPower.setData(xValuesPower, null,
				LineChartSetting.colors[0], LineChartSetting.colors[1], false);
		String currentWeek = year + "" + xValues.get(0).replace("/", "");
		getElectricity(currentWeek, today);

		mSegmentControl
				.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {

					@Override
					public boolean onSegmentControlClick(int index) {
						// Index 0 shows energy and index 1 money. Money needs a price, so without
						// one the settings screen opens, the control is set back to 0 and false is
						// returned to refuse the switch.
						if (index == 0) {
							showPower();
						} else if (index == 1) {
							if (StringUtil.isNullOrEmpty(priceUnit)) {
								Intent intent = new Intent(softApplication,
										Setting.class);
								startActivity(intent);
								showToastHandle("请设置电价后查看");
								mSegmentControl.setCurrentIndex(0);
								return false;
							}
							showPowerMoney();
						}
						return true;
					}
				});
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_common_back:
			finish();
			break;
		case R.id.tv_threhold:
			showThreholdDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Posts the scene "power" each time the screen becomes visible; onDestroy posts "run".
		sendScence("power");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the live polling that the history reply started.
		stopTimeTask();
		sendScence("run");
	}

	/**
	 * Holds either the bare threshold number or, after getShow, the matching item from
	 * currentItems; currentThreHoldIndex is that item's position and preselects the dialog choice.
	 */
	private String currentThreHold = "";
	private int currentThreHoldIndex = 0;

	private void showThreholdDialog() {
		// currentItems is set only by the history reply; with no options or a single option there
		// is nothing to pick, so no dialog opens.
		if (currentItems == null || currentItems.length == 1) {
			return;
		}
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("选择阀值")
				.setSingleChoiceItems(currentItems, currentThreHoldIndex,
						new DialogInterface.OnClickListener() {// 设置单选列表对话框
							public void onClick(DialogInterface dialog,
									int which) {
								// The chosen item is sent to the server; the label changes only
								// after the server confirms.
								setThrehold(currentItems[which]);
								dialog.dismiss();
							}
						})
				.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				})
				.create();
		dialog.show();
	}

	private void showPower() {
		tvTitleT.setText("今日(度)");
		tvTitleY.setText("昨日(度)");

		// w and y are set only once the history reply arrives; until then the totals are left
		// as they are.
		if (w == null || y == null) {
			return;
		}
		// Both totals are rounded to two decimals, and the history chart is redrawn with the raw
		// energy values.
		tv_used.setText(decimalFormat.format(Float.parseFloat(w)));
		tv_now.setText(decimalFormat.format(Float.parseFloat(y)));
		tv_unit.setText("度/日期");
		mChartSetting.setData(xValues, historyPower, LineChartSetting.colors[2],
				LineChartSetting.colors[1]);
	}

	private void showPowerMoney() {
		tvTitleT.setText("今日(元)");
		tvTitleY.setText("昨日(元)");

		if (w == null || y == null) {
			return;
		}
		// The money amount uses the total already rounded to two decimals, e.g. w "1.236" becomes
		// 1.24, and with a price of 0.5 the text shows "0.62".
		float unit = Float.parseFloat(priceUnit);
		// 保留两位小数
		float tFloat = Float.parseFloat(decimalFormat.format(Float
				.parseFloat(w)));
		tv_used.setText(decimalFormat.format(tFloat * unit));
		tFloat = Float.parseFloat(decimalFormat.format(Float.parseFloat(y)));
		tv_now.setText(decimalFormat.format(tFloat * unit));
		// unit2 is the factor handed to the chart so it plots money; it stays 1 when priceUnit is
		// empty.
		float unit2 = 1f;
		if (StringUtil.isNotNull(priceUnit)) {
			unit2 = Float.parseFloat(priceUnit);
		}
		tv_unit.setText("元/日期");
		mChartSetting.setData(xValues, historyPower, LineChartSetting.colors[2],
				LineChartSetting.colors[1], unit2);
	}

	/**
	 * 根据时间段获取相应的电量数据
	 * 
	 * @param startDay
	 *            开始时间
	 * @param endDay
	 *            结束时间
	 */
	private void getElectricity(final String startDay, final String endDay) {
		// Without a network only a toast is shown and no request is made.
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			ToastUtil.showToast(softApplication, R.string.network_is_not_available);
		} else {
			// The blocking POST runs on a new cached pool; the reply string goes to the main
			// thread as HANDLE_SUCC_RESULT, while a null reply only shows a timeout toast.
			Executors.newCachedThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					showProgress("获取电量,请等待···");
					JSONObject jb = new JSONObject();
					jb.put("CMD", "D8A0");
					jb.put("devID", fid);
					// getUserPowerInfo sends the same CMD with return "power"; this reply carries
					// historyPower, the totals and the threshold fields read in
					// HANDLE_SUCC_RESULT.
					jb.put("return", "historyPower");
					jb.put("start", startDay);
					jb.put("end", endDay);
					jb.put("sender", SoftApplication.softApplication
							.getUserInfo().user_id);
					jb.put("userID", softApplication.getUserInfo().user_id);
					jb.put("wifiMAC", softApplication.getWifimac());
					jb.put("IMGroup", "");
					String response = HttpRequestUtil.requestPost(jb
							.toJSONString());
					dismissProgress();
					if (response == null) {
						showToastHandle("请求超时");
					} else {
						mInterfaceHandler.obtainMessage(HANDLE_SUCC_RESULT,
								response).sendToTarget();
					}
				}
			});
		}
	}

	/**
	 * 设置阀值
	 */
	private void setThrehold(final String value) {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			ToastUtil.showToast(softApplication, R.string.network_is_not_available);
		} else {
			Executors.newCachedThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					showProgress("保存数据,请等待···");
					JSONObject jb = new JSONObject();
					jb.put("CMD", "AIA0");
					jb.put("devID", fid);
					jb.put("sender", SoftApplication.softApplication
							.getUserInfo().user_id);
					jb.put("userID", softApplication.getUserInfo().user_id);
					jb.put("wifiMAC", softApplication.getWifimac());
					jb.put("IMGroup", "");
					// The threshold is sent as a bare number: the 瓦 suffix of the dialog item is
					// stripped.
					jb.put("threshold", value.replace("瓦", ""));
					String response = HttpRequestUtil.requestPost(jb
							.toJSONString());
					dismissProgress();
					if (response == null) {
						showToastHandle("请求超时");
					} else {
						SubBaseParser subBaseParser = new SubBaseParser();
						SubBaseResponse subBaseResponse = (SubBaseResponse) subBaseParser
								.parse(response);
						// Only RTN "AIB0" counts as success; the stored threshold then becomes the
						// bare number and HANDLE_SUCC_RESET redraws the label on the main thread.
						if ("AIB0".equals(subBaseResponse.RTN)) {
							currentThreHold = value.replace("瓦", "");
							mInterfaceHandler.obtainMessage(HANDLE_SUCC_RESET)
									.sendToTarget();
						} else {
							showToastHandle("修改失败");
						}
					}
				}
			});
		}
	}

	@SuppressLint("HandlerLeak")
	private class SubInterfaceHandler extends BaseActivity.InterfaceHandler {// 接口返回处理

		public SubInterfaceHandler(Activity activity) {
			super(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (canGoNext()) {
				super.handleMessage(msg);
				switch (msg.what) {
				case HANDLE_SUCC_RESET:
					// getShow turns the bare number into the matching item with its unit and
					// updates the dialog index.
					currentThreHold = getShow(currentThreHold);
					threholdAnimation();
					initTextViewShow(tv_threhold, "过载保护\n" + currentThreHold,
							"过载保护\n".length(), "过载保护\n".length()
									+ currentThreHold.length(), Color.WHITE);
					break;
				case HANDLE_SUCC_USER_POWER:// 获取实时的电量信息
					// Clearing the flag lets the next timer tick poll again.
					isRequesting = false;
					String resultUserPower = (String) msg.obj;
					HistoryPowerParser historyPowerParser1 = new HistoryPowerParser();
					HistoryPowerResponse mHistoryPowerResponse1 = historyPowerParser1
							.parse(resultUserPower);
					// 将当前的电量显示到图形上
					String valuePower = mHistoryPowerResponse1.socketOut_P;
					addPower(valuePower, mHistoryPowerResponse1.upTime);
					break;
				case HANDLE_SUCC_RESULT:
					String response = (String) msg.obj;
					HistoryPowerParser historyPowerParser = new HistoryPowerParser();
					HistoryPowerResponse mHistoryPowerResponse = historyPowerParser
							.parse(response);
					// A reply without historyPower is ignored, so the totals, threshold options
					// and timer stay unset.
					if (mHistoryPowerResponse.historyPower != null) {
						historyPower = mHistoryPowerResponse.historyPower;
						w = mHistoryPowerResponse.socketOut_W;
						y = mHistoryPowerResponse.socketOutY_W;
						String valuePower1 = mHistoryPowerResponse.socketOut_P;
						Float tFloat;
						// With a price set the screen opens in money mode at segment 1, otherwise
						// in energy mode at segment 0, and the totals are shown to match.
						if (StringUtil.isNotNull(priceUnit)) {
							mSegmentControl.setCurrentIndex(1);
							tvTitleT.setText("今日(元)");
							tvTitleY.setText("昨日(元)");
							float unit = Float.parseFloat(priceUnit);
							// 保留两位小数
							tFloat = Float.parseFloat(decimalFormat
									.format(Float.parseFloat(w)));
							tv_used.setText(decimalFormat.format(tFloat * unit));
							tFloat = Float.parseFloat(decimalFormat
									.format(Float
											.parseFloat(mHistoryPowerResponse.socketOutY_W)));
							tv_now.setText(decimalFormat.format(tFloat * unit));
						} else {
							mSegmentControl.setCurrentIndex(0);
							tvTitleT.setText("今日(度)");
							tvTitleY.setText("昨日(度)");
							tv_used.setText(decimalFormat.format(Float.parseFloat(w)));

							tv_now.setText(decimalFormat.format(Float
									.parseFloat(mHistoryPowerResponse.socketOutY_W)));
						}
						// The live wattage in the history reply becomes the first point of the
						// live chart.
						addPower(valuePower1, mHistoryPowerResponse.upTime);

						// 初始化阀值
						currentThreHold = StringUtil
								.isNullOrEmpty(mHistoryPowerResponse.threhold) ? "2500"
								: mHistoryPowerResponse.threhold;
						if (StringUtil
								.isNullOrEmpty(mHistoryPowerResponse.maxThreshold)) {
							mHistoryPowerResponse.maxThreshold = "2500";
						}
						int maxThreshold = Integer
								.parseInt(mHistoryPowerResponse.maxThreshold);

						currentItems = CommonUtil.getShowItems(maxThreshold);

						// The progress bars for today and yesterday are derived from the two
						// totals.
						float[] powerShowProgress = CommonUtil
								.getPowerShowProgress(w, y);
						hsp_today.setProgress(powerShowProgress[0]);
						hsp_yestday.setProgress(powerShowProgress[1]);

						// Compares the two rounded totals: a positive value shows tv_down_up with
						// it, a negative one shows tv_up_down with its absolute value, while -1
						// and 0 leave both views as they were.
						int powerUpOrDown = CommonUtil.getPowerUpOrDown(
								decimalFormat
										.format(Float.parseFloat(w)),
								decimalFormat
										.format(Float
												.parseFloat(mHistoryPowerResponse.socketOutY_W)));
						if (powerUpOrDown != -1) {
							if (powerUpOrDown > 0) {
								tv_down_up.setText(powerUpOrDown + "%");
								tv_down_up.setVisibility(View.VISIBLE);
								tv_up_down.setVisibility(View.GONE);
							} else if (powerUpOrDown < 0) {
								tv_up_down.setText(Math.abs(powerUpOrDown)
										+ "%");
								tv_down_up.setVisibility(View.GONE);
								tv_up_down.setVisibility(View.VISIBLE);
							}
						}
						// getShow reads currentItems, which is filled just above, so this call
						// must stay after getShowItems.
						currentThreHold = getShow(currentThreHold);
						// The span end here is one less than in HANDLE_SUCC_RESET, so the last
						// character of the value keeps the small size.
						initTextViewShow(tv_threhold,
								"过载保护\n" + currentThreHold, "过载保护\n".length(),
								"过载保护\n".length() + currentThreHold.length() - 1,
								Color.WHITE);
						threholdAnimation();
						// The timer starts only once; later history replies leave a running timer
						// alone.
						startTimeTask();
					}
					break;
				default:
					break;
				}
			}
		}

		/**
		 * Empty readings count as 0.0, and the oldest value is dropped once more than POWER_NUM
		 * are held. An upTime equal to the previous one raises uptimeCount, so from the fourth
		 * identical upTime in a row (count 3) showX is false; an empty upTime leaves the count
		 * unchanged.
		 */
		private void addPower(String valuePower, String upTime) {
			if (StringUtil.isNullOrEmpty(valuePower)) {
				valuePower = "0.0";
			}
			yValuePower.add(Float.parseFloat(valuePower));
			if (yValuePower.size() > POWER_NUM) {
				yValuePower.remove(0);
			}
			boolean showX = true;
			if (StringUtil.isNotNull(upTime)) {
				if (lastUptime.equals(upTime)) {
					uptimeCount++;
				} else {
					lastUptime = upTime;
					uptimeCount = 0;
				}
			}
			if (uptimeCount > 2) {
				showX = false;
			}
			mChartSettingPower.addEntry(yValuePower, showX);
		}

		/**
		 * Grows the threshold label vertically from zero to full height over one second.
		 */
		private void threholdAnimation() {
			ObjectAnimator animator = ObjectAnimator.ofFloat(tv_threhold,
					"scaleY", 0f, 1f);
			animator.setDuration(1000);
			animator.start();
		}
	}

	/**
	 * Posts the scene for the device in the friend record on a worker thread; without a friend
	 * record nothing is sent, and an empty reply shows a toast.
	 */
	private void sendScence(final String scence) {
		if (friendInfo == null) {
			return;
		}
		Executors.newCachedThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				SoftApplication softApplication = (SoftApplication) HistoryPowerDisplayActivity.this
						.getApplicationContext();
				// The sender here comes from shared preferences, while the other requests use the
				// application's user info.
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
				String requestPost = HttpRequestUtil.requestPost(jb
						.toJSONString());
				if (StringUtil.isNullOrEmpty(requestPost)) {
					showToastHandle("网络异常,请检查网络后重新进入");
				} else {
					String parseObject = JSONObject.parseObject(requestPost)
							.getString("RTN");
					if ("A8B0".equals(parseObject)) {
					}
				}
			}

		});
	}

	/**
	 * 上次实时电量的上报时间及其重复次数
	 */
	private String lastUptime = "";
	private int uptimeCount = 0;

	/**
	 * Runs on the timer thread; a tick is skipped while a poll is pending, and a reply is handed
	 * to the main thread as HANDLE_SUCC_USER_POWER.
	 */
	private void getUserPowerInfo() {
		if (!NetUtil.isNetDeviceAvailable(softApplication)) {
			showToastHandle(R.string.network_is_not_available);
		} else {
			if (isRequesting) {
				return;
			}
			isRequesting = true;
			Executors.newCachedThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					JSONObject jb = new JSONObject();
					jb.put("CMD", "D8A0");
					jb.put("wifiMAC", softApplication.getWifimac());
					jb.put("sender",
							SoftApplication.softApplication.getUserInfo().user_id);
					jb.put("IMGroup", "");
					jb.put("devID", fid);
					jb.put("return", "power");
					String requestPost = HttpRequestUtil.requestPost(jb
							.toJSONString());
					// An empty reply only clears the flag, so the next tick tries again without
					// posting a message.
					if (StringUtil.isNullOrEmpty(requestPost)) {
						isRequesting = false;
					} else {
						mInterfaceHandler.obtainMessage(
								HANDLE_SUCC_USER_POWER, requestPost)
								.sendToTarget();
					}
				}
			});
		}
	}

	/**
	 * @param tv
	 *            显示的控件
	 * @param str
	 *            需要显示的字符串
	 * @param start
	 *            字符开始的下标
	 * @param end
	 *            结束的小标
	 * @param color
	 *            需要颜色
	 */
	private void initTextViewShow(TextView tv, String str, int start, int end,
			int color) {
		// Three spans: small size from 0 to start, large size and the colour from start to end,
		// then small size again up to the end of the text; e.g. "过载保护\n" has length 5, so the
		// value starts at index 5.
		SpannableStringBuilder ssb = new SpannableStringBuilder(str);
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(
				getResources().getDimensionPixelSize(R.dimen.font_small));
		ssb.setSpan(absoluteSizeSpan, 0, start,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan(
				getResources().getDimensionPixelSize(R.dimen.font_large));
		ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
		ssb.setSpan(absoluteSizeSpan1, start, end,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ssb.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan(
				getResources().getDimensionPixelSize(R.dimen.font_small));
		ssb.setSpan(absoluteSizeSpan2, end, str.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(ssb);
	}

	/**
	 * True only when a friend record exists and its bigtype is not "KG".
	 */
	public boolean isHW() {
		if (friendInfo != null && !"KG".equals(friendInfo.getBigtype())) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the item of currentItems whose number without 瓦 equals str, with an empty str
	 * counting as "2500", and records its index; with no match the last item and its index are
	 * used, e.g. "3000" with no matching item gives the last option. currentItems must not be
	 * null.
	 */
	public String getShow(String str) {
		String temp = null;
		if (StringUtil.isNullOrEmpty(str)) {
			str = "2500";
		}
		// 默认是当前选项的最大值
		currentThreHoldIndex = currentItems.length - 1;
		for (int i = 0; i < currentItems.length; i++) {
			if (str.equals(currentItems[i].replace("瓦", ""))) {
				currentThreHoldIndex = i;
				temp = currentItems[i];
				return temp;
			}
		}
		// 定位到最大的阀值
		temp = currentItems[currentThreHoldIndex];
		return temp;
	}

	@Override
	public void refreshDeviceInfo(int what, String... args) {
		switch (what) {
		case 4354:
			String devstatus = args[2];
			String slevel = args[3];
			if ("A005".equals(devstatus)
					&& !(Float.parseFloat(slevel) > 0)) {
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Schedules getUserPowerInfo on the Timer thread after TASK_PERIOD and then every TASK_PERIOD
	 * ms; while timerTask is set, a second call does nothing.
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
	 * Cancels and clears both the task and the timer so startTimeTask can schedule again; does
	 * nothing if the timer was never started.
	 */
	private void stopTimeTask() {
		if (timer != null) {
			timerTask.cancel();
			timerTask = null;
			timer.cancel();
			timer = null;
		}
	}

}
