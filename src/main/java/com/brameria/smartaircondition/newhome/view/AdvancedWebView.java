/*
 * Both constructors call init, which enables JavaScript and installs PageClient. PageClient loads
 * every link inside this view and forwards page start and finish to pageListener, which
 * setPageListener replaces at any time.
 */
package com.brameria.smartaircondition.newhome.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view for the app's web pages and reports: runs the pages' scripts, keeps the links a page
 * opens inside the view (so back goes through its history) and reports page loading to a
 * WebLoadListener.
 */
public class AdvancedWebView extends WebView {
    /**
     * Null until setPageListener is called; page events before that reach no one.
     */
    private WebLoadListener pageListener;

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new PageClient());
    }

    /**
     * The listener is told of each page start and finish from then on, on the activity's UI
     * thread where the web view reports them.
     */
    public final void setPageListener(Activity activity, WebLoadListener listener) {
        this.pageListener = listener;
    }

    /**
     * Loads the pages a link opens in this view and hands start and finish to the listener.
     */
    private final class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation inside this view instead
            // of handing the URL to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The superclass runs first, and then the listener is told.
            super.onPageStarted(view, url, favicon);
            if (pageListener != null) {
                pageListener.onLoadStart();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pageListener != null) {
                pageListener.onLoadFinish();
            }
        }
    }
}
