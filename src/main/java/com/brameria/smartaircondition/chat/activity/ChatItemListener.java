/*
 * Routes taps and long presses from chat message items back to the activity. A long press opens
 * the message menu for that entity, an image tap opens its URL in WebActivity, and an avatar tap
 * may open device settings.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.Intent;

import cn.eldario.common.bean.ChatMsgEntity;
import cn.eldario.common.bean.FamilyPanelBean;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.chat.adapter.MessageActionListener;
import com.brameria.smartaircondition.mainc_communicationlist.activity.SetDeviceActivity;
import com.brameria.smartaircondition.newhome.activity.WebActivity;

final class ChatItemListener implements MessageActionListener {
    final ChatDeviceNewActivity activity;

    ChatItemListener(ChatDeviceNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageLongPress(ChatMsgEntity entity) {
        AppLog.infoWithTag(getClass(), "onContentLongClick");
        // The message's fid and the entity itself are both handed to the menu.
        activity.showMessageMenu(entity.getFid(), entity);
    }

    @Override
    public void onImageClick(String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("web_url", url);
        activity.startActivity(intent);
    }

    @Override
    public void onAvatarClick(String fromAccount, boolean mine) {
        AppLog.infoWithTag(getClass(), "onHeadIconClick");
        // Settings open only for a message with a blank sender that is not the user's own. The
        // intent is built from the activity's device id and types plus the infra name of the panel
        // currently shown, so deviceInfo must already be loaded.
        if (TextUtil.isBlank(fromAccount) && mine == false) {
            FamilyPanelBean panelBean = activity.mControllerPanelView.getCurrentPanel();
            Intent intent = SetDeviceActivity.createIntent(activity.deviceId, activity.deviceInfo.bigType,
                    activity.deviceInfo.devType, panelBean.getInfraName(), "");
            activity.startActivity(intent);
        }
    }
}
