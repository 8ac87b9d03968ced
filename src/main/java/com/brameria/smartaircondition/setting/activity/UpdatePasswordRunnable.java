/*
 * Submits a password change by posting an UpdatePassword JSON request with the username, the
 * captcha and the MD5 hash of the new password. On the success message it stores the same hash as
 * the current password, shows a toast and closes the activity. Otherwise it shows the server's
 * message, or a network error when there is no reply.
 */
package com.brameria.smartaircondition.setting.activity;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.network.NetworkClient;

import cn.eldario.common.util.Md5Util;

final class UpdatePasswordRunnable implements Runnable {
  final ChangePasswordActivity activity;
  final String captcha;
  final String password;
  final String username;

  UpdatePasswordRunnable(ChangePasswordActivity paramChangePasswordActivity, String paramString1, String paramString2,
                         String paramString3) {
    this.activity = paramChangePasswordActivity;
    this.username = paramString1;
    this.captcha = paramString2;
    this.password = paramString3;
  }

  public final void run() {
    JSONObject localJSONObject1 = new JSONObject();
    localJSONObject1.put("type", "UpdatePassword");
    localJSONObject1.put("username", this.username);
    localJSONObject1.put("captcha", this.captcha);
    localJSONObject1.put("password", Md5Util.md5(this.password));
    String str1 = NetworkClient.post(localJSONObject1.toJSONString(), this.activity.userInfoUrl);
    if (str1 != null) {
      JSONObject localJSONObject2 = JSONObject.parseObject(str1);
      String str2 = localJSONObject2.getString("msg");
      // Only that exact msg literal counts as success; any other text is shown to the user as it
      // arrives.
      if ("成功".equals(str2)) {
        AppPreferences.setCurrentPassword(Md5Util.md5(this.password));
        this.activity.showToast(this.activity.getString(R.string._pwd_change_succeed));
        this.activity.finish();
      } else {
        this.activity.showToast(str2);
      }
    } else {
      this.activity.showToast(this.activity.getString(R.string.network_is_not_work_well));
    }
    // Runs on every path that returns normally, so the waiting dialog closes whether or not the
    // change worked.
    this.activity.dismissWaitingDialog();
  }
}
