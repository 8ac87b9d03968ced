/*
 * Response type that adds a public list of MessageBean chat messages to the fields inherited from
 * BaseResponse.
 */
package com.brameria.smartaircondition.chat.response;

import com.brameria.smartaircondition.chat.bean.MessageBean;
import cn.eldario.common.response.BaseResponse;

import java.util.List;

public class GetMessageListResponse extends BaseResponse {

	private static final long serialVersionUID = -4631086106031739025L;
	public List<MessageBean> msgList;
}
