/*
 * Serializable record of one message. It keeps author, sender and recipient ids, subject, message
 * body, type and times as public strings, with no parsing or checks.
 */
package com.brameria.smartaircondition.chat.bean;

import java.io.Serializable;

public class MessageBean implements Serializable {
    private static final long serialVersionUID = 4308426101906404927L;
    public String author;
    public String author_topurl;
    public String authorid;
    /**
     * Times such as dateline and founddateline are raw strings; this class does not convert them
     * to dates.
     */
    public String dateline;
    public String founddateline;
    public String founderuid;
    public String members;
    public String message;
    public String msgfrom;
    public String msgfromid;
    public String msgtoid;
    public String plid;
    public String pmid;
    public String pmtype;
    public String re_topurl;
    public String subject;
    public String touid;
}
