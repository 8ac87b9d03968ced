/*
 * Background request that sends one timed instruction to a device. It posts command AEA0 with the
 * device id, execution time, action id, instruction, infraTypeId and duration while a progress
 * dialog shows. A blank reply shows a failure message and sends message 8216 with the device id.
 * Otherwise the parsed response goes to the handler as 4613, followed by 8215 with the device id.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.parser.GetExecuteCmdParser;
import cn.eldario.common.response.SubBaseResponse;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class SendTimingTask implements Runnable
{
  final ModelActivity activity;
  final String devId;
  final String exeTime;
  final String actionId;
  final String instruction;
  final Integer duration;

  SendTimingTask(ModelActivity paramModelActivity, String paramString1, String paramString2, String paramString3, String paramString4, Integer paramInteger)
  {
    this.activity = paramModelActivity;
    this.devId = paramString1;
    this.exeTime = paramString2;
    this.actionId = paramString3;
    this.instruction = paramString4;
    this.duration = paramInteger;
  }

  @Override
  public final void run()
  {
    JSONObject localJSONObject2 = new JSONObject();
    localJSONObject2.put("CMD", "AEA0");
    localJSONObject2.put("sender", SoftApplication.getUserInfo().user_id);
    localJSONObject2.put("IMGroup", "");
    localJSONObject2.put("devID", this.devId);
    localJSONObject2.put("exeTime", this.exeTime);
    localJSONObject2.put("actionID", this.actionId);
    localJSONObject2.put("inst", this.instruction);
    localJSONObject2.put("infraTypeID", this.activity.infraTypeId);
    // A null duration stays null, and any other value is sent as its decimal string, e.g. 60
    // becomes "60".
    localJSONObject2.put("duration", this.duration == null ? this.duration : this.duration.toString());
    this.activity.showProgressDialog(this.activity.getString(R.string._send_timing));
    String str1 = NetworkClient.post(localJSONObject2.toJSONString());
    if (TextUtil.isBlank(str1))
    {
      this.activity.showMessage(this.activity.getString(R.string._send_timing_failed));
      this.activity.handler.obtainMessage(8216, this.devId).sendToTarget();
      return;
    }
    SubBaseResponse localSubBaseResponse = new GetExecuteCmdParser().parse(str1);
    // 4613 is sent before 8215 to the same handler, so the response message is queued ahead of the
    // device-id message.
    this.activity.handler.obtainMessage(4613, localSubBaseResponse).sendToTarget();
    this.activity.handler.obtainMessage(8215, this.devId).sendToTarget();
  }
}
