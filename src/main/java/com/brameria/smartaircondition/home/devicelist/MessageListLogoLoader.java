/*
 * call runs synchronously on whichever thread subscribes and looks the device up in the owner
 * adapter's database. A panel with a logo map yields a one-element array built by buildActionUrl
 * from logoType. A panel without one yields its big type, device type and last instruction. The
 * array is logged and then emitted.
 */
package com.brameria.smartaircondition.home.devicelist;

import cn.eldario.common.bean.FamilyPanelBean;
import cn.eldario.common.util.AppLog;

import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

/**
 * Looks up a device's family panel and emits either one image URL or three panel fields to the
 * subscriber.
 */
final class MessageListLogoLoader implements Observable.OnSubscribe {

    final String deviceId;
    final String logoType;
    final MessageListAdapter owner;

    MessageListLogoLoader(MessageListAdapter adapter, String deviceId, String logoType) {
        this.owner = adapter;
        this.deviceId = deviceId;
        this.logoType = logoType;
    }

    @Override
    public final void call(Object o) {
        String[] result;
        // The raw OnSubscribe is always called with a Subscriber, so this cast holds.
        Subscriber subscriber = (Subscriber) o;
        FamilyPanelBean familyPanel = RequestHelper.findFamilyPanel(owner.database, deviceId);
        // An unknown device ends the stream with an error, which makes the subscriber show the
        // fallback icon.
        if (familyPanel == null) {
            subscriber.onError(new Exception());
            return;
        }
        HashMap quickActions = familyPanel.getLogoMap();
        // With no logo map, the three-field array is emitted, which the subscriber handles as the
        // non-URL case.
        if (quickActions == null || quickActions.isEmpty()) {
            result = new String[]{familyPanel.getBigType(), familyPanel.getDevType(), familyPanel.getLastInst()};
        } else {
            // buildActionUrl receives the whole logo map along with logoType, which this loader
            // passes through unchanged.
            result = new String[]{RequestHelper.buildActionUrl(logoType, quickActions)};
        }
        // Every value is followed by " - ", so {"a","b","c"} logs "a - b - c - ". This string is
        // used only for the log line.
        String joined = "";
        for (int i = 0; i < result.length; i++) {
            joined = joined + result[i] + " - ";
        }
        AppLog.infoWithTag(getClass(), "result : " + joined);
        // Exactly one onNext is always followed by onCompleted.
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
