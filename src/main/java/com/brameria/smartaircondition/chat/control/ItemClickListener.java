/*
 * Handles taps on the items of a CommonControllerPanel and turns each one into an action on the
 * chat device screen. It reads the tapped ItemPanel from the panel's adapter, then branches on its
 * type and instruction: link items open a web page, "timer" opens the timer screen with the
 * panel's timer list, "meter" opens history, and any other instruction is echoed as a chat message
 * and sent as a command.
 */
package com.brameria.smartaircondition.chat.control;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.eldario.common.bean.ControllerPanelBean;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.chat.activity.ChatDeviceActivity;
import com.brameria.smartaircondition.chat.commodel.activity.CModelActivity;
import com.brameria.smartaircondition.newhome.activity.WebActivity;

import java.util.ArrayList;
import java.util.Locale;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    ItemClickListener(CommonControllerPanel panel) {
        this.panel = panel;
    }

    final CommonControllerPanel panel;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap is ignored whenever the panel's activity reference yields null.
        ChatDeviceActivity activity = (ChatDeviceActivity) panel.activityRef.get();
        if (activity != null) {
            ControllerPanelBean.ItemPanel item = (ControllerPanelBean.ItemPanel) panel.adapter.getItem(position);
            String inst = item.getInst();
            // A "url" item only opens a page and never sends its inst; with a blank URL the tap
            // does nothing.
            if ("url".equals(item.getType())) {
                String url = item.getUrl();
                if (TextUtil.isNotBlank(url)) {
                    Intent intent = new Intent(activity, WebActivity.class);
                    intent.putExtra("web_url", url);
                    activity.startActivity(intent);
                }
            } else if (!TextUtil.isBlank(inst) && !TextUtil.isBlank(item.getText())) {
                if ("timer".equals(inst)) {
                    ControllerPanelBean panelBean = panel.panelBean;
                    String onLogo = String.format(Locale.CANADA, "%s%s", panelBean.getDirURL(),
                            panelBean.getLogoSet().get("onl"));
                    ArrayList<ControllerPanelBean.ItemPanel> timerList = panelBean.getTimerList();
                    // The timer screen opens only when the bean has at least one timer item.
                    if (timerList != null && timerList.size() > 0) {
                        Intent intent = CModelActivity
                                .createIntent(activity, timerList, panel.deviceName, panelBean.get_id(), onLogo,
                                        panel.deviceType, "", "");
                        activity.startActivity(intent);
                    }
                } else if ("meter".equals(inst)) {
                    activity.openHistory();
                } else {
                    // The text is shown as a sent message first, then the inst goes out with the
                    // code "6".
                    activity.sendTextMessage(item.getText());
                    activity.sendCommand("6", item.getInst());
                }
            }
        }
    }
}
