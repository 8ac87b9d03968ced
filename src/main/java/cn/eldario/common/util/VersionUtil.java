/*
 * Reads the version name of the calling app's own package and never throws to the caller,
 * returning an empty string instead of null.
 */
package cn.eldario.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's own version, read from the package manager of the given context.
 */
public final class VersionUtil {

	private VersionUtil() {
	}

	/**
	 * The version name of the app's package; empty when the package manager does not know it.
	 */
	public static String getVersion(Context context) {
		try {
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			// A package may declare no version name, so null is turned into "".
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
