/*
 * Response that holds a list of MessageBean entries in msgList, plus the inherited BaseResponse
 * fields.
 */
package cn.eldario.common.response;

import cn.eldario.common.bean.MessageBean;

import java.util.List;

public class GetMessageListResponse extends BaseResponse {

    private static final long serialVersionUID = -4631086106031739025L;

    public List<MessageBean> msgList;
}
