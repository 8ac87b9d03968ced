/*
 * Parses an infrared type query reply. RTN and the msg ID and Content are read for any code; with
 * RTN A9B0 the infraType2 array is grouped into infraMap, keyed by devTypeID, each key holding its
 * DeviceInfraTypeBeen entries.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.bean.DeviceInfraTypeBeen;
import cn.eldario.common.response.SearchDeviceInfraTypeResponse;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDeviceInfraTypeParser extends BaseParser<SearchDeviceInfraTypeResponse> {

    @Override
    public SearchDeviceInfraTypeResponse parse(String content) {
        SearchDeviceInfraTypeResponse response = new SearchDeviceInfraTypeResponse();

        try {

            JSONObject jsonObject = JSONObject.parseObject(content);
            response.RTN = jsonObject.getString("RTN");
            JSONObject msgJSONObject = jsonObject.getJSONObject("msg");
            response.ID = msgJSONObject.getString("ID");
            response.Content = msgJSONObject.getString("Content");

            if ("A9B0".equals(response.RTN)) {
                JSONArray infraTypeArraysList = jsonObject.getJSONArray("infraType2");
                // A fresh map is made only for an A9B0 reply, so for other codes infraMap is not
                // set by this parser.
                response.infraMap = new HashMap<String, List<DeviceInfraTypeBeen>>();
                for (int i = 0; i < infraTypeArraysList.size(); i++) {
                    JSONObject jsonobj = infraTypeArraysList.getJSONObject(i);
                    String typeName = jsonobj.getString("typeName");
                    String itsBigType = jsonobj.getString("bigType");
                    String infraTypeId = jsonobj.getString("infraTypeID");
                    String devTypeID = jsonobj.getString("devTypeID");

                    // Example: entries with devTypeID 1, 2, 1 give two keys, with key 1 holding
                    // the first and third entries in array order. An entry without devTypeID is
                    // grouped under the null key, which HashMap allows.
                    List<DeviceInfraTypeBeen> infraBeens = response.infraMap.get(devTypeID);
                    DeviceInfraTypeBeen tempInfraBeen = new DeviceInfraTypeBeen();
                    tempInfraBeen.setInfraTypeName(typeName);
                    tempInfraBeen.setInfraTypeId(infraTypeId);
                    tempInfraBeen.setDevTypeID(devTypeID);

                    // The first entry for a key creates and stores its list; later entries append
                    // to the stored list in place.
                    if (infraBeens == null) {
                        infraBeens = new ArrayList<DeviceInfraTypeBeen>();
                        infraBeens.add(tempInfraBeen);
                        response.infraMap.put(devTypeID, infraBeens);
                    } else {
                        infraBeens.add(tempInfraBeen);
                    }

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return response;
    }
}
