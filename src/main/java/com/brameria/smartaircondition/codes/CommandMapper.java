/*
 * Translates air conditioner settings between display names and the short codes sent to devices,
 * using five tables: power, mode, temperature, wind speed and swing. The name tables come from
 * string-array resources loaded in the static initializer through SoftApplication.instance, so the
 * class must not be loaded before the Application's onCreate has run. toCode and toName find a
 * value's position in one array and return the entry at the same position in its partner array, so
 * paired arrays must keep matching order.
 */
package com.brameria.smartaircondition.codes;

import cn.eldario.common.util.TextUtil;

import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.application.SoftApplication;

/**
 * 将各种命令编码与名字相互映射,
 *
 */
public final class CommandMapper {

    /**
     * Loaded from resources; its order must match powerCodes.
     */
    public static String[] powerNames;
    /**
     * Refers to the same array as powerNames, not a copy, so a write through either one is seen by
     * both.
     */
    public static String[] powerNamesCopy;
    /**
     * Codes used for power; powerStateCodes matches it in every position except the second.
     */
    public final static String[] powerCodes;             // 1
    public final static String[] powerStateCodes;             // 1
    public static String[] modeNames;
    public final static String[] modeCodes;            // 2
    /**
     * Indexed like modeCodes for its first five entries.
     */
    public final static int[] modeIcons;             // 2
    public static String[] windNames;
    public final static String[] windCodes;            // 4
    public final static int[] windIcons;             // 4

    public static String[] windOrenNames;
    public final static String[] windOrenCodes;            // 5

    public static final String[] temperatureValues;    // 3
    public static final String[] temperatureLabels;
    public static final String[] temperatureCodes;

    static {
        SoftApplication softApplication = SoftApplication.instance;
        powerNames = softApplication.getResources().getStringArray(R.array.str_cmd_open_or_close);
        powerNamesCopy = powerNames;
        modeNames = softApplication.getResources().getStringArray(R.array.str_cmd_mode);
        windNames = softApplication.getResources().getStringArray(R.array.str_cmd_wind);
        windOrenNames = softApplication.getResources().getStringArray(R.array.str_cmd_wind_oren);
        //开关
        powerStateCodes = new String[]{"0", "2", "9"};
        powerCodes = new String[]{"0", "1", "9"};
        //模式
        modeCodes = new String[]{"0", "1", "2", "3", "4", "9"};
        modeIcons = new int[]{R.drawable.new_auto,
                R.drawable.new_cold,
                R.drawable.new_hot,
                R.drawable.new_delete_wet,
                R.drawable.new_wind};
        //温度
        temperatureCodes = new String[]{
                "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "0A",
                //16->26℃
                "0B", "0C", "0D", "0E", "0F", "10"};
        temperatureValues = new String[]{"16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32"};
        // Display form of temperatureValues at the same index, with the degree sign added.
        temperatureLabels = new String[]{"16℃", "17℃", "18℃",
                "19℃", "20℃", "21℃", "22℃", "23℃", "24℃", "25℃", "26℃", "27℃", "28℃", "29℃", "30℃", "31℃", "32℃"};
        //风速
        windCodes = new String[]{"0", "1", "2", "3", "9"};//自动、一档、二档、三档、空
        windIcons = new int[]{R.drawable.new_auto,
                R.drawable.new_smallwind,
                R.drawable.new_middlewind,
                R.drawable.new_bigwind,
                };//自动、一档、二档、三档
        //扫风
        windOrenCodes = new String[]{"0", "1", "2", "3"};
        // windLevelIcons is declared after this block; Java allows assigning a static final field
        // before its declaration as long as it is not read there first.
        windLevelIcons = new int[]{R.drawable.new_auto,
                R.drawable.new_wind_low,
                R.drawable.new_wind_middle,
                R.drawable.new_wind_high,
                };//自动、低风、中风、高风
    }

    //扫风
    public final static int[] windLevelIcons;             // 4

    /**
     * Returns the first position whose entry equals str, or 0 when there is none, so an unknown
     * name or code maps to the first entry of the partner table. A null str never matches; a null
     * entry in array throws.
     */
    private static int indexOf(String[] array, String str) {
        int index = 0;
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(str)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * func selects the table: 1 power, 2 mode, 3 temperature, 4 wind speed, 5 swing. Any other
     * value returns "".
     */
    public static String toCode(int func, String str) {
        String code = "";
        switch (func) {
            case 1:
                //开关
                int powerIndex = indexOf(powerNames, str);
                code = powerCodes[powerIndex];
                break;
            case 2:
                //模式
                int modeWMIndex = indexOf(modeNames, str);
                code = modeCodes[modeWMIndex];
                break;
            case 3:
                //温度
                int tempIndex = indexOf(temperatureValues, str);
                code = temperatureCodes[tempIndex];
                break;
            case 4:
                //风速
                int windLevelIndex = indexOf(windNames, str);
                code = windCodes[windLevelIndex];
                break;
            case 5:
                //扫风
                int windIdx = indexOf(windOrenNames, str);
                code = windOrenCodes[windIdx];
                break;
            default:
        }
        return code;
    }

    /**
     * Returns "" when code is empty or made only of "F" characters, such as "FF", and throws on a
     * null code. Otherwise it returns the name at the code's index, with unknown codes giving the
     * first name; for temperature it returns the bare number from temperatureValues, not the
     * label.
     */
    public static String toName(int func, String code) {
        String str = "";
        if (TextUtil.isBlank(code.replace("F", "")))
            return str;
        switch (func) {
            case 1:
                int offIndex = indexOf(powerCodes, code);
                str = powerNames[offIndex];
                break;
            case 2:
                //模式
                int modeWMIndex = indexOf(modeCodes, code);
                str = modeNames[modeWMIndex];
                break;
            case 3:
                //温度
                int tempIndex = indexOf(temperatureCodes, code);
                str = temperatureValues[tempIndex];
                break;
            case 4:
                //风速
                int windLevelIndex = indexOf(windCodes, code);
                str = windNames[windLevelIndex];
                break;
            case 5:
                //扫风
                int windIdx = indexOf(windOrenCodes, code);
                str = windOrenNames[windIdx];
                break;
            default:
        }
        return str;
    }

}
