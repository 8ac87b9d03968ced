/*
 * Response object adding a single file_path field to BaseResponse.
 */
package com.brameria.smartaircondition.chat.uploadvoice;

import cn.eldario.common.response.BaseResponse;

public class UpLoadingResponse extends BaseResponse {
    private static final long serialVersionUID = 1747569043717239435L;
    public String file_path;
}
