/*
 * Panel callback for ChatForWxActivity. Any network toggle hides the soft keyboard, whatever its
 * enabled value, and sendCommand has an empty body, so panel commands have no effect here.
 */
package com.brameria.smartaircondition.chat.activity;

import com.brameria.smartaircondition.chat.view.ControllerPanelCallback;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

final class ChatForWxInputListener
  implements ControllerPanelCallback
{
  final ChatForWxActivity activity;

  ChatForWxInputListener(ChatForWxActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onNetworkToggle(boolean enabled)
  {
    RequestHelper.hideKeyboard(this.activity);
  }

  @Override
  public final void sendCommand(String command)
  {
  }
}
