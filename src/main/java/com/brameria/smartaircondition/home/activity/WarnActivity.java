/*
 * Screen that shows a fixed layout with a title text. initListeners looks up the title view, so
 * the layout set in initView must already be in place; the other hooks and clicks do nothing.
 */
package com.brameria.smartaircondition.home.activity;

import android.view.View;
import android.widget.TextView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;

public class WarnActivity extends BaseActivity {
    private TextView titleView;

    @Override
    public final void initView() {
        setContentView(R.layout.activity_find_warn);
    }


    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {
        titleView = (TextView) findViewById(R.id.main_title_title);
        titleView.setText("警告信息");
    }

    @Override
    public final void initEvents() {

    }

    @Override
    public void onClickEvent(View v) {
    }

}
