/*
 * Asks the server to send an SMS code: it posts a SendSMS JSON request to the activity's
 * userInfoUrl and, when any reply comes back, shows a fixed toast.
 */
package com.brameria.smartaircondition.setting.activity;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class SendSmsCodeRunnable implements Runnable {
  final ChangePasswordActivity activity;
  final String phone;

  SendSmsCodeRunnable(ChangePasswordActivity paramChangePasswordActivity, String paramString) {
    this.activity = paramChangePasswordActivity;
    this.phone = paramString;
  }

  public final void run() {
    JSONObject localJSONObject1 = new JSONObject();
    localJSONObject1.put("type", "SendSMS");
    // The same phone number is sent as both username and mobile.
    localJSONObject1.put("username", phone);
    localJSONObject1.put("mobile", phone);
    String str = NetworkClient.post(localJSONObject1.toJSONString(), activity.userInfoUrl);
    // A null reply from NetworkClient.post ends the run without any toast.
    if (str != null) {
      JSONObject.parseObject(str).getString("msg");
      this.activity.showToast(this.activity.getString(R.string._n_msg));
    }
  }
}
