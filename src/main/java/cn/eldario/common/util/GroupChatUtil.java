/*
 * Turns a raw group chat message into a map with the keys devID, DevStatus, devType and body. It
 * first runs GroupChatParser to build a GroupChatResponse, then copies fields from that response
 * into the map.
 */
package cn.eldario.common.util;

import cn.eldario.common.parser.GroupChatParser;
import cn.eldario.common.response.GroupChatResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 群聊用的工具类
 *
 */
public final class GroupChatUtil {
    /**
     * 解析群聊消息体
     */
    public static Map<String,String> parseGroupChat(String response){
        Map<String,String> result = new HashMap<String, String>();
        GroupChatParser groupChatParser = new GroupChatParser();
        GroupChatResponse resp = groupChatParser.parse(response);
         
        try {
            String devID = "";    //设备ID
            String DevStatus = "";    //设备状态
            String devType ="";     //设备子类型
            String Content = "";   //返回消息
            // Only the return code "AEB0" copies the device fields, which may be null. Any other
            // code leaves them "" and keeps only Content, with null turned into "".
            if("AEB0".equals(resp.RTN)){
                Content = resp.Content;
                devID = resp.devID;      //设备ID
                DevStatus = resp.DevStatus;     //设备状态
                devType = resp.devType;
            }else if("AEB4".equals(resp.RTN)){
            	Content = resp.Content==null ? "" :resp.Content;
            }else{
            	Content = resp.Content==null ? "" :resp.Content;
            }
            result.put("devID",devID);
            result.put("DevStatus",DevStatus);
            result.put("devType",devType);
            result.put("body",Content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
