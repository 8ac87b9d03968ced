/*
 * parse ignores its input and always returns null.
 */
package com.brameria.smartaircondition.home.parser;

import cn.eldario.common.response.SubBaseResponse;
import com.brameria.smartaircondition.framework.parser.BaseParser;

public class CompareFaimly_VersionToServiceParser extends BaseParser<SubBaseResponse> {

	@Override
	public SubBaseResponse parse(String jsonString) {
		return null;
	}

}
