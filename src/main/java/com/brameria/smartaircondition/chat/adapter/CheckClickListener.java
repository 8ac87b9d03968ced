/*
 * Keeps a row's checkbox state in the owning TimingOrderAdapter's checkedStates map, keyed by the
 * position captured at bind time, so a reused row view shows the right state again.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {
    CheckClickListener(TimingOrderAdapter owner, int position, TimingOrderViewHolder holder) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    final TimingOrderAdapter owner;
    final int position;
    final TimingOrderViewHolder holder;

    @Override
    public void onClick(View v) {
        owner.checkedStates.put(Integer.valueOf(position), holder.checkBox.isChecked());
    }
}
