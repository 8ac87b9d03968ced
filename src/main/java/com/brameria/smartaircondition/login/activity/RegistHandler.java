/*
 * Runs on Regist's handler and acts on the two message codes the registration tasks post. For 8449
 * it clears the stored flag, logs out, shows a toast, releases the heartbeat and finishes the
 * activity. For 8450 it starts RegistAutoLoginTask on a new cached thread pool.
 */
package com.brameria.smartaircondition.login.activity;

import android.app.Activity;
import android.os.Message;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.activity.ActivityHandler;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.service.ChatBinder;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.wifi.request.ToastHelper;

import java.util.concurrent.Executors;

final class RegistHandler extends ActivityHandler
{
  final Regist regist;

  public RegistHandler(Regist paramRegist, Activity paramActivity)
  {
    super(paramActivity);
    this.regist = paramRegist;
  }

  public final void handleMessage(Message msg)
  {
    // Messages that arrive after the activity is detached are dropped, so no toast or finish()
    // reaches a dead screen.
    if (isAttached())
    {
      super.handleMessage(msg);
      switch (msg.what)
      {
      // registration or login failed: reset and leave the screen
      case 8449:
        AppPreferences.setStoredB(false);
        SoftApplication.instance.logout();
        ToastHelper.showCenteredToast(this.regist.getApplicationContext(), this.regist.getString(R.string._n_login_again));
        ChatBinder.releaseHeartbeat();
        this.regist.finish();
        break;
      // registration succeeded: log in with the new account
      case 8450:
        Regist localRegist = this.regist;
        // The auto-login does network work, so it runs on a pool thread and not on the handler's
        // thread.
        Executors.newCachedThreadPool().execute(new RegistAutoLoginTask(localRegist));
        break;
      default:
        break;
      }
    }
  }
}
