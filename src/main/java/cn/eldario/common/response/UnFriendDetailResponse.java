/*
 * Response that carries a user's ID, name, two image strings, organization and duty as public
 * strings. Its toString prints those six fields but none of the inherited BaseResponse ones.
 */
package cn.eldario.common.response;

/**
 * 非好友个人详细资料
 */
public class UnFriendDetailResponse extends BaseResponse {

    private static final long serialVersionUID = 6924524443371302082L;
    
    public String user_id;

    public String user_image;
    
    public String user_big_image;
    
    public String user_name;
    
    public String organization;
    
    public String duty;

    @Override
    public String toString() {
        return "UnFriendDetailResponse [user_id=" + user_id + ", user_image="
                + user_image + ", user_big_image=" + user_big_image
                + ", user_name=" + user_name + ", organization=" + organization
                + ", duty=" + duty + "]";
    }

}
