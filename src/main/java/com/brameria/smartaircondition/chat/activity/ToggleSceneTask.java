/*
 * Background request that turns a scene on or off for one device. It shows an opening or closing
 * progress dialog, posts command AFA0 with the operation group, start time, cycle list and
 * infraTypeId, and then dismisses the dialog. The outcome goes to the handler as a message
 * carrying the list position: 4616 or 4617 on success and 4625 or 4626 on failure, chosen by
 * direction. A successful open also sends 8213 with the device id, and an open the server refuses
 * also sends 8214.
 */
package com.brameria.smartaircondition.chat.activity;

import cn.eldario.common.parser.GetExecuteModelParser;
import cn.eldario.common.response.SubBaseResponse;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class ToggleSceneTask implements Runnable
{
  final ModelActivity activity;
  // 4627 opens the scene, any other code closes it
  final int open;
  final String devId;
  final String operGroup;
  final String startTime;
  final Object cycleList;
  final int position;

  ToggleSceneTask(ModelActivity paramModelActivity, int paramInt1, String paramString1, String paramString2, String paramString3, Object paramObject, int paramInt2)
  {
    this.activity = paramModelActivity;
    this.open = paramInt1;
    this.devId = paramString1;
    this.operGroup = paramString2;
    this.startTime = paramString3;
    this.cycleList = paramObject;
    this.position = paramInt2;
  }

  @Override
  public final void run()
  {
    if (this.open == 4627)
      this.activity.showProgressDialog(this.activity.getString(R.string._n_open_ing));
    else
      this.activity.showProgressDialog(this.activity.getString(R.string._n_close_ing));
    JSONObject localJSONObject2 = new JSONObject();
    localJSONObject2.put("CMD", "AFA0");
    // The sender comes from AppPreferences.getUserId(), not from SoftApplication's user info as in
    // the other tasks here.
    localJSONObject2.put("sender", AppPreferences.getUserId());
    localJSONObject2.put("IMGroup", "");
    localJSONObject2.put("devID", this.devId);
    localJSONObject2.put("operGroup", this.operGroup);
    localJSONObject2.put("startTime", this.startTime);
    localJSONObject2.put("cycleList", this.cycleList);
    localJSONObject2.put("infraTypeID", this.activity.infraTypeId);
    String str = NetworkClient.post(localJSONObject2.toJSONString());
    // The dialog is dismissed before the reply is checked, so it closes on every outcome below,
    // timeouts included.
    this.activity.dismissDialog();
    if (TextUtil.isBlank(str))
    {
      this.activity.showMessage(this.activity.getString(R.string._request_time_out));
      // A timeout sends the failure message for its direction but no device-id message, unlike an
      // open the server refuses.
      if (this.open == 4627)
      {
        this.activity.handler.obtainMessage(4625, Integer.valueOf(this.position)).sendToTarget();
        return;
      }
      this.activity.handler.obtainMessage(4626, Integer.valueOf(this.position)).sendToTarget();
      return;
    }
    SubBaseResponse localSubBaseResponse = (SubBaseResponse)new GetExecuteModelParser().parse(str);
    // Only RTN "AFB0" counts as success; any other code sends the failure message of its
    // direction, as sendCommand does without a network.
    if ("AFB0".equals(localSubBaseResponse.RTN))
    {
      if (this.open == 4627)
      {
        this.activity.showMessage(this.activity.getString(R.string._n_open_scene_succeed));
        // On a successful open 4616 is queued before 8213, so the handler gets the position before
        // the device id.
        this.activity.handler.obtainMessage(4616, Integer.valueOf(this.position)).sendToTarget();
        this.activity.handler.obtainMessage(8213, this.devId).sendToTarget();
        return;
      }
      this.activity.showMessage(this.activity.getString(R.string._n_close_scene_failed));
      this.activity.handler.obtainMessage(4617, Integer.valueOf(this.position)).sendToTarget();
      return;
    }
    if (this.open == 4627)
    {
      this.activity.handler.obtainMessage(4625, Integer.valueOf(this.position)).sendToTarget();
      this.activity.handler.obtainMessage(8214, this.devId).sendToTarget();
      return;
    }
    this.activity.handler.obtainMessage(4626, Integer.valueOf(this.position)).sendToTarget();
  }
}
