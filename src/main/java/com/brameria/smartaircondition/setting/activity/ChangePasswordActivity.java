/*
 * Change-password screen with a two-step flow. clickGetAuth checks the network and an 11-character
 * phone number, shows the countdown label, disables the auth-code button, posts a delayed message
 * to ChangePasswordHandler and sends a SendSmsCodeRunnable to a new thread pool. clickSubmit
 * validates the phone, the code and the matching passwords, then shows progress and runs an
 * UpdatePasswordRunnable. The phone field is filled from the intent and from stored preferences
 * and is locked against touch editing.
 */
package com.brameria.smartaircondition.setting.activity;

import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.TextUtil;
import cn.eldario.common.util.Validator;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.widget.FButton;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.util.concurrent.Executors;

public class ChangePasswordActivity extends LvBaseActivity {

    @Bind(R.id.change_et_phone)
    EditText etPhone;
    @Bind(R.id.change_et_auth)
    EditText etAuth;
    @Bind(R.id.change_btn_getauth)
    FButton changeBtnGetauth;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.et_repwd)
    EditText etRepwd;
    String userInfoUrl;
    private ChangePasswordHandler handler;
    /**
     * Package-visible, so other classes in this package can read and change it; resetAuthButton
     * puts it back to 60.
     */
    int countdownSeconds = 60;
    private String initialPhone;

    @OnClick(R.id.change_btn_getauth)
    public void clickGetAuth() {
        RequestHelper.hideKeyboard(ChangePasswordActivity.this);
        if (!NetUtil.isNetworkAvailable(getApplicationContext())) {
            ToastHelper.showToast(getApplicationContext(), R.string.network_is_not_available);
            return;
        }
        String phone = etPhone.getText().toString().trim();
        if (TextUtil.isBlank(phone)) {
            ToastHelper.showToast(getApplicationContext(), R.string._n_input_phone);
        } else if (phone.length() != 11) {
            ToastHelper.showToast(getApplicationContext(), R.string._n_input_real_phone);
        } else {
            changeBtnGetauth.setText(String.format(getString(R.string._checking_code), countdownSeconds));
            // Disabling the button keeps the user from requesting another code while the label
            // shows the countdown.
            changeBtnGetauth.setEnabled(false);
            // handler is created in initEvents, so this path needs initEvents to have run first.
            handler.sendEmptyMessageDelayed(4354, 1000);
            RequestHelper.hideKeyboard(ChangePasswordActivity.this);
            Executors.newCachedThreadPool().execute(new SendSmsCodeRunnable(this, phone));
        }
    }

    @OnClick(R.id.btn_submit)
    public void clickSubmit() {
        if (!NetUtil.isNetworkAvailable(getApplicationContext())) {
            ToastHelper.showToast(getApplicationContext(), R.string.network_is_not_available);
            return;
        }
        RequestHelper.hideKeyboard(ChangePasswordActivity.this);
        // Unlike clickGetAuth, the phone text is not trimmed here, so a trailing space makes an
        // 11-digit number fail the length check.
        String phone = etPhone.getText().toString();
        String auth = etAuth.getText().toString();
        String pwd = etPwd.getText().toString();
        String repwd = etRepwd.getText().toString();
        // Checks run in order, and only the first failing one shows a toast.
        if (TextUtil.isBlank(phone)) {
            showToast(R.string._n_input_phone);
        } else if (phone.length() != 11) {
            showToast(R.string._n_input_real_phone);
        } else if (TextUtil.isBlank(auth)) {
            showToast(R.string._n_input_auth);
        } else if (TextUtil.isBlank(pwd)) {
            showToast(R.string._n_input_pwd);
        } else if (TextUtil.isBlank(repwd)) {
            showToast(R.string._n_input_pwd_again);
        } else if (!Validator.isSame(pwd, repwd)) {
            showToast(R.string._n_pwd_diff);
        } else {
            showProgress("请等待...");
            // repwd is sent as the new password; the isSame check above makes it equal to pwd.
            Executors.newCachedThreadPool().execute(new UpdatePasswordRunnable(this, phone, auth, repwd));
        }
    }

    /**
     * Lets the next tap on the auth code button count down from 60 seconds again.
     */
    void resetAuthButton() {
        countdownSeconds = 60;
    }

    @Override
    public final void initView() {
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {
        initialPhone = getIntent().getStringExtra("phone");
        // The host placeholder in the template is replaced with the value from
        // AppPreferences.getImip().
        userInfoUrl = "http://$imaddr$:9090/plugins/UserInfoService/userinfoservice".replace("$imaddr$", AppPreferences.getImip());
    }

    @Override
    public final void initListeners() {
        setupToolbar(R.string._change_psw, new ChangePasswordFinishListener(this));
        etPhone.setText(initialPhone);
    }

    @Override
    public final void initEvents() {
        // Sets the stored phone number; turning off focus in touch mode keeps taps from opening
        // the field for editing.
        etPhone.setText(AppPreferences.getInstance().getPhoneNumber());
        etPhone.setFocusableInTouchMode(false);
        handler = new ChangePasswordHandler(this);
    }
}
