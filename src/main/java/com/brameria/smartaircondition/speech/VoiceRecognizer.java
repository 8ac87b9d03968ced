/*
 * A singleton that wraps the iFlytek recognizer and its dialog. init(Activity) creates both and
 * sets the engine parameters, and it must run before startListening or release, because both
 * fields are null until then. startListening clears the shared results map and shows the dialog.
 * The dialog's DialogResultListener then fills that map and passes the final text to the callback
 * set through setCallback. release cancels and destroys the engine and drops the callback and
 * dialog, so listening again needs another init.
 */
package com.brameria.smartaircondition.speech;

import android.app.Activity;
import android.os.Environment;

import cn.eldario.common.util.AppLog;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;

/**
 * 语音命令识别
 */
public final class VoiceRecognizer {

	// 语音识别引擎
	private SpeechRecognizer recognizer;
	// 语音对话框
	private RecognizerDialog dialog;
	// 在线识别器
	private String engineType = "cloud";
	// 初始化监听
	private InitListener initListener = new SpeechInitListener(this);
	// 对话框监听
	private RecognizerDialogListener dialogListener = new DialogResultListener(this);
	// 识别监听
	private RecognizerListener recognizerListener = new SpeechListener(this);
	// 回调
	VoiceCommandCallback callback;
	int pendingCount = 0;
	// 识别结果
	HashMap<String, String> results = new HashMap<String, String>();

	// 单例模式
	public static VoiceRecognizer instance = null;

	private VoiceRecognizer() {
	}

	public static synchronized VoiceRecognizer getInstance() {
		if (instance == null) {
			instance = new VoiceRecognizer();
		}
		return instance;
	}

	/**
	 * 初始化
	 */
	public final void init(Activity context) {
		// Both the engine and the dialog report their start-up code to the same
		// SpeechInitListener.
		recognizer = SpeechRecognizer.createRecognizer(context, initListener);
		dialog = new RecognizerDialog(context, initListener);
		// 清空参数
		recognizer.setParameter("params", null);
		// 设置识别引擎
		recognizer.setParameter("engine_type", engineType);
		// 设置返回结果格式
		recognizer.setParameter("result_type", "json");
		// 设置语言
		String lang = "mandarin";
		// lang is fixed to "mandarin", so the else branch always runs, setting language zh_cn and
		// accent mandarin.
		if (lang.equals("en_us")) {
			// 设置语言
			recognizer.setParameter("language", "en_us");
		} else {
			// 设置语言
			recognizer.setParameter("language", "zh_cn");
			// 设置语言区域
			recognizer.setParameter("accent", lang);
		}
		// 设置语音前端点:静音超时时间
		recognizer.setParameter("vad_bos", "4000");
		// 设置语音后端点:后端点静音检测时间
		recognizer.setParameter("vad_eos", "1000");
		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		recognizer.setParameter("asr_ptt", "1");
		// 设置音频保存路径
		recognizer.setParameter("asr_audio_path",
				Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");
		// 设置听写结果是否动态修正
		recognizer.setParameter("asr_dwa", "0");
	}

	/**
	 * 设置回调
	 */
	public final void setCallback(VoiceCommandCallback callback) {
		this.callback = callback;
	}

	/**
	 * 开启识别监听
	 */
	public final void startListening() {
		// Clearing here stops fragments from a previous session from being joined into the new
		// result.
		results.clear();
		// 显示听写对话框
		dialog.setListener(dialogListener);
		dialog.show();
		AppLog.info("开始录音");
	}

	/**
	 * 释放资源
	 */
	public final void release() {
		// The engine is cancelled before it is destroyed, so any recognition still in progress is
		// stopped first.
		recognizer.cancel();
		recognizer.destroy();
		callback = null;
		dialog = null;
	}

}
