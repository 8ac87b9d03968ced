/*
 * Wraps an iFlytek SpeechRecognizer and its RecognizerDialog in one shared instance that turns
 * speech into a single string for a registered SpeechListener. Callers get the instance from
 * createSpeech and call initSpeech with an Activity before startSpeech or stopSpeech. They call
 * recycle when finished. startSpeech shows the dialog, whose listener gathers partial results into
 * speechMap and, on the last one, joins them and passes the text on. speechMap is kept between
 * calls and emptied at the start of each session.
 */
package com.brameria.smartaircondition.thirdplatform.xfspeech;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.brameria.smartaircondition.util.CommonUtil;
import com.brameria.smartaircondition.util.LogUtil;
import com.brameria.smartaircondition.util.StringUtil;

import java.util.Arrays;
import java.util.HashMap;

public class SpeechUtil {
	/**
	 * Created lazily by createSpeech and never reset, so it survives recycle; a recycled instance
	 * needs initSpeech again before use.
	 */
	public static SpeechUtil mSpeechUtil = null;
	// 语音识别对象
	private SpeechRecognizer mIat;
	// 初始界面
	private RecognizerDialog mIatDialog;
	private String mEngineType = "cloud";
	int ret = 0;// 函数调用返回值
	private HashMap<String, String> speechMap = new HashMap<String, String>();
	private SpeechListener mListener;

	private SpeechUtil() {

	}

	/**
	 * Synchronized so that two threads calling at the same moment cannot create two instances.
	 */
	public synchronized static SpeechUtil createSpeech() {
		if (mSpeechUtil == null) {
			mSpeechUtil = new SpeechUtil();
		}
		return mSpeechUtil;
	}

	/**
	 * 讯飞语音识别
	 * 
	 * @param context
	 */
	public void initSpeech(Activity context) {
		// 使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
		mIatDialog = new RecognizerDialog(context, mInitListener);
		setParam();
	}

	public void startSpeech() {
		// Clears fragments left from the previous session so they are not joined into this result.
		speechMap.clear();
		boolean isShowDialog = true;
		// The flag is fixed at true, so the dialog path always runs and recognizerListener is not
		// attached here.
		if (isShowDialog) {
			// 显示听写对话框
			mIatDialog.setListener(recognizerDialogListener);
			mIatDialog.show();
			LogUtil.log("开始录音");
		} else {
			// 不显示听写对话框
			ret = mIat.startListening(recognizerListener);
			if (ret != 0) {
				LogUtil.log("听写失败,错误码：" + ret);
			} else {
				LogUtil.log("开始录音");
			}
		}
	}

	public void stopSpeech() {
		mIat.stopListening();
		LogUtil.log("停止听写");
	}

	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {
			LogUtil.log("SpeechRecognizer init() code = " + code);
			if (code != 0) {
				LogUtil.log("初始化失败，错误码：" + code);
			}
		}
	};

	/**
	 * Results arrive in pieces; each piece is merged into speechMap, and only the call flagged as
	 * last produces output.
	 */
	private RecognizerDialogListener recognizerDialogListener = new RecognizerDialogListener() {

		@Override
		public void onResult(RecognizerResult results, boolean islast) {
			CommonUtil.parseSpeech(speechMap, results.getResultString());
			if (islast) {
				StringBuffer resultBuffer = new StringBuffer();
				Object[] obj = speechMap.keySet().toArray();
				// The keys are Strings, so the pieces are joined in lexicographic key order.
				Arrays.sort(obj);
				for (Object key : obj) {
					resultBuffer.append(speechMap.get(key));
				}
				// Strips the full-width period that punctuation (asr_ptt set to 1) adds, so 打开空调。
				// becomes 打开空调.
				String result = resultBuffer.toString().replace("。", "");
				LogUtil.log(result);
				// An empty result only logs a message, and the listener is not called.
				if (StringUtil.isNotNull(result)) {
					if (mListener != null) {
						mListener.listenVoice(result);
					}
				} else {
					LogUtil.log("没听懂你说什么！！！");
				}
			}
		}

		@Override
		public void onError(SpeechError error) {
			LogUtil.log(error.getPlainDescription(true));
		}

	};

	private RecognizerListener recognizerListener = new RecognizerListener() {

		@Override
		public void onBeginOfSpeech() {
			LogUtil.log("开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			LogUtil.log(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
			LogUtil.log("结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean islast) {
			LogUtil.log(results.getResultString());
		}

		@Override
		public void onVolumeChanged(int volume) {
			LogUtil.log("当前正在说话，音量大小：" + volume);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

		}

	};

	private void setParam() {
		// 清空参数
		mIat.setParameter("params", null);
		// 设置听写引擎
		mIat.setParameter("engine_type", mEngineType);
		// 设置返回结果格式
		mIat.setParameter("result_type", "json");
		// Fixed to mandarin, so the else branch runs and sets language zh_cn with accent mandarin.
		String lag = "mandarin";
		if (lag.equals("en_us")) {
			// 设置语言
			mIat.setParameter("language", "en_us");
		} else {
			// 设置语言
			mIat.setParameter("language", "zh_cn");
			// 设置语言区域
			mIat.setParameter("accent", lag);
		}

		// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter("vad_bos", "4000");

		// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
		// 自动停止录音
		mIat.setParameter("vad_eos", "1000");

		// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter("asr_ptt", "1");

		// 设置音频保存路径，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
		mIat.setParameter("asr_audio_path",
				Environment.getExternalStorageDirectory() + "/iflytek/wavaudio.pcm");

		mIat.setParameter("asr_dwa", "0");
	}

	/**
	 * Cancels any running recognition before destroying the recognizer, then drops the listener
	 * and dialog; the singleton itself is kept.
	 */
	public void recycle() {
		mIat.cancel();
		mIat.destroy();
		mListener = null;
		mIatDialog = null;
	}

	public void registListener(SpeechListener listener) {
		this.mListener = listener;
	}

	public static interface SpeechListener {
		public void listenVoice(String text);
	}
}
