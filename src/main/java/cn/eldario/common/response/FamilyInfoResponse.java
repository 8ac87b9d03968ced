/*
 * Response that holds a list of FamilyInfo entries in familyInfos, plus the inherited BaseResponse
 * fields.
 */
package cn.eldario.common.response;

import cn.eldario.common.bean.FamilyInfo;

import java.util.List;

public class FamilyInfoResponse extends BaseResponse {

    private static final long serialVersionUID = -6138805318248797805L;
    
    public List<FamilyInfo> familyInfos;

}
