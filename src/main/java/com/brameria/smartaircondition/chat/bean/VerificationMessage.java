/*
 * Serializable record of a friend verification: the friend id, a jid, the save time and the
 * isAgree value, all kept as strings.
 */
package com.brameria.smartaircondition.chat.bean;

import java.io.Serializable;

public class VerificationMessage implements Serializable {
    private static final long serialVersionUID = -2917896532885009473L;
    public String friend_id;
    /**
     * isAgree is a string, not a boolean, so callers must compare its text.
     */
    public String isAgree;
    public String jid;
    public String saveTime;

    @Override
    public String toString() {
        return "VerificationMessage [friend_id=" + this.friend_id + ", saveTime=" + this.saveTime + ", jid=" + this.jid + ", isAgree=" + this.isAgree + "]";
    }
}
