/*
 * Long-polling loop run on ChatBinder's single-thread executor. Each pass checks the stored login
 * flag and the network, then polls the server with the account id. A non-blank reply makes the
 * service fetch unread messages; an empty one causes a five-second wait. state and stateTime
 * record progress so ChatBinder can spot a hung pass, and running tells it the loop is active.
 */
package com.brameria.smartaircondition.service;

import cn.eldario.common.util.NetUtil;
import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.network.NetworkClient;

import java.util.HashMap;

final class HeartbeatTask implements Runnable {

    final ChatService service;
    /**
     * Captured at construction; ChatBinder compares it with the current account to detect a user
     * switch.
     */
    public String userId;
    private HashMap<String, String> params;
    private long startTime;
    boolean running;
    boolean stopRequested;
    public int state;
    /**
     * Changes only when state changes. A pass stuck in NetworkClient.poll stays at 4, so its
     * stateTime ages past ChatBinder's 300000 ms limit.
     */
    public long stateTime;

    public HeartbeatTask(ChatService service) {
        this.service = service;
        this.params = null;
        this.startTime = -1L;
        this.running = false;
        this.stopRequested = false;
        this.state = 0;
        this.stateTime = 0L;
        this.userId = AppPreferences.getInstance().getCurrentAccount();
        this.startTime = System.currentTimeMillis();
        this.stateTime = System.currentTimeMillis();
        this.running = false;
        this.params = new HashMap<String, String>();
        this.params.put("suid", userId);
        this.stopRequested = false;
    }

    /**
     * Same-value calls are ignored, so stateTime marks when the current state was entered.
     */
    private void setState(int paramInt) {
        if (this.state == paramInt) {
            return;
        }
        this.state = paramInt;
        this.stateTime = System.currentTimeMillis();
    }

    public final void stop() {
        this.stopRequested = true;
    }

    @Override
    public final void run() {
        setState(0);
        while (!this.stopRequested) {
            setState(1);
            // A failed check also sets stopRequested, so startPolling must clear it before reusing
            // this task.
            if (!AppPreferences.getInstance().isStoredB()) {
                this.stopRequested = true;
                break;
            }

            setState(2);
            if (!NetUtil.isNetworkAvailable(this.service.getApplicationContext())) {
                this.stopRequested = true;
                break;
            }
            setState(3);
            this.running = true;
            setState(4);
            String str = NetworkClient.poll(this.params);
            setState(5);
            if (TextUtil.isNotBlank(str)) {
                // A stop requested during the poll skips the fetch.
                if (this.stopRequested) {
                    break;
                }
                service.fetchUnreadMessages();
            } else {
                // 未获取有效数据
                setState(9);
                try {
                    Thread.sleep(5000L);
                } catch (InterruptedException localInterruptedException) {
                    localInterruptedException.printStackTrace();
                }
            }
            setState(7);
        }
        setState(8);
        // Cleared last, so ChatBinder sees running until the loop has fully exited.
        this.running = false;
    }
}
