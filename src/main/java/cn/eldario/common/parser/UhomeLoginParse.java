/*
 * Ignores the reply content and returns a new, empty SubBaseResponse, so no field comes from the
 * server.
 */
package cn.eldario.common.parser;

import com.brameria.smartaircondition.framework.parser.BaseParser;
import cn.eldario.common.response.SubBaseResponse;

/**
 * uhome登陆返回值
 *
 */
public class UhomeLoginParse extends BaseParser<SubBaseResponse> {

	@Override
	public SubBaseResponse parse(String content) {

		return new SubBaseResponse();
	}
}
