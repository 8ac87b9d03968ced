/*
 * Serializable record of one friend-list entry, keeping ids, name, image, note, remark, the statue
 * value and the lastupdate time as public strings.
 */
package com.brameria.smartaircondition.chat.bean;

import java.io.Serializable;

public class FriendListBean implements Serializable {
    private static final long serialVersionUID = -9170510308257202298L;
    public String fuid;
    public String fusername;
    public String gid;
    public String img;
    public String lastupdate;
    public String note;
    public String pmid;
    public String remark;
    public String statue;
}
