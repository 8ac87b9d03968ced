/*
 * Acts on a tap on an item of the panel's recycler list by reading that item from the
 * PanelAdapter. Items of type "url" open a web screen. Other items need both an instruction and a
 * text. The "timer" instruction opens the timer screen, "meter" opens the power meter, and any
 * other instruction is sent to the current device with type "6". Nothing happens when the panel's
 * context is null.
 */
package com.brameria.smartaircondition.chat.view;

import android.content.Intent;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.chat.adapter.PanelAdapter;
import com.brameria.smartaircondition.chat.adapter.PanelClickListener;
import com.brameria.smartaircondition.chat.activity.ChatDeviceNewActivity;
import com.brameria.smartaircondition.chat.commodel.activity.CModelActivity;
import com.brameria.smartaircondition.newhome.activity.WebActivity;

import java.util.ArrayList;
import java.util.Locale;

final class ControllerPanelItemClickListener
	implements PanelClickListener
{

	ControllerPanelItemClickListener(ControllerPanelView controllerPanelView)
	{
		panelView = controllerPanelView;
	}

	public final void onItemClick(int i)
	{
		ChatDeviceNewActivity chatdevicenewactivity = (ChatDeviceNewActivity)panelView.getContext();
		if (chatdevicenewactivity != null)
		{
			AppLog.infoWithTag(getClass(), (new StringBuilder("Recycler Item : ")).append(i).toString());
			// The position is looked up through the list's adapter, which must be a PanelAdapter
			// or the cast throws.
			cn.eldario.common.bean.ControllerPanelBean.ItemPanel itempanel = ((PanelAdapter)panelView.panelList.getAdapter()).getPanel(i);
			itempanel.getInstCount();
			String s = itempanel.getInst();
			if ("url".equals(itempanel.getType()))
			{
				String s1 = itempanel.getUrl();
				// A blank URL leaves the tap with no effect.
				if (TextUtil.isNotBlank(s1))
				{
					Intent intent = new Intent(chatdevicenewactivity, WebActivity.class);
					intent.putExtra("web_url", s1);
					chatdevicenewactivity.startActivity(intent);
				}
			} else
			if (!TextUtil.isBlank(s) && !TextUtil.isBlank(itempanel.getText()))
			{
				if ("timer".equals(s))
				{
					// The logo URL is the panel's directory URL followed by the logo set's "onl"
					// entry.
					String s2 = String.format(Locale.CANADA, "%s%s", new Object[] {
						panelView.panelBean.getDirURL(), panelView.panelBean.getLogoSet().get("onl")
					});
					ArrayList arraylist = panelView.panelBean.getTimerList();
					// The timer screen opens only when the timer list is non-null and has at least
					// one entry.
					if (arraylist != null && arraylist.size() > 0)
					{
						Intent intent1 = CModelActivity.createIntent(chatdevicenewactivity, arraylist, panelView.deviceInfo.devID, panelView.panelBean.get_id(), s2, panelView.currentDevice.getDevType(), panelView.currentDevice.getBigType(), panelView.currentDevice.getInfraTypeID());
						chatdevicenewactivity.startActivity(intent1);
					}
				} else
				if ("meter".equals(s))
					chatdevicenewactivity.openPowerMeter();
				else
					panelView.sendInstruction(itempanel.getText(), "6", itempanel.getInst(), panelView.currentDevice.getInfraTypeID());
			}
		}
	}

	final ControllerPanelView panelView;
}
