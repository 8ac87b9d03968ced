/*
 * Callback reporting a chosen position as an int index.
 */
package com.brameria.smartaircondition.groupchat.adapter;

public interface IndexCallback {
    void onSelected(int index);
}
