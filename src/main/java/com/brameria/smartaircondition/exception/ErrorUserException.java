/*
 * Declares a checked exception with only the implicit no-argument constructor, so it carries no
 * message.
 */
package com.brameria.smartaircondition.exception;

public class ErrorUserException extends Exception {

	private static final long serialVersionUID = 2399412077402062243L;

}
