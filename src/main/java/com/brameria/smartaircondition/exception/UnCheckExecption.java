/*
 * Declares a checked exception with only the implicit no-argument constructor, so it carries no
 * message.
 */
package com.brameria.smartaircondition.exception;

public class UnCheckExecption extends Exception {

	private static final long serialVersionUID = -1109180881880924238L;

}
