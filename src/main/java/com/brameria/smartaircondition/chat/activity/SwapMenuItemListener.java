/*
 * Swipe-menu click handler for timing rows. Menu index 0 edits the timing at the clicked position
 * by opening SetTimeActivity with its fields, and index 1 deletes it through timingAdapter. The
 * method always returns false.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.eldario.common.bean.TimingBean;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.widget.swaplistview.OnMenuItemClickListener;

final class SwapMenuItemListener
  implements OnMenuItemClickListener
{
  final ModelActivity activity;

  SwapMenuItemListener(ModelActivity paramModelActivity)
  {
    this.activity = paramModelActivity;
  }

  @Override
  public final boolean onMenuItemClick(int paramInt1, int paramInt2)
  {
    switch (paramInt2)
    {
    case 0:
      // A null or empty timingList makes the change item do nothing.
      if ((this.activity.timingList != null) && (this.activity.timingList.size() != 0))
      {
        TimingBean localTimingBean = (TimingBean)this.activity.timingList.get(paramInt1);
        String str = localTimingBean.getTime2();
        Intent localIntent;
        // CERT, DELAY and IMME all open SetTimeActivity; any other kind shows a cannot-change
        // message and breaks out without starting anything.
        if ("CERT".equals(str))
        {
          localIntent = new Intent(this.activity, SetTimeActivity.class);
        }
        else if ("DELAY".equals(str))
        {
          localIntent = new Intent(this.activity, SetTimeActivity.class);
        }
        else
        {
          if (!"IMME".equals(str))
          {
            this.activity.showMessage(this.activity.getString(R.string._n_can_not_change));
            break;
          }
          localIntent = new Intent(this.activity, SetTimeActivity.class);
        }
        Bundle localBundle = new Bundle();
        localBundle.putString("t_id", localTimingBean.getT_id());
        localBundle.putString("time1", localTimingBean.getTime1());
        // time2 is passed with every occurrence of the escaped suffix removed by replace.
        localBundle.putString("time2", localTimingBean.getTime2().replace("\u5206\u949f", ""));
        localBundle.putString("code", localTimingBean.getCode());
        localBundle.putString("mode", localTimingBean.getMode());
        localBundle.putString("tem", localTimingBean.getTemperature());
        localBundle.putString("wind_direction", localTimingBean.getWind_direction());
        localBundle.putString("wind_speed", localTimingBean.getWind_speed());
        localIntent.putExtras(localBundle);
        localIntent.putExtra("jump_page_update", "2");
        localIntent.putExtra("friendId", this.activity.devId);
        localIntent.putExtra("bigType", this.activity.bigType);
        localIntent.putExtra("devType", this.activity.devType);
        // Request code 4624 marks this edit when its result comes back to the activity.
        this.activity.startActivityForResult(localIntent, 4624);
      }
      break;
    case 1:
    {
      // Delete reads the id from timingAdapter's own list, not from activity.timingList, and
      // passes both the id and the position to deleteItem.
      String tId = ((TimingBean)this.activity.timingAdapter.getTimingList().get(paramInt1)).getT_id();
      this.activity.timingAdapter.deleteItem(tId, paramInt1);
      break;
    }
    default:
      break;
    }
    return false;
  }
}
