/*
 * Splash screen that fades in an image and then routes the user. When the fade ends,
 * routeAfterSplash does one of three things: it finishes if other activities are on the stack, it
 * sends the user to the login screen after a delay, or it runs LoginTask on a pool thread.
 * LoginTask reports back through WelcomeHandler, whose messages lead to goToLogin or
 * openNextScreen. userName, password and handler are shared with these helper classes, so initData
 * must have created the handler before routeAfterSplash runs.
 */
package com.brameria.smartaircondition.welcome.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.eldario.common.bean.UserInfo;
import cn.eldario.common.util.ActivityStack;
import cn.eldario.common.util.NetUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.exception.ConnectFailedException;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.guide.activity.GuideActivityFir;
import com.brameria.smartaircondition.newhome.activity.HomeFragmentActivity;
import com.brameria.smartaircondition.wifi.request.RequestHelper;
import com.brameria.smartaircondition.wifi.request.ToastHelper;
import com.brameria.smartaircondition.xmpp.XmppManager;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.concurrent.Executors;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

@SuppressLint("HandlerLeak")
public class WelcomeActivity extends LvBaseActivity {
    /**
     * Message codes for WelcomeHandler; LoginTask sends one of them per attempt.
     */
    static final int LOGIN_FAIL = 8193;
    static final int LOGIN_SUCCESS = 8194;

    private AppPreferences settings;
    @Bind(R.id.iv)
    ImageView iv;

    String userName;

    String password;

    WelcomeHandler handler;

    // Logs in to the XMPP server and stores the account data
    static void login(WelcomeActivity activity, String account, String pwd) throws ConnectFailedException, XMPPException {
        // Disconnects first and then asks XmppManager for a connection; a null result becomes
        // ConnectFailedException, which LoginTask turns into LOGIN_FAIL.
        XmppManager.disconnect();
        XMPPConnection connection = XmppManager.getConnection(false);
        if (connection == null) {
            throw new ConnectFailedException();
        }
        connection.login(account, pwd);
        // The account data is saved to preferences and the application only after connection.login
        // returns without throwing.
        AppPreferences.getInstance().setCurrentAccount(account);
        AppPreferences.getInstance().setCurrentPassword(pwd);
        activity.application.userName = account;
        new UserInfo().user_name = account;
        AppPreferences.setStoredB(true);
        SoftApplication.getUserInfo().user_id = AppPreferences.getUserId();
    }

    final void goToLogin() {
        // The login screen opens 500 ms later. This path is used when auto-login is not possible,
        // when there is no network and after LOGIN_FAIL.
        handler.postDelayed(new LoginRedirectTask(this), 500);
    }

    @Override
    public final void initView() {
        // The translucent status bar is requested only on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.layout_welcome);
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {
        // goToLogin and LoginTask both post through this field, so it must be set before the fade
        // ends.
        handler = new WelcomeHandler(this);
    }

    @Override
    public final void initListeners() {
        // The listener attached here calls routeAfterSplash, which decides between auto-login
        // and the login screen.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(iv, "alpha", new float[]{0.2F, 1.0F}).setDuration(800L);
        alphaAnimator.addListener(new WelcomeAnimatorListener(this));
        // Fades iv from 0.2 to 1.0 alpha over 800 ms; routing waits for the end of this animation.
        alphaAnimator.start();
    }

    @Override
    public final void initEvents() {
    }

    protected final void routeAfterSplash() {
        // With another activity already on the stack, the splash only closes and does no routing.
        if (ActivityStack.getInstance().size() > 1) {
            finish();
        } else if (AppPreferences.getSelected() && RequestHelper.isConfigured()) {
            // Auto-login needs both the stored flag and a configured request helper. Without a
            // network the user gets a toast and the login screen instead.
            if (!NetUtil.isNetworkAvailable(application)) {
                ToastHelper.showToast(getApplicationContext(), R.string.network_is_not_available);
                goToLogin();
            } else {
                userName = AppPreferences.getPhoneNumber();
                // LoginTask reads these fields from its worker thread. Each call creates a new
                // cached pool.
                password = AppPreferences.getPasswordMask();
                Executors.newCachedThreadPool().execute(new LoginTask(this));
            }
        } else {
            goToLogin();
        }
    }

    protected final void openNextScreen() {
        // The guide setting chooses between GuideActivityFir and HomeFragmentActivity; finish
        // takes the splash off the back stack.
        Intent intent = settings.isShowGuide() ? new Intent(getApplicationContext(), GuideActivityFir.class) : new Intent(getApplicationContext(), HomeFragmentActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // settings has to be set here because openNextScreen reads it.
        settings = AppPreferences.getInstance();
        AppPreferences.setNeedFreshFriend();
    }
}
