/*
 * Runnable that asks the activity's feedback agent to update the user's info and logs whatever
 * result that call returns.
 */
package com.brameria.smartaircondition.newhome.activity;

import cn.eldario.common.util.AppLog;

final class FeedbackResultRunnable
  implements Runnable
{
  final FeedbackActivity activity;

  FeedbackResultRunnable(FeedbackActivity paramFeedbackActivity)
  {
    this.activity = paramFeedbackActivity;
  }

  @Override
  public final void run()
  {
    AppLog.info("result :" + this.activity.feedbackAgent.updateUserInfo());
  }
}
