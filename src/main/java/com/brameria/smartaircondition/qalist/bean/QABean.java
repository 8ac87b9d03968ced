/*
 * Serializable bean holding four public String fields, read and written directly because it has no
 * accessors.
 */
package com.brameria.smartaircondition.qalist.bean;

import java.io.Serializable;

public class QABean implements Serializable {

    private static final long serialVersionUID = -6259715554950872416L;
    public String qaid;
    public String uid;
    public String deviceid;
    public String date;
}
