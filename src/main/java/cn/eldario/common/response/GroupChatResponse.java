/*
 * Response that adds eight public string fields, about a device and a sender, on top of
 * SubBaseResponse. GroupChatUtil reads devID, DevStatus and devType from it, together with the
 * inherited RTN and Content. Its toString lists the eight own fields and leaves out the inherited
 * ones.
 */
package cn.eldario.common.response;

/**
 * 群聊消息返回
 */
public class GroupChatResponse extends SubBaseResponse {

    private static final long serialVersionUID = 4991286261113104262L;
    
    public String DevStatus;
    
    public String rtnFlag;
    
    public String devType;
    
    public String exeTime;
    
    public String upTime;
    
    public String devID;
    
    public String inst;
    
    public String sender;

    @Override
    public String toString() {
        return "GroupChatResponse [DevStatus=" + DevStatus + ", rtnFlag="
                + rtnFlag + ", devType=" + devType + ", devID=" + devID
                + ", exeTime=" + exeTime + ", upTime=" + upTime + ", inst="
                + inst + ", sender=" + sender + "]";
    }

}
