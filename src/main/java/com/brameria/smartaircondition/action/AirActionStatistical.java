/*
 * Stores the application and device IMEI that ActionHelper reads. Setup must run first, and it
 * resets the event clock to 0.
 */
package com.brameria.smartaircondition.action;

import com.brameria.smartaircondition.application.SoftApplication;

/*** 传入context and IMEI 之外，外界其它不需要关心此类 */
public class AirActionStatistical {
	protected static SoftApplication context;
	protected static String IMEI;
	public static void initAtatistical(SoftApplication softContext,String imei){
		softContext.action_start_time = 0;
		context = softContext;
		IMEI = imei;
	}
}
