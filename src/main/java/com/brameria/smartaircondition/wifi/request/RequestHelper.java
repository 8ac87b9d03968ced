/*
 * Static helpers grouped around a few jobs: building and signing JSON command requests, deriving
 * server URLs and lookups from AppPreferences, formatting dates, durations and energy figures,
 * small UI and device chores, and a UTF-8 JSON file cache on external storage. Both signing
 * methods follow one recipe: a GMT+08 timestamp, a random five-digit seed1 and a seed2 from
 * RequestEncodeJni.sign over command, timestamp, user id, BSSID and seed1. The shared mutable
 * state is the lazily built pyAppUrl and the lastClickTime used to debounce clicks, both static.
 */
package com.brameria.smartaircondition.wifi.request;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import cn.eldario.common.DeviceConfig;
import cn.eldario.common.bean.FamilyPanelBean;
import cn.eldario.common.util.AppLog;
import cn.eldario.common.util.DateUtil;
import cn.eldario.common.util.Md5Util;
import cn.eldario.common.util.StorageUtil;
import cn.eldario.common.util.TextUtil;
import cn.eldario.common.util.wifi.WifiUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brameria.smartaircondition.R;
import com.brameria.smartaircondition.framework.config.AppPreferences;
import com.brameria.smartaircondition.framework.database.dao.UniteDeviceDao;
import com.brameria.smartaircondition.jni.RequestEncodeJni;
import com.brameria.smartaircondition.service.binding.CoreServiceConnector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lint's default-locale warning is suppressed because several String.format calls here, such as
 * the year-month-day builders, pass no Locale.
 */
@SuppressLint("DefaultLocale")
public final class RequestHelper {

    /**
     * Cached result of initPyAppUrl, filled by getPyAppUrl only while blank and not refreshed
     * afterwards unless initPyAppUrl is called again.
     */
    private static String pyAppUrl = null;
    /**
     * Minute values matched by index to R.array.delay_time_list: 5 to 60 in steps of 5, then 90 to
     * 720 in steps of 30, 34 entries in all.
     */
    private static String[] delayMinutesLabels = {"5", "10", "15", "20",
            "25", "30", "35", "40", "45", "50", "55", "60", "90", "120", "150",
            "180", "210", "240", "270", "300", "330", "360", "390", "420", "450",
            "480", "510", "540", "570", "600", "630", "660", "690", "720"};

    // Haversine distance in metres between two points given in degrees
    public static double calculateDistance(double lon1, double lat1,
                                           double lon2, double lat2) {
        double distance;
        // Squared half-angle sines of the latitude and longitude differences (degrees times pi
        // over 360), with 6378137 m as the earth radius and longitude coming before latitude in
        // the parameters. Example: two points one degree of latitude apart on one meridian give
        // 2R·asin(sin(pi/360)) = R·pi/180, about 111,319 m.
        distance = Math.sin(3.1415926D * (lat1 - lat2) / 360.0D);
        distance *= distance;
        double distance2 = Math.sin(3.1415926D * (lon1 - lon2) / 360.0D);
        distance += Math.cos(3.1415926D * lat1 / 180.0D) * Math.cos(3.1415926D * lat2 / 180.0D)
                * (distance2 * distance2);
        distance = 2.0D * 6378137.0D * Math.asin(Math.sqrt(distance));
        return distance;
    }

    /**
     * Returns the minutes at the index where the label matches the localized delay list, or 0 when
     * nothing matches; the resource array and delayMinutesLabels must stay aligned position for
     * position.
     */
    public static int getDelayMinutes(String label, Context context) {
        int minutes = 0;
        String[] delayTimeLabels = context.getResources().getStringArray(R.array.delay_time_list);
        for (int i = 0; i < delayTimeLabels.length; i++) {
            if (delayTimeLabels[i].equals(label)) {
                minutes = Integer
                        .parseInt(delayMinutesLabels[i]);
                break;
            }
        }
        return minutes;
    }

    public static FamilyPanelBean findFamilyPanel(SQLiteDatabase database, String key) {
        AppPreferences.getInstance();
        // The stored preference is a JSON object whose value for key holds two parts joined by
        // '&'; with nothing stored or the key absent, the fallback ' & ' gives a single space for
        // each part.
        String stored = AppPreferences.getStoredA();
        if (TextUtil.isNotBlank(stored)) {
            stored = JSONObject.parseObject(stored).getString(key);
        } else {
            stored = " & ";
        }

        String[] parts = (stored == null ? " & " : stored).split("&");
        String firstPart = "";
        String secondPart = "";
        // A value that doesn't split into exactly two pieces, such as 'abc' or 'abc&' (split drops
        // the trailing empty piece), leaves both parts empty.
        if (parts.length == 2) {
            secondPart = parts[1];
            firstPart = parts[0];
        }

        // The lookup by the second part runs first; the device-type lookup with the first part
        // runs only when that returns null.
        FamilyPanelBean panel = UniteDeviceDao.queryPanel(database, AppPreferences.getUserId(), key, secondPart);
        if (panel == null) {
            panel = UniteDeviceDao.queryPanelByDevTypeId(database, AppPreferences.getUserId(), key, firstPart);
        }

        return panel;
    }

    public static JSONObject buildRequestJson(Context context, String cmd, String devId) {
        String wifiMac = WifiUtil.getInstance(context).getBssid();
        AppPreferences.getInstance();
        String userId = AppPreferences.getUserId();
        JSONObject request = new JSONObject();
        request.put("CMD", cmd);
        request.put("sender", userId);
        request.put("IMGroup", "");
        request.put("devID", devId);
        request.put("userID", userId);
        request.put("wifiMAC", wifiMac);
        // The timestamp is formatted as yyyyMMddHHmmss in GMT+08 whatever the device's zone, and
        // is both stored in the request and signed.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String dateTime = format.format(new Date());
        request.put("DateTime", dateTime);
        String seed = randomSeed();
        request.put("seed1", seed);
        // The wifiMAC field already holds the raw BSSID; only the value passed to sign is replaced
        // with an empty string when there is none.
        if (wifiMac == null) {
            wifiMac = "";
        }

        // seed2 is the native signature over command, timestamp, user id, BSSID and seed1;
        // buildSignedJson repeats this recipe, so the two must change together.
        request.put("seed2", RequestEncodeJni.sign(cmd, dateTime, userId, wifiMac, seed));
        return request;
    }

    public static String formatTwoDecimals(String info) {
        // Blank input gives '0.00'; otherwise the text is parsed as a float and rounded to two
        // places, e.g. '3.14159' gives '3.14', and non-numeric text throws NumberFormatException.
        return TextUtil.isBlank(info) ? "0.00" : String.format(Locale.CHINA, "%.2f", Float.parseFloat(info));
    }

    public static String buildActionUrl(String code, HashMap<String, String> urls) {
        AppPreferences.getInstance();
        String host = AppPreferences.getSerip();
        String port = AppPreferences.getSerport();
        if (urls == null) {
            return null;
        } else {
            // Code A002 maps to 'off', A003 to 'onl' and A004 to 'act', and any other code falls
            // back to 'off'; a null map or a blank path for the chosen key gives null.
            String key = "off";
            if ("A002".equals(code)) {
                key = "off";
            } else if ("A003".equals(code)) {
                key = "onl";
            } else if ("A004".equals(code)) {
                key = "act";
            }

            String path = urls.get(key);
            if (TextUtil.isBlank(path)) {
                return null;
            } else {
                String pattern = "http://%s:%s/%s";
                Locale locale = Locale.CANADA;
                return String.format(locale, pattern, host, port, path);
            }
        }
    }

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();

        // Null elements are appended as the text 'null'; a null array itself would throw.
        for (int i = 0; i < parts.length; ++i) {
            builder.append(parts[i]);
        }

        return builder.toString();
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Acts only when the input method is active and some view has focus; any exception is
            // printed and swallowed rather than passed to the caller.
            if (inputManager.isActive()) {
                View currentFocus = activity.getCurrentFocus();
                if (currentFocus != null) {
                    inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // First three characters in the large font, the rest in the small font
    public static void setSizedText(String text, TextView view, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The text must have at least three characters, or setSpan throws for the 0 to 3 range.
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_large)), 0, 3, 33);
        builder.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.font_small)), 3, text.length(), 33);
        view.setText(builder);
    }

    public static void parseSpeechResult(HashMap<String, String> results, String json) {
        StringBuffer words = new StringBuffer();

        try {
            // Expects an 'sn' key and a 'ws' array whose items each hold a 'cw' array; the first
            // 'w' of each is concatenated, e.g. two segments with words a and b give 'ab', stored
            // under sn.
            JSONObject object = JSONObject.parseObject(json);
            String sn = object.getString("sn");
            JSONArray wordSegments = object.getJSONArray("ws");

            for (int i = 0; i < wordSegments.size(); ++i) {
                words.append(wordSegments.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }

            // The map is written only after the whole array parses, so a malformed payload leaves
            // results untouched.
            results.put(sn, words.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isIn24GHzBand(int frequency) {
        // Both bounds are exclusive: 2412 is inside, while 2400 and 2500 are outside.
        return frequency > 2400 && frequency < 2500;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans running processes for one named like this package; returns false if none is found,
        // otherwise true only when its importance is exactly 400.
        Iterator<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses().iterator();

        RunningAppProcessInfo info;
        do {
            if (!processes.hasNext()) {
                return false;
            }

            info = processes.next();
        } while (!info.processName.equals(context.getPackageName()));

        return info.importance == 400;
    }

    public static float[] computeRatios(String first, String second) {
        float[] ratios = new float[2];
        float firstValue = Float.parseFloat(first);
        float secondValue = Float.parseFloat(second);
        // Both inputs are rounded to two decimals first, so e.g. '0.001' counts as zero.
        DecimalFormat format = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        firstValue = Float.parseFloat(format.format((double) firstValue));
        secondValue = Float.parseFloat(format.format((double) secondValue));
        // The larger value maps to 1 and the smaller to its share of it, e.g. '3' and '6' give
        // [0.5, 1]; a single zero gives 1 to the other value, equal values give [1, 1], and two
        // zeros leave [0, 0].
        if (firstValue != 0.0F || secondValue != 0.0F) {
            if (firstValue == 0.0F && secondValue != 0.0F) {
                ratios[1] = 1.0F;
            } else if (firstValue != 0.0F && secondValue == 0.0F) {
                ratios[0] = 1.0F;
            } else if (firstValue != 0.0F && secondValue != 0.0F) {
                if (firstValue == secondValue) {
                    ratios[0] = 1.0F;
                    ratios[1] = 1.0F;
                } else if (firstValue > secondValue) {
                    ratios[0] = 1.0F;
                    ratios[1] = secondValue / firstValue;
                } else {
                    ratios[0] = firstValue / secondValue;
                    ratios[1] = 1.0F;
                }
            }
        }

        AppLog.info("result : " + ratios[0] + " - " + ratios[1]);
        return ratios;
    }

    public static String[] splitWattRanges(Integer maxWatts) {
        // Null or below 500 returns null. Otherwise steps up by 500, capping the last step at
        // maxWatts, and splits on '-'; e.g. 1200 gives three entries, 500, 1000 and 1200, each
        // with the same unit suffix.
        if (maxWatts != null && maxWatts >= 500) {
            StringBuilder builder = new StringBuilder();
            int watts = 0;

            while (watts < maxWatts) {
                watts += 500;
                if (watts > maxWatts) {
                    watts = maxWatts;
                }

                // Only the first step equals 500, so it alone gets no leading '-', which keeps
                // split from producing an empty first element.
                if (watts == 500) {
                    builder.append(watts + "\u74e6");
                } else {
                    builder.append("-" + watts + "\u74e6");
                }
            }

            return builder.toString().split("-");
        } else {
            return null;
        }
    }

    public static int percentChange(String current, String previous) {
        float currentValue = Float.parseFloat(current);
        float previousValue = Float.parseFloat(previous);
        // If either value is zero the result is -1; otherwise it is truncated toward zero, e.g.
        // '120' against '100' gives 20 and '50' against '100' gives -50.
        return currentValue != 0.0F && previousValue != 0.0F ? (int) ((currentValue - previousValue) / previousValue * 100.0F) : -1;
    }

    public static ArrayList<String> getLastSevenDayLabels() {
        ArrayList labels = new ArrayList();
        Calendar calendar = Calendar.getInstance();

        // Walks back one day per pass starting at yesterday and inserts at index 0, so the list
        // runs oldest first; only the oldest entry (seven days back) gets a 'MM/dd' label, the
        // other six just the day.
        for (int i = 0; i < 7; ++i) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (i == 6) {
                labels.add(0, TextUtil.toTwoDigits(month) + "/" + TextUtil.toTwoDigits(day));
            } else {
                labels.add(0, TextUtil.toTwoDigits(day));
            }
        }

        return labels;
    }

    /**
     * The pattern alternates wait and vibrate durations in milliseconds (100 off, 400 on, 100 off,
     * 400 on), and -1 plays it once without repeating.
     */
    public static void vibrateLong(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{100L, 400L, 100L, 400L}, -1);
    }

    public static boolean isNumeric(String text) {
        // Null or empty text is false; otherwise only ASCII digits pass, so '-1' and '1.5' are
        // false.
        return text != null && !"".equals(text) ? Pattern.compile("[0-9]*").matcher(text).matches() : false;
    }

    public static String getDateSevenDaysAgo() {
        Calendar calendar = Calendar.getInstance();
        // Yields the year followed by month and day passed through TextUtil.toTwoDigits, with no
        // separators; Calendar.MONTH is zero-based, hence the +1.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return String.format("%d%s%s", year, TextUtil.toTwoDigits(month), TextUtil.toTwoDigits(day));
    }

    public static String getSenderName(String path) {
        if (TextUtil.isBlank(path)) {
            return null;
        } else if (!path.contains("/")) {
            return null;
        } else {
            // Returns the second '/'-separated segment, e.g. 'a/b/c' gives 'b'; a leading slash
            // makes the first segment empty, so '/x' gives 'x'.
            path = path.split("/")[1];
            // The fixed prefix is removed only when the segment contains DeviceConfig.encodedText.
            if (path.contains(DeviceConfig.encodedText)) {
                path = path.replace("ckrlvau_", "");
            }

            return path;
        }
    }

    /**
     * A single 400 ms pulse after a 100 ms wait, played once.
     */
    public static void vibrateShort(Context context) {
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{100L, 400L}, -1);
    }

    public static void writeJsonCache(String fileName, String content) {
        // Does nothing unless external storage is writable; the named file under the jsonCache
        // directory is overwritten with the UTF-8 bytes of content.
        if (StorageUtil.isExternalStorageWritable()) {
            FileOutputStream stream = null;

            try {
                File directory = new File(StorageUtil.getAppDirectory("jsonCache"));
                if (!directory.exists()) {
                    boolean created = directory.mkdirs();
                    // If the directory can't be created, the write is skipped without any error.
                    if (!created) {
                        return;
                    }
                }

                File file = new File(directory, fileName);
                stream = new FileOutputStream(file);
                byte[] bytes = content.getBytes("UTF-8");
                stream.write(bytes);
                stream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases the stream even when the write throws; close errors
                // are only printed.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    public static String getYesterdayDate() {
        Calendar calendar = Calendar.getInstance();
        // Same year-month-day layout as getDateSevenDaysAgo, one day back; Calendar.add handles
        // month and year rollover.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return String.format("%d%s%s", year, TextUtil.toTwoDigits(month), TextUtil.toTwoDigits(day));
    }

    public static String stripDomain(String account) {
        // Blank input gives null; otherwise the text before the first '@' is kept, e.g.
        // 'name@host' gives 'name' and '@host' gives an empty string.
        if (TextUtil.isBlank(account)) {
            return null;
        } else {
            if (account.contains("@")) {
                account = account.split("\\@")[0];
            }

            return account;
        }
    }

    // Appends the suffix if missing and keeps only the last three characters
    public static String ensureSuffix(String text, String suffix) {
        // Null text is treated as empty. Trimming to three characters happens only when the suffix
        // is appended: '1234' with 'x' gives '34x' and '1' with 'x' gives '1x', but text already
        // ending in the suffix is returned whole, e.g. 'abcd5' with '5'.
        if (text == null) {
            text = "";
        }

        if (!text.endsWith(suffix)) {
            text = text + suffix;
            int length = text.length();
            if (length > 3) {
                suffix = text.substring(length - 3, length);
            } else {
                suffix = text;
            }
        } else {
            suffix = text;
        }

        return suffix;
    }

    public static String randomSeed() {
        // nextInt(64533) + 1001 spans 1001 to 65533, and values under 10000 get one leading zero,
        // so the seed is always five digits, e.g. 1001 becomes '01001'.
        int seed = (new Random()).nextInt(64533) + 1001;
        return seed < 10000 ? "0" + seed : String.valueOf(seed);
    }

    public static void deleteRecursive(String path) {
        if (!TextUtil.isBlank(path)) {
            File file = new File(path);
            if (file.exists()) {
                // Only regular files are deleted: directories are walked and emptied but left in
                // place, and the result of delete is ignored.
                if (file.isDirectory()) {
                    for (File child : file.listFiles()) {
                        deleteRecursive(child.getAbsolutePath());
                    }
                } else {
                    file.delete();
                }
            }
        }

    }

    public static String getPyAppUrl() {
        // The URL is built only while the cache is blank, so later changes to server preferences
        // need an explicit initPyAppUrl call.
        if (TextUtil.isBlank(pyAppUrl)) {
            initPyAppUrl();
        }

        return pyAppUrl;
    }

    public static float[] computeEnergyCost(String usage) {
        float[] result = new float[2];
        String value;
        // Blank usage counts as 0.00; text longer than four characters is rounded to two decimals,
        // and shorter text is parsed as is.
        if (TextUtil.isBlank(usage)) {
            value = "0.00";
        } else if (usage.length() > 4) {
            value = String.format(Locale.US, "%.2f", Float.parseFloat(usage));
        } else {
            value = usage;
        }

        float used = Float.parseFloat(value);
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hour 0 is treated as 24 so the division below never divides by zero.
        if (hour == 0) {
            hour = 24;
        }

        // result[0] scales usage by the constant over the current hour, and result[1] is result[0]
        // minus usage, both rounded to two decimals with DecimalFormat's default half-even mode.
        // E.g. usage '1.00' at hour 12: 26.400002 / 12 rounds to 2.20, giving [2.2, 1.2].
        result[0] = 26.400002F * used / hour;
        DecimalFormat format = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        value = format.format(result[0]);
        if (TextUtil.isBlank(value)) {
            result[0] = 0.0F;
        } else {
            result[0] = Float.parseFloat(value);
        }

        result[1] = result[0] - used;
        result[1] = Float.parseFloat(format.format(result[1]));
        return result;
    }

    public static String formatDuration(String seconds) {
        String result = "";
        if (TextUtil.isNotBlank(seconds)) {
            // Blank input gives an empty string. Otherwise zero parts are left out: e.g. '3725' is
            // 1 hour, 2 minutes and 5 seconds, each followed by its unit suffix, while '0' gives
            // an empty string and non-numeric text throws.
            int totalSeconds = Integer.parseInt(seconds);
            int hours = totalSeconds / 3600;
            int minutes = totalSeconds % 3600 / 60;
            int secs = totalSeconds % 3600 % 60;
            StringBuilder builder = new StringBuilder();
            if (hours > 0) {
                builder.append(hours + "\u5c0f\u65f6");
            }

            if (minutes > 0) {
                builder.append(minutes + "\u5206\u949f");
            }

            if (secs > 0) {
                builder.append(secs + "\u79d2");
            }

            result = builder.toString();
        }

        return result;
    }

    public static void initPyAppUrl() {
        AppPreferences.getInstance();
        // Overwrites the cache using the current server IP and port preferences and the fixed
        // 'pyapp' path.
        pyAppUrl = String.format("http://%s:%s/pyapp", AppPreferences.getSerip(), AppPreferences.getSerport());
    }

    public static String readJsonCache(String fileName) {
        String result = null;
        // Returns null when storage isn't writable, when the directory or file is missing, or when
        // reading fails.
        if (StorageUtil.isExternalStorageWritable()) {
            FileInputStream stream = null;

            try {
                File directory = new File(StorageUtil.getAppDirectory("jsonCache"));
                if (!directory.exists()) {
                    return result;
                }

                File file = new File(directory, fileName);
                if (!file.exists()) {
                    return result;
                }

                stream = new FileInputStream(file);
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[512];

                // Copies in 512-byte chunks and decodes UTF-8 only once all bytes are in, so a
                // multi-byte character split across chunks still decodes intact.
                while (true) {
                    int read = stream.read(buffer);
                    if (read == -1) {
                        break;
                    }

                    output.write(buffer, 0, read);
                    output.flush();
                }

                result = new String(output.toByteArray(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }

        return result;
    }

    public static boolean isConfigured() {
        AppPreferences.getInstance();
        String serverIp = AppPreferences.getSerip();
        String imIp = AppPreferences.getImip();
        // Configured means both the server IP and the IM IP preferences are non-blank.
        return TextUtil.isNotBlank(serverIp) && TextUtil.isNotBlank(imIp);
    }

    // Turns an "HH:mm" time into the next moment it occurs, today or tomorrow
    public static String formatSendTime(String time) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        long currentTimeStamp = calendar.getTime().getTime();
        String result = "";

        try {
            // Combines today's date with the given time and zero seconds, e.g. '08:00' becomes
            // today at 08:00:00; the combined text must parse with DateUtil.DATETIME_FORMAT.
            String dateTime = year + "-" + month + "-" + day + " " + time + ":00";
            long sendTimeStamp = DateUtil.DATETIME_FORMAT.parse(dateTime).getTime();
            long diff = currentTimeStamp - sendTimeStamp;
            // If that moment passed at least a second ago, the same time tomorrow is used instead;
            // e.g. at 22:30, '08:00' moves to tomorrow while '23:00' stays today, and Calendar.add
            // handles month and year ends.
            if (diff >= 1000L) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                dateTime = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH) + " " + time + ":00";
            }

            // Any parse failure is printed and leaves the result empty.
            result = DateUtil.COMPACT_DATETIME_FORMAT.format(DateUtil.DATETIME_FORMAT.parse(dateTime));
            AppLog.info("currentTimeStamp : " + currentTimeStamp);
            AppLog.info("sendTimeStamp : " + sendTimeStamp);
            AppLog.info("diff : " + diff);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void connectAndStartService() {
        CoreServiceConnector connector = CoreServiceConnector.getInstance();
        // The listener queries families on bind and then removes itself, so each call triggers one
        // query once the service is bound.
        connector.addListener(new StartServiceConnection(connector));
        connector.getService();
    }

    public static String getCurrentTime() {
        return DateUtil.DATETIME_FORMAT.format(new Date());
    }

    public static String buildSignedJson(String json) {
        // Re-signs an existing request: CMD, userID and wifiMAC are read from the input, DateTime,
        // seed1 and seed2 are overwritten, and a missing wifiMAC is signed as an empty string.
        // This must stay in step with the signing in buildRequestJson.
        JSONObject request = JSONObject.parseObject(json);
        String cmd = request.getString("CMD");
        String userId = request.getString("userID");
        String wifiMac = request.getString("wifiMAC");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String dateTime = format.format(new Date());
        request.put("DateTime", dateTime);
        String seed = randomSeed();
        request.put("seed1", seed);
        if (wifiMac == null) {
            wifiMac = "";
        }

        request.put("seed2", RequestEncodeJni.sign(cmd, dateTime, userId, wifiMac, seed));
        return request.toJSONString();
    }

    public static HashMap<String, String> loadSettingsMap() {
        HashMap<String, String> settings = new HashMap<>();
        AppPreferences.getInstance();
        String stored = AppPreferences.getElecPrice();
        // A blank preference gives an empty map; otherwise each top-level key of the stored JSON
        // is copied with its value read as a string.
        if (TextUtil.isNotBlank(stored)) {
            JSONObject json = JSONObject.parseObject(stored);
            Iterator<String> keys = json.keySet().iterator();

            while (keys.hasNext()) {
                String key = keys.next();
                settings.put(key, json.getString(key));
            }
        }

        return settings;
    }

    public static boolean isDifferentFromStored(String md5) {
        AppPreferences.getInstance();
        // True when the MD5 of the stored preference differs from the argument; the comparison is
        // case-sensitive, so the argument must match Md5Util's output format.
        return !Md5Util.md5(AppPreferences.getStoredA()).equals(md5);
    }

    public static boolean containsChinese(String param) {
        // True as soon as one character in the range U+4E00 to U+9FA5 appears anywhere in the
        // text.
        Matcher matcher = Pattern.compile("[\u4e00-\u9fa5]").matcher(param);
        return matcher.find();
    }

    /**
     * Time of the last accepted click, shared by every caller of allowClick; it starts at 0, so
     * the first click passes.
     */
    private static long lastClickTime;

    public static boolean allowClick() {
        boolean allowed = false;
        // A click is accepted only if more than 1000 ms have passed since the last accepted one;
        // rejected clicks don't move the window, so steady tapping still gets through about once a
        // second.
        if (System.currentTimeMillis() - lastClickTime > 1000L) {
            allowed = true;
            lastClickTime = System.currentTimeMillis();
        }

        return allowed;
    }

    // True between 0:00 and 7:00 or 21:00 and 24:00 when do-not-disturb is enabled
    public static boolean isInQuietHours() {
        // Stays false whenever the do-not-disturb preference is off.
        boolean quiet = false;
        AppPreferences.getInstance();
        boolean doNotDisturb = AppPreferences.isBeDisturb();
        if (doNotDisturb) {
            long now = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            long start = calendar.getTimeInMillis();
            calendar.set(Calendar.HOUR_OF_DAY, 7);
            long end = calendar.getTimeInMillis();
            if (now <= end && now >= start) {
                quiet = true;
            } else {
                calendar.set(Calendar.HOUR_OF_DAY, 21);
                start = calendar.getTimeInMillis();
                // Hour 24 on the lenient Calendar rolls to midnight at the start of the next day,
                // which closes the evening window; e.g. 22:15 falls inside it, while 08:00 falls
                // in neither window.
                calendar.set(Calendar.HOUR_OF_DAY, 24);
                end = calendar.getTimeInMillis();
                if (now >= start && now <= end) {
                    quiet = true;
                }
            }
        } else {
            quiet = doNotDisturb;
        }

        return quiet;
    }

    public static boolean isLegacyMode() {
        // Hard-wired to return false.
        return false;
    }

    public static void connectAndStopService() {
        // Same one-shot pattern as connectAndStartService, but this listener starts the Wi-Fi
        // check on bind instead of querying families.
        CoreServiceConnector connector = CoreServiceConnector.getInstance();
        connector.addListener(new StopServiceConnection());
        connector.getService();
    }

}
