/*
 * Edits one timed action for a device. The user picks immediate, delayed or fixed-time execution
 * and sets device options in a custom panel, then saves with the title-bar done button. Intent
 * extras give the device type, bigType and jump_page_update. When jump_page_update is "2", an
 * existing timer is filled in from its t_id, time1, time2, mode, tem, wind_speed, wind_direction
 * and code extras. bigType "KGHW" picks the rl_kghw panel and anything else picks rl_kg. Clicks on
 * rows, time texts and title buttons are handled in onClickEvent, where selectMode keeps at most
 * one execution mode checked.
 */
package com.brameria.smartaircondition.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.CommonUtil;
import cn.eldario.common.util.DateUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.view.BaseSetTime;
import com.brameria.smartaircondition.chat.view.SetTimeKG;
import com.brameria.smartaircondition.chat.view.SetTimeKGHW;
import com.brameria.smartaircondition.chat.view.SetTimeKGKJ;
import com.brameria.smartaircondition.chat.wheeldialog.LateDialog;
import com.brameria.smartaircondition.chat.wheeldialog.HourMinutePickerDialog;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * 编辑定时
 */
public class SetTimeActivity extends BaseActivity {

    @Bind(R.id.cb_quickly)
    CheckBox cb_quickly;
    @Bind(R.id.tv_time_quickly)
    TextView tv_time_quickly;
    @Bind(R.id.cb_late)
    CheckBox cb_late;
    @Bind(R.id.tv_time_late)
    TextView tv_time_late;
    @Bind(R.id.cb_onetime)
    CheckBox cb_onetime;
    @Bind(R.id.tv_time_onetime)
    TextView tv_time_onetime;

    @Bind(R.id.rl_quickly)
    RelativeLayout rl_quickly;
    @Bind(R.id.rl_late)
    RelativeLayout rl_late;
    @Bind(R.id.rl_onetime)
    RelativeLayout rl_onetime;

    @Bind(R.id.rl_kg)
    SetTimeKG rl_kg;
    @Bind(R.id.rl_kghw)
    SetTimeKGHW rl_kghw;
    @Bind(R.id.rl_kgkj)
    SetTimeKGKJ rl_kgkj;

    // 延时选择对话框
    static LateDialog delayDialog;
    // 时间选择器
    HourMinutePickerDialog timePickerDialog;

    // 设置参数的根据具体情况而定
    private BaseSetTime setTimeView;
    /**
     * "2" means an existing timer is being edited; any other value or null starts a new one.
     */
    private String jumpPage;
    private String deviceType;
    private String bigType;
    /**
     * Set only in edit mode. When non-blank it is reused as the saved task ID, so the edit
     * replaces rather than adds.
     */
    private String timerId;

    /**
     * pos 0 checks only the immediate box, 1 only the delay box, and 2 only the fixed-time box.
     * Any other value leaves the boxes as they are.
     */
    private void selectMode(int pos) {
        if (pos == 0) {
            cb_quickly.setChecked(true);
            cb_late.setChecked(false);
            cb_onetime.setChecked(false);
        } else if (1 == pos) {
            cb_quickly.setChecked(false);
            cb_late.setChecked(true);
            cb_onetime.setChecked(false);
        } else if (2 == pos) {
            cb_quickly.setChecked(false);
            cb_late.setChecked(false);
            cb_onetime.setChecked(true);
        }
    }

    @Override
    public final void initView() {
        setContentView(R.layout.layout_setting_time);
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {
        jumpPage = getIntent().getStringExtra("jump_page_update");
        deviceType = getIntent().getStringExtra("devType");
        bigType = getIntent().getStringExtra("bigType");
    }

    @Override
    public final void initListeners() {
        // The title bar views are not bound fields, so they are looked up directly. The done
        // button is made visible and padded here.
        TextView ly_text_title = (TextView) findViewById(R.id.main_title_title);
        ly_text_title.setText("\u5b9a\u65f6\u8bbe\u7f6e");

        TextView linear_title_next = (TextView) findViewById(R.id.main_title_next_tv);
        linear_title_next.setText("\u5b8c\u6210");
        linear_title_next.setPadding(20, 10, 20, 10);
        linear_title_next.setVisibility(View.VISIBLE);

        // Both the back and done IDs are handled in onClickEvent; done is the one that saves.
        findViewById(R.id.main_title_back_linear).setOnClickListener(this);
        findViewById(R.id.main_title_back_linear3).setOnClickListener(this);
    }

    @Override
    public final void initEvents() {
        rl_quickly.setOnClickListener(this);
        tv_time_quickly.setOnClickListener(this);
        rl_late.setOnClickListener(this);
        tv_time_late.setOnClickListener(this);
        rl_onetime.setOnClickListener(this);
        tv_time_onetime.setOnClickListener(this);

        //默认当前时间
        String timeString = DateUtil.HOUR_MINUTE_FORMAT.format(new Date());
        // A new timer's fixed time defaults to the current time in DateUtil.HOUR_MINUTE_FORMAT.
        // Edit mode may overwrite it below.
        tv_time_onetime.setText(timeString);
        // All three panels are hidden first, then exactly one is shown; rl_kgkj is never shown
        // here.
        rl_kg.setVisibility(View.GONE);
        rl_kghw.setVisibility(View.GONE);
        rl_kgkj.setVisibility(View.GONE);
        // Only the KGHW panel is given init(this). A null or unknown bigType falls to rl_kg.
        if ("KGHW".equals(bigType)) {
            rl_kghw.setVisibility(View.VISIBLE);
            rl_kghw.init(this);
            setTimeView = rl_kghw;
        } else {
            rl_kg.setVisibility(View.VISIBLE);
            setTimeView = rl_kg;
        }

        // In edit mode, time2 chooses the mode: "CERT" is fixed time with time1 as the clock time,
        // "DELAY" is delayed with time1 as the delay text, and "IMME" is immediate. Any other
        // value leaves no mode checked.
        if ("2".equals(jumpPage)) {// 修改定时
            Bundle bundle = getIntent().getExtras();
            timerId = bundle.getString("t_id");
            String delay = bundle.getString("time2");
            String time = bundle.getString("time1");
            if ("CERT".equals(delay)) {
                selectMode(2);
                tv_time_onetime.setText(time);
            } else if ("DELAY".equals(delay)) {
                selectMode(1);
                tv_time_late.setText(time);
            } else if ("IMME".equals(delay)) {
                selectMode(0);
            }
            // The panel is restored from the stored mode, temperature, wind speed, wind direction
            // and code extras, whatever the execution mode.
            setTimeView.setState(bundle.getString("mode"), bundle.getString("tem"), bundle.getString("wind_speed"),
                    bundle.getString("wind_direction"), bundle.getString("code"));
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.rl_quickly:
                selectMode(0);
                break;
            case R.id.tv_time_quickly:
                selectMode(0);
                break;
            case R.id.rl_late:
                selectMode(1);
                break;
            case R.id.tv_time_late:
                // The delay dialog is built once from the delay_time_list array; its confirm
                // button copies the chosen text into tv_time_late.
                if (null == delayDialog) {
                    String[] delayarr = getResources().getStringArray(R.array.delay_time_list);
                    delayDialog = new LateDialog(this, delayarr, getString(R.string.dialog_title_late));

                    delayDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_time_late.setText(delayDialog.getSelectedText());
                            delayDialog.dismiss();
                        }
                    });
                }
                // The dialog is preselected to whatever the text shows, so reopening starts at the
                // last choice.
                delayDialog.selectByValue(tv_time_late.getText().toString().trim());
                delayDialog.show();
                selectMode(1);
                break;
            case R.id.rl_onetime:
                selectMode(2);
                break;
            case R.id.tv_time_onetime:
                // The picker is built once and set to the clock time at that moment; its confirm
                // button copies the picked time into tv_time_onetime.
                if (null == timePickerDialog) {
                    timePickerDialog = new HourMinutePickerDialog(this);
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    timePickerDialog.setTime(hour, minute);
                    timePickerDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_time_onetime.setText(timePickerDialog.getTime());
                            timePickerDialog.dismiss();
                        }
                    });
                }

                timePickerDialog.setTime(-1, -1);
                timePickerDialog.show();
                selectMode(2);
                break;
            case R.id.main_title_back_linear:
                finish();
                break;
            case R.id.main_title_back_linear3:
                // Immediate mode saves a null execution time. If no box is checked, both the type
                // and the time stay null and are saved that way.
                String exeTime = null;
                String judgeTyp = null;
                if (cb_quickly.isChecked()) {
                    judgeTyp = "IMME";
                } else if (cb_late.isChecked()) {
                    judgeTyp = "DELAY";
                    exeTime = tv_time_late.getText().toString();
                } else if (cb_onetime.isChecked()) {
                    judgeTyp = "CERT";
                    exeTime = tv_time_onetime.getText().toString();
                } else {
                    exeTime = null;
                }
                String currentTimeStr = CommonUtil.currentTime();
                // A null panel state saves nothing and only logs. Otherwise the array needs at
                // least five entries, because indices 0 to 4 are passed to saveTiming.
                String[] ret = setTimeView.getState();
                if (null != ret) {
                    // 已有定时沿用原ID，否则使用当前时间
                    String task_id;
                    if (TextUtil.isNotBlank(timerId)) {
                        task_id = timerId;
                    } else {
                        // A new timer takes the current time string from CommonUtil.currentTime as
                        // its ID.
                        task_id = currentTimeStr;
                    }
                    // database is not declared in this class; the timer is written locally along
                    // with the device type and bigType.
                    ChatDatabaseHelper.saveTiming(database, task_id, exeTime, ret[0], ret[1], ret[2], ret[3], judgeTyp, ret[4],
                            deviceType, bigType);
                    // RESULT_OK is set only after a save, so the caller can tell a saved timer
                    // from a plain back press.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    AppLog.info("\u8fd4\u56de\u7ed3\u679c\u4e3a\u7a7a");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // delayDialog is static and outlives this instance, so it is dismissed, its references are
        // cleared, and it is nulled. A later screen then builds a fresh one.
        if (null != delayDialog) {
            delayDialog.dismiss();
            delayDialog.clearReferences();
            delayDialog = null;
        }
        if (null != timePickerDialog) {
            timePickerDialog.dismiss();
            timePickerDialog.clearReferences();
            timePickerDialog = null;
        }

        // The KGHW panel's picker is dismissed even when that panel was hidden, then the field is
        // dropped.
        rl_kghw.dismissPicker();
        rl_kghw = null;
    }
}
