/* Stand-in for the Espressif Esptouch smart-config library (not served by any registry): a task
 * that hands Wi-Fi settings to devices; see com.espressif.iot.esptouch.EsptouchTask. */
package com.espressif.iot.esptouch.task;

import java.io.IOException;
import java.util.List;

/**
 * Sends the Wi-Fi settings and collects the devices that answer.
 */
public interface IEsptouchTask {

    /**
     * This stub interface lacks the library's executeForResult() and isCancelled().
     */
    void setEsptouchListener(IEsptouchListener listener);

    /** The outcome reported to sendComplete when the task is interrupted. */
    void setIsSucceed(boolean succeeded);

    /** Stops a running task; executeForResults then returns what it has. */
    void interrupt();

    /**
     * Runs until the given number of devices answered, the timeout passed or interrupt() was
     * called, and returns the devices that answered.
     */
    List<IEsptouchResult> executeForResults(int expectCount) throws IOException;
}
