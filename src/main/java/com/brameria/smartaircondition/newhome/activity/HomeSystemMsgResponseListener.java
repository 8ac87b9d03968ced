/*
 * Stores a fresh batch of system messages for the current account, refreshes the power fragment's
 * reports from storage, then closes the progress indicator.
 */
package com.brameria.smartaircondition.newhome.activity;

import com.android.volley.Response;
import com.brameria.smartaircondition.bean.SystemMsgResponse;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.newhome.db.SystemMsgDao;
import com.brameria.smartaircondition.newhome.fragment.HomePowerFragment;

final class HomeSystemMsgResponseListener
  implements Response.Listener<SystemMsgResponse>
{
  final HomeFragmentActivity activity;

  HomeSystemMsgResponseListener(HomeFragmentActivity paramHomeFragmentActivity)
  {
    this.activity = paramHomeFragmentActivity;
  }

  @Override
  public final void onResponse(SystemMsgResponse paramSystemMsgResponse)
  {
    // Deleting first means the account's old type "3" messages are gone before the response's
    // health list is written.
    SystemMsgDao.deleteByType(this.activity.database, "3", AppPreferences.getCurrentAccount());
    AppPreferences.getInstance();
    String str = AppPreferences.getCurrentAccount();
    SystemMsgDao.saveMessages(this.activity.database, paramSystemMsgResponse.getListHealths(), str);
    ((HomePowerFragment)this.activity.fragments.get(2)).loadReports(this.activity.getApplicationContext());
    this.activity.dismissProgress();
  }
}
