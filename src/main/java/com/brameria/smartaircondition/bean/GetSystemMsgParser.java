/*
 * Parses the system-message JSON into a SystemMsgResponse and sorts each entry of "list" by its
 * numeric type into one of four lists. Type 0 goes to system messages, types 1 and 4 to device
 * entries, type 2 to device messages and type 3 to health messages. For health messages the read
 * status is looked up in the chat database, which is why a Context can be passed in.
 */
package com.brameria.smartaircondition.bean;

import android.content.Context;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.framework.database.ChatDatabaseHelper;
import com.brameria.smartaircondition.newhome.db.SystemMsgDao;

/**
 * 获取消息请求响应
 */
public class GetSystemMsgParser extends BaseParser<SystemMsgResponse> {

    /**
     * Passes a null context; use the three-argument form when type 3 entries need their status
     * looked up in the database.
     */
    @Override
    public SystemMsgResponse parse(String jsonString) {
        return parse(jsonString, "2", null);
    }

    /**
     * @param jsonString 返回的JSON
     */
    public SystemMsgResponse parse(String jsonString, String type, Context context) {
        SystemMsgResponse response = new SystemMsgResponse();
        JSONObject o = JSONObject.parseObject(jsonString);
        // The base fields are filled first because the RTN check below reads them.
        resultBaseParser(response, o);
        // Any RTN ending in "B2" skips the list entirely; for example, "ACB2" returns only the
        // base fields.
        if (!response.RTN.endsWith("B2")) {
            JSONArray array = o.getJSONArray("list");
            if (array != null && !array.isEmpty()) {
                for (int i = 0; i < array.size(); i++) {
                    JSONObject j = array.getJSONObject(i);
                    SystemMsgBean systemMsgDemo = new SystemMsgBean();
                    systemMsgDemo.setDevId(j.getString("devID"));
                    systemMsgDemo.setTime(j.getString("pushTime"));
                    systemMsgDemo.setType(j.getIntValue("type"));
                    systemMsgDemo.setUrl(j.getString("url"));
                    systemMsgDemo.setContent(j.getString("content"));
                    systemMsgDemo.setInfraTypeID(j.getString("infraTypeID"));
                    systemMsgDemo.setDevTypeID(j.getString("devTypeID"));
                    String id = j.getString("_id");
                    // An entry with no _id takes its pushTime as the id, or the current
                    // millisecond when pushTime is also blank. Two such entries parsed in the same
                    // millisecond therefore get the same id.
                    if (!TextUtil.isNotBlank(id)) {
                        if (TextUtil.isBlank(systemMsgDemo.getTime())) {
                            id = String.valueOf(System.currentTimeMillis());
                        } else {
                            id = systemMsgDemo.getTime();
                        }
                    }
                    systemMsgDemo.setMsgId(id);
                    // System messages get status "2" and are dropped when their content is blank.
                    if (systemMsgDemo.getType() == 0) {
                        systemMsgDemo.setStatus("2");
                        if (!TextUtil.isBlank(systemMsgDemo.getContent()))
                            response.getListSystemMsg().add(systemMsgDemo);
                    } else if (1 == systemMsgDemo.getType()) {
                        //设备
                        systemMsgDemo.setNotify(j.getString("notify"));
                        // Type 1 entries are kept even with blank content, with notify stored as
                        // its raw string.
                        response.getListDevice().add(systemMsgDemo);
                    } else if (2 == systemMsgDemo.getType()) {
                        if (!TextUtil.isBlank(systemMsgDemo.getContent()))
                            response.getListDeviceMsg().add(systemMsgDemo);
                    } else if (3 == systemMsgDemo.getType()) {
                        if (!TextUtil.isBlank(systemMsgDemo.getContent())) {
                            // Needs a non-null context; a health message carries the status stored
                            // locally for its msgId.
                            systemMsgDemo.setStatus(SystemMsgDao.getStatus(ChatDatabaseHelper.getInstance(context).getReadableDatabase(), systemMsgDemo.getMsgId()));
                            response.getListHealths().add(systemMsgDemo);
                        }
                    } else if (4 == systemMsgDemo.getType()) {
                        //设备
                        JSONObject notifyJO = j.getJSONObject("notify");
                        // Type 4 expects notify to be a JSON object. It adds the message content
                        // as title and the device id, then stores the whole object as a JSON
                        // string.
                        notifyJO.put("title", systemMsgDemo.getContent());
                        notifyJO.put("devID", systemMsgDemo.getDevId());
                        systemMsgDemo.setNotify(notifyJO.toJSONString());
                        response.getListDevice().add(systemMsgDemo);
                    } else {
                        // Any other type is logged and dropped.
                        AppLog.info("GetSystemMsgParse ------ 无效的type类型");
                    }
                }
            }
        }
        return response;
    }
}
