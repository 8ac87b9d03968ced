/*
 * Chrome client that lets the base class handle each reported title first, then copies that title
 * into the activity's toolbar.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebTitleChromeClient extends WebChromeClient
{
  final WebActivity activity;

  WebTitleChromeClient(WebActivity paramWebActivity)
  {
    this.activity = paramWebActivity;
  }

  @Override
  public final void onReceivedTitle(WebView paramWebView, String paramString)
  {
    super.onReceivedTitle(paramWebView, paramString);
    this.activity.setToolbarTitle(paramString);
  }
}
