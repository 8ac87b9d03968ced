/*
 * Handles taps on a timing row's swipe menu: index 0 opens the timing editor for that row, index 1
 * removes the row through the adapter, and any other index does nothing.
 */
package com.brameria.smartaircondition.chat.view;

import cn.eldario.common.bean.TimingBean;
import cn.eldario.common.util.AppLog;

import com.brameria.smartaircondition.chat.commodel.activity.CAddTimingActivity;
import com.brameria.smartaircondition.chat.commodel.activity.CModelActivity;
import com.brameria.smartaircondition.widget.swaplistview.OnMenuItemClickListener;

final class MenuItemClickHandler implements OnMenuItemClickListener {
    final TimeListView timeListView;

    MenuItemClickHandler(TimeListView ptimelistview) {
        timeListView = ptimelistview;
    }

    @Override
    public final boolean onMenuItemClick(int i, int j) {
        // j is the menu item's position in the order SwipeMenuBuilder adds them, so 0 is the
        // titled item and 1 the delete-icon item; i is the row's position in the adapter's
        // timings.
        switch(j) {
        default:
            return false;

        case 0:
            AppLog.info("\u4FEE\u6539");
            TimingBean timingbean = (TimingBean)timeListView.adapter.getTimings().get(i);
            // The view's context must be a CModelActivity, or this cast throws.
            CModelActivity cmodelactivity = (CModelActivity)timeListView.getContext();
            // Request code 1 is what the activity receives in its result callback when the editor
            // returns.
            cmodelactivity.startActivityForResult(CAddTimingActivity.createIntent(cmodelactivity, cmodelactivity.getItemPanels(), timeListView.groupCode, timingbean), 1);
            break;

        case 1:
            AppLog.info("\u5220\u9664");
            String timingId = ((TimingBean)timeListView.adapter.getTimings().get(i)).getT_id();
            timeListView.adapter.removeItem(timingId, i);
            break;
        }
        return false;
    }
}
