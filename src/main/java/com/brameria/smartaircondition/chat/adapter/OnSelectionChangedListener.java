/*
 * Callback that receives the number of selected items after each selection change.
 */
package com.brameria.smartaircondition.chat.adapter;

public interface OnSelectionChangedListener {
    void onSelectionCountChanged(int count);
}
