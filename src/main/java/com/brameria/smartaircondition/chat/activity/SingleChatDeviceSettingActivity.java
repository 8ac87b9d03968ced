/*
 * Settings screen for a single device in a chat. It takes the device id, name and panel bean from
 * the launching intent, binds the layout, and queues server requests for the overload threshold
 * and for version and cleanliness data. Clicks open device editing, group-chat adding, QR sharing,
 * chat clearing, geofence toggling, quick infrared identification, threshold choice, cleanliness
 * reset, firmware checks and unbinding. Every request is queued under one tag, which onDestroy
 * cancels. Dialogs are cached in fields and built on first use; the clear methods null a field so
 * the next use builds a fresh dialog.
 */
package com.brameria.smartaircondition.chat.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.bean.FamilyPanelBean;
import cn.eldario.common.bean.FenceBean;
import cn.eldario.common.util.DateUtil;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.ResourceUtil;
import cn.eldario.common.util.ScreenUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.fence.FenceDao;
import com.brameria.smartaircondition.framework.activity.SubDeviceStatuesActivity;
import com.brameria.smartaircondition.framework.cacheimage2.NetWorkImageView2;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.groupchat.activity.FriendsListActivity;
import com.brameria.smartaircondition.mainc_communicationlist.activity.SetDeviceActivity;
import com.brameria.smartaircondition.service.CoreServiceBinder;
import com.brameria.smartaircondition.service.binding.ChatServiceConnector;
import com.brameria.smartaircondition.service.binding.CoreServiceConnector;
import com.brameria.smartaircondition.share.activity.QRcodeShareActivity;
import com.brameria.smartaircondition.widget.ConfirmDialog;
import com.brameria.smartaircondition.widget.NoticeDialog;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;

@SuppressLint("HandlerLeak")
public class SingleChatDeviceSettingActivity extends SubDeviceStatuesActivity {

    /**
     * Device id from the "fid" extra; it goes into every request built here, keys the fence
     * record, and is matched against incoming device events.
     */
    String familyId;
    private String familyName;
    private int deviceIcon;

    private NetWorkImageView2 photoView;

    @Bind(R.id.tv_share)
    RelativeLayout tvShare;
    private ImageView addView;
    private TextView nicknameView;

    @Bind(R.id.tv_quickly_identify)
    View tvQuicklyIdentify;


    @Bind(R.id.tv_thre_hold)
    TextView tvThreHold;

    @Bind(R.id.ll_thre_hold)
    View llThreHold;

    @Bind(R.id.iv_fence)
    ImageView ivFence;

    /**
     * Selectable threshold strings; showThresholdDialog returns early while this is null, but
     * updateThreshold indexes into it directly and so needs it set first.
     */
    String[] thresholds;

    @Bind(R.id.ukong_serial)
    TextView tvSerial;

    @Bind(R.id.tv_rom_version)
    TextView tvRomVersion;

    @Bind(R.id.tv_test)
    TextView tvTest;

    @Bind(R.id.tv_clean_content)
    TextView tvCleanCon;

    @Bind(R.id.tv_clean_num)
    View rlCleanNum;

    public final void setCleanText(String value) {
        tvCleanCon.setText(value);
    }

    @Override
    public final void onDeviceEvent(int what, String... args) {
        switch (what) {
        // message whose fourth argument names a device
        case 4355: {
            String fid = args[3];
            // contains is a substring test on the id. Because the dialog must also be non-null,
            // the screen closes only while quick identification is in progress.
            if (familyId.contains(fid) && identifyDialog != null) {
                identifyDialog.dismiss();
                identifyDialog = null;
                finish();
            }
            break;
        }
        default:
            break;
        }
    }

    /**
     * Every request on this screen is queued with this tag so that onDestroy can cancel them all
     * at once.
     */
    String requestTag = SingleChatDeviceSettingActivity.class.getSimpleName();

    private FamilyPanelBean panelBean;


    @Override
    public final void initView() {
        setContentView(R.layout.single_chat_device_setting);
        // The layout must be set before binding, because the generated binder looks up each view
        // in it and fails on a missing id.
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {
        // panelBean must be present in the intent: initEvents and the photo click dereference it
        // without a null check.
        familyId = getIntent().getStringExtra("fid");
        familyName = getIntent().getStringExtra("fname");
        panelBean = getIntent().getParcelableExtra("familyPanelBean");
        Context context = getApplicationContext();
        panelBean.getDevType();
        panelBean.getBigType();
        // The icon comes from one fixed resource name whatever the device type.
        deviceIcon = ResourceUtil.getResourceId(context, "A003");
    }

    @OnClick(R.id.rl_infra_list)
    public void clickTurnToInfraList() {
        startActivity(InfraListActivity.createIntent(this, familyId));
    }

    @Override
    public final void initListeners() {
        findViewById(R.id.tv_common_back).setOnClickListener(this);
        // 标题中间
        setTitle2(getString(R.string._more));

        // These three views are not bound by ButterKnife, so they are found here; this must run
        // after initView has set the layout.
        photoView = (NetWorkImageView2) findViewById(R.id.singlechatsetting_photo);
        addView = (ImageView) findViewById(R.id.singlechatsetting_add);
        nicknameView = (TextView) findViewById(R.id.singlechatsetting_nickname);

        // 监听
        addView.setOnClickListener(this);
        photoView.setOnClickListener(this);
        findViewById(R.id.singlechatsetting_relat4).setOnClickListener(this);
        tvShare.setOnClickListener(this);
        tvQuicklyIdentify.setOnClickListener(this);
        llThreHold.setOnClickListener(this);
        ivFence.setOnClickListener(this);
        tvSerial.setOnLongClickListener(new CopySerialLongClickListener(this));

    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
        // 后退
        case R.id.tv_common_back:
            finish();
            break;
        case R.id.ll_back:
            dismissIdentifyDialog();
            break;
        case R.id.singlechatsetting_photo: {
            Intent intent = SetDeviceActivity.createIntent(familyId,
                    panelBean.getBigType(), panelBean.getDevType(),
                    panelBean.getInfraName(), panelBean.getDevTypeID());
            startActivityForResult(intent, 504);
        }
        break;
        // 添加至群聊
        case R.id.singlechatsetting_add: {
            // The app-wide device list is replaced with a list holding only this device before the
            // friends list opens. This screen then finishes, so it does not stay on the back
            // stack.
            List<String> fids = new ArrayList<String>();
            fids.add(familyId);
            application.setDeviceList(fids);
            application.setPhoneNumber("1");
            Intent intent = new Intent(this, FriendsListActivity.class);
            intent.putExtra("fid", familyId);
            startActivity(intent);
            finish();
        }
        break;
        case R.id.tv_share: {
            Intent intent = new Intent(getApplicationContext(),
                    QRcodeShareActivity.class);
            intent.putExtra("fid", familyId);
            intent.putExtra("devName", familyName);
            startActivity(intent);
        }
        break;

        // 删除聊天记录
        case R.id.singlechatsetting_relat4: {
            // Chat records are cleared only through the confirm dialog's listener, never directly
            // on click.
            ConfirmDialog.create(this,
                    R.string._n_clear_chat_recode, R.string._n_yes, R.string._n_no, new ClearRecordConfirmListener(this))
                    .show();
        }

        break;
        case R.id.iv_fence:
            // Unselected means no fence exists yet: create one with a radius of 500 around the
            // device's stored position. Selected means a fence exists, so delete it.
            if (!ivFence.isSelected()) {
                FenceBean fence = new FenceBean();
                fence.setDevId(familyId);
                fence.setFenceRadius(500);
                FamilyInfoDevice device = ChatDatabaseHelper.loadFamilyDevice(
                        database, SoftApplication.getUserInfo().user_id,
                        familyId);
                // A blank latitude or the literal "0.0" counts as no position. The early return
                // skips the selection toggle below, so the icon keeps its old state.
                if (TextUtil.isBlank(device.position.lat) || "0.0".equals(device.position.lat)) {
                    showMessage(getString(R.string._n_location_failed));
                    return;
                }
                fence.setLatitude(device.position.lat);
                fence.setLontitude(device.position.lng);
                FenceDao.insertFence(database, fence,
                        AppPreferences.getCurrentAccount());
                CoreServiceBinder service = CoreServiceConnector.getInstance()
                        .getService();
                // Fence listening is started only if the core service is already bound; otherwise
                // the fence is stored but no listening is requested here.
                if (service != null) {
                    service.startFenceListening();
                }
            } else {
                FenceDao.deleteFence(database, familyId,
                        AppPreferences.getCurrentAccount());
            }
            // Reached after either a successful insert or a delete, so the icon state follows the
            // stored fence.
            ivFence.setSelected(!ivFence.isSelected());
            break;


        case R.id.tv_quickly_identify:
            // With no network nothing is sent and no dialog is shown.
            if (!NetUtil.isNetworkAvailable(application)) {
                ToastHelper.showToast(application,
                        R.string.network_is_not_available);
                break;
            }

            ChatServiceConnector connector = ChatServiceConnector.getInstance();
            // The bind callback is registered before getService so that it is already in place
            // when the connector reports the service.
            connector.addListener(new ServiceBindCallback(this, connector));

            connector.getService();

            JSONObject identifyReq = RequestHelper.buildRequestJson(application, "F0A0",
                    familyId);
            // Stamps the request with the current time, formatted compactly.
            identifyReq.put("regIrDaRequest", DateUtil.COMPACT_DATETIME_FORMAT.format(new Date(System.currentTimeMillis())));
            JsonObjectRequest myReq = new JsonObjectRequest(
                    RequestHelper.getPyAppUrl(), identifyReq.toJSONString(),
                    new DeviceRequestListener(this), new DeviceRequestErrorListener(this));
            VolleyHelper.addRequest(application, myReq, requestTag);
            // The dialog is built once and reused on later clicks; only show runs each time.
            if (identifyDialog == null) {
                identifyDialog = new NoticeDialog(this, ScreenUtil.getScreenWidth(application),
                        ScreenUtil.getScreenHeight(application),
                        R.layout.layout_infra_indentify_quickly, R.style.LvQuicklyDialog);

                TextView tvAuto = (TextView) identifyDialog.findViewById(R.id.tv_auto);
                tvAuto.setLines(2);
                ImageView iv = (ImageView) identifyDialog.findViewById(R.id.image);
                int width = ScreenUtil.getScreenWidth(application);
                RelativeLayout.LayoutParams leftLp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, width * 20 / 27);
                iv.setLayoutParams(leftLp);

                identifyDialog.findViewById(R.id.ll_back).setOnClickListener(this);

                ImageView img = (ImageView) identifyDialog.findViewById(R.id.progress);
                // The progress image's background must be an AnimationDrawable, or this cast
                // fails.
                AnimationDrawable animation = (AnimationDrawable) img.getBackground();
                animation.start();
            }
            identifyDialog.show();
            break;
        case R.id.ll_thre_hold:
            showThresholdDialog();
            break;
        default:
            break;
        }
    }

    private NoticeDialog identifyDialog;

    NoticeDialog updateDialog;

    private String[] thresholdLabels;

    String currentThreshold;

    int thresholdIndex = 0;

    private void showThresholdDialog() {
        // A single option leaves nothing to choose, so no dialog is shown.
        if (thresholds == null || thresholds.length == 1) {
            return;
        }
        // Labels are built once and cached; the "3301瓦" entry is shown under a fixed alternative
        // label, and every other entry is shown as it is.
        if (thresholdLabels == null) {
            thresholdLabels = new String[thresholds.length];
            for (int i = 0; i < thresholds.length; i++) {
                String value = thresholds[i];
                if ("3301瓦".equals(value)) {
                    value = "热水器高功率模式";
                }
                thresholdLabels[i] = value;
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string._n_select_thre)
                .setSingleChoiceItems(thresholdLabels, thresholdIndex,
                        new SelectItemDialogListener(
                                SingleChatDeviceSettingActivity.this))
                .setNegativeButton(
                        R.string._n_thre_close,
                        new NoOpDialogListener(
                                SingleChatDeviceSettingActivity.this))
                .create().show();

    }

    /**
     * Matches the reported threshold against the available ones, falling back
     * to the last entry, and shows it.
     */
    void updateThreshold(String value) {
        // The unit string is stripped from the reported value and compared with each option
        // stripped the same way. For example, with options {"1000"+unit, "2500"+unit,
        // "3301"+unit}, a report of "2500"+unit matches index 1, and a blank report is treated as
        // "2500".
        currentThreshold = value.replace(getString(R.string._unit_w), "");
        String target = currentThreshold;
        if (TextUtil.isBlank(target)) {
            target = "2500";
        }
        // If nothing matches, the last option is selected, so currentThreshold always ends up as
        // one of the options.
        thresholdIndex = thresholds.length - 1;
        for (int i = 0; i < thresholds.length; i++) {
            if (target.equals(thresholds[i].replace(getString(R.string._unit_w), ""))) {
                thresholdIndex = i;
                break;
            }
        }
        currentThreshold = thresholds[thresholdIndex];
        // Mirrors the label substitution in showThresholdDialog so that the text view and the
        // dialog agree.
        if ("3301瓦".equals(currentThreshold)) {
            tvThreHold.setText("热水器高功率模式");
        } else {
            tvThreHold.setText(currentThreshold);
        }
    }

    void submitThreshold(String threshold) {
        // A waiting dialog is shown only when the request is actually sent.
        if (!NetUtil.isNetworkAvailable(application)) {
            ToastHelper.showToast(application, R.string.network_is_not_available);
        } else {
            showWaitingDialog();
            JSONObject req = RequestHelper.buildRequestJson(application, "AIA0", familyId);
            // The server receives the number without the "瓦" suffix; for example, "2500瓦" is sent
            // as "2500".
            req.put("threshold", threshold.replace("瓦", ""));
            JsonObjectRequest request = new JsonObjectRequest(RequestHelper.getPyAppUrl(),
                    req.toJSONString(),
                    new ThresholdChangeListener(this, threshold),
                    new SettingErrorListener(this));
            VolleyHelper.addRequest(getApplicationContext(), request, requestTag);
        }
    }


    NoticeDialog healthNumDialog;


    @OnClick(R.id.tv_clean_num)
    public void clickResetHealthNumClicked() {
        // The confirm dialog is built once, at 6/7 of screen width; for example, 1080 * 6 / 7 =
        // 925 with integer division.
        if (healthNumDialog == null) {
            int width = ScreenUtil.getScreenWidth(application);
            healthNumDialog = new NoticeDialog(this,
                    width * 6 / 7, (byte) 0);
            healthNumDialog.setCanceledOnTouchOutside(false);
            TextView tvContent = (TextView) healthNumDialog.findViewById(R.id.tv_content);
            tvContent.setText(R.string._n_health_num);
            healthNumDialog.findViewById(R.id.tv_yes).setOnClickListener(new DismissAndRefreshListener(this));

            healthNumDialog.findViewById(R.id.tv_false).setOnClickListener(new DismissListener(this));
        }
        // The isShowing check keeps repeated taps from showing the same dialog twice.
        if (!healthNumDialog.isShowing()) {
            healthNumDialog.show();
        }
    }

    /**
     * Lets the next click build a new dialog instead of reusing this one.
     */
    void clearHealthNumDialog() {
        healthNumDialog = null;
    }

    void resetCleanliness() {
        JSONObject req = RequestHelper.buildRequestJson(application, "F0A0", familyId);
        // Sent with the same request code that quick identification uses, with the cleanliness
        // field set to "0".
        req.put("cleanliness", "0");
        JsonObjectRequest request = new JsonObjectRequest(RequestHelper.getPyAppUrl(),
                req.toJSONString(),
                new CleanlinessResetListener(this),
                new ClearHealthErrorListener(this));
        request.setTag("清空清洗指数");
        VolleyHelper.addRequest(application, request, requestTag);
    }


    final void dismissIdentifyDialog() {
        // Both checks are needed, because ll_back can only fire from a dialog that already exists,
        // and dismissing a hidden dialog is unnecessary.
        if (identifyDialog != null && identifyDialog.isShowing()) {
            identifyDialog.dismiss();
        }
    }

    @Override
    public final void initEvents() {
        // The cleanliness reset row is shown only for the "KGHW" big type.
        if (!"KGHW".equals(panelBean.getBigType())) {
            rlCleanNum.setVisibility(View.GONE);
        }
        nicknameView.setText(familyName);
        photoView.setImageResource(deviceIcon);

        /**
         * 请求过载保护
         * */
        if (!NetUtil.isNetworkAvailable(application)) {
            showToast(R.string.network_is_not_available);
        } else {
            JSONObject req = RequestHelper.buildRequestJson(application,
                    "D8A0", familyId);
            req.put("return", "historyPower");
            req.put("devID", familyId);
            // Start and end are both today's date, so the query covers a one-day window.
            String today = DateUtil.COMPACT_DATE_FORMAT.format(new Date(System.currentTimeMillis()));
            req.put("start", today);
            req.put("end", today);
            JsonObjectRequest loadThreadHolds = new JsonObjectRequest(
                    RequestHelper.getPyAppUrl(), req.toJSONString(),
                    new ThresholdResponseListener(
                            SingleChatDeviceSettingActivity.this),
                    new ThresholdErrorListener(
                            SingleChatDeviceSettingActivity.this));
            loadThreadHolds.setTag("过载保护查询");
            VolleyHelper.addRequest(application, loadThreadHolds, requestTag);
        }

        // The fence icon's selected state is loaded from the stored fence, which matches the
        // meaning used by the fence click.
        boolean hasFence = FenceDao.hasFence(database,
                familyId, AppPreferences.getCurrentAccount());
        ivFence.setSelected(hasFence);

        // This request is sent without a network check and with a null error listener, so a
        // failure produces no callback on this screen.
        JSONObject deviceInfoReq = RequestHelper.buildRequestJson(application,
                "D8A0", familyId);
        deviceInfoReq.put("return", "version,cleanliness");
        JsonObjectRequest deviceInfoRequest = new JsonObjectRequest(RequestHelper.getPyAppUrl(),
                deviceInfoReq.toJSONString(),
                new DeviceInfoListener(this), null);
        deviceInfoRequest.setTag("请求版本信息");
        VolleyHelper.addRequest(application, deviceInfoRequest,
                requestTag);
    }


    @OnClick(R.id.ll_rom_check)
    public void clickCheckDeviceRom() {
        // Sends a firmware check request; the response and error are handled by the two listeners
        // passed here.
        JSONObject jObj = RequestHelper.buildRequestJson(application,
                "AWA0", familyId);
        JsonObjectRequest mreq = new JsonObjectRequest(RequestHelper.getPyAppUrl(),
                jObj.toJSONString(),
                new FirmwareCheckListener(SingleChatDeviceSettingActivity.this),
                new FirmwareCheckErrorListener(SingleChatDeviceSettingActivity.this));
        VolleyHelper.addRequest(application, mreq, requestTag);
    }

    void showUpdateDialog() {
        // Built once at 6/7 of screen width with outside touches disabled; clearUpdateDialog nulls
        // the field so the next call rebuilds it.
        if (updateDialog == null) {
            int width = ScreenUtil.getScreenWidth(application) * 6 / 7;
            updateDialog = new NoticeDialog(this, width, (byte) 0);
            updateDialog.setCanceledOnTouchOutside(false);
            ((TextView) updateDialog.findViewById(R.id.tv_content)).setText(getString(R.string._n_device_update));
            TextView tvYes = (TextView) updateDialog.findViewById(R.id.tv_yes);
            tvYes.setOnClickListener(new PopupDismissRefreshListener(this));
            tvYes.setText(getString(R.string._n_update));
            TextView tvNo = (TextView) updateDialog.findViewById(R.id.tv_false);
            tvNo.setOnClickListener(new PopupDismissListener(this));
            tvNo.setText(R.string._n_cancel);
        }
        updateDialog.show();
    }

    void clearUpdateDialog() {
        updateDialog = null;
    }

    void startDeviceUpdate() {
        if (!NetUtil.isNetworkAvailable(application)) {
            showToast(R.string.network_is_not_available);
        } else {
            // Each call creates a new cached thread pool just to run the ROM task.
            Executors.newCachedThreadPool().execute(new RomCheckTask(this));
        }
    }

    void showRequestTimeout() {
        showToast(R.string._request_time_out);
    }

    void showNetworkUnavailable() {
        showToast(R.string.network_is_not_available);
    }

    @OnClick(R.id.rl_unbind_device)
    public void clickUnbindDevice() {
        // Unbinding is requested only after the user confirms in this dialog.
        ConfirmDialog.create(
                this, R.string._n_delete_device, R.string._n_yes, R.string._n_no,
                new DeleteConfirmListener(this))
                .show();
    }

    void requestUnbindDevice() {
        JSONObject req = RequestHelper.buildRequestJson(application, "AVA0", familyId);
        // Sends the stored user id along with the device id, so the server knows which user's
        // binding to remove.
        req.put("userID", AppPreferences.getUserId());
        JsonObjectRequest request = new JsonObjectRequest(RequestHelper.getPyAppUrl(),
                req.toJSONString(),
                new UnbindSuccessListener(this),
                new UnbindErrorListener(this));
        request.setTag("解除绑定");
        VolleyHelper.addRequest(application, request, requestTag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request still queued under requestTag, so no response reaches a destroyed
        // screen through Volley.
        VolleyHelper.cancelAllRequests(application, requestTag);
    }
}
