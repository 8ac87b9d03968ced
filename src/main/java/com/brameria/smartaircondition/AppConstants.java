package com.brameria.smartaircondition;

/**
 * Constants of the app shared by its services and screens.
 */
public final class AppConstants {

	/** Title of the app's notifications; the same text as the app_name string. */
	public static final String APP_NAME = "SmartAirCondition";

	/** The online shop page, filled by String.format with the server address and port of the settings (SERIP, SERPORT). */
	public static final String SHOP_URL = "http://%s:%s/shop";
}
