/*
 * Screen for choosing which devices a mode applies to. initData reads the mode type from the
 * application. The all-choice button maps that type to a device type, loads the user's family
 * devices of that type from the database, and shows a multi-choice dialog listing them after a
 * leading all-devices entry. The check states live in one boolean array shared by the dialog and
 * its item listener, and the dialog's list view is kept in deviceListView.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.bean.FamilyInfoDevice;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;

import java.util.List;

public class ModeDeviceListChoiceActivity extends BaseActivity {
    List<FamilyInfoDevice> devices;
    ListView deviceListView;
    private String modeType;


    /**
     * 返回
     */
    @OnClick(R.id.tv_common_back)
    public void turnBack() {
        finish();
    }

    /**
     * 单个设备设置
     */
    @OnClick(R.id.fb_single_choice)
    public void singleChoice() {
    }

    /**
     * 全部设备设置
     */
    @OnClick(R.id.fb_all_choice)
    public void allChoice() {

        // CHECK USER CHOICE OF PRODUCT TYPE
        String bigType = "";
        // Mode "2" maps to "KGHW" and "1" maps to "KG". Any other type, or null, leaves an empty
        // type string for the query.
        if ("2".equals(modeType)) {
            bigType = "KGHW";
        } else if ("1".equals(modeType)) {
            bigType = "KG";
        }

        AppPreferences.getInstance();
        devices = ChatDatabaseHelper.loadFamilyDevicesByBigType(database, AppPreferences.getUserId(), bigType);
        // One extra slot holds the leading all-devices entry; with 3 devices the array has 4
        // entries, and device i sits at index i+1.
        String[] array = new String[devices.size() + 1];
        for (int i = 0; i < array.length; i++) {
            array[0] = "全部设备";
            if (i > 0) {
                array[i] = devices.get(i - 1).devName;
            }
        }

        // The same array goes to the dialog as its initial checks and to
        // ModeDeviceListMultiChoiceListener, so both work on one set of states.
        final boolean[] isSelected = new boolean[array.length];
        for (int i = 0; i < isSelected.length; i++) {
            isSelected[i] = false;
        }

        AlertDialog dialog = new AlertDialog.Builder(ModeDeviceListChoiceActivity.this).setTitle("请选择设备").setMultiChoiceItems(array, isSelected, new ModeDeviceListMultiChoiceListener(this, isSelected, array)).setPositiveButton("确认", new ModeDeviceListConfirmListener(this)).setNegativeButton("取消", new CancelClickListener(this)).create();
        deviceListView = dialog.getListView();
        dialog.show();
    }


    @Override
    public void onClickEvent(View v) {

    }

    @Override
    public final void initView() {
        setContentView(R.layout.activity_model_choice);
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {
        this.modeType = application.getModeType();
    }

    @Override
    public final void initListeners() {
        setTitle2("模式选择");
    }

    @Override
    public final void initEvents() {

    }
}
