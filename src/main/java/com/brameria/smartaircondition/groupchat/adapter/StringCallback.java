/*
 * Callback handing a single String result back to its caller.
 */
package com.brameria.smartaircondition.groupchat.adapter;

public interface StringCallback {
    void onResult(String result);
}
