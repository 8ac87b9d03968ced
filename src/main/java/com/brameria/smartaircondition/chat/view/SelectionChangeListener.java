/*
 * Keeps the time list's toolbar in step with how many rows are selected, switching which of the
 * clear, delete, add, execute and save controls are shown and syncing the select-all checkbox.
 */
package com.brameria.smartaircondition.chat.view;

import android.view.View;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.chat.adapter.OnSelectionChangedListener;

final class SelectionChangeListener implements OnSelectionChangedListener {
    final TimeListView timeListView;

    SelectionChangeListener(TimeListView ptimelistview) {
        timeListView = ptimelistview;
    }

    @Override
    public final void onSelectionCountChanged(int count) {
        // Three states: none selected shows only add; exactly one shows clear, delete and execute;
        // two or more swap execute for a save button.
        if(count <= 0) {
            timeListView.tvClear.setVisibility(View.INVISIBLE);
            timeListView.btnDelete.setVisibility(View.INVISIBLE);
            timeListView.btnAdd.setVisibility(View.VISIBLE);
            timeListView.btnExecute.setVisibility(View.GONE);
            timeListView.btnSave.setVisibility(View.GONE);
        } else if(count == 1) {
            timeListView.tvClear.setVisibility(View.VISIBLE);
            timeListView.btnDelete.setVisibility(View.VISIBLE);
            timeListView.btnAdd.setVisibility(View.GONE);
            timeListView.btnExecute.setVisibility(View.VISIBLE);
            timeListView.btnSave.setVisibility(View.GONE);
        } else {
            timeListView.tvClear.setVisibility(View.VISIBLE);
            timeListView.btnDelete.setVisibility(View.VISIBLE);
            timeListView.btnAdd.setVisibility(View.GONE);
            timeListView.btnExecute.setVisibility(View.GONE);
            timeListView.btnSave.setVisibility(View.VISIBLE);
            // The save label carries the count, so a count of 3 yields the _saveScene text
            // followed by "(3)".
            timeListView.btnSave.setText((new StringBuilder((new StringBuilder()).append(timeListView.getResources().getString(R.string._saveScene)).toString())).append("(").append(count).append(")").toString());
        }
        // The checkbox is ticked only when every row is selected: 4 of 4 ticks it, 3 of 4 clears
        // it, and 0 clears it even on an empty list.
        if(count == 0 || count != timeListView.adapter.getCount()) {
            timeListView.modelCheckbox.setChecked(false);
        } else {
            timeListView.modelCheckbox.setChecked(true);
        }
    }
}
