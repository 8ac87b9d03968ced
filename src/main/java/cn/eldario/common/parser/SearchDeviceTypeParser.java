/*
 * Parses a device type query reply into SearchDeviceTypeResponse: RTN and the msg ID and Content
 * for any code, plus, on A9B0, one DeviceTypeBeen per devType entry holding its name, bigType and
 * devTypeID.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.bean.DeviceTypeBeen;
import cn.eldario.common.response.SearchDeviceTypeResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询设备类型解析返回值
 *
 */
public class SearchDeviceTypeParser extends BaseParser<SearchDeviceTypeResponse> {

    @Override
    public SearchDeviceTypeResponse parse(String content) {
        SearchDeviceTypeResponse response = new SearchDeviceTypeResponse();

        try {
            JSONObject jsonObject = JSONObject.parseObject(content);
            response.RTN = jsonObject.getString("RTN");
            // msg is read before the code check, so every reply, including A9B0, is expected to
            // carry msg as an object.
            JSONObject jsonObjectInside = jsonObject.getJSONObject("msg");
            response.ID = jsonObjectInside.getString("ID");
            response.Content = jsonObjectInside.getString("Content");

            if ("A9B0".equals(response.RTN)) {// 查询设备类型成功
                // The list is filled locally and assigned only after the loop, so a JSONException
                // mid-array leaves devicetypelist unset instead of half-filled.
                List<DeviceTypeBeen> lDeviceTypeLinkedList = new ArrayList<DeviceTypeBeen>();
                JSONArray JSONDeviceTypeList = jsonObject.getJSONArray("devType");
                // Entries keep the server's array order, and an empty devType array yields an
                // empty list.
                for (int i = 0; i < JSONDeviceTypeList.size(); i++) {
                    DeviceTypeBeen mDeviceTypeBeen = new DeviceTypeBeen();
                    JSONObject json2 = JSONDeviceTypeList.getJSONObject(i);

                    mDeviceTypeBeen.setDeviceTypeName(json2.getString("typeName"));
                    mDeviceTypeBeen.setBigType(json2.getString("bigType"));
                    // 读取出类型Id
                    mDeviceTypeBeen.setDevTypeID(json2.getString("devTypeID"));
                    lDeviceTypeLinkedList.add(mDeviceTypeBeen);
                }
                response.devicetypelist = lDeviceTypeLinkedList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

}
