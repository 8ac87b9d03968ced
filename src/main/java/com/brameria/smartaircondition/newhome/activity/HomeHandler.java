/*
 * Handler for the home screen that routes result messages into its fragments by code. 8196 carries
 * a list for the HomeTalkFragment at index 0, 8197 refreshes the HomeListFragment at index 1 from
 * the activity's friends, and 8449 carries a chart item for the HomePowerFragment at index 2.
 * Other codes pass only through the base handler.
 */
package com.brameria.smartaircondition.newhome.activity;

import android.annotation.SuppressLint;
import android.os.Message;

import com.brameria.smartaircondition.framework.ActivityHandler;
import com.brameria.smartaircondition.home.chart.LineChartItem;
import com.brameria.smartaircondition.newhome.fragment.HomeListFragment;
import com.brameria.smartaircondition.newhome.fragment.HomePowerFragment;
import com.brameria.smartaircondition.newhome.fragment.HomeTalkFragment;

import java.util.List;

@SuppressLint("HandlerLeak")
public final class HomeHandler extends ActivityHandler<HomeFragmentActivity>
{
  final HomeFragmentActivity activity;

  /**
   * The first activity is kept for fragment access, while the second goes to ActivityHandler,
   * whose liveness check gates every message.
   */
  public HomeHandler(HomeFragmentActivity paramHomeFragmentActivity1, HomeFragmentActivity paramHomeFragmentActivity2)
  {
    super(paramHomeFragmentActivity2);
    this.activity = paramHomeFragmentActivity1;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    // Messages that arrive after the activity is gone are dropped before any fragment is touched.
    if (isActivityAlive())
    {
      super.handleMessage(paramMessage);
      switch (paramMessage.what)
      {
      default:
        break;
      case 8196:
        List localList = (List)paramMessage.obj;
        HomeTalkFragment localHomeTalkFragment = (HomeTalkFragment)this.activity.fragments.get(0);
        localHomeTalkFragment.hideRootView();
        localHomeTalkFragment.updateItems(localList, this.activity);
        break;
      case 8197:
        HomeListFragment localHomeListFragment = (HomeListFragment)this.activity.fragments.get(1);
        // A null fragment at index 1 skips the refresh entirely.
        if (localHomeListFragment != null)
        {
          localHomeListFragment.hideRootView();
          localHomeListFragment.setFriends(this.activity.friends, this.activity);
        }
        break;
      case 8449:
        LineChartItem localLineChartItem = (LineChartItem)paramMessage.obj;
        ((HomePowerFragment)this.activity.fragments.get(2)).updateStatistics(this.activity.wifiList, localLineChartItem);
        break;
      }
    }
  }
}
