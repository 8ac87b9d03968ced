package com.brameria.smartaircondition.jni;

public class RequestEncodeJni {
    static {
        System.loadLibrary("ecu");
    }

    public native static String encodeStrs(String xml1, String xml2, String xml3, String xml4, String sn);
}
