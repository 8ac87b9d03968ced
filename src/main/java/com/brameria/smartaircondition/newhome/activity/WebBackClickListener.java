/*
 * Back control for the web screen: it steps back through the WebView's history while any remains
 * and finishes the activity only when none is left.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

final class WebBackClickListener
  implements View.OnClickListener
{
  final WebActivity activity;

  WebBackClickListener(WebActivity paramWebActivity)
  {
    this.activity = paramWebActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    if (this.activity.mWebView.canGoBack())
      this.activity.mWebView.goBack();
    else
      this.activity.finish();
  }
}
