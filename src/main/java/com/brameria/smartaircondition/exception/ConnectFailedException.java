/*
 * Declares a checked exception with only the implicit no-argument constructor, so it carries no
 * message.
 */
package com.brameria.smartaircondition.exception;

public class ConnectFailedException extends Exception {

	private static final long serialVersionUID = 207232003029493323L;

}
