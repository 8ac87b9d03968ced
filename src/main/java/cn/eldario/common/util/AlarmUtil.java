/*
 * Cancels a broadcast alarm by rebuilding a matching PendingIntent and passing it to
 * AlarmManager.cancel.
 */
package cn.eldario.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class AlarmUtil {

	/** 按class和action取消对应的闹钟广播，cls为空时只按action匹配 */
	public static void cancelAlarm(Context context, Class<?> cls, String action) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = null;
		if (cls == null) {
			intent = new Intent();
		} else {
			intent = new Intent(context, cls);
		}
		intent.setAction(action);
		// Request code 0, the action and the component must match those used when the alarm was
		// set, or cancel finds nothing to remove. FLAG_UPDATE_CURRENT returns a PendingIntent even
		// when none existed before.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmMgr.cancel(pi);
	}
}
