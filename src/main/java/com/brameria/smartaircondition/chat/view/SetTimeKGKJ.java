/*
 * On/off timer editor: two clickable rows drive a pair of checkboxes, and onClick keeps the two
 * checkboxes mutually exclusive.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.brameria.smartaircondition.R;

/**
 * On/off-only timer editor. It reports no state: setState ignores its input and getState returns
 * null, so callers must handle null.
 */
public class SetTimeKGKJ extends BaseSetTime implements View.OnClickListener {
    private CheckBox openCheckBox;
    private CheckBox closeCheckBox;


    public SetTimeKGKJ(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SetTimeKGKJ(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public final void setState(Object... values) {
    }


    @Override
    public final String[] getState() {
        return null;
    }


    /**
     * Only the two rows registered in onFinishInflate reach here. A tap checks its own box and
     * clears the other.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_kgkj_open:
                // open
                openCheckBox.setChecked(true);
                closeCheckBox.setChecked(false);
                break;
            case R.id.ll_kgkj_close:
                openCheckBox.setChecked(false);
                closeCheckBox.setChecked(true);
                break;
        }
    }


    /**
     * Child views exist only after inflation finishes, so the lookups and listener wiring happen
     * here. A layout without either row id fails with a NullPointerException.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LinearLayout openLayout = (LinearLayout) this.findViewById(R.id.ll_kgkj_open);
        openLayout.setOnClickListener(this);

        openCheckBox = (CheckBox) this.findViewById(R.id.cb_kgkj_open);
        LinearLayout closeLayout = (LinearLayout) this.findViewById(R.id.ll_kgkj_close);
        closeLayout.setOnClickListener(this);
        closeCheckBox = (CheckBox) this.findViewById(R.id.cb_kgkj_close);
    }
}
