/*
 * Background request that deletes a scene on the server by its operation group. It posts command
 * AHA0 through NetworkClient and shows a timeout message on a blank reply. On reply code AHB0 it
 * sends message 4611 with the operation group to the activity's handler; any other code shows a
 * delete-failed message.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.parser.SubBaseParser;
import cn.eldario.common.response.SubBaseResponse;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class DeleteModeTask implements Runnable
{
  final ModelActivity activity;
  final String operGroup;
  final String devType;

  DeleteModeTask(ModelActivity paramModelActivity, String paramString1, String paramString2)
  {
    this.activity = paramModelActivity;
    this.operGroup = paramString1;
    this.devType = paramString2;
  }

  @Override
  public final void run()
  {
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("CMD", "AHA0");
    localJSONObject.put("sender", SoftApplication.getUserInfo().user_id);
    localJSONObject.put("IMGroup", "");
    localJSONObject.put("operGroup", this.operGroup);
    localJSONObject.put("devType", this.devType);
    String str = NetworkClient.post(localJSONObject.toJSONString());
    // A blank reply means no answer came back, so nothing is parsed.
    if (TextUtil.isBlank(str))
    {
      this.activity.showMessage(this.activity.getString(R.string._request_time_out));
      return;
    }
    // Only RTN is read from the parsed reply.
    SubBaseResponse localSubBaseResponse = (SubBaseResponse)new SubBaseParser().parse(str);
    if ("AHB0".equals(localSubBaseResponse.RTN))
    {
      this.activity.handler.obtainMessage(4611, this.operGroup).sendToTarget();
      return;
    }
    this.activity.showMessage(this.activity.getString(R.string._n_delete_failed));
  }
}
