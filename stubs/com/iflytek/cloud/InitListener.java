/* Stand-in for the iFlytek speech SDK (not served by any registry): callback told when a recognizer or dialog is ready. */
package com.iflytek.cloud;

/**
 * Told once a recognizer or dialog has been created; code 0 means success.
 */
public interface InitListener {

    void onInit(int code);
}
