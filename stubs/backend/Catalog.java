/* Part of the stand-in for the maker's cloud (see BackendServer): the catalogue the cloud serves
 * as it is, the data no request changes. Device types are the app's own table
 * (cn.eldario.common.DeviceConfig.getApplianceCodes: type name to big type KGHW/KG/KGKJ); each
 * type that is run by infrared has two remote-control code sets ("infrared types"); each infrared
 * type has a control panel (panelType "KT" for air conditioners, which the app draws itself,
 * "GENE" for the others, a grid of keys); the reply styles ("sayWords") the user can choose; the
 * newest firmware; the rated power of each device type, for a device whose settings give none. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The catalogue of device types, infrared types, panels and reply styles. */
final class Catalog {

    private Catalog() {
    }

    /** devTypeID, type name, big type, rated power (watts) when the device's settings give none. */
    static final String[][] DEVICE_TYPES = {
            {"1", "空调", "KGHW", "1200"},
            {"2", "电视", "KGHW", "120"},
            {"3", "遥控电风扇", "KGHW", "50"},
            {"4", "电视机顶盒", "KGHW", "15"},
            {"5", "遥控音箱", "KGHW", "30"},
            {"6", "DVD播放器", "KGHW", "25"},
            {"7", "空气净化器", "KGHW", "50"},
            {"8", "玩具", "KGHW", "10"},
            {"9", "台灯", "KG", "15"},
            {"10", "插座", "KG", "100"},
            {"11", "开关", "KG", "60"},
            {"12", "电灯", "KG", "40"},
            {"13", "空净", "KGKJ", "50"},
    };

    /** Panel keys of each devTypeID run by infrared but air conditioners: text and command. */
    private static final Map<String, String[][]> KEYS = new LinkedHashMap<>();

    static {
        KEYS.put("2", new String[][] {{"电源", "POWER"}, {"静音", "MUTE"}, {"音量+", "VOL+"},
                {"音量-", "VOL-"}, {"频道+", "CH+"}, {"频道-", "CH-"}});
        KEYS.put("3", new String[][] {{"电源", "POWER"}, {"风速", "SPEED"}, {"摇头", "SWING"},
                {"模式", "MODE"}});
        KEYS.put("4", new String[][] {{"电源", "POWER"}, {"菜单", "MENU"}, {"确定", "OK"},
                {"返回", "BACK"}, {"频道+", "CH+"}, {"频道-", "CH-"}});
        KEYS.put("5", new String[][] {{"电源", "POWER"}, {"播放", "PLAY"}, {"音量+", "VOL+"},
                {"音量-", "VOL-"}, {"上一首", "PREV"}, {"下一首", "NEXT"}});
        KEYS.put("6", new String[][] {{"电源", "POWER"}, {"播放", "PLAY"}, {"暂停", "PAUSE"},
                {"停止", "STOP"}, {"快进", "FF"}, {"快退", "REW"}});
        KEYS.put("7", new String[][] {{"电源", "POWER"}, {"风速", "SPEED"}, {"模式", "MODE"}});
        KEYS.put("8", new String[][] {{"电源", "POWER"}, {"前进", "FWD"}, {"后退", "BACK"},
                {"左转", "LEFT"}, {"右转", "RIGHT"}});
        KEYS.put("13", new String[][] {{"电源", "POWER"}, {"风速", "SPEED"}, {"模式", "MODE"}});
    }

    /** The reply styles, code to name, as the settings screen lists them. */
    static final String[][] SAY_WORDS = {{"1", "标准"}, {"2", "亲切"}, {"3", "简洁"}};

    /** Firmware a newly bound device comes with, and the newest one the cloud can install. */
    static final String FACTORY_ROM = "1.0.0";
    static final String LATEST_ROM = "1.1.0";

    /** The highest power threshold (watts) a socket accepts. */
    static final int MAX_THRESHOLD = 2500;

    static String[] deviceType(String devTypeId) {
        for (String[] t : DEVICE_TYPES) {
            if (t[0].equals(devTypeId)) {
                return t;
            }
        }
        return null;
    }

    static String[] deviceTypeByName(String typeName) {
        for (String[] t : DEVICE_TYPES) {
            if (t[1].equals(typeName)) {
                return t;
            }
        }
        return null;
    }

    /** The device type list of A9A0 get=devType. */
    static JSONArray deviceTypes() {
        JSONArray list = new JSONArray();
        for (String[] t : DEVICE_TYPES) {
            JSONObject o = new JSONObject(true);
            o.put("typeName", t[1]);
            o.put("bigType", t[2]);
            o.put("devTypeID", t[0]);
            list.add(o);
        }
        return list;
    }

    /** infraTypeID, type name, big type, devTypeID of every infrared type. */
    static List<String[]> infraTypes() {
        List<String[]> list = new ArrayList<>();
        for (String[] t : DEVICE_TYPES) {
            if (!"KG".equals(t[2])) {
                list.add(new String[] {"IR" + t[0] + "A", t[1] + "遥控码A", t[2], t[0]});
                list.add(new String[] {"IR" + t[0] + "B", t[1] + "遥控码B", t[2], t[0]});
            }
        }
        return list;
    }

    /** The infrared types of A9A0 get=infraType, of one device type (its name) or all. */
    static JSONArray infraTypes(String typeName) {
        String[] type = deviceTypeByName(typeName);
        JSONArray list = new JSONArray();
        for (String[] i : infraTypes()) {
            if (type == null || type[0].equals(i[3])) {
                JSONObject o = new JSONObject(true);
                o.put("typeName", i[1]);
                o.put("bigType", i[2]);
                o.put("infraTypeID", i[0]);
                o.put("devTypeID", i[3]);
                list.add(o);
            }
        }
        return list;
    }

    static String[] infraTypeByName(String infraName) {
        for (String[] i : infraTypes()) {
            if (i[1].equals(infraName)) {
                return i;
            }
        }
        return null;
    }

    /** The first infrared type of a device type, null for a type not run by infrared. */
    static String[] firstInfraTypeOf(String devTypeId) {
        for (String[] i : infraTypes()) {
            if (i[3].equals(devTypeId)) {
                return i;
            }
        }
        return null;
    }

    /** The panel keys (text, command) of an infrared type; none for air conditioners. */
    static String[][] keys(String devTypeId) {
        String[][] keys = KEYS.get(devTypeId);
        return keys == null ? new String[0][] : keys;
    }

    /** The logo paths ("off", "onl", "act") of a device type below /res/, as FamilyPanelBean keeps them. */
    static JSONObject logoSet(String devTypeId) {
        JSONObject logos = new JSONObject(true);
        logos.put("off", "res/logo/" + devTypeId + "_off.png");
        logos.put("onl", "res/logo/" + devTypeId + "_onl.png");
        logos.put("act", "res/logo/" + devTypeId + "_act.png");
        return logos;
    }

    /** The infraConfig and panelConfig of A9A0 get=infraTypeConfig for an infrared type. */
    static JSONObject infraTypeConfig(String[] infra) {
        JSONObject reply = new JSONObject(true);
        JSONObject config = new JSONObject(true);
        boolean airConditioner = "1".equals(infra[3]);
        config.put("switchSame", !airConditioner);
        // -1: the temperature can be set in auto, dehumidify and fan mode
        config.put("autoTemp", -1);
        config.put("waterTemp", -1);
        config.put("fanTemp", -1);
        config.put("maxTemp", 32);
        config.put("minTemp", 16);
        reply.put("infraConfig", config);

        JSONObject panel = new JSONObject(true);
        String dir = "res/panel/" + infra[0] + "/";
        panel.put("_id", infra[0]);
        panel.put("panelType", airConditioner ? "KT" : "GENE");
        panel.put("dirURL", dir);
        JSONObject logos = new JSONObject(true);
        logos.put("off", "off.png");
        logos.put("onl", "onl.png");
        logos.put("act", "act.png");
        panel.put("logoSet", logos);
        String[][] keys = keys(infra[3]);
        // keys 3 to a row, then a row with the timer and the power meter
        int cols = 3;
        int rows = (keys.length + cols - 1) / cols + 1;
        panel.put("keyCol", cols);
        panel.put("keyRow", rows);
        JSONArray keyList = new JSONArray();
        JSONObject keysSet = new JSONObject(true);
        for (int i = 0; i < keys.length; i++) {
            int number = (i / cols + 1) * 10 + i % cols + 1;
            keyList.add(number);
            keysSet.put(String.valueOf(number), key(keys[i][0], keys[i][1], "key",
                    "key_" + keys[i][1].toLowerCase().replace('+', 'p').replace('-', 'm') + ".png"));
        }
        if (keys.length > 0) {
            keyList.add(rows * 10 + 1);
            keysSet.put(String.valueOf(rows * 10 + 1), key("定时", "timer", "key", "key_timer.png"));
            keyList.add(rows * 10 + 2);
            keysSet.put(String.valueOf(rows * 10 + 2), key("电量", "meter", "key", "key_meter.png"));
            JSONArray timers = new JSONArray();
            timers.add(key(keys[0][0], keys[0][1], "key", "key_power.png"));
            panel.put("timerList", timers);
        } else {
            panel.put("timerList", new JSONArray());
        }
        panel.put("keyList", keyList);
        panel.put("keysSet", keysSet);
        reply.put("panelConfig", panel);
        return reply;
    }

    private static JSONObject key(String text, String inst, String type, String img) {
        JSONObject o = new JSONObject(true);
        o.put("text", text);
        o.put("inst", inst);
        o.put("instCount", 1);
        o.put("type", type);
        o.put("img", img);
        o.put("bkg", "key_bg.png");
        return o;
    }

    /** The text of a panel key command of a device type, or null when the type has no such key. */
    static String keyText(String devTypeId, String inst) {
        for (String[] k : keys(devTypeId)) {
            if (k[1].equals(inst)) {
                return k[0];
            }
        }
        return null;
    }

    /** The sayWords object of A9A0 get=sayWords. */
    static JSONObject sayWords() {
        JSONObject words = new JSONObject(true);
        for (String[] w : SAY_WORDS) {
            words.put(w[0], w[1]);
        }
        return words;
    }

    /** Rated power (watts) of a device type when the device's own settings give none. */
    static int defaultWatts(String devTypeId) {
        String[] type = deviceType(devTypeId);
        return type == null ? 100 : Integer.parseInt(type[3]);
    }
}
