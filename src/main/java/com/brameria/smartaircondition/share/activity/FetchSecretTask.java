/*
 * Requests a fresh sharing secret for the activity's device on a worker thread. The new secret is
 * stored on the activity before sending, so the handler's 2015 branch can persist it if the server
 * accepts it. The reply text goes to the handler as message 2015, and a null reply goes as 2018.
 */
package com.brameria.smartaircondition.share.activity;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.chat.chart.SecretGenerator;
import com.brameria.smartaircondition.framework.network.NetworkClient;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

final class FetchSecretTask implements Runnable {

  final QRcodeShareActivity activity;

  FetchSecretTask(QRcodeShareActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    JSONObject js = RequestHelper.buildRequestJson(activity.getApplicationContext(), "F0A0",
        activity.deviceId);
    activity.secret = SecretGenerator.generateSecret();
    js.put("secret", activity.secret);
    String message = NetworkClient.send(js.toJSONString());
    if (message == null) {
      activity.handler.sendEmptyMessage(2018);
    } else {
      activity.handler.obtainMessage(2015, message)
          .sendToTarget();
    }
  }

}
