/*
 * Turns a button press or a page state change into a row for ActionDao. It uses the application
 * and IMEI stored by AirActionStatistical. The shared action_start_time on the application acts as
 * a clock. The first event, found when the clock is 0, starts it at the current time. Each later
 * event records the milliseconds since that start as exec_time.
 */
package com.brameria.smartaircondition.action;

import com.brameria.smartaircondition.action.bean.ActionBean;
import com.brameria.smartaircondition.application.SoftApplication;

public class ActionHelper {

	/** 按键统计 */
	public static void buttonAction(String buttonName) {
		ActionDao actionDao = new ActionDao(AirActionStatistical.context);
		SoftApplication mSoftApplication = AirActionStatistical.context;
		long start_start_time = mSoftApplication.action_start_time;// 页面进入或按键点击的时间
		String user_id = "";
		if (mSoftApplication.getUserInfo() != null)
			user_id = mSoftApplication.getUserInfo().user_id;
		String execTime = "";
		// Worked example: if the clock is 1000 and the time is now 4500, execTime becomes "3500".
		// The clock is only set here when it is 0, so the time is measured from the first event
		// and not from the previous one.
		if (start_start_time == 0) {
			mSoftApplication.action_start_time = System.currentTimeMillis();
			execTime = String.valueOf(start_start_time);
		} else {
			execTime = String.valueOf(System.currentTimeMillis()-start_start_time);// 按键点击时间 到 上次时间的 间隔
		}
		ActionBean mActionBean = new ActionBean();
		mActionBean.setUserId(user_id);
		mActionBean.setButtonAction(buttonName);
		mActionBean.setExecTime(execTime);
		// The start time is read again after the possible update, so even the first press is saved
		// with a real start time.
		mActionBean.setStartTime(String.valueOf(mSoftApplication.action_start_time));
		mActionBean.setpImei(AirActionStatistical.IMEI);
		mActionBean.setPageAction("");
		mActionBean.setPageStatues("");
		actionDao.saveAction(mActionBean);
	}

	/** 页面状态统计 */
	public static void pagestatuesAction(String statues,String pageName) {
		ActionDao actionDao = new ActionDao(AirActionStatistical.context);
		SoftApplication mSoftApplication = AirActionStatistical.context;
		long start_start_time = mSoftApplication.action_start_time;// 页面进入或按键点击的时间
		String user_id = "";
		if (mSoftApplication.getUserInfo() != null)
			user_id = mSoftApplication.getUserInfo().user_id;
		String execTime = "";
		if (start_start_time == 0) {
			mSoftApplication.action_start_time = System.currentTimeMillis();
			execTime = String.valueOf(start_start_time);
		} else {
			execTime = String.valueOf(System.currentTimeMillis()-start_start_time);// 当前时间 到 上次时间的 间隔
		}
		ActionBean mActionBean = new ActionBean();
		mActionBean.setUserId(user_id);
		mActionBean.setExecTime(execTime);
		// This uses the value captured before the update. When the clock was 0, the start time
		// saved is "0", which saveAction drops, so that event only starts the clock.
		mActionBean.setStartTime(String.valueOf(start_start_time));
		mActionBean.setPageStatues(statues);
		mActionBean.setPageAction(pageName);
		mActionBean.setpImei(AirActionStatistical.IMEI);
		mActionBean.setButtonAction("");
		actionDao.saveAction(mActionBean);
	}

}
