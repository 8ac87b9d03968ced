/*
 * Response that carries the ID and name of a family on top of the fields it inherits from
 * BaseResponse. Its toString prints only these two fields.
 */
package cn.eldario.common.response;

public class AddFamilyInfoResponse extends BaseResponse {

    private static final long serialVersionUID = -4679777214221515755L;

    public String familyID;
    
    public String familyName;

    @Override
    public String toString() {
        return "AddFamilyInfoResponse [familyID=" + familyID + ", familyName="
                + familyName + "]";
    }
    
}
