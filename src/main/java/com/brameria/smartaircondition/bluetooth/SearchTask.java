/*
 * Loop meant for a background thread that sends the activity's UDP probe, sleeps two seconds and
 * repeats until maxAttempts sends, a cancel() or an interrupt.
 */
package com.brameria.smartaircondition.bluetooth;

/**
 * 局域网内查找任务：每隔2秒把 udpMessage 发到 targetIp:targetPort，最多 maxAttempts 次，
 * 直到 cancel()。设备的回复由 UdpReceiveTask 接收。
 */
final class SearchTask implements Runnable {
    final BoundActivity activity;
    /**
     * Volatile because cancel() is called from another thread; the flag is checked only between
     * sends, so stopping can take up to two seconds.
     */
    private volatile boolean cancelled = false;

    SearchTask(BoundActivity activity) {
        this.activity = activity;
    }

    /** 停止查找 */
    void cancel() {
        cancelled = true;
    }

    @Override
    public final void run() {
        // maxAttempts is read every round; 0 sends nothing, and 5 gives five sends over about ten
        // seconds.
        for (int i = 0; i < activity.maxAttempts && !cancelled; i++) {
            activity.sendUdpMessage();
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
