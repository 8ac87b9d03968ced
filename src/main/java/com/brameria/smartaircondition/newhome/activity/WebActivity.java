/*
 * Displays the page named by the "web_url" intent extra in an AdvancedWebView. Setup gives the
 * toolbar an empty title and WebBackClickListener, installs WebTitleChromeClient and
 * WebPageListener on the web view, and then loads the URL. showWaitingDialog and
 * dismissWaitingDialog show and hide the progress bar instead of a dialog. The back key steps back
 * through the page history before it leaves the screen.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.LvBaseActivity;
import com.brameria.smartaircondition.newhome.view.AdvancedWebView;

public class WebActivity extends LvBaseActivity {

    // --------------------------------------------------
    // Views
    // --------------------------------------------------
    @Bind(R.id.webview)
    AdvancedWebView mWebView;
    @Bind(R.id.progressbar)
    ProgressBar mProgressBar;

    @Override
    public final void initView() {
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {
        setupToolbarWithTitle("", new WebBackClickListener(this));
    }

    @Override
    public final void initEvents() {
        String url = getIntent().getStringExtra("web_url");

        // A "month_report" analytics event is sent only for intents with this specific action; a
        // null action compares as unequal, so it sends nothing.
        if ("com.selley.enter".equals(getIntent().getAction())) {
            com.umeng.analytics.MobclickAgent.onEvent(application, "month_report");
        }

        // GET THE WEB TITLE UPDATE AND PAGE LISTENERS
        WebTitleChromeClient webTitleChromeClient = new WebTitleChromeClient(this);
        mWebView.setWebChromeClient(webTitleChromeClient);
        WebPageListener webPageListener = new WebPageListener(this);
        mWebView.setPageListener(this, webPageListener);

        // LOAD THE WEB URL
        mWebView.loadUrl(url);
    }

    @Override
    public final void showWaitingDialog() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void dismissWaitingDialog() {
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 监听键盘退出按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back consumes the key only while the web view has history, and returning true keeps the
        // activity open. For example, after following one link, the first back press returns to
        // the loaded page and the second closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
