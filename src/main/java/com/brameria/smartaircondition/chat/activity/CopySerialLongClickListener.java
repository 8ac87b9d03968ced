/*
 * Long-press handler that copies the serial text shown in the settings activity's tvSerial view to
 * the system clipboard as plain text, then confirms with a message.
 */
package com.brameria.smartaircondition.chat.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;

final class CopySerialLongClickListener implements View.OnLongClickListener {
	final SingleChatDeviceSettingActivity activity;

	CopySerialLongClickListener(SingleChatDeviceSettingActivity activity) {
		this.activity = activity;
	}

	@Override public final boolean onLongClick(View v) {
		String serialStr = activity.tvSerial.getText().toString();
		// A blank serial returns false, so the long press is not consumed and nothing is copied or
		// shown.
		if (!TextUtil.isNotBlank(serialStr)) {
			return false;
		}

		ClipboardManager cmb =
				(ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setPrimaryClip(ClipData.newPlainText("MIMETYPE_TEXT_PLAIN", serialStr));
		activity.showMessage(activity.getString(R.string._copy_succeed));

		return true;
	}
}
