/*
 * Response that maps string keys to lists of DeviceInfraTypeBeen entries in infraMap, alongside
 * the inherited fields.
 */
package cn.eldario.common.response;

import cn.eldario.common.bean.DeviceInfraTypeBeen;

import java.util.HashMap;
import java.util.List;

public class SearchDeviceInfraTypeResponse extends BaseResponse {

    private static final long serialVersionUID = -3080160046327954610L;
    
    public HashMap<String, List<DeviceInfraTypeBeen>> infraMap;

}
