/*
 * Looks up the panel record for one device type in the chat database and emits either a single
 * logo URL or a two-entry type pair. MessageAdapter subscribes on a new thread, so this query runs
 * off the main thread, and LogoSubscriber reads the result on the main thread.
 */
package com.brameria.smartaircondition.chat.adapter;

import cn.eldario.common.bean.FamilyPanelBean;

import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.dao.UniteDeviceDao;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.HashMap;

import rx.Subscriber;

final class LogoLoader implements rx.Observable.OnSubscribe {
    final MessageAdapter adapter;
    final String fid;
    final String devTypeId;
    final String logoKey;

    LogoLoader(MessageAdapter adapter, String fid, String devTypeId, String logoKey) {
        this.adapter = adapter;
        this.fid = fid;
        this.devTypeId = devTypeId;
        this.logoKey = logoKey;
    }

    @Override
    public void call(Object o) {
        Subscriber subscriber = (Subscriber) o;
        FamilyPanelBean panelBean = UniteDeviceDao.queryPanelByDevTypeId(adapter.database, AppPreferences.getUserId(),
                fid, devTypeId);
        // No panel for this user, family and device type means an error, which makes the
        // subscriber fall back to a drawable looked up by name.
        if (panelBean == null) {
            subscriber.onError(new Exception());
            return;
        }
        HashMap<String, String> map = panelBean.getLogoMap();
        String[] result;
        // The array length tells the subscriber which case applies: two entries for no logo map,
        // one entry for the built URL.
        if (map == null || map.isEmpty()) {
            result = new String[]{panelBean.getBigType(), panelBean.getDevType()};
        } else {
            String actionUrl = RequestHelper.buildActionUrl(logoKey, map);
            result = new String[]{actionUrl};
        }

        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
