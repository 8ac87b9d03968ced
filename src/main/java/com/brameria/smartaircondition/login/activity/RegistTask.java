/*
 * Registers the account off the UI thread. It sends the phone number and the MD5 of the password,
 * saves the plain password's length, and posts 8450 so that RegistHandler starts the auto-login.
 * XMPP errors become a message or an 8449 post. Any other exception shows a network message.
 */
package com.brameria.smartaircondition.login.activity;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

import cn.eldario.common.util.Md5Util;

final class RegistTask implements Runnable
{
  final Regist regist;

  RegistTask(Regist paramRegist)
  {
    this.regist = paramRegist;
  }

  public final void run()
  {
    try
    {
      // Registration stores only the hash. Login later has to send the same md5 value.
      Regist.register(this.regist.phone, Md5Util.md5(this.regist.password));
      // The length is taken from the plain password, because only the hash goes to the server.
      AppPreferences.setPlen(this.regist.password.length());
      // Message 8450 is only posted after register returns without an exception.
      this.regist.handler.obtainMessage(8450).sendToTarget();
      this.regist.dismissDialog();
      this.regist.showMessage(this.regist.getString(R.string._n_register_succeed));
    }
    catch (XMPPException localXMPPException)
    {
      this.regist.dismissDialog();
      XMPPError localXMPPError = localXMPPException.getXMPPError();
      // code stays 0 when the exception carries no XMPPError, so the final else branch runs.
      int code = 0;
      if (localXMPPError != null) {
        code = localXMPPError.getCode();
      }
      // Code 201 shows the "already registered" message, and the activity stays open so the user
      // can change the number.
      if (201 == code)
        this.regist.showMessage(this.regist.getString(R.string._n_register_same));
      else if (201 == code)
        this.regist.showMessage(this.regist.getString(R.string._n_register_failed));
      else if (203 == code)
        this.regist.handler.sendEmptyMessage(8449);
      else {
        // This path and the 203 path both post 8449. Only this path clears the stored flag here,
        // but the 8449 handler clears it as well.
        AppPreferences.setStoredB(false);
        this.regist.handler.sendEmptyMessage(8449);
      }
      localXMPPException.printStackTrace();
      return;
    }
    catch (Exception localException)
    {
      Regist.showNetworkNotWorkWell(this.regist);
      localException.printStackTrace();
      return;
    }
    finally
    {
      // This runs on every path, including success, so the dialog is always closed when the task
      // ends.
      this.regist.dismissDialog();
    }
  }
}
