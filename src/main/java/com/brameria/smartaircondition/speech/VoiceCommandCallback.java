package com.brameria.smartaircondition.speech;

/**
 * 语音命令回调
 */
public interface VoiceCommandCallback {

	/**
	 * 语音命令识别触发
	 */
	void onRecognized(String command);
}
