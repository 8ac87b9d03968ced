/*
 * Screen for creating a new timing entry or editing an existing one for a controller panel.
 * createIntent packs the panel items, the panel id and an optional TimingBean. initData reads the
 * id and bean back, and initEvents fills the mode picker and, when editing, the time picker.
 * initEvents depends on initData having set timingBean. On save, the picked times and states are
 * written with ChatDatabaseHelper.saveTiming, and the activity finishes with RESULT_OK.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.bean.ControllerPanelBean;
import cn.eldario.common.bean.TimingBean;
import cn.eldario.common.util.DateUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.commodel.view.CSetTime;
import com.brameria.smartaircondition.chat.commodel.view.CSetTimeModel;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.ArrayList;

public class CAddTimingActivity extends LvBaseActivity {

    @Bind(R.id.root_cst)
    CSetTime cSetTime;
    @Bind(R.id.tv_common_comp)
    TextView tvCommonComp;
    @Bind(R.id.tv_common_title)
    TextView tvCommonTitle;
    @Bind(R.id.rl_time_content)
    CSetTimeModel rootCstm;

    private String panelId;
    private TimingBean timingBean;

    /**
     * Pass a null timingBean to create a new timing; a non-null one puts the screen into edit
     * mode. The items list travels as a Serializable extra.
     */
    public static Intent createIntent(Context context,
                                      ArrayList<ControllerPanelBean.ItemPanel> items, String panelId, TimingBean timingBean) {
        Intent intent = new Intent(context, CAddTimingActivity.class);
        intent.putExtra("itemPanels", items);
        intent.putExtra("panelId", panelId);
        intent.putExtra("timingBean", timingBean);
        return intent;
    }

    @Override
    public final void initView() {
        setContentView(R.layout.acy_cadd_timing);
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {
        panelId = getIntent().getStringExtra("panelId");
        // This is null when the caller passed no bean, and every later null check on timingBean
        // tells a new timing apart from an edit.
        timingBean = (TimingBean) getIntent().getSerializableExtra("timingBean");
    }

    @Override
    public final void initListeners() {
        tvCommonTitle.setText("定时设置");
        tvCommonComp.setVisibility(View.VISIBLE);
        tvCommonComp.setText("保存");
    }

    @Override
    public final void initEvents() {
        ArrayList<ControllerPanelBean.ItemPanel> itemPanel = (ArrayList<ControllerPanelBean.ItemPanel>) getIntent().getSerializableExtra("itemPanels");
        // With no bean, the picker gets a null mode and starts from its own default state.
        cSetTime.setState(itemPanel, timingBean == null ? null : timingBean.getMode());
        // Only an existing timing restores its times. Note the order: getTime2 is passed first and
        // getTime1 second.
        if (timingBean != null)
            rootCstm.setTime(timingBean.getTime2(), timingBean.getTime1());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick(R.id.tv_common_comp)
    public void saveTime() {

        // rm comes from the time picker and rc from the mode picker. Both arrays are read by
        // index, so each needs at least two entries.
        String rm[] = rootCstm.getTime();
        String rc[] = cSetTime.getState();

        // 新建定时以当前时间作为 id
        String id = DateUtil.COMPACT_DATETIME_FORMAT.format(System.currentTimeMillis());
        SQLiteDatabase db = ChatDatabaseHelper.getInstance(getApplicationContext()).getWritableDatabase();
        // When editing, the bean's existing t_id is passed, so the timestamp id computed above is
        // only used for new timings. rm[1] and rm[0] sit in the third and eighth arguments, and
        // rc[0] and rc[1] in the fourth and ninth.
        ChatDatabaseHelper.saveTiming(db,
                timingBean == null ? id : timingBean.getT_id(),
                rm[1], rc[0], "", "", "", rm[0], rc[1], panelId, "");
        // Reports to the caller that a timing was written.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.tv_common_back)
    public void turnBack() {
        // Finishing without setResult leaves Android's default RESULT_CANCELED, so the caller can
        // tell a back press apart from a save.
        finish();
    }
}
