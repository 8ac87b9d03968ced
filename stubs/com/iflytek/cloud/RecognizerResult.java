/* Stand-in for the iFlytek speech SDK (not served by any registry): one recognition result as a JSON string. */
package com.iflytek.cloud;

/**
 * One recognition result, holding the JSON text the callers parse.
 */
public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    /**
     * The result JSON, e.g. {"sn":1,"ls":true,"ws":[{"cw":[{"w":"..."}]}]}.
     */
    public String getResultString() {
        return resultString;
    }
}
