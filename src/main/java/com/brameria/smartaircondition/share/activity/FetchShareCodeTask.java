/*
 * Asks the server, on a worker thread, for the share code of the activity's device. It sends the
 * current user's id and name, an empty IMGroup and the device id. The reply is posted to the
 * handler as message 2016, and a null reply as 2018.
 */
package com.brameria.smartaircondition.share.activity;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class FetchShareCodeTask implements Runnable {

  final QRcodeShareActivity activity;

  FetchShareCodeTask(QRcodeShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    JSONObject js = new JSONObject();
    js.put("CMD", "AKA0");
    js.put("sender", SoftApplication.getUserInfo().user_id);
    js.put("IMGroup", "");
    js.put("devID", activity.deviceId);
    js.put("username", SoftApplication.getUserInfo().user_name);
    String message = NetworkClient.send(js.toJSONString());
    if (message == null) {
      activity.handler.sendEmptyMessage(2018);
    } else {
      activity.handler.obtainMessage(2016, message)
          .sendToTarget();
    }
  }

}
