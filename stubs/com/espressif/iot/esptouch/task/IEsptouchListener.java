/* Stand-in for the Espressif Esptouch smart-config library (not served by any registry): callback
 * of an EsptouchTask. */
package com.espressif.iot.esptouch.task;

/**
 * Told about each answering device and about the end of the task.
 */
public interface IEsptouchListener {

    /** Called on the task's thread for each device that answered. */
    void onEsptouchResultAdded(IEsptouchResult result);

    /** Called once when the task ends; false when no device answered or sending failed. */
    void sendComplete(boolean succeeded);
}
