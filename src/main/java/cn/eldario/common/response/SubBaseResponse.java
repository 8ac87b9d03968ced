/*
 * Subclass of BaseResponse that adds no fields. Its toString always returns the fixed text
 * "SubBaseResponse []".
 */
package cn.eldario.common.response;

public class SubBaseResponse extends BaseResponse {

    private static final long serialVersionUID = 8212220861311671780L;

    @Override
    public String toString() {
        return "SubBaseResponse []";
    }

}
