/*
 * Shows power-use statistics: a seven-day history request and a line chart of recent real-time
 * readings. initData reads the family ID from the "fid" extra and works out the window from seven
 * days ago to yesterday. initEvents draws an empty nine-slot chart and posts the D8A0 history
 * request under this class's tag. Real-time readings are requested through requestRealtimePower,
 * which isRequesting keeps to one at a time until onPowerRequestFailed clears it. Each reading
 * then goes into updatePowerChart. onResume sends "power" through SceneSendTask, and onDestroy
 * stops the 5 s timer, sends "run" and cancels the tagged requests.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.parser.HistoryPowerParser;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.mime.VolleyHelper;
import com.github.mikephil.charting.charts.LineChart;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.chart.LineChartHelper;
import com.brameria.smartaircondition.chat.view.PowerProgressView;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 统计-用电量统计界面
 */
public class NewHistoryPowerActivity extends BaseActivity {

    @Bind(R.id.tv_title_t)
    TextView tvTitleT;
    @Bind(R.id.tv_title_y)
    TextView tvTitleY;
    @Bind(R.id.tv_used)
    TextView tvUsed;
    @Bind(R.id.tv_now)
    TextView tvNow;
    @Bind(R.id.progress_t)
    PowerProgressView progressT;
    @Bind(R.id.progress_y)
    PowerProgressView progressY;
    @Bind(R.id.chart_power)
    LineChart mChartPower;

    @OnClick(R.id.tv_common_back)
    public void turnToBack() {
        finish();
    }

    String familyId;
    private ArrayList<String> spanLabels;

    LineChartHelper chartHelper;

    HistoryPowerParser parser;
    private ArrayList<String> chartLabels;
    private String startDate;
    private String endDate;

    /**
     * The same tag is used in addRequest and cancelAllRequests, so onDestroy cancels exactly the
     * history request queued here.
     */
    private String tag = NewHistoryPowerActivity.class.getSimpleName();

    /**
     * refreshTask and refreshTimer are set and cleared together; a non-null refreshTask means a
     * timer is already running.
     */
    TimerTask refreshTask;
    Timer refreshTimer;
    /**
     * Created in initEvents; updatePowerChart must not run before that.
     */
    List<Float> powerValues;
    // 实时电量请求是否正在进行
    boolean isRequesting;

    // 追加一个电量值（最多保留9个）并刷新曲线；同一时间连续出现超过2次视为未更新
    void updatePowerChart(String value, String time) {
        // A blank reading is charted as 0.0. A non-numeric string makes parseFloat throw
        // NumberFormatException.
        String powerValue = TextUtil.isBlank(value) ? "0.0" : value;
        powerValues.add(Float.parseFloat(powerValue));
        // The list works as a sliding window: adding the 10th value drops the oldest, so the size
        // stays at 9 and matches the nine labels set up in initEvents.
        if (powerValues.size() > 9) {
            powerValues.remove(0);
        }
        // A blank time leaves the counter unchanged. For times A, A, A, A the count goes 0, 1, 2,
        // 3, so the chart is drawn as fresh for the first three readings and as stale from the
        // fourth.
        if (TextUtil.isNotBlank(time)) {
            if (lastValue.equals(time)) {
                sameValueCount++;
            } else {
                lastValue = time;
                sameValueCount = 0;
            }
        }
        boolean isFresh = sameValueCount <= 2;
        chartHelper.updateData(powerValues, isFresh);
    }

    private void requestData(final String requestType) {
        // Runs one SceneSendTask carrying requestType on a thread from a newly created cached
        // pool, so the UI thread does not wait on the send.
        ExecutorService single = Executors.newCachedThreadPool();
        single.execute(new SceneSendTask(this, requestType));
    }

    // 每5秒刷新一次
    void startRefreshTimer() {
        // The null check keeps repeat calls from scheduling a second timer.
        if (refreshTask == null) {
            refreshTask = new HistoryPowerRefreshTask(this);
            refreshTimer = new Timer();
            // The first run comes 5000 ms after scheduling, then every 5000 ms at a fixed rate.
            refreshTimer.scheduleAtFixedRate(refreshTask, 5000L, 5000L);
        }
    }

    void requestRealtimePower() {
        if (!NetUtil.isNetworkAvailable(application)) {
            showToast(R.string.network_is_not_available);
        } else if (!isRequesting) {
            isRequesting = true;
            Executors.newCachedThreadPool().execute(new PowerRequestTask(this));
        }
    }

    // 实时电量请求结束（无回复或已收到回复），允许下一次请求
    void onPowerRequestFailed() {
        isRequesting = false;
    }


    @Override
    public final void initView() {
        setContentView(R.layout.activity_history_display_new);
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {

        familyId = getIntent().getStringExtra("fid");
        spanLabels = RequestHelper.getLastSevenDayLabels();
        startDate = RequestHelper.getDateSevenDaysAgo();
        endDate = RequestHelper.getYesterdayDate();
        // handler comes from the base class; HistoryPowerHandler is given this activity both as
        // context and as its target.
        handler = new HistoryPowerHandler(this, this);
    }

    @Override
    public final void initListeners() {
        setTitle2("\u7535\u91cf\u7edf\u8ba1");
    }

    /**
     * lastValue holds the last non-blank reading time, and sameValueCount is how many later
     * readings repeated it in a row.
     */
    String lastValue = "";
    int sameValueCount = 0;
    @Override
    public final void initEvents() {
        chartLabels = new ArrayList<>();
        powerValues = new ArrayList<>();
        // Nine empty labels give the chart nine x slots before any data arrives, matching the
        // nine-value cap in updatePowerChart.
        for (int i = 0; i < 9; i++) {
            chartLabels.add("");
        }

        progressY.applyDisabledTheme();

        parser = new HistoryPowerParser();
        chartHelper = new LineChartHelper(application, mChartPower);
        chartHelper.configure("0.0");
        // The chart is first drawn with the blank labels and null data, using the first two helper
        // colours.
        chartHelper.showData(chartLabels, null, LineChartHelper.hexColors[0],
                LineChartHelper.hexColors[1], false, 1.0F);

        String start = startDate;
        String end = endDate;
        // Without a network the chart stays empty, a toast is shown, and no history request is
        // sent.
        if (!NetUtil.isNetworkAvailable(application)) {
            ToastHelper.showToast(application, R.string.network_is_not_available);
            return;
        }
        JSONObject request = RequestHelper.buildRequestJson(application, "D8A0", familyId);
        // "start" and "end" carry the window from seven days ago to yesterday that initData worked
        // out.
        request.put("return", "historyPower");
        request.put("start", start);
        request.put("end", end);

        String url = RequestHelper.getPyAppUrl();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, request.toJSONString(),
                new HistoryPowerListener(this),
                new HistoryPowerErrorListener(this));

        VolleyHelper.addRequest(application, jsonObjectRequest, tag);
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checking refreshTimer alone is enough because refreshTask is always set and cleared with
        // it.
        if (refreshTimer != null) {
            refreshTask.cancel();
            refreshTask = null;
            refreshTimer.cancel();
            refreshTimer = null;
        }

        // "run" is sent on a background thread, so it is not affected by the tagged request cancel
        // that follows.
        requestData("run");
        VolleyHelper.cancelAllRequests(application, tag);
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestData("power");
    }
}
