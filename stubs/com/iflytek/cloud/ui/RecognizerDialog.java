/* Stand-in for the iFlytek speech SDK (not served by any registry): a dialog without a window that runs one recognizer session per show(). */
package com.iflytek.cloud.ui;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

/**
 * Listening dialog. It shows no window: show() runs one SpeechRecognizer session and passes its
 * result or error to the dialog listener.
 */
public class RecognizerDialog {

    private final SpeechRecognizer recognizer;
    private RecognizerDialogListener listener;

    /**
     * Creates the dialog; the init listener is told success (0) at once.
     */
    public RecognizerDialog(Context context, InitListener initListener) {
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Runs one session on the calling thread, handing the text fed through
     * SpeechRecognizer.setNextResult to the listener.
     */
    public void show() {
        // Unlike the iFlytek dialog, which opens a window and listens through the microphone, this
        // stub opens no window and calls the dialog listener before show returns.
        recognizer.startListening(new RecognizerListener() {

            @Override
            public void onBeginOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {
            }

            @Override
            public void onError(SpeechError error) {
                if (listener != null) {
                    listener.onError(error);
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }

            @Override
            public void onResult(RecognizerResult result, boolean isLast) {
                if (listener != null) {
                    listener.onResult(result, isLast);
                }
            }

            @Override
            public void onVolumeChanged(int volume) {
            }
        });
    }
}
