/*
 * Screen for resetting a password with an SMS code. Tapping get-auth validates the phone, disables
 * the button, queues a one-second tick on handler10 and sends the SMS request on a background
 * thread. Tapping submit validates every field in order, shows a progress dialog and hands the
 * phone, code and new password to UpdatePasswordTask. countdown and handler10 are shared with
 * AuthCountdownHandler, and stopCountdown resets both. Every failed check shows a toast and
 * returns without sending anything.
 */
package com.brameria.smartaircondition.login.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.TextUtil;
import cn.eldario.common.util.Validator;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.BaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.util.concurrent.Executors;

public class ForgotPsw extends BaseActivity {

    private TextView titleView;
    private EditText phoneEdit;
    private EditText authCodeEdit;
    private EditText pwdEdit;
    private EditText repwdEdit;

    Button authButton;
    /**
     * Seconds formatted into the auth button text; it holds 60 before the first request.
     */
    int countdown = 60;
    /**
     * The handler is given this activity, so delayed messages still queued keep it reachable until
     * they are removed.
     */
    @SuppressLint("HandlerLeak")
    Handler handler10 = new AuthCountdownHandler(this);
    String url;

    /**
     * 倒计时结束: 停止计时并把秒数恢复为60, 下次获取验证码重新计时
     */
    static void stopCountdown(ForgotPsw forgotPsw) {
        // Only messages with what = 0 are dropped, which is the tick posted by the auth click.
        forgotPsw.handler10.removeMessages(0);
        forgotPsw.countdown = 60;
    }

    @Override
    public final void initView() {
        setContentView(R.layout.layout_forgot_psw);
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {
        // Puts the address from AppPreferences in place of the $imaddr$ placeholder, keeping port
        // 9090 and the userinfoservice path.
        url = "http://$imaddr$:9090/plugins/UserInfoService/userinfoservice".replace("$imaddr$", AppPreferences.getImip());
    }

    @Override
    public final void initListeners() {
        View backView = findViewById(R.id.tv_common_back);
        backView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.tv_common_title);

        phoneEdit = (EditText) findViewById(R.id.et_phone);
        authCodeEdit = (EditText) findViewById(R.id.et_auth);
        pwdEdit = (EditText) findViewById(R.id.et_pwd);
        repwdEdit = (EditText) findViewById(R.id.et_repwd);


        authButton = (Button) findViewById(R.id.btn_get_auth);
        authButton.setOnClickListener(this);

        Button registerButton = (Button) findViewById(R.id.btn_submit);
        // The label comes from the _register_submit string.
        registerButton.setText(R.string._register_submit);
        registerButton.setOnClickListener(this);

    }

    @Override
    public final void initEvents() {
        // titleView is assigned in initListeners, so that method must run before this one or this
        // line throws NullPointerException.
        titleView.setText(R.string._change_psw);
        // The phone field is prefilled from the username extra; a missing extra gives null, which
        // setText shows as empty.
        String userName = getIntent().getStringExtra("username");
        phoneEdit.setText(userName);
    }

    @Override
    public void onClickEvent(View v) {
        switch (v.getId()) {
            case R.id.tv_common_back:
                finish();
                break;
            case R.id.btn_get_auth:
                // Without a network, both buttons stop here before any validation or countdown.
                if (!NetUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastHelper
                            .showToast(getApplicationContext(), R.string.network_is_not_available);
                    return;
                }
                // Trimmed first, so surrounding spaces do not count toward the 11 characters.
                String phone = phoneEdit.getText().toString().trim();
                // A blank phone and a phone of the wrong length get different toasts; for example,
                // 10 digits passes the blank test and fails the length test.
                if (TextUtil.isBlank(phone)) {

                    ToastHelper
                            .showToast(
                                    getApplicationContext(),
                                    R.string._n_input_phone
                            );
                    return;
                } else if (phone.length() != 11) {
                    ToastHelper
                            .showToast(
                                    getApplicationContext(),
                                    R.string._n_input_real_phone
                            );
                    return;
                }
                // With countdown at 60, the _checking_code format receives 60. The button is
                // disabled so repeated taps cannot queue more ticks or SMS requests.
                authButton.setText(String.format(getResources().getString(R.string._checking_code), countdown));
                authButton.setEnabled(false);
                // The first tick arrives one second later as message 0, the same message
                // stopCountdown removes.
                handler10.sendEmptyMessageDelayed(0, 1000);
                RequestHelper.hideKeyboard(ForgotPsw.this);
                // SendSmsTask runs off the UI thread with this activity and the trimmed phone, and
                // each tap creates a new cached pool.
                Executors.newCachedThreadPool().execute(new SendSmsTask(ForgotPsw.this, phone));
                break;
            case R.id.btn_submit:
                if (!NetUtil.isNetworkAvailable(getApplicationContext())) {
                    ToastHelper
                            .showToast(getApplicationContext(), R.string.network_is_not_available);
                    return;
                }
                RequestHelper.hideKeyboard(ForgotPsw.this);
                String phoneStr = phoneEdit.getText().toString();
                String authCode = authCodeEdit.getText().toString();
                String pwdStr = pwdEdit.getText().toString();
                String repwdStr = repwdEdit.getText().toString();
                // The checks stop at the first failure, in this order: blank phone, phone length,
                // blank code, blank password, blank repeat, then a mismatch.
                if (TextUtil.isBlank(phoneStr)) {
                    ToastHelper
                            .showToast(
                                    getApplicationContext(),
                                    R.string._n_input_phone
                            );
                    return;
                } else if (phoneStr.length() != 11) {
                    ToastHelper
                            .showToast(
                                    getApplicationContext(),
                                    R.string._n_input_real_phone
                            );
                    return;
                } else if (TextUtil.isBlank(authCode)) {
                    // Only this case uses a centred toast, built from a resolved string instead of
                    // a resource id.
                    ToastHelper.showCenteredToast(getApplicationContext(), getString(R.string._n_input_auth));
                    return;
                } else if (TextUtil.isBlank(pwdStr)) {
                    ToastHelper
                            .showToast(
                                    getApplicationContext(),
                                    R.string._n_input_pwd
                            );
                    return;
                } else if (TextUtil.isBlank(repwdStr)) {
                    ToastHelper
                            .showToast(
                                    getApplicationContext(),
                                    R.string._n_input_pwd_again
                            );
                    return;
                } else if (!Validator.isSame(pwdStr, repwdStr)) {
                    // Validator.isSame compares the two password entries, and only a match lets
                    // the request go out.
                    ToastHelper
                            .showToast(
                                    getApplicationContext(),
                                    R.string._n_pwd_diff
                            );
                    return;
                }

                // The dialog is shown on the UI thread before the background task starts.
                showProgressDialog("请等待...");
                // repwdStr is sent as the new password; the check above has already made it equal
                // to pwdStr.
                Executors.newCachedThreadPool().execute(new UpdatePasswordTask(this, phoneStr, authCode, repwdStr));

                break;
        }
    }

}
