/*
 * Turns taps on the panel's buttons into action events: an "off"/"on" switch toggle plus four
 * fixed commands, each sent to a PanelActionListener as an action code and a display label. The
 * buttons and the switch image are wired in onFinishInflate, so the panel only works when inflated
 * from a layout that contains those ids. Only the power button keeps state, and it keeps it in the
 * switch image's tag.
 */
package com.brameria.smartaircondition.chat.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brameria.smartaircondition.R;

public class KGKJControllerPanel extends RelativeLayout implements View.OnClickListener {
    private PanelActionListener listener;
    private ImageView switchImage;

    public KGKJControllerPanel(Context context) {
        super(context);
    }

    public KGKJControllerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGKJControllerPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setListener(PanelActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a click does nothing at all, so the power image and its tag are
        // not toggled either.
        if (listener != null) {
            String action = null;
            String actionName = null;
            switch (v.getId()) {
                case R.id.ll_kgkj_power:
                    // the switch image's tag holds the power state: 0x1101 on, 0x1102 off
                    Integer powerSwitch = (Integer) switchImage.getTag();
                    // The tag starts at 0x1102, so the first power tap sends "T_ON" and shows the
                    // on image, and the second sends "T_OFF" and switches back.
                    if (powerSwitch == 0x1102) {
                        action = "T_ON";
                        actionName = "开";
                        switchImage.setTag(0x1101);
                        switchImage.setImageResource(R.drawable.new_switch_on);
                    } else if (powerSwitch == 0x1101) {
                        action = "T_OFF";
                        actionName = "关";
                        switchImage.setTag(0x1102);
                        switchImage.setImageResource(R.drawable.new_switch_off);
                    }
                    break;
                case R.id.ll_kgkj_speed:
                    action = "T_FANSPEED";
                    actionName = "风速";
                    break;
                case R.id.ll_kgkj_sleep:
                    action = "T_SLEEP";
                    actionName = "睡眠";
                    break;
                case R.id.ll_kgkj_auto:
                    action = "T_AUTO";
                    actionName = "自动";
                    break;
                case R.id.ll_kgkj_onoff:
                    action = "T_ONOFF";
                    actionName = "启/停";
                    break;
            }
            // A click matching no case, or a power tap whose tag holds neither value, reaches the
            // listener with a null action and a null name.
            listener.onAction(action, actionName);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each button shares this panel as its click handler; onClick tells them apart by view id.
        View powerBtn = findViewById(R.id.ll_kgkj_power);
        powerBtn.setOnClickListener(this);
        View speedBtn = findViewById(R.id.ll_kgkj_speed);
        speedBtn.setOnClickListener(this);
        View autoBtn = findViewById(R.id.ll_kgkj_auto);
        autoBtn.setOnClickListener(this);
        View sleepBtn = findViewById(R.id.ll_kgkj_sleep);
        sleepBtn.setOnClickListener(this);
        View onoffBtn = findViewById(R.id.ll_kgkj_onoff);
        onoffBtn.setOnClickListener(this);
        switchImage = (ImageView) findViewById(R.id.image_switch);
        // Starts the toggle in the off state, whatever the image first shows.
        switchImage.setTag(0x1102);
    }

}
