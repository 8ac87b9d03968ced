/*
 * Guides the user through setup by showing whether Bluetooth and Wi-Fi are on, the current SSID
 * and a password box, then starting device binding. initData stores the screen width that
 * initEvents later uses to size the tip area. initEvents also registers the Bluetooth and Wi-Fi
 * receivers, which onDestroy unregisters. onResume refreshes both status labels. The Next button
 * is enabled only through wifiConnected. Skip marks the guide as hidden and switches to the home
 * screen.
 */
package com.brameria.smartaircondition.guide.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.util.ActivityStack;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextColorUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.bluetooth.BoundActivity;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

/**
 * 引导页：检查蓝牙与Wifi状态，然后进入设备绑定
 */
public class GuideActivityS extends LvBaseActivity {

    @Bind(R.id.guide_ll_2) LinearLayout guide_ll_2;
    @Bind(R.id.guide_tv_2) TextView guide_tv_2;

    @Bind(R.id.guide_tv_2_bluetooth) TextView tv_guide_bluetooth;
    @Bind(R.id.guide_tv_2_wifi) TextView tv_guide_wifi;
    @Bind(R.id.guide_tv_2_ssid) TextView tv_guide_ssid;
    @Bind(R.id.guide_et_2_pwd) EditText et_guide_pwd;

    @Bind(R.id.guide_button_2) Button button_guide_next;

    /**
     * The two fixed tip lines that initEvents renders into guide_tv_2.
     */
    private static final String[] tipLines = new String[]{
            "温馨提示：",
            "以上状态为全开时，请将插控儿插在插座上,然后点击下一步"
    };

    /**
     * Set in initData and read in initEvents; if initEvents ran first it would still be 0 and the
     * container would be only as tall as the text.
     */
    private int screenWidth;

    /**
     * Stays null on a device without Bluetooth. In that case initEvents finishes the activity
     * before registering anything.
     */
    BluetoothAdapter bluetoothAdapter;
    private BroadcastReceiver bluetoothReceiver;

    /**
     * Non-null only while registered, which lets onDestroy skip unregistering a receiver that was
     * never set up.
     */
    private BroadcastReceiver wifiReceiver = null;
    /**
     * Written only by updateWifiState and read only by updateNextButton, so Bluetooth state never
     * affects whether Next is enabled.
     */
    private boolean wifiConnected = false;

    /////////////////////////////////////////////////////////////////////////////////

    @OnClick(R.id.guide_button_2) public void clickNext() {
        // When RequestHelper.allowClick() returns false, the click is ignored.
        if(RequestHelper.allowClick() == false) return;

        // The SSID and password are read from the views at click time, so whatever is displayed
        // and typed at that moment is passed to BoundActivity.
        startActivity(BoundActivity.createIntent(this, 1, tv_guide_ssid.getText().toString(), et_guide_pwd.getText().toString()));
    }

    @OnClick(R.id.tv_step) public void clickStep() {
        // The preference is written before leaving, and the home screen is started before
        // ActivityStack.finishAll() closes the stacked activities.
        AppPreferences.hideGuide();
        startActivity(new Intent(application, HomeFragmentActivity.class));


        ActivityStack.getInstance().finishAll();
    }


    /////////////////////////////////////////////////////////////////////////////////

    @Override
    public void initView() {
        setContentView(R.layout.layout_guide_fragment_2);
        ButterKnife.bind(this);
    }

    /////////////////////////////////////////////////////////////////////////////////

    @Override public void initData() {
        screenWidth = ScreenUtil.getScreenWidth(getApplicationContext());

        ChatServiceConnector.getInstance().getService();
    }

    @Override public void initListeners() {

    }

    @Override public void initEvents() {

        // 1. 计算提示文本的高度
        guide_tv_2.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Natural text height, since the UNSPECIFIED specs impose no limit. It is added to
        // screenWidth * 25 / 27, computed in int arithmetic: a 720-pixel width gives 18000 / 27 =
        // 666, so the container becomes text height + 666.
        int guideTv2Height = guide_tv_2.getMeasuredHeight();

        // 2. 上方区域的高度按屏幕宽度的25/27计算
        int module27iPhone = (int)(screenWidth * 25 / 27);

        // 3. 容器高度 = 文本高度 + 上方区域高度
        guide_ll_2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, guideTv2Height + module27iPhone));

        // Both arrays hold two entries, red first and gray second, the same count as tipLines.
        int[] colors = new int[]{getResources().getColor(R.color.text_color_red), getResources().getColor(R.color.text_color_gray)};
        TextColorUtil.setSegmentColors(tipLines, guide_tv_2, colors);



        ///////////////////////////////////////////////////////////////////////////////////////////////////////////
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter the activity finishes and returns early, so neither receiver is
        // registered.
        if(bluetoothAdapter == null) {
            Toast.makeText(getApplicationContext(), "该设备不具备蓝牙功能", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        /// 设置监听蓝牙的状态变化
        {
            // ACTION_STATE_CHANGED broadcasts go to an AdapterStateReceiver that is handed this
            // activity.
            bluetoothReceiver = new AdapterStateReceiver(this);
            IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(bluetoothReceiver, filter);
        }

        /// 监听Wifi的状态变化
        {
            wifiReceiver = new WifiStateReceiver(this);
            IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
            // All five Wi-Fi actions share one receiver, so scans, supplicant, network and signal
            // changes all reach the same handler.
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.RSSI_CHANGED_ACTION);

            registerReceiver(wifiReceiver, filter);
        }
    }

    /**
     * Changes only the label text and color; updateNextButton is still called, but its result
     * depends on wifiConnected alone.
     */
    final void updateBluetoothState(boolean isBluetoothIsOpened) {
        if(isBluetoothIsOpened == true) {
            tv_guide_bluetooth.setText("已开启");
            tv_guide_bluetooth.setTextColor(getResources().getColor(R.color.text_color_green));
        }
        else {
            tv_guide_bluetooth.setText("未开启");
            tv_guide_bluetooth.setTextColor(getResources().getColor(R.color.text_color_gray));
        }

        updateNextButton();
    }

    void updateWifiState(boolean isWifiIsOpened) {
        if(isWifiIsOpened == true) {
            tv_guide_wifi.setText("已开启");
            tv_guide_wifi.setTextColor(getResources().getColor(R.color.text_color_green));

            ///////////////////////////////////////////////////////////////////////////
            WifiManager wifiManager = (WifiManager)getSystemService(WIFI_SERVICE);

            // Android returns the SSID wrapped in double quotes when it decodes as UTF-8.
            String ssid = wifiManager.getConnectionInfo().getSSID();

            // Removing every quote turns "Home" (quoted) into Home, which is also the value
            // clickNext later sends to BoundActivity.
            tv_guide_ssid.setText(ssid.replace("\"", ""));

            wifiConnected = true;
        }
        else {
            tv_guide_wifi.setText("未开启");
            tv_guide_wifi.setTextColor(getResources().getColor(R.color.text_color_gray));
            wifiConnected = false;
        }

        updateNextButton();
    }

    // 根据Wifi状态启用或禁用"下一步"按钮
    private void updateNextButton() {
        if(wifiConnected == true) {
            button_guide_next.setEnabled(true);
            button_guide_next.setBackgroundResource(R.drawable.btn_bg_blue);
        }
        else {
            button_guide_next.setEnabled(false);
            button_guide_next.setBackgroundResource(R.drawable.btn_bg_gray);
        }
    }

    /////////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        switch (requestCode) {
            // Request 2011 is treated as the Bluetooth-enable result: RESULT_OK marks Bluetooth as
            // on, and any other result shows a toast and marks it as off.
            case 2011: if (resultCode == RESULT_OK) { // 蓝牙打开成功
                AppLog.info("成功打开蓝牙");
                updateBluetoothState(true);
            }
            else {
                AppLog.info("无法打开蓝牙");
                showToast("无法打开蓝牙");
                updateBluetoothState(false);
            }
                break;
        }
    }


    @Override protected void onDestroy() {
        super.onDestroy();

        // Unregistering sets the field to null, so a second onDestroy call does not unregister it
        // again.
        if(bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }

        if(wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
            wifiReceiver = null;
        }
    }

    @Override protected void onResume() {
        super.onResume();

        // Reads the live adapter state every time the screen resumes, so the label does not depend
        // on a broadcast having arrived.
        if(bluetoothAdapter.isEnabled() == false) {
            updateBluetoothState(false);
        }
        else {
            updateBluetoothState(true);
        }

        // Refreshes the Wi-Fi label and SSID, and through wifiConnected the Next button, on every
        // resume.
        updateWifiState(NetUtil.isWifiConnected(application));
    }

}
