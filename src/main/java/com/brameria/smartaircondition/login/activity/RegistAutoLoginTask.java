/*
 * Logs in with the new account right after registration, on the pool thread that RegistHandler
 * starts for message 8450. It saves the account and logs in with the MD5 of the password, then
 * imports friends and queries the user id.
 */
package com.brameria.smartaircondition.login.activity;

import com.brameria.smartaircondition.framework.config.AppPreferences;

import cn.eldario.common.util.Md5Util;

final class RegistAutoLoginTask implements Runnable
{
  final Regist regist;

  RegistAutoLoginTask(Regist paramRegist)
  {
    this.regist = paramRegist;
  }

  public final void run()
  {
    try
    {
      // The password is hashed the same way RegistTask hashed it, so the login matches the new
      // account.
      this.regist.saveAndLogin(this.regist.phone, Md5Util.md5(this.regist.password));
      this.regist.importFriends(this.regist.application.getUserName());
      Regist.queryUserId(this.regist);
      return;
    }
    catch (Exception localException)
    {
      // A failure in any of the three steps clears the stored flag and posts 8449 to the handler.
      localException.printStackTrace();
      AppPreferences.setStoredB(false);
      this.regist.handler.sendEmptyMessage(8449);
    }
  }
}
