/*
 * Row click handler of the scene list. It animates the row's footer with BottomMarginAnimation,
 * and for the last row only it scrolls to that row 300 ms later via ScrollToPositionTask.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.animation.BottomMarginAnimation;

final class ItemClickListener implements AdapterView.OnItemClickListener {

    final CModelActivity activity;

    ItemClickListener(CModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        final View footer = view.findViewById(R.id.item_footer);
        view.startAnimation(new BottomMarginAnimation(footer));
        // With 5 rows, a click at position 4 posts the scroll; a click at position 3 does not.
        if (position == parent.getCount() - 1) {
            activity.viewScene.getListView().postDelayed(new ScrollToPositionTask(this, position), 300);
        }
    }
}
