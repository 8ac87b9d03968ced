/*
 * Screen that shows a device's sharing QR code and sends it by email or WeChat. Network work runs
 * in small tasks on worker threads. Those tasks read and write the package-private fields and post
 * results to QRcodeShareHandler, which updates the screen. Loading runs FetchShareCodeTask, and on
 * reply Picasso shows the image. Refreshing runs FetchSecretTask and then fetchShareCode. Sharing
 * runs LoadQrCodeTask, and on completion the handler builds the email or WeChat share.
 */
package com.brameria.smartaircondition.share.activity;

import android.app.Dialog;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.share.view.state.StateView;
import com.brameria.smartaircondition.widget.ConfirmDialog;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.concurrent.Executors;

/**
 * @title 二维码分享
 */
public class QRcodeShareActivity extends LvBaseActivity {

    /**
     * Filled in by QRcodeShareActivity$$ViewBinder during ButterKnife.bind.
     */
    @Bind(R.id.root_view)
    RelativeLayout rootView;
    @Bind(R.id.iv_qrcode)
    ImageView ivQRcode;
    @Bind(R.id.tv_device_name)
    TextView tvDeviceName;

    /**
     * Taken from the "fid" and "devName" intent extras; the tasks send deviceId and the share
     * texts use deviceName.
     */
    String deviceId;
    String deviceName;
    /**
     * Set from preferences by loadQrCode, replaced by FetchSecretTask, and overwritten by the
     * handler's 2017 branch.
     */
    String secret;
    /**
     * Set by the handler from a share-code reply; sendShare refuses to download while it is blank.
     */
    String imageUrl;
    String imagePath;
    /**
     * Read later by the handler's 2019 branch to choose between the email chooser and WeChat.
     */
    boolean sendToWx = false;

    /**
     * Its state decides what clickReload does.
     */
    StateView stateViews;
    QRcodeShareHandler handler;
    private Dialog refreshDialog;

    private IWXAPI wxApi;

    @Override
    public final void initView() {
        setContentView(R.layout.activity_share);
        // Must follow setContentView, because binding looks its views up in that layout.
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {
        // Every task posts its result here.
        handler = new QRcodeShareHandler(this);
        deviceId = getIntent().getStringExtra("fid");
        deviceName = getIntent().getStringExtra("devName");
    }

    @Override
    public final void initListeners() {
        setupToolbar(R.string.title_qrcode_activity, new FinishClickListener(this));

        stateViews = new StateView(rootView);
        int screenWidth = ScreenUtil.getScreenWidth(application);
        // The QR image is a square three quarters of the screen width; for example, 1080 * 3 / 4 =
        // 810, giving 810 x 810.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth * 3 / 4, screenWidth * 3 / 4);
        ivQRcode.setLayoutParams(params);
        tvDeviceName.setText(deviceName);
    }

    @Override
    public final void initEvents() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        loadQrCode();
    }

    /**
     * Without a network only a toast is shown. Otherwise it shows progress, loads the secret
     * cached for the current user name and requests the share code.
     */
    private void loadQrCode() {
        if (!NetUtil.isNetworkAvailable(application)) {
            showToast(R.string.network_is_not_available);
        } else {
            showProgress("获取二维码");
            secret = AppPreferences.getSecret(SoftApplication.getUserInfo().user_name);
            fetchShareCode();
        }

    }

    /**
     * Falls back to "/mnt/sdcard" when there is no external storage directory. Otherwise it
     * appends the app's QR subfolder. The path is passed to RequestHelper.deleteRecursive before
     * it is returned, and LoadQrCodeTask recreates the folder with mkdirs.
     */
    public static String getQrCodeDir() {
        File dir = Environment.getExternalStorageDirectory();
        String dirPath = "/mnt/sdcard";
        if (null != dir)
            dirPath = dir.getAbsolutePath() + "/chakonger/qrcode";
        RequestHelper.deleteRecursive(dirPath);
        return dirPath;
    }

    /**
     * Needs a share-code reply first, to supply imageUrl, and mounted external storage. Only then
     * does it start the download that leads to message 2019.
     */
    private void sendShare() {
        if (TextUtil.isBlank(imageUrl)) {
            ToastHelper.showCenteredToast(application, "刷新页面后重试");
        } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Executors.newCachedThreadPool().execute(new LoadQrCodeTask(this));
        } else {
            showToast("获取二维码失败，请插入SD卡");
        }
    }

    /**
     * In the error state it repeats the full load; in the empty state it asks for a new secret
     * first. In the hidden state (-1) it does nothing.
     */
    @OnClick(R.id.iv_reload)
    public void clickReload() {
        // 4354 is set by showError(), 4353 by showEmpty()
        if (4354 == stateViews.getState()) {
            loadQrCode();
            stateViews.hide();
        } else if (4353 == stateViews.getState()) {
            refreshQrCode();
            stateViews.hide();
        }
    }

    @OnClick(R.id.send_to_email)
    public void clickSendEmail() {
        // Set before sendShare, because the handler reads it only after the download finishes.
        sendToWx = false;
        sendShare();
    }

    @OnClick(R.id.send_to_wx)
    public void clickSendWx() {
        sendToWx = true;
        sendShare();
    }

    /**
     * Called on message 2018 when a request gets no reply.
     */
    public final void showFetchError() {
        stateViews.showError();
        dismissWaitingDialog();
    }

    /**
     * After a new secret arrives, the handler's 2015 branch calls fetchShareCode whether or not
     * the server accepted the secret.
     */
    public final void refreshQrCode() {
        if (!NetUtil.isNetworkAvailable(application)) {
            showToast(R.string.network_is_not_available);
        } else {
            showProgress("刷新二维码");
            Executors.newCachedThreadPool().execute(new FetchSecretTask(this));
        }
    }

    /**
     * Does no network check of its own; loadQrCode and the handler call it after checking or
     * receiving a reply.
     */
    public final void fetchShareCode() {
        Executors.newCachedThreadPool().execute(new FetchShareCodeTask(this));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_qrcode, menu);
        return true;
    }

    /**
     * The refresh item shows a confirm dialog. It is built once, on first use, then reused, and
     * confirming calls refreshQrCode. Other items go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean b = false;
        if (R.id.action_refresh == item.getItemId()) {
            if (refreshDialog == null) {
                refreshDialog = ConfirmDialog.create(this, R.string._n_refresh_content,
                        R.string.refresh, R.string._n_cancel,
                        new RefreshDialogListener(this));
            }
            refreshDialog.show();
            b = true;
        } else {
            b = super.onOptionsItemSelected(item);
        }
        return b;
    }

}
