/*
 * Mode settings screen holding one list view. initView sets the layout and binds mListView and the
 * back click, and initEvents sets the title.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;

public class ModeSetActivity extends BaseActivity {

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
        // Back closes this screen without setting a result.
        finish();
    }

    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public final void initView() {
        setContentView(R.layout.activity_setmode);
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {

    }

    @Override
    public final void initEvents() {
        setTitle2("模式设置");
    }
}
