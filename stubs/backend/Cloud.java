/* Part of the stand-in for the maker's cloud (see BackendServer): everything the cloud keeps, in
 * memory, and the reply to each request, computed from that and the request.
 *
 * Users are known by the id the app sends ("sender", else "userID"; the app takes it from the IM
 * server) and by their accounts ("userName"/"username", the phone number); a request that names
 * both links them. A user owns families; a family holds devices; a device is the socket with its
 * state (power, air-conditioner mode, temperature, wind, swing), its timed orders, its infrared
 * sub-devices (panels), its power record and its settings. Every /pyapp reply carries
 * RTN = the CMD's first two letters + "B0" (done) or "B2" (refused), code 0 or 1 and
 * msg = {"ID": reply number, "Content": text}; the other keys are those the app's parsers read. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The cloud's state and its answers; every method runs under the instance's lock. */
final class Cloud {

    static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter READABLE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] MODE_NAMES = {"自动", "制冷", "制热", "除湿", "送风"};
    private static final String[] WIND_NAMES = {"自动风速", "低风", "中风", "高风"};
    private static final String[] SWING_NAMES = {"自动风向", "上下风", "斜风", "横风"};
    private static final long SMS_VALID_MS = 10 * 60 * 1000L;

    // ---- what the cloud keeps ----

    static final class User {
        final String key;
        final Set<String> accountNames = new LinkedHashSet<>();
        /** System and device messages not yet fetched with A3A0. */
        final List<JSONObject> pending = new ArrayList<>();
        String wordSeq = "1";

        User(String key) {
            this.key = key;
        }

        String account() {
            return accountNames.isEmpty() ? key : accountNames.iterator().next();
        }
    }

    static final class Family {
        final String id;
        String name;
        final String owner;
        int version = 1;
        final Set<String> devices = new LinkedHashSet<>();
        JSONObject position;

        Family(String id, String name, String owner) {
            this.id = id;
            this.name = name;
            this.owner = owner;
        }
    }

    /** An infrared sub-device of a socket: the appliance it runs by remote control. */
    static final class Panel {
        String devTypeId;
        String devType;
        String bigType;
        String infraTypeId;
        String infraName;
        String lastInst = "";
        boolean on;
    }

    static final class Order {
        String devId;
        String actionId;
        String inst;
        String text;
        String type;
        String param = "";
        String sender;
        String infraTypeId;
        String duration;
        long exeAt;
        long putAt;
    }

    static final class Scene {
        String operGroup;
        String groupName;
        String note;
        String devType;
        String devId;
        String infraTypeId;
        String sender;
        JSONArray instList = new JSONArray();
        List<Integer> cycleList = new ArrayList<>();
        String startTime = "";
    }

    static final class Device {
        final String id;
        String name;
        String devType = "空调";
        String bigType = "KGHW";
        String devTypeId = "1";
        String infraName = "";
        String brand = "";
        String model = "";
        String serial = "";
        String buyDay = "";
        String frequency = "";
        String coolingRated = "";
        String heatingRated = "";
        String coolingMax = "";
        String heatingMax = "";
        String xhbg = "Y";
        // state
        boolean on;
        int mode;            // 0 auto .. 4 fan
        int temp = 8;        // 0..16 = 16..32 degrees
        int wind;            // 0 auto, 1..3
        int swing;           // 0 auto, 1..3
        String lastInst = "";
        String lastAction = "";
        String lastSender = "";
        long lastExe;
        JSONObject position;
        String rom = Catalog.FACTORY_ROM;
        String secret = "";
        String seed = "";
        int threshold = Catalog.MAX_THRESHOLD;
        final List<Panel> panels = new ArrayList<>();
        final List<Order> orders = new ArrayList<>();
        // power record: closed intervals {start, end, watts} and the open one
        final List<long[]> powerLog = new ArrayList<>();
        long onSince;
        int watts;
        long cleanReset;

        Device(String id) {
            this.id = id;
        }
    }

    static final class StoredFile {
        final String contentType;
        final byte[] data;

        StoredFile(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    static final class Release {
        final String file;
        final int version;
        final String note;
        final byte[] data;

        Release(String file, int version, String note, byte[] data) {
            this.file = file;
            this.version = version;
            this.note = note;
            this.data = data;
        }
    }

    static final class Share {
        final String token;
        final String devId;
        final String owner;
        final String secret;

        Share(String token, String devId, String owner, String secret) {
            this.token = token;
            this.devId = devId;
            this.owner = owner;
            this.secret = secret;
        }
    }

    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> accounts = new HashMap<>();
    private final Map<String, Family> families = new LinkedHashMap<>();
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Map<String, Scene> scenes = new LinkedHashMap<>();
    private final Map<String, String[]> registry = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>();
    private final ImAccounts im = new ImAccounts();
    private final Map<String, Map<String, Integer>> prices = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, Release> releases = new LinkedHashMap<>();
    private final Map<String, Share> shares = new HashMap<>();
    private final Map<String, JSONObject> messages = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long counter;
    private boolean closed;

    private String next(String prefix) {
        return prefix + (++counter);
    }

    static long now() {
        return System.currentTimeMillis();
    }

    static String compact(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(COMPACT);
    }

    private static long millis(LocalDateTime time) {
        return time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static String first(String... values) {
        for (String v : values) {
            if (!blank(v)) {
                return v.trim();
            }
        }
        return null;
    }

    // ---- the /pyapp API ----

    /** The reply to one /pyapp request; host is the address the app used to reach the cloud. */
    synchronized JSONObject pyapp(JSONObject req, String host) {
        String cmd = text(req.getString("CMD"));
        User user = user(req);
        switch (cmd) {
            case "A0A0": return familyQuery(user, cmd);
            case "A3A0": return fetchMessages(user, req, cmd, host);
            case "A4A0": return dialogAnswer(user, req, cmd);
            case "A5A0": return versionCheck(req, cmd, host);
            case "A6A0": return addFamily(user, req, cmd);
            case "A7A0": return sayCommand(user, req, cmd);
            case "A8A0": return position(user, req, cmd);
            case "A9A0": return publicInfo(user, req, cmd);
            case "ABA0": return clearOrders(user, req, cmd);
            case "ACA0": return listScenes(user, req, cmd);
            case "ADA0": return saveScene(user, req, cmd);
            case "AEA0": return execute(user, req, cmd);
            case "AFA0": return runScene(user, req, cmd);
            case "AGA0": return actionLog(user, req, cmd);
            case "AHA0": return deleteScene(user, req, cmd);
            case "AIA0": return threshold(user, req, cmd);
            case "AKA0": return shareCode(user, req, cmd, host);
            case "AVA0": return unbind(user, req, cmd);
            case "AWA0": return firmwareCheck(user, req, cmd);
            case "AXA0": return firmwareUpdate(user, req, cmd);
            case "AZA0": return setPrice(user, req, cmd);
            case "D8A0": return deviceQuery(user, req, cmd);
            case "F0A0": return deviceSettings(user, req, cmd);
            case "F2A0": return deleteInfrared(user, req, cmd);
            case "F8A0": return setWords(user, req, cmd);
            case "M1A0": return healthReports(user, cmd, host);
            default:
                return reply(cmd.length() >= 2 ? cmd : "XXA0", false, "不支持的指令：" + cmd);
        }
    }

    private JSONObject reply(String cmd, boolean ok, String content) {
        JSONObject o = new JSONObject(true);
        o.put("RTN", cmd.substring(0, 2) + (ok ? "B0" : "B2"));
        o.put("code", ok ? 0 : 1);
        JSONObject msg = new JSONObject(true);
        msg.put("ID", next(""));
        msg.put("Content", content);
        o.put("msg", msg);
        return o;
    }

    /** The user the request comes from; the account it names is linked to that user. */
    private User user(JSONObject req) {
        String key = first(req.getString("sender"), req.getString("userID"));
        String account = first(req.getString("userName"), req.getString("username"));
        if (key == null) {
            key = account != null && accounts.containsKey(account) ? accounts.get(account) : "";
        }
        User u = users.get(key);
        if (u == null) {
            u = new User(key);
            users.put(key, u);
        }
        if (account != null) {
            accounts.put(account, key);
            u.accountNames.add(account);
        }
        return u;
    }

    private List<Family> familiesOf(User u) {
        List<Family> list = new ArrayList<>();
        for (Family f : families.values()) {
            if (f.owner.equals(u.key)) {
                list.add(f);
            }
        }
        return list;
    }

    private Family ownFamily(User u, String name) {
        List<Family> own = familiesOf(u);
        if (!own.isEmpty()) {
            return own.get(0);
        }
        Family f = new Family(next("F"), blank(name) ? u.account() + "的家庭" : name, u.key);
        families.put(f.id, f);
        return f;
    }

    /** The device when it is in one of the user's families, else null. */
    private Device device(User u, String devId) {
        if (blank(devId)) {
            return null;
        }
        for (Family f : familiesOf(u)) {
            if (f.devices.contains(devId)) {
                return devices.get(devId);
            }
        }
        return null;
    }

    private JSONObject noDevice(String cmd, String devId) {
        return reply(cmd, false, blank(devId) ? "没有指定设备" : "设备" + devId + "不存在或不属于当前账号");
    }

    /** The users whose families hold the device. */
    private List<User> usersOf(String devId) {
        List<User> list = new ArrayList<>();
        for (Family f : families.values()) {
            if (f.devices.contains(devId)) {
                User u = users.get(f.owner);
                if (u != null && !list.contains(u)) {
                    list.add(u);
                }
            }
        }
        return list;
    }

    private void touch(String devId) {
        for (Family f : families.values()) {
            if (f.devices.contains(devId)) {
                f.version++;
            }
        }
    }

    // A0A0: the families and their devices
    private JSONObject familyQuery(User u, String cmd) {
        JSONObject o = reply(cmd, true, "查询成功");
        JSONArray list = new JSONArray();
        for (Family f : familiesOf(u)) {
            JSONObject fo = new JSONObject(true);
            fo.put("familyID", f.id);
            fo.put("familyName", f.name);
            fo.put("version", String.valueOf(f.version));
            JSONArray devs = new JSONArray();
            for (String id : f.devices) {
                Device d = devices.get(id);
                if (d != null) {
                    devs.add(familyDevice(d));
                }
            }
            fo.put("device", devs);
            fo.put("position", f.position == null ? new JSONObject() : f.position);
            list.add(fo);
        }
        o.put("familyInfo", list);
        return o;
    }

    private JSONObject familyDevice(Device d) {
        JSONObject o = new JSONObject(true);
        o.put("devID", d.id);
        o.put("devName", d.name);
        o.put("bigType", d.bigType);
        o.put("devType", d.devType);
        o.put("infraName", d.infraName);
        o.put("brand", d.brand);
        o.put("DevStatus", status(d));
        o.put("seed", d.seed);
        JSONObject last = new JSONObject(true);
        last.put("inst", d.lastInst);
        last.put("exeTime", d.lastExe == 0 ? "" : compact(d.lastExe));
        last.put("sender", d.lastSender);
        last.put("actionID", d.lastAction);
        o.put("lastInst", last);
        o.put("position", d.position == null ? new JSONObject() : d.position);
        o.put("uniteDevices", panels(d));
        return o;
    }

    private JSONArray panels(Device d) {
        JSONArray list = new JSONArray();
        for (int i = 0; i < d.panels.size(); i++) {
            Panel p = d.panels.get(i);
            JSONObject o = new JSONObject(true);
            o.put("logoSet", Catalog.logoSet(p.devTypeId).toJSONString());
            o.put("devType", p.devType);
            o.put("panelType", "1".equals(p.devTypeId) ? "KT" : "GENE");
            o.put("subWeight", String.valueOf(i));
            o.put("lastInst", p.lastInst);
            o.put("infraTypeID", p.infraTypeId);
            o.put("infraName", p.infraName);
            o.put("bigType", p.bigType);
            o.put("devTypeID", p.devTypeId);
            list.add(o);
        }
        return list;
    }

    private static String status(Device d) {
        return d.on ? "A004" : "A003";
    }

    // A6A0: create the family, and bind the device when one is named
    private JSONObject addFamily(User u, JSONObject req, String cmd) {
        Family f = ownFamily(u, req.getString("familyName"));
        JSONObject where = position(req);
        if (f.position == null && where != null) {
            f.position = where;
        }
        String seed = req.getString("seed");
        String devId = first(req.getString("devID"));
        String content = "家庭" + f.name + "已就绪";
        if (devId != null) {
            Device d = devices.get(devId);
            if (d == null) {
                d = new Device(devId);
                d.cleanReset = now();
                devices.put(devId, d);
            }
            for (Family other : families.values()) {
                if (other != f && other.devices.remove(devId)) {
                    other.version++;
                    User previous = users.get(other.owner);
                    if (previous != null) {
                        message(previous, 0, d, "设备" + nameOf(d) + "已被账号" + u.account() + "绑定", true);
                    }
                }
            }
            String name = first(req.getString("devName"));
            d.name = name != null ? name : blank(d.name)
                    ? "新插控" + devId.substring(Math.max(0, devId.length() - 4)) : d.name;
            d.seed = text(seed);
            if (where != null) {
                d.position = where;
            }
            f.devices.add(devId);
            f.version++;
            content = "设备" + d.name + "已加入" + f.name;
            message(u, 0, d, content, true);
        }
        JSONObject o = reply(cmd, true, content);
        o.put("familyID", f.id);
        o.put("familyName", f.name);
        return o;
    }

    private static JSONObject position(JSONObject req) {
        if (blank(req.getString("lng")) && blank(req.getString("lat")) && blank(req.getString("city"))) {
            return null;
        }
        JSONObject p = new JSONObject(true);
        p.put("city", text(req.getString("city")));
        p.put("upTime", compact(now()));
        p.put("fence", text(req.getString("scene")));
        p.put("area", text(req.getString("area")));
        p.put("lat", text(req.getString("lat")));
        p.put("lng", text(req.getString("lng")));
        return p;
    }

    // A8A0: where the phone (or a device) is, and the geofence scene
    private JSONObject position(User u, JSONObject req, String cmd) {
        JSONObject where = position(req);
        if (where == null) {
            return reply(cmd, false, "没有位置信息");
        }
        String devId = first(req.getString("devID"));
        if (devId != null) {
            Device d = device(u, devId);
            if (d == null) {
                return noDevice(cmd, devId);
            }
            d.position = where;
            touch(devId);
        }
        return reply(cmd, true, "位置已更新：" + where.getString("city") + where.getString("area"));
    }

    // ---- device commands ----

    /** The outcome of one command on a device: the text the device answers, or null if refused. */
    private String apply(Device d, String actionId, String inst, String sender, String[] refusal) {
        actionId = text(actionId);
        inst = text(inst).trim();
        String result;
        if ("0".equals(actionId)) {
            setPower(d, false);
            result = nameOf(d) + "已关闭电源";
        } else if ("1".equals(actionId) || "2".equals(actionId)) {
            setPower(d, true);
            result = nameOf(d) + "已打开电源";
        } else if ("6".equals(actionId)) {
            result = instruction(d, inst, refusal);
            if (result == null) {
                return null;
            }
        } else {
            refusal[0] = "不支持的动作：" + actionId;
            return null;
        }
        if (!"6".equals(actionId)) {
            d.lastInst = "KG".equals(d.bigType) ? (d.on ? "2" : "0") : airInst(d);
        }
        d.lastAction = actionId;
        d.lastSender = text(sender);
        d.lastExe = now();
        touch(d.id);
        return result;
    }

    private String instruction(Device d, String inst, String[] refusal) {
        Matcher trend = Pattern.compile("([TF])([+-])(\\d)").matcher(inst);
        if (inst.length() == 6 && inst.matches("[0-9A-Fa-f]{6}")) {
            char power = inst.charAt(0);
            if (power == '0') {
                setPower(d, false);
            } else if (power == '1') {
                d.on = true;
            }
            char mode = inst.charAt(1);
            if (mode >= '0' && mode <= '4') {
                d.mode = mode - '0';
            }
            String temp = inst.substring(2, 4);
            if (!temp.equalsIgnoreCase("FF")) {
                int t = Integer.parseInt(temp, 16);
                if (t >= 0 && t <= 16) {
                    d.temp = t;
                }
            }
            char wind = inst.charAt(4);
            if (wind >= '0' && wind <= '3') {
                d.wind = wind - '0';
            }
            char swing = inst.charAt(5);
            if (swing >= '0' && swing <= '3') {
                d.swing = swing - '0';
            }
            setPower(d, d.on);
        } else if (inst.length() == 1) {
            char c = inst.charAt(0);
            if (c == '0') {
                setPower(d, false);
            } else if (c == '1' || c == '2') {
                setPower(d, true);
            } else if (c != '9') {
                refusal[0] = "不支持的指令：" + inst;
                return null;
            }
        } else if (trend.matches()) {
            int step = Integer.parseInt(trend.group(3)) * ("+".equals(trend.group(2)) ? 1 : -1);
            if ("T".equals(trend.group(1))) {
                d.temp = Math.max(0, Math.min(16, d.temp + step));
            } else {
                d.wind = Math.max(1, Math.min(3, (d.wind == 0 ? 1 : d.wind) + step));
            }
            setPower(d, d.on);
        } else {
            for (Panel p : d.panels) {
                String key = Catalog.keyText(p.devTypeId, inst);
                if (key != null) {
                    if ("POWER".equals(inst)) {
                        p.on = !p.on;
                        if (p == d.panels.get(0)) {
                            // the socket's own appliance: the socket switches with it
                            setPower(d, p.on);
                        }
                    }
                    p.lastInst = inst;
                    d.lastInst = inst;
                    return p.devType + ("POWER".equals(inst) ? (p.on ? "已打开" : "已关闭") : "已执行「" + key + "」");
                }
            }
            refusal[0] = "设备不支持该指令：" + inst;
            return null;
        }
        d.lastInst = "KG".equals(d.bigType) ? (d.on ? "2" : "0") : airInst(d);
        return describe(d);
    }

    /** The state as the six-character instruction: power, mode, temperature (hex), wind, swing. */
    private static String airInst(Device d) {
        return (d.on ? "1" : "0") + d.mode + String.format("%02X", d.temp) + d.wind + d.swing;
    }

    private static String nameOf(Device d) {
        return blank(d.name) ? d.id : d.name;
    }

    private static String describe(Device d) {
        if (!d.on) {
            return nameOf(d) + "已关闭";
        }
        if ("KG".equals(d.bigType)) {
            return nameOf(d) + "已打开";
        }
        return nameOf(d) + "已开启：" + MODE_NAMES[d.mode] + "，" + (16 + d.temp) + "℃，"
                + WIND_NAMES[d.wind] + "，" + SWING_NAMES[d.swing];
    }

    /** Switches the device and keeps the power record: the running interval ends and a new one starts. */
    private void setPower(Device d, boolean on) {
        long t = now();
        if (d.onSince > 0) {
            d.powerLog.add(new long[] {d.onSince, t, d.watts});
            d.onSince = 0;
        }
        d.on = on;
        if (on) {
            d.onSince = t;
            d.watts = watts(d);
        }
    }

    /** Power drawn while on: the rated input of the mode for air conditioners, else the type's. */
    private static int watts(Device d) {
        if ("1".equals(d.devTypeId)) {
            if (d.mode == 4) {
                return 60;
            }
            Integer rated = number(d.mode == 2 ? d.heatingRated : d.coolingRated);
            return rated != null ? rated : Catalog.defaultWatts(d.devTypeId);
        }
        return Catalog.defaultWatts(d.devTypeId);
    }

    private static Integer number(String s) {
        try {
            return blank(s) ? null : (int) Math.round(Double.parseDouble(s.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** kWh used in [from, to). */
    private static double energy(Device d, long from, long to) {
        double wattMillis = 0;
        List<long[]> all = new ArrayList<>(d.powerLog);
        if (d.onSince > 0) {
            all.add(new long[] {d.onSince, now(), d.watts});
        }
        for (long[] interval : all) {
            long a = Math.max(from, interval[0]);
            long b = Math.min(to, interval[1]);
            if (b > a) {
                wattMillis += (double) (b - a) * interval[2];
            }
        }
        return wattMillis / 3_600_000_000.0;
    }

    private static double dayEnergy(Device d, LocalDate day) {
        return energy(d, millis(day.atStartOfDay()), millis(day.plusDays(1).atStartOfDay()));
    }

    private static long runningMillis(Device d, long since) {
        long total = 0;
        List<long[]> all = new ArrayList<>(d.powerLog);
        if (d.onSince > 0) {
            all.add(new long[] {d.onSince, now(), d.watts});
        }
        for (long[] interval : all) {
            total += Math.max(0, interval[1] - Math.max(since, interval[0]));
        }
        return total;
    }

    /** Cleanliness index: 2 points an hour of running since the last reset, at most 100. */
    private static String cleanliness(Device d) {
        return String.valueOf(Math.min(100, runningMillis(d, d.cleanReset) / 1_800_000L));
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // AEA0: a command, at once or timed
    private JSONObject execute(User u, JSONObject req, String cmd) {
        String devId = req.getString("devID");
        Device d = device(u, devId);
        if (d == null) {
            return noDevice(cmd, devId);
        }
        String actionId = first(req.getString("actionID"), "6");
        String inst = text(req.getString("inst"));
        String exeTime = req.getString("exeTime");
        Integer duration = number(req.getString("duration"));
        long when = 0;
        if (!blank(exeTime)) {
            try {
                when = millis(LocalDateTime.parse(exeTime.trim(), COMPACT));
            } catch (RuntimeException e) {
                return reply(cmd, false, "执行时间格式不对：" + exeTime);
            }
        } else if (duration != null && duration > 0) {
            when = now() + duration * 1000L;
        }
        JSONObject o;
        if (when > now()) {
            Order order = new Order();
            order.devId = d.id;
            order.actionId = actionId;
            order.inst = inst;
            order.text = text(req.getString("text"));
            order.type = blank(exeTime) ? "DELAY" : "CERT";
            order.sender = u.key;
            order.infraTypeId = text(req.getString("infraTypeID"));
            order.duration = duration == null ? "" : String.valueOf(duration);
            order.exeAt = when;
            order.putAt = now();
            String[] refusal = new String[1];
            if (!valid(d, actionId, inst, refusal)) {
                return reply(cmd, false, refusal[0]);
            }
            d.orders.add(order);
            o = reply(cmd, true, "定时指令已设置，将于" + READABLE.format(
                    LocalDateTime.ofInstant(Instant.ofEpochMilli(when), ZoneId.systemDefault())) + "执行");
        } else {
            String[] refusal = new String[1];
            String result = apply(d, actionId, inst, u.key, refusal);
            if (result == null) {
                o = reply(cmd, false, refusal[0]);
            } else {
                o = reply(cmd, true, result);
                report(d, actionId, text(req.getString("infraTypeID")));
            }
        }
        o.put("devID", d.id);
        o.put("DevStatus", status(d));
        o.put("devType", d.devType);
        o.put("inst", d.lastInst);
        o.put("exeTime", d.lastExe == 0 ? "" : compact(d.lastExe));
        o.put("upTime", compact(now()));
        o.put("sender", d.lastSender);
        return o;
    }

    /** Whether the device would take the command (for timed orders, checked when they are set). */
    private boolean valid(Device d, String actionId, String inst, String[] refusal) {
        if ("0".equals(actionId) || "1".equals(actionId) || "2".equals(actionId)) {
            return true;
        }
        if (!"6".equals(actionId)) {
            refusal[0] = "不支持的动作：" + actionId;
            return false;
        }
        if ((inst.length() == 6 && inst.matches("[0-9A-Fa-f]{6}")) || inst.matches("[0129]")
                || inst.matches("[TF][+-]\\d")) {
            return true;
        }
        for (Panel p : d.panels) {
            if (Catalog.keyText(p.devTypeId, inst) != null) {
                return true;
            }
        }
        refusal[0] = "设备不支持该指令：" + inst;
        return false;
    }

    /** Runs the timed orders that are due; called every second. */
    synchronized void tick() {
        long t = now();
        for (Device d : new ArrayList<>(devices.values())) {
            List<Order> due = new ArrayList<>();
            for (Order o : d.orders) {
                if (o.exeAt <= t) {
                    due.add(o);
                }
            }
            due.sort((a, b) -> Long.compare(a.exeAt, b.exeAt));
            for (Order o : due) {
                d.orders.remove(o);
                String[] refusal = new String[1];
                String result = apply(d, o.actionId, o.inst, o.sender, refusal);
                String content = result != null ? "定时指令已执行：" + result : "定时指令未执行：" + refusal[0];
                for (User u : usersOf(d.id)) {
                    message(u, 2, d, content, false);
                }
                Scene s = scenes.get(o.param);
                if (s != null && !s.cycleList.isEmpty() && o.type.startsWith("CERT")) {
                    Order again = sceneOrder(s, d, o.inst, o.actionId, o.text, o.type.substring(5), null, t + 60_000L);
                    if (again != null) {
                        d.orders.add(again);
                    }
                }
            }
        }
    }

    // A7A0: a spoken or typed sentence, to one device or to the assistant (no devID)
    private JSONObject sayCommand(User u, JSONObject req, String cmd) {
        String words = text(req.getString("msg")).trim();
        String devId = first(req.getString("devID"));
        Device d;
        if (devId != null) {
            d = device(u, devId);
            if (d == null) {
                return noDevice(cmd, devId);
            }
        } else {
            d = null;
            for (Family f : familiesOf(u)) {
                for (String id : f.devices) {
                    Device candidate = devices.get(id);
                    if (candidate != null && !blank(candidate.name) && words.contains(candidate.name)) {
                        d = candidate;
                    }
                }
            }
            if (d == null) {
                JSONObject o = reply(cmd, true, summary(u));
                o.put("word", summary(u));
                return o;
            }
        }
        String[] command = understand(d, words);
        if (command == null) {
            return reply(cmd, false, "没有听懂：" + words);
        }
        String[] refusal = new String[1];
        String result = apply(d, command[0], command[1], u.key, refusal);
        if (result == null) {
            return reply(cmd, false, refusal[0]);
        }
        report(d, command[0], text(req.getString("infraTypeID")));
        String word = styled(u, result);
        JSONObject o = reply(cmd, true, word);
        o.put("word", word);
        o.put("devID", d.id);
        o.put("DevStatus", status(d));
        return o;
    }

    private String summary(User u) {
        StringBuilder sb = new StringBuilder();
        for (Family f : familiesOf(u)) {
            for (String id : f.devices) {
                Device d = devices.get(id);
                if (d != null) {
                    sb.append(sb.length() == 0 ? "" : "；").append(describe(d));
                }
            }
        }
        return sb.length() == 0 ? "你还没有绑定设备" : sb.toString();
    }

    private String styled(User u, String result) {
        if ("2".equals(u.wordSeq)) {
            return "收到啦～" + result + "，有需要再叫我哦！";
        } else if ("3".equals(u.wordSeq)) {
            return result;
        }
        return "好的，" + result + "。";
    }

    /** The command {actionID, inst} a sentence asks for, or null. */
    private static String[] understand(Device d, String words) {
        String w = words.replace("炙热", "制热").replace("第一封", "低风");
        if ("KG".equals(d.bigType)) {
            String rest = w.replace("开关", "");
            if (rest.contains("关")) {
                return new String[] {"0", ""};
            }
            if (rest.contains("开")) {
                return new String[] {"2", ""};
            }
            return null;
        }
        Boolean power = null;
        int mode = -1;
        int temp = -1;
        int wind = -1;
        int swing = -1;
        String[] parts = w.split("_");
        if (parts.length == 5) {
            // the app's own echo: power_mode_temperature_wind_swing
            power = parts[0].contains("开");
            mode = index(MODE_NAMES, parts[1]);
            temp = degrees(parts[2]);
            wind = "自动".equals(parts[3]) ? 0 : index(WIND_NAMES, parts[3]);
            swing = "自动".equals(parts[4]) ? 0 : index(SWING_NAMES, parts[4]);
        } else {
            String rest = w.replace("开关", "");
            if (rest.contains("关")) {
                power = false;
            } else if (rest.contains("开")) {
                power = true;
            }
            for (int i = 1; i < WIND_NAMES.length; i++) {
                if (w.contains(WIND_NAMES[i])) {
                    wind = i;
                }
            }
            if (w.contains("自动风速")) {
                wind = 0;
            }
            for (int i = 1; i < SWING_NAMES.length; i++) {
                if (w.contains(SWING_NAMES[i])) {
                    swing = i;
                }
            }
            if (w.contains("自动风向")) {
                swing = 0;
            }
            String modeText = w.replace("自动风速", "").replace("自动风向", "");
            for (int i = 0; i < MODE_NAMES.length; i++) {
                if (modeText.contains(MODE_NAMES[i])) {
                    mode = i;
                }
            }
            temp = degrees(w);
            if (temp < 0 && power == null && mode < 0 && wind < 0 && swing < 0) {
                if (w.contains("升高") || w.contains("调高") || w.contains("热一点")) {
                    return new String[] {"6", "T+1"};
                }
                if (w.contains("降低") || w.contains("调低") || w.contains("冷一点")) {
                    return new String[] {"6", "T-1"};
                }
            }
        }
        if (power == null && mode < 0 && temp < 0 && wind < 0 && swing < 0) {
            return null;
        }
        if (Boolean.FALSE.equals(power)) {
            return new String[] {"6", "0"};
        }
        String inst = "1" + (mode < 0 ? "F" : String.valueOf(mode))
                + (temp < 0 ? "FF" : String.format("%02X", temp))
                + (wind < 0 ? "F" : String.valueOf(wind)) + (swing < 0 ? "F" : String.valueOf(swing));
        return new String[] {"6", inst};
    }

    private static int index(String[] names, String s) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(s)) {
                return i;
            }
        }
        return -1;
    }

    /** The temperature step (0 = 16 degrees) named in the text, or -1. */
    private static int degrees(String s) {
        Matcher m = Pattern.compile("(\\d{1,2})\\s*(度|℃)").matcher(s);
        if (m.find()) {
            int t = Integer.parseInt(m.group(1));
            return Math.max(16, Math.min(32, t)) - 16;
        }
        return -1;
    }

    // D8A0: what the device is and does
    private JSONObject deviceQuery(User u, JSONObject req, String cmd) {
        String ret = text(req.getString("return"));
        JSONArray list = req.getJSONArray("list");
        if (list != null) {
            JSONObject o = reply(cmd, true, "查询成功");
            JSONArray infos = new JSONArray();
            for (Object id : list) {
                Device d = device(u, String.valueOf(id));
                if (d != null) {
                    JSONObject info = new JSONObject(true);
                    info.put("devID", d.id);
                    powerInfo(info, d, req);
                    infos.add(info);
                }
            }
            o.put("devCurrInfo", infos);
            return o;
        }
        String devId = req.getString("devID");
        Device d = device(u, devId);
        if (d == null) {
            return noDevice(cmd, devId);
        }
        JSONObject o = reply(cmd, true, "查询成功");
        o.put("devID", d.id);
        JSONObject info = new JSONObject(true);
        info.put("devID", d.id);
        info.put("DevStatus", status(d));
        info.put("devName", d.name);
        info.put("devType", d.devType);
        info.put("bigType", d.bigType);
        info.put("devTypeID", d.devTypeId);
        info.put("infraName", d.infraName);
        info.put("infraType", d.panels.isEmpty() ? "" : text(d.panels.get(0).infraTypeId));
        info.put("brand", d.brand);
        info.put("model", d.model);
        info.put("devSerial", d.serial);
        info.put("buyDay", d.buyDay);
        info.put("frequency", d.frequency);
        info.put("coolingRatedPowerInput", d.coolingRated);
        info.put("heatingRatedPowerInput", d.heatingRated);
        info.put("coolingMaxPower", d.coolingMax);
        info.put("heatingMaxPowerInput", d.heatingMax);
        info.put("XHBG", d.xhbg);
        JSONObject version = new JSONObject(true);
        version.put("ROMVersion", d.rom);
        info.put("version", version);
        info.put("cleanliness", cleanliness(d));
        info.put("secret", d.secret);
        info.put("lastInst", d.lastInst);
        info.put("position", d.position == null ? new JSONObject() : d.position);
        info.put("uniteDevices", panels(d));
        powerInfo(info, d, ret.contains("historyPower") ? req : null);
        if (ret.contains("CMDList")) {
            info.put("CMDList", orders(d, req.getString("infraTypeID")));
        }
        o.put("devCurrInfo", info);
        return o;
    }

    /** Power now, energy used, and (when the request names start and end days) energy per day. */
    private void powerInfo(JSONObject info, Device d, JSONObject req) {
        LocalDate today = LocalDate.now();
        if (req != null) {
            LocalDate start = day(req.getString("start"), today.minusDays(7));
            LocalDate end = day(req.getString("end"), today.minusDays(1));
            JSONArray history = new JSONArray();
            for (LocalDate day = start; !day.isAfter(end) && history.size() < 366; day = day.plusDays(1)) {
                history.add(round2(dayEnergy(d, day)));
            }
            info.put("historyPower", history);
        }
        info.put("threshold", String.valueOf(d.threshold));
        info.put("maxThreshold", String.valueOf(Catalog.MAX_THRESHOLD));
        JSONObject power = new JSONObject(true);
        power.put("socketOut_P", String.valueOf(d.on ? d.watts : 0));
        power.put("socketOut_W", String.format(Locale.ROOT, "%.2f", dayEnergy(d, today)));
        power.put("socketOutY_W", String.format(Locale.ROOT, "%.2f", dayEnergy(d, today.minusDays(1))));
        power.put("upTime", compact(now()));
        info.put("power", power);
        JSONObject used = new JSONObject(true);
        used.put("lastDay", round2(dayEnergy(d, today.minusDays(1))));
        used.put("lastWeek", round2(energy(d, millis(today.minusDays(7).atStartOfDay()),
                millis(today.atStartOfDay()))));
        LocalDate month = today.withDayOfMonth(1);
        used.put("lastMonth", round2(energy(d, millis(month.minusMonths(1).atStartOfDay()),
                millis(month.atStartOfDay()))));
        used.put("thisMonth", round2(energy(d, millis(month.atStartOfDay()), now())));
        info.put("usedPower", used);
    }

    private static LocalDate day(String s, LocalDate fallback) {
        try {
            return blank(s) ? fallback : LocalDate.parse(s.trim(), DAY);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private JSONArray orders(Device d, String infraTypeId) {
        List<Order> sorted = new ArrayList<>(d.orders);
        sorted.sort((a, b) -> Long.compare(a.exeAt, b.exeAt));
        JSONArray list = new JSONArray();
        for (Order o : sorted) {
            if (!blank(infraTypeId) && !blank(o.infraTypeId) && !infraTypeId.equals(o.infraTypeId)) {
                continue;
            }
            list.add(orderJson(o));
        }
        return list;
    }

    private static JSONObject orderJson(Order o) {
        JSONObject j = new JSONObject(true);
        j.put("actionID", o.actionId);
        j.put("duration", o.duration);
        j.put("exeTime", compact(o.exeAt));
        j.put("inst", o.inst);
        j.put("type", o.type.startsWith("CERT") ? "CERT" : o.type);
        j.put("text", o.text);
        j.put("param", o.param);
        j.put("putTime", compact(o.putAt));
        j.put("silent", false);
        return j;
    }

    // ABA0: cancel the timed orders between two execution times
    private JSONObject clearOrders(User u, JSONObject req, String cmd) {
        String devId = req.getString("devID");
        Device d = device(u, devId);
        if (d == null) {
            return noDevice(cmd, devId);
        }
        String a = text(req.getString("afterTime"));
        String b = text(req.getString("beforeTime"));
        String from = a.compareTo(b) <= 0 ? a : b;
        String to = a.compareTo(b) <= 0 ? b : a;
        int removed = 0;
        for (Iterator<Order> it = d.orders.iterator(); it.hasNext(); ) {
            String when = compact(it.next().exeAt);
            if (when.compareTo(from) >= 0 && when.compareTo(to) <= 0) {
                it.remove();
                removed++;
            }
        }
        if (removed == 0) {
            return reply(cmd, false, "没有可取消的定时");
        }
        JSONObject o = reply(cmd, true, "已取消" + removed + "条定时");
        o.put("devID", d.id);
        return o;
    }

    // ---- scenes ----

    private Scene scene(User u, String operGroup) {
        Scene s = scenes.get(text(operGroup));
        return s != null && s.sender.equals(u.key) ? s : null;
    }

    private static JSONObject sceneJson(Scene s) {
        JSONObject o = new JSONObject(true);
        o.put("note", s.note);
        o.put("groupName", s.groupName);
        o.put("operGroup", s.operGroup);
        o.put("sender", s.sender);
        o.put("instList", s.instList);
        o.put("cycleList", s.cycleList);
        o.put("devID", s.devId);
        o.put("devType", s.devType);
        o.put("infraTypeID", s.infraTypeId);
        o.put("startTime", s.startTime);
        return o;
    }

    // ACA0: the user's scenes of a device type (and device)
    private JSONObject listScenes(User u, JSONObject req, String cmd) {
        String devType = req.getString("devType");
        String devId = req.getString("devID");
        JSONObject o = reply(cmd, true, "查询成功");
        JSONArray list = new JSONArray();
        for (Scene s : scenes.values()) {
            if (s.sender.equals(u.key) && (blank(devType) || blank(s.devType) || devType.equals(s.devType))
                    && (blank(devId) || blank(s.devId) || devId.equals(s.devId))) {
                list.add(sceneJson(s));
            }
        }
        o.put("list", list);
        return o;
    }

    // ADA0: save a scene (and start it when it has days and a device)
    private JSONObject saveScene(User u, JSONObject req, String cmd) {
        if (blank(req.getString("groupName"))) {
            return reply(cmd, false, "情景名称不能为空");
        }
        Scene s = new Scene();
        s.operGroup = next("G");
        s.groupName = req.getString("groupName");
        s.note = text(req.getString("note"));
        s.devType = text(req.getString("devType"));
        s.devId = text(req.getString("devID"));
        s.infraTypeId = text(req.getString("infraTypeID"));
        s.sender = u.key;
        JSONArray insts = req.getJSONArray("instList");
        s.instList = insts == null ? new JSONArray() : insts;
        scenes.put(s.operGroup, s);
        List<Integer> cycle = days(req.get("cycleList"));
        Device d = device(u, s.devId);
        if (!cycle.isEmpty() && d != null) {
            open(s, d, cycle, null);
        }
        JSONObject o = reply(cmd, true, "情景" + s.groupName + "已保存");
        o.getJSONObject("msg").put("ID", s.operGroup);
        o.put("operGroup", s.operGroup);
        return o;
    }

    // AFA0: start (days given) or stop (no days) a scene, or run one now (operMode)
    private JSONObject runScene(User u, JSONObject req, String cmd) {
        String operMode = req.getString("operMode");
        boolean once = blank(req.getString("operGroup")) && !blank(operMode);
        Scene s = scene(u, once ? operMode : req.getString("operGroup"));
        if (s == null) {
            return reply(cmd, false, "情景不存在");
        }
        String devId = first(req.getString("devID"), s.devId);
        Device d = device(u, devId);
        if (d == null) {
            return noDevice(cmd, devId);
        }
        if (once) {
            open(s, d, new ArrayList<>(), null);
            s.cycleList = new ArrayList<>();
            return reply(cmd, true, "情景" + s.groupName + "开始执行");
        }
        List<Integer> cycle = days(req.get("cycleList"));
        if (cycle.isEmpty()) {
            close(s);
            return reply(cmd, true, "情景" + s.groupName + "已关闭");
        }
        open(s, d, cycle, req.getString("startTime"));
        return reply(cmd, true, "情景" + s.groupName + "已开启");
    }

    // AHA0: delete a scene
    private JSONObject deleteScene(User u, JSONObject req, String cmd) {
        Scene s = scene(u, req.getString("operGroup"));
        if (s == null) {
            return reply(cmd, false, "情景不存在");
        }
        close(s);
        scenes.remove(s.operGroup);
        return reply(cmd, true, "情景" + s.groupName + "已删除");
    }

    private static List<Integer> days(Object value) {
        List<Integer> list = new ArrayList<>();
        JSONArray array = value instanceof JSONArray ? (JSONArray) value
                : value instanceof String && ((String) value).trim().startsWith("[")
                ? JSONArray.parseArray((String) value) : null;
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                Integer day = array.getInteger(i);
                if (day != null && day >= 0 && day <= 7 && !list.contains(day)) {
                    list.add(day); // 7: once, on the next day the time comes
                }
            }
        }
        Collections.sort(list);
        return list;
    }

    /** Puts the scene's instructions on the device as timed orders (days: 0 Sunday .. 6 Saturday). */
    private void open(Scene s, Device d, List<Integer> cycle, String startTime) {
        close(s);
        s.cycleList = cycle;
        s.startTime = text(startTime);
        s.devId = d.id;
        long start = startOf(startTime);
        for (int i = 0; i < s.instList.size(); i++) {
            JSONObject e = s.instList.getJSONObject(i);
            String inst = text(e.getString("inst"));
            String actionId = first(e.getString("actionID"), "6");
            Order o = sceneOrder(s, d, inst, actionId, text(e.getString("text")),
                    text(e.getString("exeTime")).replace(":", ""), number(e.getString("duration")), start);
            if (o != null) {
                d.orders.add(o);
            }
        }
    }

    /** One scene order: at the next HHmm on one of the scene's days, or a delay after start. */
    private Order sceneOrder(Scene s, Device d, String inst, String actionId, String text, String hhmm,
                             Integer duration, long start) {
        Order o = new Order();
        o.devId = d.id;
        o.actionId = actionId;
        o.inst = inst;
        o.text = text;
        o.param = s.operGroup;
        o.sender = s.sender;
        o.infraTypeId = s.infraTypeId;
        o.putAt = now();
        if (hhmm.matches("\\d{4}")) {
            LocalTime at = LocalTime.of(Integer.parseInt(hhmm.substring(0, 2)) % 24,
                    Integer.parseInt(hhmm.substring(2)) % 60);
            LocalDateTime from = LocalDateTime.ofInstant(Instant.ofEpochMilli(start), ZoneId.systemDefault());
            LocalDateTime next = null;
            for (int add = 0; add <= 7 && next == null; add++) {
                LocalDateTime candidate = from.toLocalDate().plusDays(add).atTime(at);
                int weekday = candidate.getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : candidate.getDayOfWeek().getValue();
                if (!candidate.isBefore(from) && (s.cycleList.isEmpty() || s.cycleList.contains(7) || s.cycleList.contains(weekday))) {
                    next = candidate;
                }
            }
            if (next == null) {
                return null;
            }
            o.exeAt = millis(next);
            o.type = "CERT:" + hhmm;
            o.duration = "";
        } else {
            int seconds = duration == null ? 0 : duration;
            o.exeAt = start + seconds * 1000L;
            o.type = "DELAY";
            o.duration = String.valueOf(seconds);
        }
        return o;
    }

    private static long startOf(String startTime) {
        String t = text(startTime).trim();
        try {
            if (t.matches("\\d{14}")) {
                return Math.max(now(), millis(LocalDateTime.parse(t, COMPACT)));
            }
            if (t.matches("\\d{1,2}:\\d{2}") || t.matches("\\d{4}")) {
                String hhmm = String.format("%04d", Integer.parseInt(t.replace(":", "")));
                LocalDateTime at = LocalDate.now().atTime(Integer.parseInt(hhmm.substring(0, 2)) % 24,
                        Integer.parseInt(hhmm.substring(2)) % 60);
                if (at.isBefore(LocalDateTime.now())) {
                    at = at.plusDays(1);
                }
                return millis(at);
            }
        } catch (RuntimeException e) {
            // not a time: start now
        }
        return now();
    }

    private void close(Scene s) {
        for (Device d : devices.values()) {
            d.orders.removeIf(o -> s.operGroup.equals(o.param));
        }
        s.cycleList = new ArrayList<>();
    }

    // ---- device settings ----

    // F0A0: device details, share secret, cleanliness reset, infrared identification
    private JSONObject deviceSettings(User u, JSONObject req, String cmd) {
        String devId = req.getString("devID");
        Device d = device(u, devId);
        if (d == null) {
            return noDevice(cmd, devId);
        }
        List<String> changed = new ArrayList<>();
        if (req.containsKey("devName") && !blank(req.getString("devName"))) {
            d.name = req.getString("devName").trim();
            changed.add("名称");
        }
        if (req.containsKey("devTypeID") || req.containsKey("devType") || req.containsKey("infraName")) {
            String[] type = Catalog.deviceType(req.getString("devTypeID"));
            if (type == null) {
                type = Catalog.deviceTypeByName(req.getString("devType"));
            }
            if (type != null) {
                d.devTypeId = type[0];
                d.devType = type[1];
                d.bigType = type[2];
            } else if (!blank(req.getString("bigType"))) {
                d.bigType = req.getString("bigType");
            }
            String infraName = text(req.getString("infraName")).trim();
            String[] infra = Catalog.infraTypeByName(infraName);
            d.infraName = infra != null ? infraName : "";
            if (infra != null) {
                Panel p = d.panels.isEmpty() ? new Panel() : d.panels.get(0);
                if (d.panels.isEmpty()) {
                    d.panels.add(p);
                }
                p.infraTypeId = infra[0];
                p.infraName = infra[1];
                p.bigType = infra[2];
                p.devTypeId = infra[3];
                p.devType = Catalog.deviceType(infra[3])[1];
            } else if (!d.panels.isEmpty()) {
                d.panels.remove(0);
            }
            changed.add("类型");
        }
        String[][] fields = {{"brand"}, {"model"}, {"devSerial"}, {"buyDay"}, {"frequency"},
                {"coolingRatedPowerInput"}, {"heatingRatedPowerInput"}, {"coolingMaxPower"},
                {"heatingMaxPowerInput"}, {"XHBG"}};
        for (String[] f : fields) {
            String key = f[0];
            if (!req.containsKey(key)) {
                continue;
            }
            String v = text(req.getString(key)).trim();
            switch (key) {
                case "brand": d.brand = v; break;
                case "model": d.model = v; break;
                case "devSerial": d.serial = v; break;
                case "buyDay": d.buyDay = v; break;
                case "frequency": d.frequency = v; break;
                case "coolingRatedPowerInput": d.coolingRated = v; break;
                case "heatingRatedPowerInput": d.heatingRated = v; break;
                case "coolingMaxPower": d.coolingMax = v; break;
                case "heatingMaxPowerInput": d.heatingMax = v; break;
                default: d.xhbg = "N".equalsIgnoreCase(v) || "false".equalsIgnoreCase(v) ? "N" : "Y"; break;
            }
            changed.add(key);
        }
        if (d.on) {
            setPower(d, true); // the rated power may have changed
        }
        if (req.containsKey("secret")) {
            d.secret = text(req.getString("secret"));
            changed.add("分享密钥");
        }
        if ("0".equals(req.getString("cleanliness"))) {
            d.cleanReset = now();
            changed.add("清洗指数");
        }
        if (!blank(req.getString("regIrDaRequest"))) {
            changed.add("红外识别");
        }
        if (changed.isEmpty()) {
            return reply(cmd, false, "没有要修改的内容");
        }
        touch(d.id);
        return reply(cmd, true, nameOf(d) + "的设置已保存");
    }

    // F2A0: remove an infrared sub-device
    private JSONObject deleteInfrared(User u, JSONObject req, String cmd) {
        String devId = req.getString("devID");
        Device d = device(u, devId);
        if (d == null) {
            return noDevice(cmd, devId);
        }
        String infraTypeId = text(req.getString("infraTypeID"));
        for (int i = 0; i < d.panels.size(); i++) {
            if (infraTypeId.equals(d.panels.get(i).infraTypeId)) {
                Panel p = d.panels.remove(i);
                if (i == 0) {
                    d.infraName = "";
                }
                touch(d.id);
                return reply(cmd, true, p.infraName + "已删除");
            }
        }
        return reply(cmd, false, "没有这个红外设备：" + infraTypeId);
    }

    // AIA0: power threshold of a socket
    private JSONObject threshold(User u, JSONObject req, String cmd) {
        String devId = req.getString("devID");
        Device d = device(u, devId);
        if (d == null) {
            return noDevice(cmd, devId);
        }
        Integer t = number(text(req.getString("threshold")).replace("瓦", ""));
        if (t == null || t <= 0 || t > Catalog.MAX_THRESHOLD) {
            return reply(cmd, false, "阈值应在1到" + Catalog.MAX_THRESHOLD + "瓦之间");
        }
        d.threshold = t;
        return reply(cmd, true, "过载保护已设为" + t + "瓦");
    }

    // AVA0: unbind a device; the owner's unbinding removes it from every family
    private JSONObject unbind(User u, JSONObject req, String cmd) {
        String devId = req.getString("devID");
        Device d = device(u, devId);
        if (d == null) {
            return noDevice(cmd, devId);
        }
        for (Family f : families.values()) {
            if (f.devices.remove(d.id)) {
                f.version++;
                User other = users.get(f.owner);
                if (other != null && other != u) {
                    message(other, 0, d, "设备" + nameOf(d) + "已被账号" + u.account() + "解除绑定", true);
                }
            }
        }
        setPower(d, false);
        devices.remove(d.id);
        return reply(cmd, true, nameOf(d) + "已解除绑定");
    }

    // AWA0 / AXA0: firmware
    private JSONObject firmwareCheck(User u, JSONObject req, String cmd) {
        String devId = req.getString("devID");
        Device d = device(u, devId);
        if (d == null) {
            return noDevice(cmd, devId);
        }
        if (d.rom.compareTo(Catalog.LATEST_ROM) < 0) {
            JSONObject o = reply(cmd, true, "有新固件" + Catalog.LATEST_ROM + "（当前" + d.rom + "）");
            o.put("ROMVersion", Catalog.LATEST_ROM);
            return o;
        }
        return reply(cmd, false, "当前已经是最新版本" + d.rom);
    }

    private JSONObject firmwareUpdate(User u, JSONObject req, String cmd) {
        String devId = req.getString("devID");
        Device d = device(u, devId);
        if (d == null) {
            return noDevice(cmd, devId);
        }
        if (d.rom.compareTo(Catalog.LATEST_ROM) >= 0) {
            return reply(cmd, false, "当前已经是最新版本" + d.rom);
        }
        d.rom = Catalog.LATEST_ROM;
        message(u, 2, d, "固件已升级到" + d.rom, false);
        return reply(cmd, true, nameOf(d) + "固件已升级到" + d.rom);
    }

    // A4A0: the answer to a choice the device asked for
    private JSONObject dialogAnswer(User u, JSONObject req, String cmd) {
        String devId = req.getString("devID");
        Device d = device(u, devId);
        if (d == null) {
            return noDevice(cmd, devId);
        }
        String id = req.getString("id");
        if (blank(id)) {
            return reply(cmd, false, "没有选项编号");
        }
        JSONArray value = req.getJSONArray("value");
        return reply(cmd, true, text(req.getString("name")) + "已设为" + (value == null ? "" : value.toJSONString()));
    }

    // AKA0: a share code (link and QR picture) for a device with a secret
    private JSONObject shareCode(User u, JSONObject req, String cmd, String host) {
        String devId = req.getString("devID");
        Device d = device(u, devId);
        if (d == null) {
            return noDevice(cmd, devId);
        }
        JSONObject o;
        if (blank(d.secret)) {
            o = reply(cmd, true, "设备没有分享密钥");
            o.put("token_url", "");
            o.put("img_url", "");
            return o;
        }
        Share share = null;
        for (Share s : shares.values()) {
            if (s.devId.equals(d.id) && s.secret.equals(d.secret) && s.owner.equals(u.key)) {
                share = s;
            }
        }
        if (share == null) {
            byte[] bytes = new byte[8];
            random.nextBytes(bytes);
            StringBuilder token = new StringBuilder();
            for (byte b : bytes) {
                token.append(String.format("%02x", b & 0xFF));
            }
            share = new Share(token.toString(), d.id, u.key, d.secret);
            shares.put(share.token, share);
        }
        o = reply(cmd, true, "分享码已生成");
        o.put("token_url", "http://" + host + "/share/" + share.token);
        o.put("img_url", "http://" + host + "/share/" + share.token + ".png");
        return o;
    }

    /** The share behind a token while its device still has the same secret, else null. */
    synchronized Share share(String token) {
        Share s = shares.get(token);
        if (s == null) {
            return null;
        }
        Device d = devices.get(s.devId);
        return d != null && s.secret.equals(d.secret) ? s : null;
    }

    // ---- public information ----

    // A9A0: get = weather / infraTypeConfig / sayWords / powerPrice / devType / infraType
    private JSONObject publicInfo(User u, JSONObject req, String cmd) {
        String get = text(req.getString("get"));
        switch (get) {
            case "devType": {
                JSONObject o = reply(cmd, true, "查询成功");
                o.put("devType", Catalog.deviceTypes());
                return o;
            }
            case "infraType": {
                JSONObject o = reply(cmd, true, "查询成功");
                o.put("infraType2", Catalog.infraTypes(req.getString("devType")));
                return o;
            }
            case "infraTypeConfig": {
                String infraName = req.getString("infraName");
                Device d = null;
                if (blank(infraName)) {
                    d = device(u, req.getString("devID"));
                    infraName = d == null ? "" : d.infraName;
                }
                String[] infra = Catalog.infraTypeByName(infraName);
                if (infra == null && blank(infraName) && d != null) {
                    // no infrared code matched yet: the panel of the device's own type
                    infra = Catalog.firstInfraTypeOf(d.devTypeId);
                }
                if (infra == null) {
                    return reply(cmd, false, "没有这个红外类型：" + infraName);
                }
                JSONObject o = reply(cmd, true, "查询成功");
                o.putAll(Catalog.infraTypeConfig(infra));
                return o;
            }
            case "sayWords": {
                JSONObject o = reply(cmd, true, "查询成功");
                o.put("wordSeq", u.wordSeq);
                o.put("sayWords", Catalog.sayWords());
                return o;
            }
            case "powerPrice": {
                List<String> cities = new ArrayList<>();
                Object city = req.get("city");
                if (city instanceof JSONArray) {
                    for (Object c : (JSONArray) city) {
                        cities.add(String.valueOf(c));
                    }
                } else if (city != null) {
                    cities.add(String.valueOf(city));
                }
                JSONArray list = new JSONArray();
                for (String c : cities) {
                    JSONObject p = new JSONObject(true);
                    p.put("city", c);
                    Map<Integer, Long> counts = new TreeMap<>();
                    Map<String, Integer> set = prices.get(c);
                    if (set != null) {
                        for (Integer cents : set.values()) {
                            counts.merge(cents, 1L, Long::sum);
                        }
                    }
                    JSONArray distribute = new JSONArray();
                    for (Map.Entry<Integer, Long> e : counts.entrySet()) {
                        JSONObject item = new JSONObject(true);
                        item.put("order", e.getValue());
                        item.put("price", String.valueOf(e.getKey()));
                        distribute.add(item);
                    }
                    p.put("distribute", distribute);
                    list.add(p);
                }
                JSONObject o = reply(cmd, true, "查询成功");
                o.put("powerPrice", list);
                return o;
            }
            case "weather":
                // the cloud keeps no weather source
                return reply(cmd, false, "暂无" + text(req.getString("city")) + text(req.getString("area")) + "的天气数据");
            default:
                return reply(cmd, false, "不支持的查询：" + get);
        }
    }

    // AZA0: the user's electricity price for a city (sent in cents)
    private JSONObject setPrice(User u, JSONObject req, String cmd) {
        String city = req.getString("city");
        Double price = req.getDouble("price");
        if (blank(city) || price == null || price <= 0) {
            return reply(cmd, false, "电价或城市不对");
        }
        int cents = (int) Math.round(price);
        prices.computeIfAbsent(city, c -> new LinkedHashMap<>()).put(u.key, cents);
        return reply(cmd, true, city + "电价已设为" + String.format(Locale.ROOT, "%.2f", cents / 100.0) + "元");
    }

    // F8A0: reply style of the user
    private JSONObject setWords(User u, JSONObject req, String cmd) {
        JSONObject set = req.getJSONObject("set");
        String seq = set == null ? null : set.getString("wordSeq");
        boolean known = false;
        for (String[] w : Catalog.SAY_WORDS) {
            known |= w[0].equals(seq);
        }
        if (!known) {
            return reply(cmd, false, "没有这种话术：" + seq);
        }
        u.wordSeq = seq;
        return reply(cmd, true, "话术已改为" + Catalog.sayWords().getString(seq));
    }

    // A5A0: the newest published app version
    private JSONObject versionCheck(JSONObject req, String cmd, String host) {
        Release newest = null;
        for (Release r : releases.values()) {
            if (newest == null || r.version > newest.version) {
                newest = r;
            }
        }
        if (newest == null) {
            return reply(cmd, false, "没有发布的版本");
        }
        JSONObject o = reply(cmd, true, "最新版本" + newest.version);
        o.put("version", String.valueOf(newest.version));
        o.put("url", "http://" + host + "/download/" + newest.file);
        o.put("note", newest.note);
        return o;
    }

    // AGA0: the app's usage record
    private JSONObject actionLog(User u, JSONObject req, String cmd) {
        JSONArray list = req.getJSONArray("actionList");
        if (list == null || list.isEmpty()) {
            return reply(cmd, false, "没有记录");
        }
        return reply(cmd, true, "已记录" + list.size() + "条");
    }

    // ---- messages ----

    /** Queues a message for the user (type 0 system, 2 device); page: it gets a web page. */
    private void message(User u, int type, Device d, String content, boolean page) {
        JSONObject m = new JSONObject(true);
        String id = next("M");
        m.put("_id", id);
        m.put("devID", d == null ? "" : d.id);
        m.put("pushTime", compact(now()));
        m.put("type", type);
        m.put("url", page ? "msg/" + id : "");
        m.put("content", content);
        m.put("infraTypeID", d == null || d.panels.isEmpty() ? "" : d.panels.get(0).infraTypeId);
        m.put("devTypeID", d == null ? "" : d.devTypeId);
        u.pending.add(m);
        messages.put(id, m);
        notifyAll();
    }

    /**
     * The device's report of a command it ran (N5A0, what it sends its users over IM), handed to
     * them as a type 1 message whose notify the app's poll broadcasts to the open device screen.
     */
    private void report(Device d, String actionId, String infraTypeId) {
        JSONObject n = new JSONObject(true);
        n.put("CMD", "N5A0");
        n.put("devID", d.id);
        n.put("actionID", actionId);
        n.put("inst", d.lastInst);
        n.put("bigType", blank(infraTypeId) ? d.bigType : "");
        n.put("infraTypeID", infraTypeId);
        n.put("uptime", compact(now()));
        for (User u : usersOf(d.id)) {
            JSONObject m = new JSONObject(true);
            m.put("_id", next("M"));
            m.put("devID", d.id);
            m.put("pushTime", compact(now()));
            m.put("type", 1);
            m.put("url", "");
            m.put("notify", n.toJSONString());
            u.pending.add(m);
        }
        notifyAll();
    }

    synchronized JSONObject storedMessage(String id) {
        return messages.get(id);
    }

    // A3A0: the messages waiting for the user (taken once) and the user's pending device orders
    private JSONObject fetchMessages(User u, JSONObject req, String cmd, String host) {
        JSONObject o = reply(cmd, true, "查询成功");
        o.put("userID", u.key);
        o.put("dateTime", compact(now()));
        if (req.containsKey("userName")) {
            JSONArray list = new JSONArray();
            for (JSONObject m : u.pending) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(m);
                if (!blank(m.getString("url"))) {
                    copy.put("url", "http://" + host + "/" + m.getString("url"));
                }
                list.add(copy);
            }
            u.pending.clear();
            o.put("list", list);
        }
        JSONArray cmds = new JSONArray();
        for (Family f : familiesOf(u)) {
            for (String id : f.devices) {
                Device d = devices.get(id);
                if (d == null) {
                    continue;
                }
                for (Order order : d.orders) {
                    JSONObject c = new JSONObject(true);
                    c.put("actionID", order.actionId);
                    c.put("delay", String.valueOf(Math.max(0, (order.exeAt - now()) / 1000)));
                    c.put("msg", nameOf(d) + "：" + (blank(order.text) ? order.inst : order.text));
                    cmds.add(c);
                }
            }
        }
        o.put("CMDList", cmds);
        return o;
    }

    // M1A0: health reports (type 3), one for each device, from its power record
    private JSONObject healthReports(User u, String cmd, String host) {
        JSONObject o = reply(cmd, true, "查询成功");
        JSONArray list = new JSONArray();
        String today = LocalDate.now().format(DAY);
        for (Family f : familiesOf(u)) {
            for (String id : f.devices) {
                Device d = devices.get(id);
                if (d == null) {
                    continue;
                }
                double week = energy(d, millis(LocalDate.now().minusDays(7).atStartOfDay()), now());
                JSONObject m = new JSONObject(true);
                m.put("_id", "report-" + d.id + "-" + today);
                m.put("devID", d.id);
                m.put("pushTime", compact(now()));
                m.put("type", 3);
                m.put("url", "http://" + host + "/report/" + d.id);
                m.put("content", nameOf(d) + "近7天用电" + String.format(Locale.ROOT, "%.2f", week)
                        + "度，清洗指数" + cleanliness(d));
                m.put("infraTypeID", d.panels.isEmpty() ? "" : d.panels.get(0).infraTypeId);
                m.put("devTypeID", d.devTypeId);
                list.add(m);
            }
        }
        o.put("list", list);
        return o;
    }

    /** Long poll of GET /pyapp?suid=account: waits up to waitMs for a message; "" when none came. */
    synchronized String poll(String account, long waitMs) {
        long deadline = now() + waitMs;
        while (!closed) {
            String key = accounts.get(text(account));
            User u = key == null ? null : users.get(key);
            int count = u == null ? 0 : u.pending.size();
            if (count > 0) {
                JSONObject o = new JSONObject(true);
                o.put("suid", account);
                o.put("count", count);
                return o.toJSONString();
            }
            long left = deadline - now();
            if (left <= 0) {
                break;
            }
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return "";
    }

    /** GET /pyapp?sdid=device: the device's state after the last command; "" for an unknown device. */
    synchronized String deviceState(String devId) {
        Device d = devices.get(text(devId));
        if (d == null) {
            return "";
        }
        JSONObject o = new JSONObject(true);
        o.put("RTN", "D8B0");
        o.put("devID", d.id);
        o.put("DevStatus", status(d));
        o.put("inst", d.lastInst);
        o.put("upTime", compact(now()));
        return o.toJSONString();
    }

    synchronized void open() {
        closed = false;
    }

    /** Ends the waiting polls (the server stops). */
    synchronized void close() {
        closed = true;
        notifyAll();
    }

    // ---- pages ----

    synchronized String reportPage(String devId) {
        Device d = devices.get(devId);
        if (d == null) {
            return null;
        }
        StringBuilder html = new StringBuilder();
        html.append("<h2>").append(esc(nameOf(d))).append(" 健康报告</h2><table border=\"1\">")
                .append("<tr><th>日期</th><th>用电（度）</th></tr>");
        LocalDate today = LocalDate.now();
        for (int i = 7; i >= 0; i--) {
            LocalDate day = today.minusDays(i);
            html.append("<tr><td>").append(day).append("</td><td>")
                    .append(String.format(Locale.ROOT, "%.2f", dayEnergy(d, day))).append("</td></tr>");
        }
        html.append("</table><p>当前状态：").append(esc(describe(d))).append("</p><p>清洗指数：")
                .append(cleanliness(d)).append("</p><p>过载保护：").append(d.threshold).append("瓦</p>");
        return html.toString();
    }

    synchronized String shopPage() {
        StringBuilder html = new StringBuilder("<h2>商城</h2><ul>");
        for (String[] t : Catalog.DEVICE_TYPES) {
            html.append("<li>").append(esc(t[1])).append("（").append(t[2]).append("）</li>");
        }
        return html.append("</ul>").toString();
    }

    synchronized String statusText() {
        return "BackendServer: " + users.size() + " users, " + families.size() + " families, "
                + devices.size() + " devices, " + scenes.size() + " scenes\n";
    }

    static String esc(String s) {
        return text(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- IP registry (/dns/api/ip/...) ----

    /** Registers the phone number with the servers it is to use (here: the address it reached). */
    synchronized JSONObject dnsRegister(String phone, String host) {
        JSONObject o = new JSONObject(true);
        if (blank(phone)) {
            o.put("ss", "");
            o.put("im", "");
            return o;
        }
        registry.put(phone, new String[] {host, host});
        o.put("ss", host);
        o.put("im", host);
        return o;
    }

    /** The servers of a registered phone number (an account of the IM server counts as registered,
     * served by this host); blank ones for an unknown number. */
    synchronized JSONObject dnsQuery(String phone, String host) {
        String[] servers = registry.get(text(phone));
        if (servers == null && !blank(phone) && im.exists(text(phone), host)) {
            servers = new String[] {host, host};
        }
        JSONObject o = new JSONObject(true);
        o.put("ss", servers == null ? "" : servers[0]);
        o.put("im", servers == null ? "" : servers[1]);
        return o;
    }

    // ---- user-info service (/plugins/UserInfoService/userinfoservice) ----

    /** imHost: the IM server's domain, the host the app sent the request to (its IMIP). */
    synchronized JSONObject userInfo(JSONObject req, String imHost) {
        String type = text(req.getString("type"));
        String account = first(req.getString("username"), req.getString("mobile"));
        JSONObject o = new JSONObject(true);
        if (account == null || !(registry.containsKey(account) || accounts.containsKey(account) || im.exists(account, imHost))) {
            o.put("msg", "用户不存在");
            return o;
        }
        if ("SendSMS".equals(type)) {
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(account, new String[] {code, String.valueOf(now() + SMS_VALID_MS)});
            System.out.println("BackendServer: SMS code for " + account + ": " + code);
            o.put("msg", "验证码已发送");
        } else if ("UpdatePassword".equals(type)) {
            String[] sms = smsCodes.get(account);
            String captcha = text(req.getString("captcha")).trim();
            String password = req.getString("password");
            if (sms == null || Long.parseLong(sms[1]) < now()) {
                o.put("msg", "验证码已过期，请重新获取");
            } else if (!sms[0].equals(captcha)) {
                o.put("msg", "验证码错误");
            } else if (blank(password)) {
                o.put("msg", "密码不能为空");
            } else if (!im.setPassword(account, imHost, password)) {
                // the IM login takes the password: unchanged there, unchanged here
                o.put("msg", "修改失败，请稍后重试");
            } else {
                smsCodes.remove(account);
                o.put("msg", "成功");
            }
        } else {
            o.put("msg", "不支持的操作：" + type);
        }
        return o;
    }

    synchronized String smsCode(String account) {
        String[] sms = smsCodes.get(account);
        return sms == null ? null : sms[0];
    }

    // ---- files ----

    synchronized String storeFile(String name, String contentType, byte[] data) {
        String clean = text(name).replaceAll("[^A-Za-z0-9._-]", "_");
        String id = next("") + "_" + (clean.isEmpty() ? "file" : clean);
        files.put(id, new StoredFile(contentType, data));
        return id;
    }

    synchronized StoredFile file(String id) {
        return files.get(id);
    }

    synchronized void publish(String file, int version, String note, byte[] data) {
        releases.put(file, new Release(file, version, note, data));
    }

    synchronized Release release(String file) {
        return releases.get(file);
    }
}
