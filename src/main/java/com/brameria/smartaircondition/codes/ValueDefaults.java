/*
 * Supplies default values for smart-control parameters.
 */
package com.brameria.smartaircondition.codes;

import cn.eldario.common.util.TextUtil;

/**
 * 智能控制参数默认值
 *
 */
public final class ValueDefaults {

    private static final String[] presetValues = {"0", "2", "6", "100"};
    private static final String[] presetValuesShort = {"0", "2"};

    /**
     * 返回默认值
     */
    public static String valueOrDefault(String value, String defaultValue) {
        // Returns value unchanged unless TextUtil reports it blank, in which case it returns
        // defaultValue; for example, ("5", "2") gives "5".
        return TextUtil.isBlank(value) ? defaultValue : value;
    }
}
