/* Stand-in for the iFlytek speech SDK (not served by any registry): a recognizer that hands back text fed in through setNextResult instead of listening to a microphone. */
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONObject;

/**
 * Recognizer without a speech service: each listening session returns the text last given to
 * {@link #setNextResult(String)}, or a "no match" error when none was given.
 */
public class SpeechRecognizer {

    /** Error code reported when no text was fed before listening started. */
    private static final int NO_MATCH = 1;

    private static String nextResult;

    private SpeechRecognizer() {
    }

    /**
     * Feeds the text the next listening session recognizes. This is the way a test or a run
     * supplies typed input in place of speech. The text is used once; null clears it.
     */
    public static synchronized void setNextResult(String text) {
        nextResult = text;
    }

    private static synchronized String takeNextResult() {
        String text = nextResult;
        nextResult = null;
        return text;
    }

    /**
     * Creates a recognizer; the init listener, if any, is told success (0) at once.
     */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return recognizer;
    }

    /** The stand-in recognizes without parameters, so it keeps none. */
    public void setParameter(String key, String value) {
    }

    /**
     * Runs one session on the calling thread: the fed text is delivered as the last result, or a
     * no-match error is reported when nothing was fed. Returns 0.
     */
    public int startListening(RecognizerListener listener) {
        // Unlike the iFlytek SDK, which records speech from the microphone, this stub takes its
        // text only from setNextResult and calls every listener method before startListening
        // returns.
        String text = takeNextResult();
        listener.onBeginOfSpeech();
        listener.onEndOfSpeech();
        if (text == null || text.isEmpty()) {
            listener.onError(new SpeechError(NO_MATCH, "No match: nothing was recognized"));
        } else {
            String json = "{\"sn\":1,\"ls\":true,\"ws\":[{\"cw\":[{\"w\":"
                    + JSONObject.quote(text) + "}]}]}";
            listener.onResult(new RecognizerResult(json), true);
        }
        return 0;
    }

    /** Sessions end by themselves, so there is nothing to cancel. */
    public void cancel() {
    }

    /** The recognizer holds nothing, so there is nothing to release. */
    public void destroy() {
    }
}
