/*
 * Page-load listener that shows a waiting dialog when loading starts and, once loading finishes,
 * sets the toolbar title from the page and closes the dialog.
 */
package com.brameria.smartaircondition.newhome.activity;

import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.newhome.view.WebLoadListener;

final class WebPageListener
  implements WebLoadListener
{
  final WebActivity activity;

  WebPageListener(WebActivity paramWebActivity)
  {
    this.activity = paramWebActivity;
  }

  @Override
  public final void onLoadStart()
  {
    this.activity.showWaitingDialog();
  }

  @Override
  public final void onLoadFinish()
  {
    if (this.activity.mWebView != null)
    {
      String str = this.activity.mWebView.getTitle();
      WebActivity localWebActivity = this.activity;
      // A blank page title becomes an empty string; when mWebView is null neither the title nor
      // the dialog is touched.
      localWebActivity.setToolbarTitle(TextUtil.isBlank(str) ? "" : str);
      this.activity.dismissWaitingDialog();
    }
  }
}
