/*
 * Logs each recognizer event: speech start and end, errors, volume levels, and raw result strings.
 * Generic engine events are ignored, and nothing is stored.
 */
package com.brameria.smartaircondition.speech;

import android.os.Bundle;

import cn.eldario.common.util.AppLog;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/**
 * 识别监听
 */
final class SpeechListener implements RecognizerListener {

	final VoiceRecognizer recognizer;

	SpeechListener(VoiceRecognizer recognizer) {
		this.recognizer = recognizer;
	}

	@Override
	public final void onBeginOfSpeech() {
		AppLog.info("开始说话");
	}

	@Override
	public final void onEndOfSpeech() {
		AppLog.info("结束说话");
	}

	@Override
	public final void onError(SpeechError error) {
		AppLog.info(error.getPlainDescription(true));
	}

	@Override
	public final void onEvent(int eventType, int code, int extra, Bundle data) {
	}

	@Override
	public final void onResult(RecognizerResult result, boolean isLast) {
		AppLog.info(result.getResultString());
	}

	@Override
	public final void onVolumeChanged(int volume) {
		AppLog.info("当前正在说话，音量大小：" + volume);
	}

}
