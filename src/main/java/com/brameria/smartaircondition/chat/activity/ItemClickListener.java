/*
 * List click handler that starts a BottomMarginAnimation on the clicked row's item_footer view,
 * with an extra delayed step for the final row.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;
import android.widget.AdapterView;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.animation.BottomMarginAnimation;

final class ItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ModelActivity activity;

  ItemClickListener(ModelActivity paramModelActivity)
  {
    this.activity = paramModelActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    View localView = paramView.findViewById(R.id.item_footer);
    // The animation is started on the whole row but is given the footer view to change.
    paramView.startAnimation(new BottomMarginAnimation(localView, (byte) 0));
    // scroll the last item into view once its footer has expanded
    if (paramInt == -1 + paramAdapterView.getCount())
      this.activity.include_right.getListView().postDelayed(new ModelSceneScrollTask(this, paramInt), 300L);
  }
}
