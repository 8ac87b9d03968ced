/*
 * Creates or edits one device timer. A timer holds a start time, an end time, a mode, a
 * temperature, a wind speed and a wind direction; each setting is kept as display text and as a
 * code. initData reads the intent, including a prior timer when jumppage_updata is "2".
 * initListeners wires the rows and fills default times, then initEvents overrides them with the
 * device's stored code and any prior timer. Pickers report back through StartTimeSetListener,
 * EndTimeSetListener and handler4 messages 3001 to 3004. The main_title_back_linear3 button writes
 * the timer with ChatDatabaseHelper.saveTiming and finishes with RESULT_OK.
 */
package com.brameria.smartaircondition.chat.activity;

import android.app.TimePickerDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.eldario.common.util.CommonUtil;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.codes.CommandMapper;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.widget.ConfirmDialog;
import com.brameria.smartaircondition.widget.TimingDialog;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.util.Calendar;

/**
 * 定时设置
 */
public class TimingActivity extends BaseActivity {

    /**
     * Receives the single-choice results from the four selection dialogs as messages 3001 to 3004.
     */
    Handler handler4 = new TimingHandler(this);

    TextView timeView;  // 启动时间
    TextView modeView;
    TextView temperatureView;
    TextView windSpeedView;
    TextView windDirectionView;
    TextView sustainView;  // 持续时间

    /**
     * These defaults are overwritten from the device's stored code or a prior timer. With a
     * leading "1" they form sendFlag, which from the defaults is "1" + "0" + "08" + "0" + "0" =
     * "100800".
     */
    String modeCode = "0";
    String temperatureCode = "08";
    String windSpeedCode = "0";
    String windDirectionCode = "0";

    /**
     * When this is "2", timerId, the times and the settings are read from extras, and saving
     * passes timerId again as the key.
     */
    private String jumpType;
    private String timerId;
    /**
     * closeTime may arrive as a minute count without a colon; initEvents turns it into an
     * hour:minute end time.
     */
    private String openTime;
    private String closeTime;
    private String code;
    private String mode;
    private String temperature;
    private String windDirection;
    private String windSpeed;

    /**
     * Only "1" and "2" lead to a save; any other value still loads the stored device code, but the
     * save button then does nothing.
     */
    private String controlMode = "";

    private String bigType;
    private String friendId;  // 设备号
    private String devType;
    private TimingDialog noticeDialog;
    private TextView noticeView;

    /**
     * Key and flag passed to saveTiming. The controlMode "1" path sets both fields; the "2" paths
     * set sendFlag and use a local key.
     */
    private String timerKey;
    private String sendFlag;

    /**
     * Linear search for the first exact match, returning defaultValue when there is none; item
     * must not be null.
     */
    private static int indexOfItem(String[] sources, String item, int defaultValue) {
        int index;
        for (index = 0; index < sources.length; index++) {
            if (item.equals(sources[index])) {
                return index;
            }
        }
        return defaultValue;
    }

    @Override
    public void initView() {
        setContentView(R.layout.timingxml);
    }

    @Override
    public void initData() {
        this.friendId = getIntent().getStringExtra("friendId");
        this.bigType = getIntent().getStringExtra("bigType");
        this.devType = getIntent().getStringExtra("devType");

        this.jumpType = getIntent().getStringExtra("jumppage_updata");

        // Prior timer values are read only in this case; otherwise the fields stay null and are
        // never displayed.
        if ("2".equals(jumpType)) {
            Bundle bundle = getIntent().getExtras();
            timerId = bundle.getString("t_id");
            openTime = bundle.getString("time1");
            closeTime = bundle.getString("time2");  // 关闭时间，数据库存储持续时间
            code = bundle.getString("code");
            mode = bundle.getString("mode");
            temperature = bundle.getString("tem");
            windDirection = bundle.getString("wind_direction");
            windSpeed = bundle.getString("wind_speed");
        }

        // 设备控制方式
        controlMode = application.getCurrentUserId();
    }

    @Override
    public void initListeners() {
        TextView title = (TextView) findViewById(R.id.main_title_title);
        title.setText("定时设置");

        TextView subtitle = (TextView) findViewById(R.id.main_title_next_tv);
        subtitle.setText("完成");
        subtitle.setPadding(20, 10, 20, 10);
        subtitle.setVisibility(View.VISIBLE);
        findViewById(R.id.main_title_back_linear).setOnClickListener(this);
        findViewById(R.id.main_title_back_linear3).setOnClickListener(this);

        findViewById(R.id.timingxml_time_linear).setOnClickListener(this);
        findViewById(R.id.timingxml_sustain_linear).setOnClickListener(this);
        findViewById(R.id.timingxml_mode_linear).setOnClickListener(this);
        findViewById(R.id.timingxml_temperature_linear).setOnClickListener(this);
        findViewById(R.id.timingxml_windspeed_linear).setOnClickListener(this);
        findViewById(R.id.timingxml_winddirection_linear).setOnClickListener(this);

        // With controlMode "1" the timing_linear block becomes invisible but still takes its
        // layout space.
        if ("1".equals(controlMode)) {
            findViewById(R.id.timing_linear).setVisibility(View.INVISIBLE);
        }

        timeView = (TextView) findViewById(R.id.timingxml_time_tv);
        modeView = (TextView) findViewById(R.id.timingxml_mode_tv);
        temperatureView = (TextView) findViewById(R.id.timingxml_temperature_tv);
        windSpeedView = (TextView) findViewById(R.id.timingxml_windspeed_tv);
        windDirectionView = (TextView) findViewById(R.id.timingxml_winddirection_tv);
        sustainView = (TextView) findViewById(R.id.timingxml_sustain_tv);

        // Defaults: start is six minutes from now and end is thirty minutes after that. Calendar
        // rolls over, so at 23:58 they become hour 0 minute 4 and hour 0 minute 34.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MINUTE, 6);
        int minuteOfHour = calendar.get(Calendar.MINUTE);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        String startTime = TextUtil.toTwoDigits(hourOfDay) + ":" + TextUtil.toTwoDigits(minuteOfHour);
        timeView.setText(startTime);

        calendar.add(Calendar.MINUTE, 30);
        minuteOfHour = calendar.get(Calendar.MINUTE);
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        String continuTime = TextUtil.toTwoDigits(hourOfDay) + ":" + TextUtil.toTwoDigits(minuteOfHour);
        sustainView.setText(continuTime);

        noticeView = (TextView) findViewById(R.id.tv_notice);
        noticeView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        noticeView.setOnClickListener(this);
    }

    @Override
    public void initEvents() {
        if (!"1".equals(controlMode)) {
            // Element 0 of the returned array is the stored code; it is parsed only when it is
            // exactly six characters long.
            String[] sp = dbHelper.loadDeviceCmdAndName(database, friendId);

            String codeValue = sp[0];
            if (TextUtil.isNotBlank(codeValue) && codeValue.length() == 6) {
                // 解析码值
                String KG = codeValue.substring(0, 1);

                if (CommandMapper.powerCodes[0].equals(KG)) {

                } else if (CommandMapper.powerCodes[2].equals(KG)) {

                }

                // Layout of the six characters: index 0 is KG, 1 is mode, 2 to 3 temperature, 4
                // wind speed and 5 wind direction. For example, "100800" splits into "1", "0",
                // "08", "0", "0". Each code is kept, and its name from CommandMapper.toName with
                // groups 2 to 5 is shown.
                String fs = codeValue.substring(1, 2);
                modeCode = fs;
                String fsName = CommandMapper.toName(2, fs);
                modeView.setText(fsName);

                String wd = codeValue.substring(2, 4);
                temperatureCode = wd;
                // The temperature text gets a ℃ suffix here, unlike the plain value shown for an
                // edited timer.
                String wdName = CommandMapper.toName(3, wd) + "℃";
                temperatureView.setText(wdName);

                String fl = codeValue.substring(4, 5);
                windSpeedCode = fl;
                String flName = CommandMapper.toName(4, fl);
                windSpeedView.setText(flName);

                String fx = codeValue.substring(5, 6);
                windDirectionCode = fx;
                String fxName = CommandMapper.toName(5, fx);
                windDirectionView.setText(fxName);
            }
        }

        // 如果关闭时间不是具体时间，设置关闭时间 == 打开时间 + 关闭时间
        if (TextUtil.isNotBlank(closeTime) && !closeTime.contains(":")) {
            // With a blank openTime both stay 0, and the end time becomes "0:0".
            int minuteOfHour = 0;
            int hourOfDay = 0;
            if (null != openTime && !"".equals(openTime)) {
                String[] c = openTime.split(":");
                hourOfDay = Integer.parseInt(c[0]);
                // Adds the minute count to the start minute and carries whole hours: "10:50" plus
                // "20" gives minute 70, which becomes hour 11 and minute 10, stored as "11:10".
                minuteOfHour = Integer.parseInt(c[1]) + Integer.parseInt(closeTime);
                if (minuteOfHour > 59) {
                    // 进位
                    hourOfDay += minuteOfHour / 60;
                    minuteOfHour = minuteOfHour % 60;
                }
            }

            closeTime = hourOfDay + ":" + minuteOfHour;
        }

        // This runs after the device-code parse above, so an edited timer's text, and its code
        // when one is passed, replace the values taken from the device.
        if ("2".equals(controlMode)) {
            if ("2".equals(jumpType)) {
                timeView.setText(openTime);
                sustainView.setText(closeTime);
                modeView.setText(mode);
                temperatureView.setText(temperature);
                windSpeedView.setText(windSpeed);
                windDirectionView.setText(windDirection);

                // A non-empty code must have at least six characters, or substring throws.
                if (null != code && !"".equals(code)) {
                    modeCode = code.substring(1, 2);
                    temperatureCode = code.substring(2, 4);
                    windSpeedCode = code.substring(4, 5);
                    windDirectionCode = code.substring(5, 6);
                }
            }
        }

        else if ("1".equals(controlMode)) {
            // Mode "1" shows the same prior values but leaves the codes alone, since its save does
            // not use them.
            if ("2".equals(jumpType)) {
                timeView.setText(openTime);
                sustainView.setText(closeTime);
                modeView.setText(mode);
                temperatureView.setText(temperature);
                windSpeedView.setText(windSpeed);
                windDirectionView.setText(windDirection);
            }
        }
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.main_title_back_linear:
                finish();
                break;
            // The start picker opens at two minutes from now in 24-hour form, and the chosen time
            // goes to StartTimeSetListener.
            case R.id.timingxml_time_linear: {
                // 用于获取当前系统时间
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MINUTE, 2);
                int minuteOfHour = calendar.get(Calendar.MINUTE);
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                TimePickerDialog dialog = new TimePickerDialog(this, new StartTimeSetListener(this), hourOfDay, minuteOfHour, true);
                dialog.setTitle("打开时间");
                dialog.show();
            }
            break;
            case R.id.timingxml_sustain_linear: {
                Calendar calendar = Calendar.getInstance();
                // The end picker opens at thirty minutes from now, independent of the start time
                // shown.
                calendar.add(Calendar.MINUTE, 30);
                int minuteOfHour = calendar.get(Calendar.MINUTE);
                int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                TimePickerDialog dialog = new TimePickerDialog(this, new EndTimeSetListener(this), hourOfDay, minuteOfHour, true);
                dialog.setTitle("关闭时间");
                dialog.show();
            }
            break;
            case R.id.timingxml_mode_linear: {
                // 获取模式当前位置
                String currentItem = modeView.getText().toString();
                // Preselects the row whose name equals the shown text, or index 0; the choice
                // returns to handler4 as message 3001.
                int defaultIndex = 0;
                int selected = indexOfItem(CommandMapper.modeNames, currentItem, defaultIndex);

                ConfirmDialog.showSingleChoice(this, CommandMapper.modeNames, "请选择模式", selected, handler4, 3001);
            }
            break;
            case R.id.timingxml_temperature_linear: {
                // 获取当前温度
                String currentItem = temperatureView.getText().toString();
                // Falls back to index 8 when no entry of temperatureValues equals the shown text.
                int defaultIndex = 8;
                int selected = indexOfItem(CommandMapper.temperatureValues, currentItem, defaultIndex);
                ConfirmDialog.showSingleChoice(this, CommandMapper.temperatureValues, "请选择温度", selected, handler4, 3002);
            }
            break;
            case R.id.timingxml_windspeed_linear: {
                // 获取风量当前级别
                String currentItem = windSpeedView.getText().toString();
                // Same pattern for wind speed, with message 3003.
                int defaultIndex = 0;
                int selected = indexOfItem(CommandMapper.windNames, currentItem, defaultIndex);
                ConfirmDialog.showSingleChoice(this, CommandMapper.windNames, "请选择风量", selected, handler4, 3003);
            }
            break;
            case R.id.timingxml_winddirection_linear: {
                // 获取风向当前方向
                String currentItem = windDirectionView.getText().toString();
                // Same pattern for wind direction, with message 3004.
                int defaultIndex = 0;
                int selected = indexOfItem(CommandMapper.windOrenNames, currentItem, defaultIndex);
                ConfirmDialog.showSingleChoice(this, CommandMapper.windOrenNames, "请选择风向", selected, handler4, 3004);
            }
            break;
            case R.id.main_title_back_linear3: {
                if ("1".equals(controlMode)) {
                    if ("2".equals(jumpType)) {
                        // Editing reuses timerId as the key, while a new timer is keyed by
                        // CommonUtil.currentTime(); this path saves only the two times, with empty
                        // setting fields and sendFlag "2".
                        timerKey = timerId;
                    } else {
                        timerKey = CommonUtil.currentTime();
                    }

                    sendFlag = "2";
                    String startTime = timeView.getText().toString().trim();
                    String continueTime = sustainView.getText().toString().trim();

                    // Compares the two display strings; identical values block the save and keep
                    // the screen open.
                    if (startTime.equals(continueTime)) {
                        ToastHelper.showCenteredToast(application, "打开和关闭时间不能相同");
                        return;
                    }

                    boolean success = ChatDatabaseHelper.saveTiming(database, timerKey, startTime, "", "", "", "", continueTime, sendFlag, devType, bigType);
                    // Only a successful write returns RESULT_OK and closes the screen; a failure
                    // shows a toast and leaves the screen open.
                    if (success) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastHelper.showCenteredToast(application, "保存定时失败");
                    }
                } else if ("2".equals(controlMode)) {
                    if ("2".equals(jumpType)) {
                        // Rebuilt from the code fields at save time, in the same six-character
                        // layout that initEvents parses.
                        sendFlag = "1" + modeCode + temperatureCode + windSpeedCode + windDirectionCode;
                        // This local timerKey shadows the field, and the edit passes the existing
                        // timerId again.
                        String timerKey = timerId;
                        String startTime = timeView.getText().toString().trim();
                        String mode = modeView.getText().toString().trim();
                        String temperature = temperatureView.getText().toString().trim();
                        String windSpeed = windSpeedView.getText().toString().trim();
                        String windDirection = windDirectionView.getText().toString().trim();
                        String continueTime = sustainView.getText().toString().trim();
                        if (startTime.equals(continueTime)) {
                            ToastHelper.showCenteredToast(application, "打开和关闭时间不能相同");
                        } else {
                            boolean success = ChatDatabaseHelper.saveTiming(database, timerKey, startTime, mode, temperature, windSpeed, windDirection, continueTime, sendFlag, devType, bigType);
                            if (success) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastHelper.showCenteredToast(application, "修改失败");
                            }
                        }
                    } else {
                        sendFlag = "1" + modeCode + temperatureCode + windSpeedCode + windDirectionCode;
                        // The new-timer path differs from the edit path only in its key and its
                        // failure toast.
                        String timerKey = CommonUtil.currentTime();
                        String startTime = timeView.getText().toString().trim();
                        String mode = modeView.getText().toString().trim();
                        String temperature = temperatureView.getText().toString().trim();
                        String windSpeed = windSpeedView.getText().toString().trim();
                        String windDirection = windDirectionView.getText().toString().trim();
                        String continueTime = sustainView.getText().toString().trim();
                        if (startTime.equals(continueTime)) {
                            ToastHelper.showCenteredToast(application, "打开和关闭时间不能相同");
                        } else {
                            boolean success = ChatDatabaseHelper.saveTiming(database, timerKey, startTime, mode, temperature, windSpeed, windDirection, continueTime, sendFlag, devType, bigType);
                            if (success) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastHelper.showCenteredToast(application, "保存定时失败");
                            }
                        }
                    }
                }
                break;
            }
            case R.id.tv_notice:
                // The notice dialog is built once, sized with the screen height, and reused on
                // later taps.
                if (null == noticeDialog) {
                    noticeDialog = new TimingDialog(this, ScreenUtil.getScreenHeight(getApplicationContext()));
                    noticeDialog.findViewById(R.id.ll_timing).setOnClickListener(this);
                }
                noticeDialog.show();
                break;
            // ll_timing sits inside that dialog and is wired to this activity in the tv_notice
            // case, so tapping it closes the dialog.
            case R.id.ll_timing:
                if (null != noticeDialog) {
                    noticeDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
