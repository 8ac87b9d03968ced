/*
 * Updates the model screen's buttons and select-all checkbox each time the selection count
 * changes. A count of zero or less shows only Add; exactly one shows Clear, Delete and Execute;
 * two or more shows Clear, Delete and a Save button labeled with the count.
 */
package com.brameria.smartaircondition.chat.activity;

import android.view.View;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.adapter.OnSelectionChangedListener;

final class SelectionCountListener implements OnSelectionChangedListener
{
    final ModelActivity activity;

    SelectionCountListener(ModelActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSelectionCountChanged(int selection)
    {
        if (selection <= 0)
        {
            activity.tvClear.setVisibility(View.INVISIBLE);
            activity.btnDelete.setVisibility(View.INVISIBLE);
            activity.btnAdd.setVisibility(View.VISIBLE);
            activity.btnExecute.setVisibility(View.GONE);
            activity.btnSave.setVisibility(View.GONE);

        }
        else if (selection == 1)
        {
            activity.tvClear.setVisibility(View.VISIBLE);
            activity.btnDelete.setVisibility(View.VISIBLE);
            activity.btnAdd.setVisibility(View.GONE);
            activity.btnExecute.setVisibility(View.VISIBLE);
            activity.btnSave.setVisibility(View.GONE);

        }
        else
        {
            activity.tvClear.setVisibility(View.VISIBLE);
            activity.btnDelete.setVisibility(View.VISIBLE);
            activity.btnAdd.setVisibility(View.GONE);
            activity.btnExecute.setVisibility(View.GONE);
            activity.btnSave.setVisibility(View.VISIBLE);
            // Label is the save string followed by the count in parentheses, e.g. three selected
            // gives the save text plus "(3)".
            String btnText = String.format("%s(%d)", activity.getResources().getString(R.string._saveScene), selection);
            activity.btnSave.setText(btnText);

        }
        // The select-all box is checked only when the count is non-zero and equals the adapter's
        // item count, e.g. 4 of 4 checks it, while 3 of 4 or 0 of 0 clears it.
        if (selection == 0 || selection != activity.timingAdapter.getCount())
        {
            activity.model_checkbox.setChecked(false);
        }
        else
        {
            activity.model_checkbox.setChecked(true);
        }

    }
}
