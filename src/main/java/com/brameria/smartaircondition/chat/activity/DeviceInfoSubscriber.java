/*
 * Receives the device record loaded for this chat and shows its name as the title. It pushes its
 * big type, device type and status into the chat adapter and the device into the controller panel.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.bean.FamilyInfoDevice;

import com.brameria.smartaircondition.R;

import rx.Subscriber;

final class DeviceInfoSubscriber extends Subscriber {
    final ChatDeviceNewActivity activity;

    DeviceInfoSubscriber(ChatDeviceNewActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

        e.printStackTrace();
        // A failed device load ends the screen: a toast is shown and the activity finishes.
        activity.showToast(activity.getString(R.string._n_get_device_info_failed));
        activity.finish();
    }

    @Override
    public void onNext(Object o) {
        FamilyInfoDevice info = (FamilyInfoDevice) o;
        activity.deviceInfo = info;
        activity.setTitleText(activity.deviceInfo.devName);
        activity.chatAdapter.setBigType(activity.deviceInfo.bigType);
        activity.chatAdapter.setDevType(activity.deviceInfo.devType);
        activity.chatAdapter.setDevStatus(activity.deviceInfo.DevStatus);
        // The adapter is redrawn once, after all three fields are set.
        activity.chatAdapter.notifyDataSetChanged();
        activity.mControllerPanelView.setDevice(activity.deviceInfo);
    }
}
