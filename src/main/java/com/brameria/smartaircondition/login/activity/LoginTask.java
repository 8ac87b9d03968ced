/*
 * Runs one login attempt for LoginActivity, reading and updating the activity's phone number,
 * password and checkbox state. It saves the phone number, turns the password into an MD5 hash
 * (reusing the stored one when the mask was entered), saves the checkbox choice, then logs into
 * XMPP and after that initializes the image cache, imports friends, queries the user id and
 * registers the family receiver. Any failure shows a toast and dismisses the waiting dialog.
 */
package com.brameria.smartaircondition.login.activity;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.exception.ConnectFailedException;
import com.brameria.smartaircondition.framework.cacheimage2.ImageCacheManager;
import com.brameria.smartaircondition.framework.config.AppPreferences;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

import cn.eldario.common.util.Md5Util;

final class LoginTask implements Runnable
{
  final LoginActivity activity;

  LoginTask(LoginActivity paramLoginActivity)
  {
    this.activity = paramLoginActivity;
  }

  public final void run()
  {
    try
    {
      AppPreferences.setPhoneNumber(this.activity.phoneNumber);
      // the remembered password's placeholder stands for the one saved in the preferences
      if (this.activity.password.equals(AppPreferences.getPasswordMask()))
      {
        this.activity.password = AppPreferences.getPassword();
        // A stored password of at most 12 characters is hashed and written back, so later logins
        // read the hashed form; longer stored values are sent unchanged.
        if (this.activity.password.length() <= 12)
        {
          this.activity.password = Md5Util.md5(this.activity.password);
          AppPreferences.setPassword(this.activity.password);
        }
      }
      else
      {
        // The plain-text length is saved before the field is overwritten by its hash.
        AppPreferences.setPlen(this.activity.password.length());
        this.activity.password = Md5Util.md5(this.activity.password);
        AppPreferences.setPassword(this.activity.password);
      }
      AppPreferences.setSelected(Boolean.valueOf(this.activity.loginCheckbox.isChecked()));
      // Every step after this runs only if the XMPP login returns without throwing.
      LoginActivity.loginXmpp(this.activity, this.activity.phoneNumber, this.activity.password);
      ImageCacheManager.init();
      LoginActivity.importFriends(this.activity);
      LoginActivity.queryUserId(this.activity);
      this.activity.registerFamilyReceiver();
    }
    catch (ConnectFailedException localConnectFailedException)
    {
      localConnectFailedException.printStackTrace();
      this.activity.showToast(R.string.network_is_not_work_well);
      this.activity.dismissWaitingDialog();
      return;
    }
    catch (XMPPException localXMPPException)
    {
      localXMPPException.printStackTrace();
      XMPPError localXMPPError = localXMPPException.getXMPPError();
      // With no XMPPError attached, i stays 0, so the network message is shown.
      int i = 0;
      if (localXMPPError != null) {
        i = localXMPPError.getCode();
      }
      // Only code 401 gets the login-failed message; every other code gets the network message.
      if (401 == i) {
        this.activity.showToast(this.activity.getString(R.string._login_failed));
      } else {
        this.activity.showToast(R.string.network_is_not_work_well);
      }
      this.activity.dismissWaitingDialog();
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      this.activity.showToast(R.string.network_is_not_work_well);
      this.activity.dismissWaitingDialog();
    }
  }
}
