/*
 * Collects partial results from the recognition dialog into the recognizer's shared results map,
 * using RequestHelper.parseSpeechResult. On the last result, it joins the stored fragments in
 * sorted key order and strips the full-width full stops. Non-blank text is passed to the
 * recognizer's callback; otherwise a not-understood message is logged.
 */
package com.brameria.smartaircondition.speech;

import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.TextUtil;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import com.brameria.smartaircondition.wifi.request.RequestHelper;

import java.util.Arrays;

/**
 * 识别对话框监听
 */
final class DialogResultListener implements RecognizerDialogListener {

	final VoiceRecognizer recognizer;

	DialogResultListener(VoiceRecognizer recognizer) {
		this.recognizer = recognizer;
	}

	@Override
	public final void onError(SpeechError error) {
		AppLog.info(error.getPlainDescription(true));
	}

	@Override
	public final void onResult(RecognizerResult results, boolean isLast) {
		RequestHelper.parseSpeechResult(recognizer.results, results.getResultString());
		if (isLast) {
			StringBuffer buffer = new StringBuffer();
			Object[] keySet = recognizer.results.keySet().toArray();
			// Keys are compared as strings, so a key "10" would sort before "2".
			Arrays.sort(keySet);
			for (Object key : keySet) {
				buffer.append(recognizer.results.get(key));
			}
			// Removes every "。" in the joined text, not only a trailing one.
			String result = buffer.toString().replace("。", "");
			AppLog.info(result);
			if (TextUtil.isNotBlank(result)) {
				// Results arriving after release, which sets the callback to null, are logged but
				// delivered to no one.
				if (recognizer.callback != null) {
					recognizer.callback.onRecognized(result);
				}
			} else {
				AppLog.info("没听懂你说什么！！！");
			}
		}
	}
}
