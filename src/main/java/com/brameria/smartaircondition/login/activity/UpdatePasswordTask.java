/*
 * Sets a new password through the forgot-password flow. It posts the user name, the captcha and
 * the MD5 of the new password to ForgotPsw.url. On success it shows a message and closes the
 * screen. Otherwise it shows the server's message or a network failure. The dialog is closed in
 * every case.
 */
package com.brameria.smartaircondition.login.activity;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.network.NetworkClient;

import cn.eldario.common.util.Md5Util;

final class UpdatePasswordTask implements Runnable
{
  final ForgotPsw forgotPsw;
  final String username;
  final String captcha;
  final String password;

  UpdatePasswordTask(ForgotPsw forgotPsw, String username, String captcha, String password)
  {
    this.forgotPsw = forgotPsw;
    this.username = username;
    this.captcha = captcha;
    this.password = password;
  }

  public final void run()
  {
    JSONObject localJSONObject = new JSONObject();
    localJSONObject.put("type", "UpdatePassword");
    localJSONObject.put("username", this.username);
    localJSONObject.put("captcha", this.captcha);
    // The password is hashed the same way registration and login hash it, so the new value works
    // on the next login.
    localJSONObject.put("password", Md5Util.md5(this.password));
    String str1 = NetworkClient.post(localJSONObject.toJSONString(), this.forgotPsw.url);
    String str2;
    if (str1 != null) {
      str2 = JSONObject.parseObject(str1).getString("msg");
      // Only an exact match with this success text closes the screen. Any other msg, including
      // null, is shown as it is, and the user stays on the screen.
      if ("成功".equals(str2)) {
        this.forgotPsw.showMessage("密码修改成功，请重新登录");
        this.forgotPsw.finish();
      } else {
        this.forgotPsw.showMessage(str2);
      }
    } else {
      this.forgotPsw.showMessage("网络连接失败，请稍后重试");
    }
    // This is reached on every branch, so the dialog closes whatever the reply was.
    this.forgotPsw.dismissDialog();
  }
}
