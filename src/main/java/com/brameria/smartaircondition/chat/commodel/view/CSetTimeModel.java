/*
 * Lets the user choose when a timed command applies: at once (IMME), after a delay (DELAY) or at a
 * clock time (CERT). Three check boxes act as a single choice, kept in step by selectMode. The
 * delay and clock texts are edited through picker dialogs that are created on first use. setTime
 * loads a saved mode and time into the view, and getTime reads them back as a two-element array.
 */
package com.brameria.smartaircondition.chat.commodel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.util.DateUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.wheeldialog.LateDialog;
import com.brameria.smartaircondition.chat.wheeldialog.HourMinutePickerDialog;

import java.util.Calendar;

/**
 * 自定义定时器时间编辑
 */
public class CSetTimeModel extends RelativeLayout{
    @Bind(R.id.cb_quickly)
    CheckBox cbQuickly;
    @Bind(R.id.cb_late)
    CheckBox cbLate;
    @Bind(R.id.tv_time_late)
    TextView tvTimeLate;
    @Bind(R.id.cb_onetime)
    CheckBox cbOnetime;
    @Bind(R.id.tv_time_onetime)
    TextView tvTimeOnetime;

    HourMinutePickerDialog timeOneTimeDialog;
    LateDialog timeDelayDialog;

    public CSetTimeModel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSetTimeModel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The fields stay null until bind runs, so it has to come before the text is set below.
        ButterKnife.bind(this);
        //设置当前时间
        tvTimeOnetime.setText(DateUtil.HOUR_MINUTE_FORMAT.format(System.currentTimeMillis()));
    }


    /**
     * 设置时间参数
     *
     * @param mode 时间类型（如：IMME、CERT、DELAY）
     * @param time 时间
     */
    public void setTime(String mode, String time) {
        // An unknown mode changes no check box and no text. For example, setTime("DELAY", t)
        // checks cbLate and shows t.
        if ("CERT".equals(mode)) {
            selectMode(2);
            tvTimeOnetime.setText(time);
        } else if ("DELAY".equals(mode)) {
            selectMode(1);
            tvTimeLate.setText(time);
        } else if ("IMME".equals(mode)) {
            selectMode(0);
        }
    }

    /**
     * 获取时间参数
     */
    public String[] getTime() {
        // Returns [mode, time]. IMME has an empty time, and when no box is checked both entries
        // are empty.
        String mode = "";
        String time = "";
        if (cbQuickly.isChecked()) {
            mode = "IMME";
        } else if (cbLate.isChecked()) {
            mode = "DELAY";
            time = tvTimeLate.getText().toString();
        } else if (cbOnetime.isChecked()) {
            mode = "CERT";
            time = tvTimeOnetime.getText().toString();
        }
        return new String[]{mode, time};
    }

    /**
     * 选择模式
     *
     * @param mode 0:立即生效；1:延迟生效；2:指定时间
     */
    private void selectMode(int mode) {
        // Any mode other than 0, 1 or 2 leaves the boxes unchanged.
        if (mode == 0) {
            cbQuickly.setChecked(true);
            cbLate.setChecked(false);
            cbOnetime.setChecked(false);
        } else if (1 == mode) {
            cbQuickly.setChecked(false);
            cbLate.setChecked(true);
            cbOnetime.setChecked(false);
        } else if (2 == mode) {
            cbQuickly.setChecked(false);
            cbLate.setChecked(false);
            cbOnetime.setChecked(true);
        }
    }

    @OnClick(R.id.temp_ll_01)
    public void immediately() {
        selectMode(0);
    }

    @OnClick(R.id.rl_late)
    public void delay() {
        selectMode(1);
    }

    @OnClick(R.id.tv_time_late)
    public void timeDelay() {

        // The dialog is built once and reused; each time it opens it preselects the value
        // currently shown in tvTimeLate.
        if (timeDelayDialog == null) {
            String[] ds = getResources().getStringArray(R.array.delay_time_list);
            timeDelayDialog = new LateDialog(getContext(), ds, getContext().getString(R.string.dialog_title_late));
            timeDelayDialog.setConfirmListener(new LateTimeConfirmListener(this));
        }
        timeDelayDialog.selectByValue(tvTimeLate.getText().toString().trim());
        timeDelayDialog.show();
        // Opening the picker also selects the delay mode, whatever the user then does in the
        // dialog.
        selectMode(1);
    }



    @OnClick(R.id.rl_onetime)
    public void someTime() {
        selectMode(2);
    }

    @OnClick(R.id.tv_time_onetime)
    public void timeSomeTime() {

        // On first use the dialog is set to the current hour and minute, but setTime(-1, -1) is
        // then applied before every show, including the first.
        if (timeOneTimeDialog == null) {
            timeOneTimeDialog = new HourMinutePickerDialog(getContext());
            final Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            timeOneTimeDialog.setTime(hour, minute);
            timeOneTimeDialog.setConfirmListener(new OneTimeConfirmListener(this));
        }
        timeOneTimeDialog.setTime(-1,-1);
        timeOneTimeDialog.show();
        selectMode(2);
    }
}
