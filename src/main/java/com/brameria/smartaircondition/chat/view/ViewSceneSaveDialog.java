/*
 * Full-width dialog at the bottom of the screen that collects a scene's name, description and run
 * days before saving. The user picks one-time, chosen weekdays or every day and toggles seven day
 * circles. Confirm turns the choice into day indexes (0 Sunday to 6 Saturday, 7 one-time) and
 * passes them, with the trimmed text, to the ScheduleCallback from setListener. reset clears the
 * text, radio buttons and circles so the dialog can be reused.
 */
package com.brameria.smartaircondition.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.brameria.smartaircondition.R;

import java.util.ArrayList;
import java.util.List;

public class ViewSceneSaveDialog extends Dialog implements View.OnClickListener {
    /**
     * WRAP_CONTENT as the window height makes the dialog fit its content.
     */
    private static int wrapContentHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.rb_group)
    RadioGroup rbGroup;
    @Bind(R.id.rb_left)
    RadioButton rbLeft;
    @Bind(R.id.rb_center)
    RadioButton rbCenter;
    @Bind(R.id.rb_repeate)
    RadioButton rbRepeat;
    @Bind(R.id.tv_sunday)
    ItemGreenCircle tvSunday;
    @Bind(R.id.tv_monday)
    ItemGreenCircle tvMonday;
    @Bind(R.id.tv_tuesday)
    ItemGreenCircle tvTuesday;
    @Bind(R.id.tv_wednesday)
    ItemGreenCircle tvWednesday;
    @Bind(R.id.tv_thursday)
    ItemGreenCircle tvThursday;
    @Bind(R.id.tv_friday)
    ItemGreenCircle tvFriday;
    @Bind(R.id.tv_saturday)
    ItemGreenCircle tvSaturday;
    @Bind(R.id.et_sence_name)
    EditText etSenceName;
    @Bind(R.id.et_sence_desc)
    EditText etSenceDesc;
    /**
     * Sunday-to-Saturday order; a circle's list index is the day number sent on confirm.
     */
    private List<ItemGreenCircle> dayViews;

    /**
     * 星期名
     */
    public final static SparseArray<String> weekdayNames = new SparseArray<String>();

    static {
        // Keys 0–6 match the dayViews indexes.
        weekdayNames.put(0, "周日");
        weekdayNames.put(1, "周一");
        weekdayNames.put(2, "周二");
        weekdayNames.put(3, "周三");
        weekdayNames.put(4, "周四");
        weekdayNames.put(5, "周五");
        weekdayNames.put(6, "周六");
    }

    /**
     * Null until setListener is called, and confirm does nothing without it.
     */
    private ScheduleCallback listener;
    private int sceneId;

    public ViewSceneSaveDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The layout must be in place before ButterKnife.bind, which fails on any missing bound
        // view.
        setContentView(R.layout.dialog_save_sence);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        m.getDefaultDisplay().getMetrics(d);
        int[] screens = new int[]{d.widthPixels, d.heightPixels};
        // The width equals the display's pixel width, for example 720 on a 720×1280 screen, and
        // the window is anchored at the bottom edge.
        lp.width = (int) screens[0];
        lp.height = wrapContentHeight;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
        dialogWindow.setWindowAnimations(R.style.displayStyle);
        // dayViews init
        dayViews = new ArrayList<ItemGreenCircle>();
        dayViews.add(tvSunday);
        dayViews.add(tvMonday);
        dayViews.add(tvTuesday);
        dayViews.add(tvWednesday);
        dayViews.add(tvThursday);
        dayViews.add(tvFriday);
        dayViews.add(tvSaturday);
        // bindListeners needs the filled dayViews list; setAllDays(false) then makes every circle
        // inactive from the start.
        bindListeners();
        setAllDays(false);
    }

    /**
     * Flips the checked state of the circle whose id matches the clicked view; clicks from other
     * views change nothing.
     */
    private void toggleDay(View view) {
        for (int i = 0; i < dayViews.size(); i++) {
            ItemGreenCircle dayView = dayViews.get(i);
            if (view.getId() == dayView.getId()) {
                // toggle checked state
                dayView.setChecked(!dayView.getChecked());
                break;
            }
        }
    }

    /**
     * Only the active flag changes; the checked states stay as they are.
     */
    void setAllDays(boolean activated) {
        for (int i = 0; i < dayViews.size(); i++) {
            ItemGreenCircle dayView = dayViews.get(i);
            dayView.setActive(activated);
        }
    }

    private void bindListeners() {
        btnConfirm.setOnClickListener(this);
        rbGroup.setOnCheckedChangeListener(new ViewSceneSaveDialogCheckListener(this));
        for (int i = 0; i < dayViews.size(); i++) {
            ItemGreenCircle dayView = dayViews.get(i);
            dayView.setOnClickListener(this);
        }
    }

    /**
     * Unchecks all three mode buttons, so until one is picked again a confirm sends empty week
     * lists; the text fields and day circles are cleared as well.
     */
    public final void reset() {
        etSenceName.setText("");
        etSenceDesc.setText("");
        rbLeft.setChecked(false);
        rbCenter.setChecked(false);
        rbRepeat.setChecked(false);
        for (int i = 0; i < dayViews.size(); i++) {
            ItemGreenCircle dayView = dayViews.get(i);
            dayView.setChecked(false);
        }
    }

    public final void setListener(ScheduleCallback callback) {
        this.listener = callback;
    }

    /**
     * Dispatches on the view id: confirm builds and sends the schedule, cancel dismisses, and
     * every other id is treated as a day-circle tap.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                //发送时间设置
                if (listener != null) {
                    // Both lists receive identical contents: the List is the one the callback
                    // checks for emptiness, and the JSONArray is the one it forwards.
                    JSONArray week = new JSONArray();
                    List<Integer> weekArray = new ArrayList<Integer>();
                    // Left mode with Tuesday and Friday checked yields [2,5]; left mode with
                    // nothing checked yields [7], the same as the one-time button.
                    if (rbLeft.isChecked()) {
                        for (int i = 0; i < dayViews.size(); i++) {
                            ItemGreenCircle dayView = dayViews.get(i);
                            if (dayView.getChecked()) {
                                //加入数字
                                weekArray.add(i);
                                week.add(i);
                            }
                        }
                        if (weekArray.isEmpty()) {
                            //如果为空，则设置为一次性的
                            weekArray.add(7);
                            week.add(7);
                        }
                    } else if (rbCenter.isChecked()) {
                        //一次性
                        weekArray.add(7);
                        week.add(7);
                    } else if (rbRepeat.isChecked()) {
                        // Every-day mode sends [0,1,2,3,4,5,6].
                        for (int i = 0; i < 7; i++) {
                            weekArray.add(i);
                            week.add(i);
                        }
                    }
                    // The text is trimmed, so a name made only of spaces arrives as an empty
                    // string; no emptiness check is made here.
                    String sceneName = etSenceName.getText().toString().trim();
                    String sceneDesc = etSenceDesc.getText().toString().trim();
                    listener.sendSchedule(weekArray, week, sceneId, sceneName, sceneDesc);
                }
                break;
            case R.id.btn_cancle:
                //取消
                dismiss();
                break;
            default:
                //其他操作都是点击每一天的时候触发的事件
                toggleDay(v);
                break;
        }
    }
}
