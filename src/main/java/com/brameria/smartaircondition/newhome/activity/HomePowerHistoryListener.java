/*
 * Turns a list of per-device power histories into the power fragment's display. It clears the
 * fragment's statistics, posts one chart item per device to the activity's handler as message
 * 8449, and sums this month's and last month's usage across devices, handing both totals to the
 * fragment once the loop ends.
 */
package com.brameria.smartaircondition.newhome.activity;

import cn.eldario.common.response.HistoryPowerResponse;

import com.android.volley.Response;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.chart.LineChartHelper;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.home.chart.LineChartItem;
import com.brameria.smartaircondition.newhome.fragment.HomePowerFragment;
import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class HomePowerHistoryListener
  implements Response.Listener<List<HistoryPowerResponse>>
{
  final HomeFragmentActivity activity;

  HomePowerHistoryListener(HomeFragmentActivity paramHomeFragmentActivity)
  {
    this.activity = paramHomeFragmentActivity;
  }

  @Override
  public final void onResponse(List<HistoryPowerResponse> paramList)
  {
    // resetStatistics runs first, before any chart message is queued for the handler.
    HomePowerFragment localHomePowerFragment = (HomePowerFragment)this.activity.fragments.get(2);
    localHomePowerFragment.resetStatistics();
    float f1 = 0.0F;
    float f2 = 0.0F;
    // The loop exits only through the size check below; an empty list still reaches
    // updatePowerUsage with both totals at 0.
    for (int i = 0; ; i++)
    {
      if (i >= paramList.size())
      {
        localHomePowerFragment.updatePowerUsage(f1, f2);
        return;
      }
      HistoryPowerResponse localHistoryPowerResponse = (HistoryPowerResponse)paramList.get(i);
      // Entries without historyPower add no chart and nothing to either total.
      if (localHistoryPowerResponse.historyPower != null)
      {
        String str1 = "";
        AppPreferences.getUserId();
        String[] arrayOfString = this.activity.dbHelper.loadDeviceCmdAndName(this.activity.database, localHistoryPowerResponse.devID);
        // The device name is element 1 of the database lookup; when it is null the chart title
        // stays empty.
        if (arrayOfString[1] != null)
          str1 = arrayOfString[1];
        LineChartItem localLineChartItem = new LineChartItem(str1, this.activity.wifiList, localHistoryPowerResponse.historyPower, LineChartHelper.hexColors[2], LineChartHelper.hexColors[1], this.activity.application, localHistoryPowerResponse.devID);
        this.activity.handler.obtainMessage(8449, localLineChartItem).sendToTarget();
        String str2 = RequestHelper.formatTwoDecimals(String.format(Locale.CHINA, "%.2f", new Object[] { Float.valueOf(localHistoryPowerResponse.lastDay) }));
        ArrayList localArrayList = new ArrayList();
        localArrayList.add(this.activity.getString(R.string._yesterday));
        localArrayList.add(this.activity.getString(R.string._today));
        ArrayList localArrayList1 = new ArrayList();
        localArrayList1.add(Float.valueOf(0.0F));
        localArrayList1.add(Float.valueOf(Float.parseFloat(str2)));
        // f2 totals lastMonth and f1 totals thisMonth; e.g. two devices with thisMonth 3.5 and
        // 1.25 give f1 = 4.75, which is passed first to updatePowerUsage.
        f2 += localHistoryPowerResponse.lastMonth;
        f1 += localHistoryPowerResponse.thisMonth;
      }
    }
  }
}
