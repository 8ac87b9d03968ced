/*
 * Declares a checked exception with only the implicit no-argument constructor, so it carries no
 * message.
 */
package com.brameria.smartaircondition.exception;

public class IMRequestTimeoutExecption extends Exception {

	private static final long serialVersionUID = -8709235266942320890L;

}
