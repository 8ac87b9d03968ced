/*
 * Loads the native ecu library once, when the class is initialised. sign passes its five strings
 * to the native encodeStrs, or falls back when loading failed.
 */
package com.brameria.smartaircondition.jni;

public class RequestEncodeJni {
    /** Whether libecu (the signing library built for the phone) loaded; a host without it sends no signature. */
    private static boolean loaded;

    static {
        try {
            System.loadLibrary("ecu");
            loaded = true;
        } catch (UnsatisfiedLinkError e) {
            loaded = false;
        }
    }

    /**
     * Calling this directly without the library throws UnsatisfiedLinkError; sign checks loaded
     * first.
     */
    public native static String encodeStrs(String xml1, String xml2, String xml3, String xml4, String sn);

    /** seed2 of a request: encodeStrs when the library is there, else "". */
    public static String sign(String xml1, String xml2, String xml3, String xml4, String sn) {
        return loaded ? encodeStrs(xml1, xml2, xml3, xml4, sn) : "";
    }
}
