/*
 * Turns the JSON reply to an add-family request into an AddFamilyInfoResponse by branching on its
 * RTN code; no exception is caught here, so parse errors reach the caller.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.response.AddFamilyInfoResponse;

import com.alibaba.fastjson.JSONObject;

public class AddFamilyInfoParser extends BaseParser<AddFamilyInfoResponse> {

    @Override
    public AddFamilyInfoResponse parse(String content) {
        AddFamilyInfoResponse response = new AddFamilyInfoResponse();
        JSONObject object = JSONObject.parseObject(content);
        response.RTN = object.getString("RTN");
        // With RTN A6B0 only familyID and familyName are filled; any other code reads msg both as
        // raw text and as an object holding ID and Content.
        if ("A6B0".equals(response.RTN)) {
            response.familyID = object.getString("familyID");
            response.familyName = object.getString("familyName");
        } else {
            response.msg = object.getString("msg");
            JSONObject jb = object.getJSONObject("msg");
            response.ID = jb.getString("ID");
            response.Content = jb.getString("Content");
        }
        return response;
    }
}
