/*
 * Handles a tap on a system message: it sets the item's status to "1", opens its link in
 * WebActivity when one is set, redraws the list and stores the new status through the activity.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.bean.SystemMsgBean;

final class SystemMsgItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SystemMsgActivity activity;

  SystemMsgItemClickListener(SystemMsgActivity paramSystemMsgActivity)
  {
    this.activity = paramSystemMsgActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    SystemMsgBean localSystemMsgBean = (SystemMsgBean)this.activity.mListView.getAdapter().getItem(paramInt);
    // The status changes on the adapter's own item before the refresh below, so the redraw shows
    // it even before updateMessageStatus stores it.
    localSystemMsgBean.setStatus("1");
    if (TextUtil.isNotBlank(localSystemMsgBean.getUrl()))
    {
      Intent localIntent = new Intent(this.activity, WebActivity.class);
      localIntent.putExtra("web_url", localSystemMsgBean.getUrl());
      this.activity.startActivity(localIntent);
    }
    ((BaseAdapter)this.activity.mListView.getAdapter()).notifyDataSetChanged();
    this.activity.updateMessageStatus(localSystemMsgBean);
  }
}
