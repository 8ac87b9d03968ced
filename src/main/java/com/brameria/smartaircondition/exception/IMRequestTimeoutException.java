/*
 * Declares a checked exception whose only constructor passes the caller's text on as the detail
 * message.
 */
package com.brameria.smartaircondition.exception;

public class IMRequestTimeoutException extends Exception {

	private static final long serialVersionUID = -8709235266942320890L;

	public IMRequestTimeoutException(String s) {
		super(s);
	}

}
