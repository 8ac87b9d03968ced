/*
 * Controller panel callback for the group chat: a network toggle hides the soft keyboard through
 * RequestHelper whatever the connected flag, and sendCommand has an empty body.
 */
package com.brameria.smartaircondition.chat.activity;

import com.brameria.smartaircondition.chat.view.ControllerPanelCallback;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

final class WifiStateListener implements ControllerPanelCallback
{
    final GroupChatActivity activity;

    WifiStateListener(GroupChatActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onNetworkToggle(boolean connected)
    {
        RequestHelper.hideKeyboard(activity);
    }

    @Override
    public void sendCommand(String command)
    {
    }
}
