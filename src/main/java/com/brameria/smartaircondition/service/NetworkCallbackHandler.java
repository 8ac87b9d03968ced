/*
 * Handles the server reply to an uploaded action batch. When the RTN field is AGB0, it deletes the
 * uploaded actions from actionStore, using the service's lastStartTime and lastExecTime as the
 * range, and then calls sendActionList. Unparsable replies only print a stack trace.
 */
package com.brameria.smartaircondition.service;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.network.ResultCallback;

final class NetworkCallbackHandler implements ResultCallback {
    final SmartConditionCoreService service;

    NetworkCallbackHandler(SmartConditionCoreService service) {
        this.service = service;
    }

    @Override
    public final void onResult(Object t, String result) {
        try {
            JSONObject jsonObject = JSONObject.parseObject(result);
            // the actions are removed from the store only when the result code reports success
            if ("AGB0".equals(jsonObject.getString("RTN"))) {
                service.actionStore.deletAction(service.lastStartTime, service.lastExecTime);
                service.sendActionList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
