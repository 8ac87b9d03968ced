/* Stand-in for the iFlytek speech SDK (not served by any registry): callbacks of the recognizer dialog. */
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * Told the result, or the error, of a session started by RecognizerDialog.show.
 */
public interface RecognizerDialogListener {

    void onResult(RecognizerResult result, boolean isLast);

    void onError(SpeechError error);
}
