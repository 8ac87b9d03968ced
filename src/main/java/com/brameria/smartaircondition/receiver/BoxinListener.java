package com.brameria.smartaircondition.receiver;

/**
 * Callback notified when BoxinReceiver receives a broadcast.
 */
public interface BoxinListener {

    /**
     * Called on the receiver's thread, the main thread, for each broadcast.
     */
    public abstract void onBoxin();
}
