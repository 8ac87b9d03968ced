/*
 * Receives the tapped panel's position, read from the item view's tag.
 */
package com.brameria.smartaircondition.chat.adapter;

public interface PanelClickListener {
    void onItemClick(int tag);
}
