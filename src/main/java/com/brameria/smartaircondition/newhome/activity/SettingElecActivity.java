/*
 * Screen titled "设置电价" that holds one list view. initView sets the layout and binds the views, and
 * initListeners sets the title.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;

public class SettingElecActivity extends BaseActivity {

    // --------------------------------------------------
    // Views
    // --------------------------------------------------
    @Bind(R.id.listview)
    ListView mListView;

    /**
     * 返回
     */
    @OnClick(R.id.tv_common_back)
    public void turnBack() {
        // Back finishes the screen without setting a result.
        finish();
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public final void initView() {
        setContentView(R.layout.activity_setting_elec);
        // Must come after setContentView, because binding looks up listview and the back text in
        // that layout.
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {
        setTitle2("设置电价");

    }

    @Override
    public final void initEvents() {

    }
}
