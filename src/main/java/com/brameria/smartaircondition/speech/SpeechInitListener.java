/*
 * Logs the engine's init code for both the recognizer and the dialog. A non-zero code is logged a
 * second time as a failure, and nothing else is done.
 */
package com.brameria.smartaircondition.speech;

import cn.eldario.common.util.AppLog;

import com.iflytek.cloud.InitListener;

/**
 * 初始化监听
 */
final class SpeechInitListener implements InitListener {

	final VoiceRecognizer recognizer;

	SpeechInitListener(VoiceRecognizer recognizer) {
		this.recognizer = recognizer;
	}

	@Override
	public final void onInit(int code) {
		AppLog.info("SpeechRecognizer init() code = " + code);
		if (code != 0) {
			AppLog.info("初始化失败，错误码：" + code);
		}
	}
}
