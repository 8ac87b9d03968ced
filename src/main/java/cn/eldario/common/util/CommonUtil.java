/*
 * Stateless static helpers for time strings, map lookup with an empty-string fallback, and
 * prefixing a jid with DeviceConfig.encodedText.
 */
package cn.eldario.common.util;

import cn.eldario.common.DeviceConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** 一些常用方法，减少 if else */
public final class CommonUtil {

    public static String currentTime() {
        return DateUtil.COMPACT_DATETIME_FORMAT.format(new Date());
    }

    public static String toCompactTime(String time) throws ParseException {
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm", DateUtil.LOCALE_CHINA);
        // Lenient parsing need not use the whole string: "09:30" gives "0930", "25:10" rolls over
        // to "0110", and text that does not start with a time throws ParseException.
        Date date = inputFormat.parse(time);
        return new SimpleDateFormat("HHmm", DateUtil.LOCALE_CHINA).format(date);
    }

    /** 在map里面找key对应的value，没有返回默认值 */
    public static String lookupByKey(String key, Map<String, String> map) {
        String value = "";
        for (Map.Entry<String, String> enty : map.entrySet()) {
            String k = enty.getKey();
            String v = enty.getValue();
            // A null key throws NullPointerException; a missing key leaves the result as "".
            if (key.equals(k)) {
                value = v;
            }
        }
        return value;
    }

    /** 在用户名前拼接EncodedText_部分,若用户名已经有EncodedText_部分，则直接返回原值 */
    public static String addPrefix(String rawJid) {
        StringBuilder sb = new StringBuilder();
        // This uses contains, not startsWith, so the marker anywhere in the jid skips the prefix.
        if (!rawJid.contains(DeviceConfig.encodedText)) {
            sb.append(DeviceConfig.encodedText + "_");
        }
        sb.append(rawJid);
        return sb.toString();
    }

}
