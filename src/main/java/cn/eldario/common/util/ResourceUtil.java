/*
 * Every lookup ends in a drawable id, with fallbacks in a fixed chain. A name that is not a
 * drawable falls to the device type table, and an unknown type falls to the socket icon or, for
 * avatars, the default avatar. toCode maps a type name to its code through the table in Constants.
 */
package cn.eldario.common.util;

import android.content.Context;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.contant.Constants;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Resolves drawables for devices: by resource name, or by the device type name (空调, 插座, ...)
 * the device lists show. Type names are matched in the order below by contains(), so the first
 * matching entry wins; an unknown type gets the socket icon.
 */
public final class ResourceUtil {

	/**
	 * A LinkedHashMap so iteration keeps insertion order; "电视机顶盒" is listed before "电视", so the
	 * name "电视机顶盒" gets the set-top box icon instead of the television one.
	 */
	private static final Map<String, Integer> DEVICE_ICONS = new LinkedHashMap<String, Integer>();
	static {
		DEVICE_ICONS.put("空调", R.drawable.mydevice_kongtiao_n);
		DEVICE_ICONS.put("台灯", R.drawable.mydevice_dengpao_n);
		DEVICE_ICONS.put("手机充电器", R.drawable.mydevice_chongdianqi_n);
		DEVICE_ICONS.put("普通电风扇", R.drawable.mydevice_dianfengshan_n);
		DEVICE_ICONS.put("遥控电风扇", R.drawable.mydevice_yaokongfengshan_n);
		DEVICE_ICONS.put("电视机顶盒", R.drawable.mydevice_dianshihezi_n);
		DEVICE_ICONS.put("电视", R.drawable.mydevice_dianshiji_n);
		DEVICE_ICONS.put("普通洗衣机", R.drawable.mydevice_xiyiji_n);
		DEVICE_ICONS.put("遥控音箱", R.drawable.mydevice_yaokongyinxiang_n);
		DEVICE_ICONS.put("DVD播放器", R.drawable.mydevice_bofangqi_n);
		DEVICE_ICONS.put("空气净化器", R.drawable.mydevice_kongqijinghua_n);
		DEVICE_ICONS.put("玩具", R.drawable.mydevice_wanju_n);
		DEVICE_ICONS.put("热水器", R.drawable.mydevice_reshuiqi_n);
		DEVICE_ICONS.put("饮水机", R.drawable.mydevice_yinshuiji_n);
		DEVICE_ICONS.put("冰箱", R.drawable.mydevice_dianbingxiang_n);
		DEVICE_ICONS.put("插座", R.drawable.mydevice_chazuo_n);
	}

	private ResourceUtil() {
	}

	/**
	 * The icon of a device type name, or 0 when the type is blank or unknown.
	 */
	private static int findDeviceIcon(String deviceType) {
		// Blank or null names skip the loop and give 0.
		if (!TextUtil.isBlank(deviceType)) {
			for (Map.Entry<String, Integer> entry : DEVICE_ICONS.entrySet()) {
				// Matching uses contains, so "客厅空调" matches "空调"; a name holding two keys gets the
				// one listed first.
				if (deviceType.contains(entry.getKey())) {
					return entry.getValue();
				}
			}
		}
		return 0;
	}

	public static int getDeviceIconRes(Context context, String deviceType) {
		int resId = findDeviceIcon(deviceType);
		// Never returns 0: an unmatched name gets the socket icon, the same one "插座" maps to.
		return resId != 0 ? resId : R.drawable.mydevice_chazuo_n;
	}

	public static int getDeviceImageRes(Context context, String deviceType) {
		return getDeviceIconRes(context, deviceType);
	}

	/**
	 * The device icon for a known type, otherwise the default avatar.
	 */
	public static int getDeviceAvatarRes(Context context, String deviceType) {
		int resId = findDeviceIcon(deviceType);
		// Uses the same lookup as getDeviceIconRes but falls back to the default avatar instead of
		// the socket icon.
		return resId != 0 ? resId : R.drawable.default_avatar;
	}

	/**
	 * The drawable of that resource name; a name that is no drawable is read as a device type.
	 */
	public static int getDrawableId(Context context, String name) {
		// getIdentifier returns 0 when no drawable has that name, and blank names skip the call.
		int resId = TextUtil.isBlank(name) ? 0
				: context.getResources().getIdentifier(name, "drawable", context.getPackageName());
		// For example, "mydevice_kongtiao_n" resolves directly, while "空调" is no resource name and
		// resolves through the type table to the same icon.
		return resId != 0 ? resId : getDeviceIconRes(context, name);
	}

	public static int getResourceId(Context context, String name) {
		return getDrawableId(context, name);
	}

	/**
	 * The type code (KG, KGHW, KGKJ) of a device type name, or null for an unknown name.
	 */
	public static String toCode(String deviceType) {
		// Looks the whole name up as a key, not by contains as the icon methods do, so "客厅空调" does
		// not find the code of "空调".
		return Constants.gettypemap().get(deviceType);
	}
}
