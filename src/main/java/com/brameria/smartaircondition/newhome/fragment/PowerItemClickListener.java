/*
 * Item-click listener for the power fragment's report list: it opens the tapped message's URL in
 * WebActivity when there is one, and, for a message with status "2", reports it through
 * markMsgRead.
 */
package com.brameria.smartaircondition.newhome.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brameria.smartaircondition.bean.SystemMsgBean;
import com.brameria.smartaircondition.newhome.activity.WebActivity;

import cn.eldario.common.util.TextUtil;

final class PowerItemClickListener implements AdapterView.OnItemClickListener {
    final HomePowerFragment fragment;

    PowerItemClickListener(HomePowerFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has a header view, so adapter positions are shifted by one
        SystemMsgBean msgBean = (SystemMsgBean)this.fragment.reportAdapter.getItem(position - 1);
        // The page opens only when TextUtil.isNotBlank accepts the URL; the status check below
        // runs either way.
        if(TextUtil.isNotBlank(msgBean.getUrl())) {
            Intent intent = new Intent(this.fragment.activity, WebActivity.class);
            intent.putExtra("web_url", msgBean.getUrl());
            intent.setAction("com.selley.enter");
            this.fragment.startActivity(intent);
        }

        // After markMsgRead the bean is set to "1" locally, so a second tap does not report it
        // again, and the adapter is notified so the row redraws at once.
        if("2".equals(msgBean.getStatus())) {
            this.fragment.markMsgRead(msgBean);
            msgBean.setStatus("1");
            this.fragment.reportAdapter.notifyDataSetChanged();
        }

    }
}
