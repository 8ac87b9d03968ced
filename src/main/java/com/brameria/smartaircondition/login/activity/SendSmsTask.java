/*
 * Asks the server, on a background thread, to send an SMS captcha for password recovery. It posts
 * a JSON request of type SendSMS to ForgotPsw.url and shows the server's msg field to the user.
 */
package com.brameria.smartaircondition.login.activity;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class SendSmsTask implements Runnable
{
  final ForgotPsw forgotPsw;
  final String username;

  SendSmsTask(ForgotPsw forgotPsw, String username)
  {
    this.forgotPsw = forgotPsw;
    this.username = username;
  }

  public final void run()
  {
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("type", "SendSMS");
    // the user name is the mobile number
    localJSONObject.put("username", this.username);
    localJSONObject.put("mobile", this.username);
    String str1 = NetworkClient.post(localJSONObject.toJSONString(), this.forgotPsw.url);
    String str2;
    // A null result means there was no reply, and nothing is shown. Note that this task never
    // closes a dialog.
    if (str1 != null) {
      str2 = JSONObject.parseObject(str1).getString("msg");
      this.forgotPsw.showMessage(str2);
    }
  }
}
