/*
 * Stateless input checks built on regular expressions and String.equals.
 */
package cn.eldario.common.util;

import java.util.regex.Pattern;

/** 各种验证方法 */
public final class Validator {

    /** 身份证验证权值 */
    private static int[] idWeights = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };

    /** 验证字母数字组合，长度6-11 */
    public static boolean isAlphanumericCode(String code) {
        if (code == null || "".equals(code.trim())) {
            return false;
        }
        // Trimming before matching lets surrounding spaces pass, so " abc123 " is accepted.
        String target = code.trim();

        boolean mobileMatches = Pattern.compile("^([a-zA-Z0-9]{6,11})+$").matcher(target).matches();
        return mobileMatches;
    }

    /** 验证两个字符串是否相等 */
    public static boolean isSame(String newPassword, String confirmNewPassword) {
        // A null first argument throws NullPointerException; a null second argument gives false.
        return newPassword.equals(confirmNewPassword);
    }

    /** 用户名由26个英文字母大小写，数字，下划线，汉字组成 */
    public static boolean isValidUsername(String username) {
        if (username == null || "".equals(username)) {
            return false;
        }
        boolean matches = Pattern.compile("^[a-zA-Z0-9_\u4E00-\u9FA5]+$").matcher(username).matches();
        return matches;
    }

}
