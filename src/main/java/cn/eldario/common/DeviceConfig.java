/*
 * Keeps process-wide settings in static fields: two URL templates, a refresh interval in
 * milliseconds, an on/off flag and label maps. Field initializers and the static block run once,
 * in textual order, when the class loads. The non-final fields can be reassigned by any caller
 * afterwards.
 */
package cn.eldario.common;

import java.util.HashMap;
import java.util.Map;

public final class DeviceConfig {
    public static final CharSequence encodedText = "ckrlvau";
    /**
     * Created at its declaration, which runs before the static block, so the puts there find a
     * non-null map.
     */
    public static final HashMap<String, String> modeLabels = new HashMap<>();
    /**
     * Filled by String.format with the server address and port of the settings (SERIP, SERPORT)
     * and the phone number, so the template must keep exactly these three placeholders.
     */
    public static String ipRegisterUrl = "http://%s:%s/dns/api/ip/regist/%s";
    public static String ipQueryUrl = "http://%s:%s/dns/api/ip/query/%s";
    /**
     * 600000 ms is 600 seconds, or 10 minutes.
     */
    public static int refreshIntervalMs = 600000;
    public static boolean enabled = true;
    public static final HashMap<String, String> trendLabels;

    static {
        trendLabels = new HashMap<>();
        trendLabels.put("T+1", "\u6e29\u5ea6\u5347\u9ad81\u5ea6");
        trendLabels.put("T+2", "\u6e29\u5ea6\u5347\u9ad82\u5ea6");
        trendLabels.put("T-1", "\u6e29\u5ea6\u964d\u4f4e1\u5ea6");
        trendLabels.put("T-2", "\u6e29\u5ea6\u964d\u4f4e2\u5ea6");
        trendLabels.put("F+1", "\u589e\u52a01\u6863\u98ce\u91cf");
        trendLabels.put("F-1", "\u964d\u4f4e1\u6863\u98ce\u91cf");
        modeLabels.put("\u7099\u70ed", "\u5236\u70ed");
        modeLabels.put("\u7b2c\u4e00\u5c01", "\u4f4e\u98ce");
    }

    /**
     * Builds a new 13-entry map on every call, so callers may change it without affecting later
     * calls, and a key not among these gives null from get.
     */
    public static Map<String, String> getApplianceCodes() {
        Map<String, String> codes = new HashMap<>();
        codes.put("\u7a7a\u8c03", "KGHW");
        codes.put("\u7535\u89c6", "KGHW");
        codes.put("\u9065\u63a7\u7535\u98ce\u6247", "KGHW");
        codes.put("\u7535\u89c6\u673a\u9876\u76d2", "KGHW");
        codes.put("\u9065\u63a7\u97f3\u7bb1", "KGHW");
        codes.put("DVD\u64ad\u653e\u5668", "KGHW");
        codes.put("\u7a7a\u6c14\u51c0\u5316\u5668", "KGHW");
        codes.put("\u73a9\u5177", "KGHW");
        codes.put("\u53f0\u706f", "KG");
        codes.put("\u63d2\u5ea7", "KG");
        codes.put("\u5f00\u5173", "KG");
        codes.put("\u7535\u706f", "KG");
        codes.put("\u7a7a\u51c0", "KGKJ");
        return codes;
    }
}
