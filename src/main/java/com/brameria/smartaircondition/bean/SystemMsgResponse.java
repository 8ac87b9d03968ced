/*
 * Carries a server reply holding four message lists: health, system, device and device-message
 * entries. Each getter creates and stores an empty list when the field is null, so it never
 * returns null. The isXxxNotNull checks read the fields directly and report false for a missing or
 * empty list without creating one.
 */
package com.brameria.smartaircondition.bean;

import cn.eldario.common.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgResponse extends BaseResponse {
    private static final long serialVersionUID = 6134454572041836588L;
    private List<SystemMsgBean> listHealths;
    private List<SystemMsgBean> listSystemMsg;
    private List<SystemMsgBean> listDevice;
    private List<SystemMsgBean> listDeviceMsg;

    /**
     * @return the listDevice
     */
    public List<SystemMsgBean> getListDevice() {
        if (listDevice == null) {
            listDevice = new ArrayList<SystemMsgBean>();
        }
        return listDevice;
    }

    /**
     * @return the listDeviceMsg
     */
    public List<SystemMsgBean> getListDeviceMsg() {
        if (listDeviceMsg == null) {
            listDeviceMsg = new ArrayList<SystemMsgBean>();
        }
        return listDeviceMsg;
    }

    /**
     * @return the listHealths
     */
    public List<SystemMsgBean> getListHealths() {
        if (listHealths == null) {
            listHealths = new ArrayList<SystemMsgBean>();
        }
        return listHealths;
    }

    /**
     * @return the listSystemMsg
     */
    public List<SystemMsgBean> getListSystemMsg() {
        if (listSystemMsg == null) {
            listSystemMsg = new ArrayList<SystemMsgBean>();
        }
        return listSystemMsg;
    }

    /**
     * 是否有设备消息返回
     *
     * @return boolean
     */
    public boolean isDeviceMsgNotNull() {
        // True only when the list exists and holds at least one entry; an earlier getListDeviceMsg
        // call leaves an empty list, so the answer stays false.
        return listDeviceMsg != null && !listDeviceMsg.isEmpty();
    }

    public boolean isDeviceNotNull() {
        return listDevice != null && !listDevice.isEmpty();
    }

    public boolean isHealthMsgNotNull() {
        return listHealths != null && !listHealths.isEmpty();
    }

    public boolean isSystemMsgNotNull() {
        return listSystemMsg != null && !listSystemMsg.isEmpty();
    }

}
