/*
 * Maps taps on seven remote-control buttons to fixed action codes with display labels and forwards
 * each pair to a PanelActionListener. Unlike the switch panel, no state is kept between clicks, so
 * every tap on a button sends the same pair. Buttons are wired in onFinishInflate, so the panel
 * must be inflated from a layout that holds all seven ids.
 */
package com.brameria.smartaircondition.chat.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.brameria.smartaircondition.R;

public class KGTVControllerPanel extends RelativeLayout implements View.OnClickListener {
    private PanelActionListener listener;

    /** Instruction callback that a controller panel registers (BaseControllerPannel.registCallback). */
    public interface InstCallback {
    }

    public KGTVControllerPanel(Context context) {
        super(context);
    }

    public KGTVControllerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KGTVControllerPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setListener(PanelActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while no listener is set.
        if (listener != null) {
            String action = null;
            String actionName = null;
            // Each id sets a code and a label; both stay null for an id not listed here.
            switch (v.getId()) {
                case R.id.ll_kgtv_power:
                    action = "T_ONOFF";
                    actionName = "开关";
                    break;
                case R.id.ll_kgtv_translate:
                    action = "T_AVTV";
                    actionName = "AV/TV切换";
                    break;
                case R.id.ll_kgtv_voice_plus:
                    action = "T_V+";
                    actionName = "声音+";
                    break;
                case R.id.ll_kgtv_voice_minus:
                    action = "T_V-";
                    actionName = "声音-";
                    break;
                case R.id.ll_kgtv_channel_minus:
                    action = "T_P-";
                    actionName = "频道-";
                    break;
                case R.id.ll_kgtv_channel_plus:
                    action = "T_P+";
                    actionName = "频道+";
                    break;
                case R.id.ll_kgtv_silence:
                    action = "T_MUTE";
                    actionName = "静音";
                    break;
            }
            // The pair is forwarded even when no case matched, giving the listener nulls.
            listener.onAction(action, actionName);
        }
    }

    @Override
    protected void onFinishInflate() {
        // The views must exist in the inflated layout, because each one is dereferenced right
        // away.
        super.onFinishInflate();
        View powerBtn = findViewById(R.id.ll_kgtv_power);
        powerBtn.setOnClickListener(this);
        View translateBtn = findViewById(R.id.ll_kgtv_translate);
        translateBtn.setOnClickListener(this);
        View channelMinus = findViewById(R.id.ll_kgtv_channel_minus);
        channelMinus.setOnClickListener(this);
        View channelPlus = findViewById(R.id.ll_kgtv_channel_plus);
        channelPlus.setOnClickListener(this);
        View silence = findViewById(R.id.ll_kgtv_silence);
        silence.setOnClickListener(this);
        View voiceMinus = findViewById(R.id.ll_kgtv_voice_minus);
        voiceMinus.setOnClickListener(this);
        View voicePlus = findViewById(R.id.ll_kgtv_voice_plus);
        voicePlus.setOnClickListener(this);
    }
}
