/*
 * Looks up the family panel record for one friendId in the adapter's database and emits one array
 * for ImageLoadSubscriber. When the panel's logo map is non-empty, the array holds a single logo
 * URL built from the map and devStatusId. When the map is null or empty, it holds the panel's
 * bigType and devType. A missing panel is reported as an error instead.
 */
package com.brameria.smartaircondition.home.devicelist;

import cn.eldario.common.bean.FamilyPanelBean;

import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;

final class LogoLoader implements Observable.OnSubscribe<String[]>
{

	final String friendId;
	final String devStatusId;
	final ContactAdapter adapter;

	LogoLoader(ContactAdapter adapter, String friendId, String devStatusId)
	{
		this.adapter = adapter;
		this.friendId = friendId;
		this.devStatusId = devStatusId;
	}

	@Override
	public void call(Subscriber<? super String[]> t)
	{
		FamilyPanelBean panelBean = RequestHelper
				.findFamilyPanel(adapter.database, friendId);
		if (panelBean == null)
		{
			// onError ends the stream, so onCompleted is not called on this path.
			t.onError(new Exception());
			return;
		}

		HashMap<String, String> logoMap = panelBean.getLogoMap();
		if (logoMap != null && !logoMap.isEmpty())
		{
			String url = RequestHelper.buildActionUrl(devStatusId, logoMap);
			t.onNext(new String[] { url });
		}
		else
		{
			t.onNext(new String[] { panelBean.getBigType(),
					panelBean.getDevType() });
		}

		t.onCompleted();
	}
}
