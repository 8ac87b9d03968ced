/*
 * Callback carrying no data, signalling that something is complete.
 */
package com.brameria.smartaircondition.groupchat.adapter;

public interface ActionCallback {
    void onComplete();
}
