/*
 * Sends one control command for a device to the server and records the outcome in
 * MessageListAdapter. run first stores the command's status text, then posts the AEA0 JSON. On
 * success it sets the device's loadingMap entry to 0x7e0 and passes the command reply to
 * handleCommandResult; on failure it sets the entry to 0x7e1 and sends a fixed status message.
 */
package com.brameria.smartaircondition.home.devicelist;

import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.network.NetworkClient;

import java.util.HashMap;

final class SendCommandTask implements Runnable {

    final String actionId;
    final String deviceId;
    final String instruction;
    final MessageListAdapter owner;

    SendCommandTask(MessageListAdapter owner, String actionId, String instruction, String deviceId) {
        this.owner = owner;
        this.actionId = actionId;
        this.instruction = instruction;
        this.deviceId = deviceId;
    }

    @Override
    public final void run() {
        // deviceId = devID, actionId = actionID, instruction = inst
        MessageListAdapter.saveSentCommand(owner, MessageListAdapter.buildStatusText(actionId, instruction, false), deviceId);
        owner.context.getApplicationContext();
        JSONObject cmd = new JSONObject();
        cmd.put("CMD", "AEA0");
        cmd.put("sender", SoftApplication.getUserInfo().user_id);
        cmd.put("IMGroup", "");
        cmd.put("duration", "");
        cmd.put("devID", deviceId);
        cmd.put("actionID", actionId);
        cmd.put("inst", instruction);
        cmd.put("exeTime", "");
        String response = NetworkClient.sendCommand(cmd.toJSONString());
        // A blank reply takes the failure path at once, with no device query.
        if (TextUtil.isBlank(response)) {
            owner.loadingMap.put(deviceId, 0x7e1);
            owner.sendStatusCommand("\u8bf7\u6c42\u8d85\u65f6", deviceId);
            return;
        }
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("sdid", deviceId);
        String devStatus = null;
        // A reply that is not valid JSON leaves devStatus null, so it falls through to the device
        // query instead of ending the run.
        try {
            devStatus = JSONObject.parseObject(response).getString("DevStatus");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("A002".equals(devStatus)) {
            "6".equals(actionId);
            owner.loadingMap.put(deviceId, 0x7e0);
            MessageListAdapter.handleCommandResult(owner, response, deviceId);
        } else {
            // When DevStatus is not "A002", the device query decides: a blank query reply is
            // treated like a blank command reply, and a non-blank one counts as success, with the
            // original command reply, not the query reply, passed to handleCommandResult.
            if (TextUtil.isBlank(NetworkClient.queryDevice(param))) {
                owner.sendStatusCommand("\u8bf7\u6c42\u8d85\u65f6", deviceId);
                owner.loadingMap.put(deviceId, 0x7e1);
            } else {
                "6".equals(actionId);
                owner.loadingMap.put(deviceId, 0x7e0);
                MessageListAdapter.handleCommandResult(owner, response, deviceId);
            }
        }
    }
}
