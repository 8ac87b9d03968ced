package cn.eldario.common.util;

/** 字符处理相关的通用方法，精简业务逻辑 */
public final class TextUtil {

    /** 1位数补零 */
    public static String toTwoDigits(int digit) {
        // Only single-digit values get padded: 7 gives "07", 12 gives "12". Negative values come
        // back unchanged, e.g. "-3".
        return digit < 10 ? "0" + digit : String.valueOf(digit);
    }

    /** is null or empty(s.trim() is also null or "") */
    public static boolean isBlank(String s) {
        return s == null || "".equals(s.trim());
    }

    public static boolean isNotBlank(String s) {
        return s != null && !"".equals(s.trim());
    }

}
