/*
 * Holds public mutable fields: vendor starts as an empty string, while the address and port start
 * null until assigned.
 */
package com.brameria.smartaircondition.application;

/**
 * 应用信息: the platform vendor this build serves (empty for the app's own platform, as the
 * version check reports it) and the business server address and port.
 */
public class AppInfo {
    public String vendor = "";
    /**
     * Both address and port are kept as strings.
     */
    public String chakongserverAddress;
    public String server_port;
}
