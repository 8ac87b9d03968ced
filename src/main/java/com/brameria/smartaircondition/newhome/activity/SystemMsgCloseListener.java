/*
 * Click listener that closes the system message screen by finishing its activity, with no other
 * cleanup.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.view.View;

final class SystemMsgCloseListener
  implements View.OnClickListener
{
  final SystemMsgActivity activity;

  SystemMsgCloseListener(SystemMsgActivity paramSystemMsgActivity)
  {
    this.activity = paramSystemMsgActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
