/*
 * Callbacks Model2Adapter fires when a row's switch, repeat or delete view is clicked.
 */
package com.brameria.smartaircondition.chat.adapter;

import android.view.View;

public interface Model2Listener {
    public void onSwitchClick(View view, int position);

    public void onRecycleClick(int position);

    public void onDeleteClick(int position);
}
