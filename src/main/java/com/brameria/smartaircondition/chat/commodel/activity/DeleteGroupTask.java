/*
 * Sends an AHA0 command built from the current user id, an empty IMGroup, the group id and the
 * device type, then waits on NetworkClient.send for the reply string. A blank reply shows a
 * timeout toast. A parsed reply whose RTN is AHB0 posts message 4611 with the group id to the
 * activity's handler, and any other reply shows a delete-failed toast.
 */
package com.brameria.smartaircondition.chat.commodel.activity;

import cn.eldario.common.parser.SubBaseParser;
import cn.eldario.common.response.SubBaseResponse;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;
import com.brameria.smartaircondition.framework.network.NetworkClient;

final class DeleteGroupTask implements Runnable {
  final CModelActivity activity;
  final String groupId;
  final String devType;

  DeleteGroupTask(CModelActivity activity, String groupId, String devType) {
    this.activity = activity;
    this.groupId = groupId;
    this.devType = devType;
  }

  @Override public final void run() {
    JSONObject obj = new JSONObject();
    obj.put("CMD", "AHA0");
    obj.put("sender", SoftApplication.getUserInfo().user_id);
    obj.put("IMGroup", "");
    obj.put("operGroup", groupId);
    obj.put("devType", devType);
    String sendCmd = obj.toJSONString();
    String nativeReturn = NetworkClient.send(sendCmd);
    if (TextUtil.isBlank(nativeReturn)) {
    	activity.showToast(R.string._request_time_out);
    } else {
    	SubBaseParser parser=new SubBaseParser();
    	SubBaseResponse parse = (SubBaseResponse) parser.parse(nativeReturn);
        if ("AHB0".equals(parse.RTN)) {
        	activity.handler.obtainMessage(4611, groupId).sendToTarget();
		}else{
			activity.showToast(R.string._n_delete_failed);
		}
    }
  }
}
