/*
 * Serializable holder of one private String-to-String map, devCurrInfo, with no methods of its
 * own.
 */
package com.brameria.smartaircondition.chat.bean;

import java.io.Serializable;
import java.util.HashMap;

public class DeviceHistoryPower implements Serializable {
    private static final long serialVersionUID = 3915317833727851558L;
    private HashMap<String, String> devCurrInfo;
}
