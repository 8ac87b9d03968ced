/*
 * Handles feedback sync callbacks for the feedback screen: a sent reply is only logged, while a
 * received reply thanks the user, empties the input box and closes the dialog.
 */
package com.brameria.smartaircondition.newhome.activity;

import cn.eldario.common.util.AppLog;

import com.umeng.fb.SyncListener;

final class FeedbackReplyListener
  implements SyncListener
{
  final FeedbackActivity activity;

  FeedbackReplyListener(FeedbackActivity paramFeedbackActivity)
  {
    this.activity = paramFeedbackActivity;
  }

  @Override
  public final void onSendUserReply()
  {
    AppLog.info("---- onSendUserReply -----");
  }

  @Override
  public final void onReceiveDevReply()
  {
    AppLog.info("---- onReceiveDevReply -----");
    this.activity.showMessage("感谢您的反馈，我们会尽快处理！");
    this.activity.etContent.setText("");
    this.activity.dismissDialog();
  }
}
