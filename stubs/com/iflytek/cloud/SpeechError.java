/* Stand-in for the iFlytek speech SDK (not served by any registry): an error code with a description. */
package com.iflytek.cloud;

/**
 * An error reported to a listener instead of a result.
 */
public class SpeechError extends Exception {

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    /**
     * The description, followed by the error code when withCode is true.
     */
    public String getPlainDescription(boolean withCode) {
        if (withCode) {
            return getMessage() + " (error code " + errorCode + ")";
        }
        return getMessage();
    }
}
