/*
 * Parses the family query reply: blank content yields an empty FamilyInfoResponse, RTN A0B0 yields
 * the familyInfo array as FamilyInfo beans, and any other code keeps only the msg text.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.bean.FamilyInfo;
import cn.eldario.common.response.FamilyInfoResponse;
import cn.eldario.common.util.TextUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 查询家情况返回
 *
 */
public class FamilyInfoParser extends BaseParser<FamilyInfoResponse> {

	@Override
	public FamilyInfoResponse parse(String content) {

		FamilyInfoResponse response = new FamilyInfoResponse();
		if (!TextUtil.isBlank(content)) {
			JSONObject jb = JSONObject.parseObject(content);
			response.RTN = jb.getString("RTN");
			if ("A0B0".equals(response.RTN)) {
				// The array is serialized back to text and mapped by fastjson onto FamilyInfo
				// fields by key name.
				response.familyInfos = JSONArray.parseArray(jb.getJSONArray("familyInfo").toJSONString(), FamilyInfo.class);
			} else {
				response.msg = jb.getString("msg");
			}
		}
		return response;
	}
}
