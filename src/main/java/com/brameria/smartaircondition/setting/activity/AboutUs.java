/*
 * About Us screen: it sets the layout, binds the click handlers with ButterKnife and puts up a
 * toolbar whose back action is a FinishClickListener. Each row opens something else: the feature
 * list activity, a WebActivity given the home page address from resources, or the phone dialer
 * with the service number. A long press on the service image hands a SaveIconRunnable to the
 * shared executor.
 */
package com.brameria.smartaircondition.setting.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.executor.ExecutorManager;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.newhome.activity.WebActivity;

import java.util.Locale;

@SuppressLint("HandlerLeak")
public class AboutUs extends LvBaseActivity {

    @Override
    public final void initView() {
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {
        setupToolbar(R.string._title_about_us, new FinishClickListener(this));
    }

    @Override
    public final void initEvents() {

    }

    @OnLongClick(R.id.iv_service)
    public boolean saveToCamera() {
        // The work runs on the shared executor, off the click callback; returning false leaves the
        // long press unconsumed.
        ExecutorManager.getExecutor().execute(new SaveIconRunnable(this));
        return false;
    }

    @OnClick(R.id.ll_function_info)
    public void clickFunction() {
        Intent i = new Intent(getApplicationContext(), FunctionInfo.class);
        startActivity(i);
    }

    @OnClick(R.id.ll_home_page)
    public void turnToHomeWeb() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("web_url", getResources().getString(R.string._home_web));
        startActivity(intent);
    }

    @OnClick(R.id.ll_tel_service)
    public void turnToPhone() {
        // ACTION_DIAL only fills the number into the dialer, so the user still confirms the call.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse(String.format(Locale.CHINA, "tel:%s", getResources().getString(R.string._tel_service))));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

}
