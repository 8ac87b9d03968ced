/*
 * Wraps one private SharedPreferences file with typed put and get methods. All puts stage their
 * values in a single Editor created in the constructor. Staged values are written only when a put
 * is called with isCommit true or when commit() runs, so a two-argument put alone persists
 * nothing. Getters read the stored preferences and fall back to the caller's default when the key
 * is missing or the read throws.
 */
package com.brameria.smartaircondition.groupchat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class XMPPConfiguration {

	private String TAG = "XMPPConfiguration";// 日志名称
	private SharedPreferences mXMPPConfig;// 首选项
	private SharedPreferences.Editor mXMPPConfigEditor;

	/**
	 * 
	 * 初始化首选项
	 */
	public XMPPConfiguration(Context context) {
		mXMPPConfig = context.getSharedPreferences(
				"com.bw.acrophone.xmppconfig", Context.MODE_PRIVATE);
		// One Editor is reused for the object's lifetime, so edits from separate put calls build
		// up and are saved together by the next commit.
		mXMPPConfigEditor = mXMPPConfig.edit();
	}

	/**
	 * Returns true once the value is staged. With isCommit, it returns commit's result instead,
	 * which is false if the write fails. entry must be non-null because toString is called on it
	 * outside any try.
	 */
	public boolean putString(String entry, String value, boolean isCommit) {
		boolean result = false;
		if (mXMPPConfigEditor == null) {
			Log.e(TAG, "Settings are null");
		} else {
			mXMPPConfigEditor.putString(entry.toString(), value);
			result = true;
			if (isCommit) {
				result = mXMPPConfigEditor.commit();
			}
		}
		return result;
	}

	/**
	 * Stages the value without writing it. It stays unsaved until a later commit.
	 */
	public boolean putString(String entry, String value) {
		return putString(entry, value, false);
	}

	/**
	 * Works the same way as putString.
	 */
	public boolean putInt(String entry, int value, boolean isCommit) {
		boolean result = false;
		if (mXMPPConfigEditor == null) {
			Log.e(TAG, "Settings are null");
		} else {
			mXMPPConfigEditor.putInt(entry.toString(), value);
			result = true;
			if (isCommit) {
				result = mXMPPConfigEditor.commit();
			}
		}

		return result;
	}

	public boolean putInt(String entry, int value) {
		return putInt(entry, value, false);
	}

	/**
	 * 以float类型存储键值对
	 * 
	 * @param entry
	 * @param value
	 * @return
	 */
	public boolean putFloat(String entry, float value, boolean isCommit) {
		// Works the same way as putString.
		boolean result = false;
		if (mXMPPConfigEditor == null) {
			Log.e(TAG, "Settings are null");
		} else {
			mXMPPConfigEditor.putFloat(entry.toString(), value);
			result = true;
			if (isCommit) {
				result = mXMPPConfigEditor.commit();
			}
		}

		return result;
	}

	/**
	 * 以float类型存储键值对
	 * 
	 * @param entry
	 * @param value
	 * @return
	 */
	public boolean putFloat(String entry, float value) {
		return putFloat(entry, value, false);
	}

	/**
	 * 以布尔类型存储键值对
	 * 
	 * @param entry
	 * @param value
	 * @return
	 */
	public boolean putBoolean(String entry, boolean value, boolean isCommit) {
		// Works the same way as putString.
		boolean result = false;
		if (mXMPPConfigEditor == null) {
			Log.e(TAG, "Settings are null");
		} else {
			mXMPPConfigEditor.putBoolean(entry.toString(), value);
			result = true;
			if (isCommit) {
				result = mXMPPConfigEditor.commit();
			}
		}

		return result;
	}

	/**
	 * 以布尔类型存储键值对
	 * 
	 * @param entry
	 * @param value
	 * @return
	 */
	public boolean putBoolean(String entry, boolean value) {
		return putBoolean(entry, value, false);
	}

	/**
	 * 以字符串类型取出键对应的值，如果没有值则默认返回自定义的defaultReturn
	 * 
	 * @param entry
	 * @param defaultReturn
	 * @return
	 */
	public String getString(String entry, String defaultReturn) {
		// The value comes from the stored preferences, so a value staged with a two-argument put
		// is not returned until commit has run.
		String result = defaultReturn;
		if (mXMPPConfigEditor == null) {
			Log.e(TAG, "Settings are null");
		} else {
			// A null entry or a key stored with another type, for example a string read through
			// getInt, throws here. The stack trace is printed and defaultReturn is returned.
			try {
				result = mXMPPConfig
						.getString(entry.toString(), defaultReturn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 以Int类型取出键对应的值，如果没有值则默认返回自定义的defaultReturn
	 * 
	 * @param entry
	 * @param defaultReturn
	 * @return
	 */
	public int getInt(String entry, int defaultReturn) {
		int result = defaultReturn;
		if (mXMPPConfigEditor == null) {
			Log.e(TAG, "Settings are null");
		} else {
			try {
				// Returns defaultReturn when the key is absent. For example, getInt("k", 5) gives
				// 5 until "k" has been committed.
				result = mXMPPConfig.getInt(entry.toString(), defaultReturn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 以float类型取出键对应的值，如果没有值则默认返回自定义的defaultReturn
	 * 
	 * @param entry
	 * @param defaultReturn
	 * @return
	 */
	public float getFloat(String entry, float defaultReturn) {
		float result = defaultReturn;
		if (mXMPPConfigEditor == null) {
			Log.e(TAG, "Settings are null");
		} else {
			try {
				result = mXMPPConfig.getFloat(entry.toString(), defaultReturn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 以布尔类型取出键对应的值，如果没有值则默认返回自定义的defaultReturn
	 * 
	 * @param entry
	 * @param defaultReturn
	 * @return
	 */
	public boolean getBoolean(String entry, boolean defaultReturn) {
		boolean result = defaultReturn;
		if (mXMPPConfigEditor == null) {
			Log.e(TAG, "Settings are null");
		} else {
			try {
				result = mXMPPConfig
						.getBoolean(entry.toString(), defaultReturn);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将存储在键值对中的数据全部保存到xml
	 * 
	 * @return
	 */
	public boolean commit() {
		// Saves every value staged by earlier put calls in one write and returns whether the write
		// succeeded.
		boolean result = false;
		if (mXMPPConfigEditor == null) {
			Log.e(TAG, "Settings are null");
		} else {
			result = mXMPPConfigEditor.commit();
		}
		return result;
	}

}
