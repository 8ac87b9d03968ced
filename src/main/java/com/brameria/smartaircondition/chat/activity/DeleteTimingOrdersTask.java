/*
 * Background request that cancels a run of timing orders for the activity's device. It shows a
 * progress dialog and posts command ABA0, using the execution times of the list's last and first
 * entries as beforeTime and afterTime. The parsed TimingOrderResponse goes to the handler as
 * message 4615; a blank reply only shows a timeout message.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.bean.InstBean;
import com.brameria.smartaircondition.bean.TimingOrderParser;
import com.brameria.smartaircondition.bean.TimingOrderResponse;
import com.brameria.smartaircondition.framework.network.NetworkClient;

import java.util.ArrayList;

final class DeleteTimingOrdersTask implements Runnable
{
  final ModelActivity activity;
  final ArrayList timingList;

  DeleteTimingOrdersTask(ModelActivity paramModelActivity, ArrayList paramArrayList)
  {
    this.activity = paramModelActivity;
    this.timingList = paramArrayList;
  }

  @Override
  public final void run()
  {
    this.activity.showDialog(this.activity.getString(R.string._n_cancel_ing));
    JSONObject localJSONObject2 = new JSONObject();
    localJSONObject2.put("CMD", "ABA0");
    localJSONObject2.put("devID", this.activity.devId);
    // The list must not be empty, or get(size - 1) throws IndexOutOfBoundsException. The last
    // entry gives beforeTime and the first gives afterTime, e.g. for times [0800, 0930] beforeTime
    // is 0930.
    localJSONObject2.put("beforeTime", ((InstBean)this.timingList.get(-1 + this.timingList.size())).getExeTime());
    localJSONObject2.put("afterTime", ((InstBean)this.timingList.get(0)).getExeTime());
    localJSONObject2.put("sender", SoftApplication.getUserInfo().user_id);
    localJSONObject2.put("userID", SoftApplication.getUserInfo().user_id);
    localJSONObject2.put("IMGroup", "");
    String str = NetworkClient.post(localJSONObject2.toJSONString());
    if (TextUtil.isBlank(str))
    {
      this.activity.showMessage(this.activity.getString(R.string._request_time_out));
      return;
    }
    TimingOrderResponse localTimingOrderResponse = new TimingOrderParser().parse(str);
    // The reply code is not checked here; the whole response goes to the handler.
    this.activity.handler.obtainMessage(4615, localTimingOrderResponse).sendToTarget();
  }
}
