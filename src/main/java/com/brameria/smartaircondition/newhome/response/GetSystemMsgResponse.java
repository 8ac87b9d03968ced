/*
 * Carries the four message lists that the message parser fills. Each getter creates an empty list
 * on its first call, so callers can add to it directly. The isXNotNull checks read the fields
 * without creating them, so a list that was never fetched and an empty list both give false.
 */
package com.brameria.smartaircondition.newhome.response;

import cn.eldario.common.response.BaseResponse;
import com.brameria.smartaircondition.bean.SystemMsgBean;

import java.util.ArrayList;
import java.util.List;

public class GetSystemMsgResponse extends BaseResponse {

	private static final long serialVersionUID = 6134454572041836588L;
	private List<SystemMsgBean> listSystemMsg; // 系统更新公告信息
	private List<SystemMsgBean> listDevice; // 设备网络异常信息
	private List<SystemMsgBean> listDeviceMsg; // 设备提示信息
	private List<SystemMsgBean> listHealths; // 体检信息提示

	public GetSystemMsgResponse() {

	}

	public List<SystemMsgBean> getListHealths() {
		if (listHealths == null) {
			listHealths = new ArrayList<SystemMsgBean>();
		}
		return listHealths;
	}

	public List<SystemMsgBean> getListDeviceMsg() {
		if (listDeviceMsg == null) {
			listDeviceMsg = new ArrayList<SystemMsgBean>();
		}
		return listDeviceMsg;
	}

	public List<SystemMsgBean> getListSystemMsg() {
		if (listSystemMsg == null) {
			listSystemMsg = new ArrayList<SystemMsgBean>();
		}
		return listSystemMsg;
	}

	public List<SystemMsgBean> getListDevice() {
		if (listDevice == null) {
			listDevice = new ArrayList<SystemMsgBean>();
		}
		return listDevice;
	}

	/**
	 * True only when the system list exists and has at least one entry; calling it does not create
	 * the list.
	 */
	public boolean isSystemMsgNotNull() {
		return listSystemMsg != null && !listSystemMsg.isEmpty();
	}

	public boolean isDeviceMsgNotNull() {
		return listDeviceMsg != null && !listDeviceMsg.isEmpty();
	}

	public boolean isDeviceNotNull() {
		return listDevice != null && !listDevice.isEmpty();
	}

	public boolean isHealthMsgNotNull() {
		return listHealths != null && !listHealths.isEmpty();
	}

}
