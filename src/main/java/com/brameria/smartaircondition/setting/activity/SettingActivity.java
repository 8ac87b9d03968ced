/*
 * Settings screen that shows and toggles the fence switch and do-not-disturb flag, chooses a talk
 * style, edits the electricity price, and offers password change and logout. On start, initEvents
 * reads the fence count and preferences, fills the price label from the locally stored city map,
 * and sends Volley requests for talk words and live prices whose listeners write back into
 * package-visible fields. A talk-style choice goes through ConfirmDialog to TalkStyleHandler,
 * which calls setTalkWord; price edits come back through onActivityResult and are posted to the
 * server. Every request carries the same tag, which onDestroy passes to cancelAllRequests.
 */
package com.brameria.smartaircondition.setting.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brameria.smartaircondition.setting.bean.ElecPrice;
import cn.eldario.common.bean.FamilyInfoDevice;
import cn.eldario.common.bean.FamilyPosition;
import cn.eldario.common.bean.FenceBean;
import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.mime.VolleyHelper;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.executor.JsonObjectRequest;
import com.brameria.smartaircondition.fence.FenceDao;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.service.CoreServiceBinder;
import com.brameria.smartaircondition.service.binding.CoreServiceConnector;
import com.brameria.smartaircondition.widget.ConfirmDialog;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingActivity extends LvBaseActivity {

    @Bind(R.id.singlechatsetting_image)
    ImageView ivFence;

    @Bind(R.id.tv_real_chat)
    TextView tv_real_chat;

    /**
     * Talk-style codes sorted as strings by TalkWordsListener; index-aligned with talkTexts and
     * null until a successful talk-words response.
     */
    String[] talkCodes;

    String[] talkTexts;

    /**
     * Position in talkCodes and talkTexts of the current style; used to preselect the choice
     * dialog and updated by TalkWordsListener and TalkStyleHandler.
     */
    int talkIndex = 0;

    @Bind(R.id.tv_elec)
    TextView tvElec;

    @Bind(R.id.iv_disturb_setting)
    ImageView ivDisturb;

    /**
     * Created in initData and passed to ConfirmDialog.showChoice, which reports the picked item
     * with message code 8209.
     */
    private TalkStyleHandler handler;

    /**
     * Holds one city name from the family devices, or the fallback key when no device has a city;
     * its first element keys the price map and goes to ElecPriceSetting.
     */
    private List<Object> cities;

    /**
     * Volley tag shared by every request this screen sends, so onDestroy can cancel them together.
     */
    private String tag = SettingActivity.class.getSimpleName();

    /**
     * Built on the first logout click and reused afterwards.
     */
    private Dialog logoutDialog;

    /**
     * City-to-price map from RequestHelper.loadSettingsMap, read once in initEvents.
     */
    private HashMap<String, String> prices;

    @Override
    public final void initView() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {
        handler = new TalkStyleHandler(this);

    }

    @Override
    public final void initListeners() {
        setupToolbar(R.string._setting, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SettingActivity.this.finish();
            }
        });
    }

    @Override
    public final void initEvents() {
        SQLiteDatabase db = ChatDatabaseHelper.getInstance(getApplicationContext()).getWritableDatabase();
        long fenceCount = FenceDao.getFenceCount(db,
                AppPreferences.getCurrentAccount());
        // A stored fence count above zero shows the green icon, otherwise the white one;
        // clickFence applies the same rule.
        ivFence.setImageResource(fenceCount > 0 ? R.drawable.liaotianshezhi_lv : R.drawable.liaotianshezhi_bai);
        ivDisturb.setSelected(AppPreferences.isBeDisturb());

        loadTalkWords();
        // 获取电价
        prices = RequestHelper.loadSettingsMap();
        int i = 0;
        cities = new ArrayList<Object>();
        db = ChatDatabaseHelper.getInstance(getApplicationContext()).getWritableDatabase();
        ArrayList<FamilyInfoDevice> devs = ChatDatabaseHelper.loadFamilyDevices(db,
                AppPreferences.getUserId()
        );
        // only the first device city found is used
        for (i = 0; i < devs.size(); i++) {
            FamilyPosition position = devs.get(i).position;
            if (position != null) {
                if (TextUtil.isNotBlank(position.city)) {
                    String city = position.city;
                    // The break after the first add leaves cities with at most one entry.
                    if (!cities.contains(city)) {
                        cities.add(city);
                        break;
                    }
                }
            }
        }
        // After this fallback, cities always has exactly one element, so cities.get(0) here and in
        // clickChangeElec always finds an entry once initEvents has run.
        if (cities.isEmpty()) {
            cities.add("默认电价");
        }
        String price = prices.get(cities.get(0));
        // A non-blank stored price is shown; otherwise the label is formatted with 0.35.
        if (TextUtil.isNotBlank(price)) {
            tvElec.setText(String.format(getString(R.string._tv_price), price));
        } else {
            tvElec.setText(String.format(getString(R.string._tv_price), "0.35"));
        }
        // The live query runs only with a network; its response fills elecPrices but does not
        // change this label.
        if (NetUtil.isNetworkAvailable(application)) {
            String url = RequestHelper.getPyAppUrl();
            JSONObject request = RequestHelper.buildRequestJson(application, "A9A0", null);
            request.put("get", "powerPrice");
            request.put("city", new JSONArray(cities));
            String json = request.toJSONString();
            ElecPriceResponseListener listener = new ElecPriceResponseListener(this);
            ElecPriceErrorListener errorListener = new ElecPriceErrorListener(this);
            // Unlike the talk-word and set-price requests, this one is sent to the explicit URL
            // from getPyAppUrl.
            JsonObjectRequest jsonRequest = new JsonObjectRequest(url, json, listener, errorListener);
            jsonRequest.setDescription("获取电价");
            VolleyHelper.addRequest(getApplicationContext(), jsonRequest, tag);
        }
    }

    /**
     * Sends the talk-words query only when a network is available; TalkWordsListener then fills
     * talkCodes, talkTexts, talkIndex and the style label.
     */
    private void loadTalkWords() {
        if (NetUtil.isNetworkAvailable(application)) {
            JSONObject request = RequestHelper.buildRequestJson(application, "A9A0", null);
            request.put("get", "sayWords");
            String json = request.toJSONString();
            TalkWordsListener listener = new TalkWordsListener(this);
            TalkWordsErrorListener errorListener = new TalkWordsErrorListener(this);
            JsonObjectRequest jsonRequest = new JsonObjectRequest(json, listener, errorListener);
            jsonRequest.setDescription("获取话术信息");

            VolleyHelper.addRequest(application, jsonRequest, tag);
        }
    }

    @OnClick({R.id.rl_elec})
    public void clickChangeElec(View view) {
        // Live price details are attached only after the price response has arrived; the result
        // returns to onActivityResult under PRICE.
        Intent intent = new Intent(application, ElecPriceSetting.class);
        if (elecPrices != null) {
            intent.putExtra("prices", (Serializable) elecPrices);
        }
        intent.putExtra("city", (String) cities.get(0));
        startActivityForResult(intent, PRICE);
    }

    @OnClick(R.id.ll_logout)
    public void clickShowLogout(View view) {
        if (logoutDialog == null) {
            logoutDialog = ConfirmDialog.createConfirm(this, R.string._n_logout, R.string._log_out, R.string._n_cancel, new LogoutDialogListener(this));
        }
        logoutDialog.show();
    }

    /**
     * Request code linking the ElecPriceSetting launch to its result case.
     */
    private final static int PRICE = 0x2103;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        super.onActivityResult(requestCode, resultCode, dataIntent);
        // Cancelled returns leave both the label and the server untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PRICE:
                String price = dataIntent.getStringExtra("price");
                String city = dataIntent.getStringExtra("city");
                // The label changes before the request is sent, whatever its outcome.
                tvElec.setText(String.format(this.getString(R.string._tv_price), price));
                JSONObject request = RequestHelper.buildRequestJson(application, "AZA0", null);
                // The returned price string must parse as a float; it is sent multiplied by 100,
                // e.g. "0.5" becomes 50.0.
                float p = Float.parseFloat(price) * 100;
                request.put("price", p);
                request.put("city", city);
                String content = request.toJSONString();
                SetPriceListener listener = new SetPriceListener(this);
                SetPriceErrorListener errorListener = new SetPriceErrorListener(this);
                JsonObjectRequest jsRequest = new JsonObjectRequest(content, listener, errorListener);
                jsRequest.setDescription("设置电价");
                VolleyHelper.addRequest(application, jsRequest, tag);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.change_chat})
    public void clickChangeChat(View view) {
        // Without loaded codes, a click retries loadTalkWords instead of opening the dialog, so a
        // failed first load can be retried by clicking again.
        if (talkCodes != null) {
            ConfirmDialog.showChoice(this, talkTexts, getString(R.string._title_dialog_talk), talkIndex, handler, 8209);
        } else {
            loadTalkWords();
        }

    }

    @OnClick({R.id.relative_pw})
    public void changePsw(View view) {
        Intent intent = new Intent(SettingActivity.this, ChangePasswordActivity.class);
        intent.putExtra("phone", SoftApplication.getUserInfo().phone);
        startActivity(intent);
    }

    /**
     * Toggles fences: with none stored, it creates one fence of radius 500 per device with a
     * usable latitude; otherwise it deletes every fence of the current account.
     */
    @OnClick(R.id.singlechatsetting_image)
    public void clickFence(View view) {
        SQLiteDatabase db = ChatDatabaseHelper.getInstance(getApplicationContext()).getWritableDatabase();
        if (FenceDao.getFenceCount(db, AppPreferences.getCurrentAccount()) <= 0) {
            ArrayList<FamilyInfoDevice> devs = ChatDatabaseHelper.loadFamilyDevices(db,
                    AppPreferences.getUserId()
            );
            if (!devs.isEmpty()) {
                for (int i = 0; i < devs.size(); i++) {
                    FamilyInfoDevice device = devs.get(i);
                    // Devices without a position, with a blank latitude or with latitude "0.0" get
                    // no fence.
                    if (device.position == null || TextUtil.isBlank(device.position.lat) || "0.0".equals(device.position.lat)) {
                        continue;
                    }
                    FenceBean bean = new FenceBean();
                    bean.setDevId(device.devID);
                    bean.setFenceRadius(500L);
                    bean.setLatitude(device.position.lat);
                    bean.setLontitude(device.position.lng);
                    FenceDao.insertFence(db, bean, AppPreferences.getCurrentAccount());
                }
                // Fence listening starts only if the core service binder is currently available.
                CoreServiceBinder binder = CoreServiceConnector.getInstance().getService();
                if (binder != null) {
                    binder.startFenceListening();
                }
            }
            // Recounting keeps the icon white when no device qualified, e.g. when every device
            // reports latitude "0.0".
            long count = FenceDao.getFenceCount(db, AppPreferences.getCurrentAccount());
            ivFence.setImageResource(count > 0 ? R.drawable.liaotianshezhi_lv : R.drawable.liaotianshezhi_bai);
        } else {
            FenceDao.deleteUserFences(db,
                    AppPreferences.getCurrentAccount()
            );
            ivFence.setImageResource(R.drawable.liaotianshezhi_bai);
        }
    }

    @OnClick(R.id.iv_disturb_setting)
    public void clickDisturb(View view) {
        // Flips the stored flag, then mirrors the stored value into the icon's selected state.
        AppPreferences.setBeDisturb(!AppPreferences.isBeDisturb());
        ivDisturb.setSelected(AppPreferences.isBeDisturb());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyHelper.cancelAllRequests(application, tag);
    }

    /**
     * Sends the chosen talk-style code, with mainFamilyID both at the top level and inside the set
     * object; TalkStyleHandler calls this after a dialog choice.
     */
    public final void setTalkWord(String code) {
        JSONObject request = RequestHelper.buildRequestJson(application, "F8A0", null);
        request.put("mainFamilyID", SoftApplication.getUserInfo().familyId);
        JSONObject set = new JSONObject();
        set.put("mainFamilyID", SoftApplication.getUserInfo().familyId);
        set.put("wordSeq", code);
        request.put("set", set);
        String content = request.toJSONString();
        ChangeTalkListener listener = new ChangeTalkListener(this);
        ChangeTalkErrorListener errorListener = new ChangeTalkErrorListener(this);
        JsonObjectRequest jsRequest = new JsonObjectRequest(content, listener, errorListener);
        jsRequest.setDescription("修改话术");
        VolleyHelper.addRequest(getApplicationContext(), jsRequest, tag);

    }

    /**
     * Distribution list of the first powerPrice entry, set by ElecPriceResponseListener; null
     * until a successful response, and forwarded to ElecPriceSetting.
     */
    List<ElecPrice.SubElecPrice> elecPrices;

}
