/*
 * Holds the app's shared fixed values as public static members of one class: broadcast action
 * names, IM push and command tags exchanged as strings, default names and prices, type tags and
 * timeouts. Two static initializers fill MAP_INST and MAP_VOICE when the class is first loaded, so
 * both are populated before any code reads them. gettypemap instead builds a fresh map on each
 * call. STATUS_TIMEOUT is the only field that is not final, so any caller can reassign it at run
 * time.
 */
package com.brameria.smartaircondition.contant;

import java.util.HashMap;
import java.util.Map;

/**
 * 常量
 */
public class Constants {
	/**
	 * Action names for in-app notifications; a sender and a receiver match only when both use
	 * exactly the same string, so reuse these constants rather than retyping the text.
	 */
	public static final String ACTION_DELETE_FRIEND_SUCC = "com.action.deleteFriendSucc";
	public static final String ACTION_REPEATE = "com.action.repeate";
	public static final String ACTION_NEED_FLUSH_FRIEND_LIST = "com.action.needFlushFriendList";

	/**
	 * Typed as CharSequence rather than String, so comparing it with a String needs toString() or
	 * contentEquals, since String.equals returns false for any argument that is not a String.
	 */
	public final static CharSequence APP_NAME = "插控儿";
	/**
	 * Same letters as DEVICE_TITLE without its trailing underscore, so any name that starts with
	 * DEVICE_TITLE also starts with this value.
	 */
	public final static CharSequence CKRLVAU = "ckrlvau";
	/**
	 * App asset 文件名
	 */
	public static final String APP_CONFIG_FILE_NAME = "AppConfig.json";

	/**
	 * 插控儿的家庭
	 */
	public static final String CONTACT_PERSON_SORT = "家人";
	/**
	 * 插控儿的插控儿
	 */
	public static final String CONTACT_DEVICE_SORT = "我的插控儿";
	/**
	 * 默认插控儿
	 */
	public static final String CONTACT_DEVICE_NAME = "插控儿";
	/**
	 * 设备默认wifi名
	 */
	public static final String DEVICE_TITLE = "ckrlvau_";
	/**
	 * Differs from DEVICE_TITLE from the sixth character on, so a startsWith test on a name can
	 * match at most one of the two prefixes.
	 */
	public static final String WX_TITLE = "ckrlvwx_";

	/**
	 * 缺省的电价名
	 */
	public static final String DEFAULT_ELEC_PRICE = "默认电价";

	/**
	 * 缺省的电价
	 */
	public static final String DEFAULT_PRICE = "0.35";

	public static final String DEVICE_SYS = "ckrlvsys";
	/**
	 * openfire多个身份之间的分隔符
	 */
	public static final String XMPP_NICKNAME_SEPARATOR = "_and_";

	public static final String XMPPSTATUS = "xmpp_status_id";
	/**
	 * xmpp
	 */
	public static final String SHARED_PREF_XMPP_CONFIG = "com.bw.acrophone.xmppconfig";
	public static final int DEFAULT_XMPPSTATUS = 1;
	public static final int XMPP_TIME_OUT = 30000;

	public static final int REQUEST_DISPLAY_PIC = 6192;

	/**
	 * IM push tag
	 */
	public static final String IM_PUSH_ANOTHER_STATUES = "N5A0";
	/**
	 * Together with IM_PUSH_ANOTHER_STATUES, the six push tags run from N0A0 to N5A0 and differ
	 * only in their second character, so compare them whole.
	 */
	public static final String IM_PUSH_STATUES = "N0A0";
	public static final String IM_PUSH_OUTRED = "N1A0";
	public static final String IM_PUSH_REBOUND = "N2A0";
	public static final String IM_PUSH_ADDRESS = "N3A0";
	public static final String IM_PUSH_INFR_UPDATE = "N4A0";

	/**
	 * Three of the push tags above (rebound, status and outred) have a matching broadcast name
	 * here.
	 */
	public static final String BROADCAST_IM_PUSH_REBOUND = "com.action.im.push.rebound";
	public static final String BROADCAST_IM_PUSH_STATUES = "com.action.im.push.statues";
	public static final String BROADCAST_IM_PUSH_OUTRED = "com.action.im.push.outred";
	public static final String BROADCAST_XMPP_RECONNECTED = "com.action.xmpp.reconnected";
	/**
	 * Success and failure notifications for the family query; a listener waiting on the query
	 * should register for both, or a failure leaves it waiting.
	 */
	public static final String BROACAST_SERVICE_QUERY_FAMILY = "com.action.query.family";
	public static final String BROACAST_SERVICE_QUERY_FAMILY_FAIL = "com.action.query.family.fail";

	/**
	 * 语音服务的 app id
	 */
	public static final String SPEECHCONSTANT_APPID = "YOUR_SPEECH_APPID";
	/**
	 * The three time-type tags; values from elsewhere must match these exact upper-case strings,
	 * so case matters.
	 */
	public static final String TIME_TYPE_IMME = "IMME";
	public static final String TIME_TYPE_CERT = "CERT";
	public static final String TIME_TYPE_DELAY = "DELAY";

	/**
	 * 栅栏类型
	 */
	public static final String SENCE_FENCE_IN = "intofence";
	public static final String SENCE_FENCE_OUT = "leavefence";
	public static final String SENCE_FENCE_HOME = "backhome";

	/**
	 * FRIENDTYPE_ALL is a third value beside dev and person, so code that branches on the type has
	 * three cases to handle.
	 */
	public static final String FRIENDTYPE_DEV = "dev";
	public static final String FRIENDTYPE_PERSON = "person";
	public static final String FRIENDTYPE_ALL = "all";

	public static final int CONNECT_TIMEOUT = 60;
	/**
	 * 服务器返回的错误码，为0则表示无错误
	 */
	public static final int ERROR_CODE_OK = 0;

	/**
	 * 以下为消息的 cmd 标签
	 */
	public static final String CMD_FAMILY = "A0A0";
	/**
	 * Command tags follow a shape visible in the pairs below: a request ends in A0, its success
	 * reply swaps that for B0, and its failures swap it for B2 or B4, as with A6A0, A6B0, A6B2 and
	 * A6B4.
	 */
	public static final String CMD_GET_ORDER = "A3A0";
	public static final String CMD_SEARCH_PUBLIC_INFO_ORDER = "A9A0";
	public static final String CMD_SEND_ADRESS_ORDER = "A8A0";
	public static final String CMD_SEND_MSG = "A7A0";
	public static final String CMD_FAMILY_UPDATE = "A6A0";
	public static final String CMD_BINDING_TURE_DEVICE = "F0A0";
	/**
	 * Equal to CMD_FAMILY_ADD_DEVICES, and its replies equal CMD_FAMILY_ADD_DEVICES_SUCC and
	 * _FAIL, so both names stand for one tag and a string switch may list only one of them as a
	 * case label.
	 */
	public static final String CMD_ADDDEVICE_TO_FAMILY = "FBA0";

	public static final String CMD_SEACH_TURE_DEVICE_INFO = "D8A0";
	public static final String CMD_SEACH_TURE_DEVICE_INFO2 = "D9A0";

	public static final String CMD_GET_RANDOM_NUM = "B0A0";
	public static final String CMD_GET_RANDOM_NUM_SUCC = "B0B0";
	public static final String CMD_GET_RANDOM_NUM_FAIL = "B0B2";

	public static final String CMD_CHAT_CHANGE = "F8A0";
	public static final String CMD_CHAT_CHANGE_SUCCEED = "F8B0";

	public static final String CMD_FAMILY_RTN_SUCC = "A0B0";
	public static final String CMD_FAMILY_RTN_FAIL = "A0B2";
	public static final String CMD_FAMILY_UPDATE_SUCC = "A3A0";
	public static final String CMD_FAMILY_UPDATE_FAIL1 = "A6B4";
	public static final String CMD_FAMILY_UPDATE_FAIL2 = "A6B2";
	public static final String CMD_FAMILY_ADD_SUCC = "A6B0";
	public static final String CMD_FAMILY_ADD_DEVICES = "FBA0";
	public static final String CMD_FAMILY_ADD_DEVICES_SUCC = "FBB0";
	public static final String CMD_FAMILY_ADD_DEVICES_FAIL = "FBB2";
	public static final String CMD_FAMILY_ADD_DEVICES_FAIL2 = "FBB4";
	public static final String CMD_FAMILY_DEL_DEVICES = "AFA0";
	public static final String CMD_FAMILY_DEL_DEVICES_SUCC = "AFB0";
	public static final String CMD_FAMILY_DEL_DEVICES_FAIL = "AFB2";
	public static final String CMD_FAMILY_CHANGE_DEVICES = "AEA0";
	public static final String CMD_FAMILY_CHANGE_DEVICES_SUCC = "AEB0";
	public static final String CMD_FAMILY_CHANGE_DEVICES_FAIL = "AEB2";

	public static final String CMD_BINDING_TURE_DEVICE_SUCCEED = "F0B0";
	public static final String CMD_BINDING_TURE_DEVICE_FAIL = "F0B2";
	public static final String CMD_ADDDEVICE_TO_FAMILY_SUCCEED = "FBB0";
	public static final String CMD_ADDDEVICE_TO_FAMILY_FAIL = "FBB2";
	/**
	 * Same values as CMD_FAMILY_RTN_SUCC and CMD_FAMILY_RTN_FAIL above.
	 */
	public static final String CMD_SEARCH_FAMILY_SUCCEED = "A0B0";
	public static final String CMD_SEARCH_FAMILY_FAIL = "A0B2";
	public static final String CMD_GET_ORDER_SUCCEED = "A3B0";
	public static final String CMD_GET_ORDER_FAIL = "A3B2";
	public static final String CMD_SEARCH_PUBLIC_INFO_ORDER_SUCCEED = "A9B0";
	public static final String CMD_SEARCH_PUBLIC_INFO_ORDER_FAIL = "A9B2";
	public static final String CMD_SEND_ADRESS_ORDER_SUCCEED = "A8B0";
	public static final String CMD_SEND_ADRESS_ORDER_FAIL = "A8B2";
	public static final String CMD_SEND_MSG_SUCCEED = "A7B0";
	public static final String CMD_SEND_MSG_FAIL = "A7B2";
	/**
	 * Same four values, in order, as CMD_FAMILY_UPDATE, CMD_FAMILY_ADD_SUCC,
	 * CMD_FAMILY_UPDATE_FAIL2 and CMD_FAMILY_UPDATE_FAIL1.
	 */
	public static final String CMD_ADDDEVICETO_FAMILY = "A6A0";
	public static final String CMD_ADDDEVICETO_FAMILY_SUCCEED = "A6B0";
	public static final String CMD_ADDDEVICETO_FAMILY_FAIL = "A6B2";
	public static final String CMD_ADDDEVICETO_FAMILY_FAIL2 = "A6B4";
	public static final String CMD_SEACH_TURE_DEVICE_INFO_SUCCEED = "D8B0";
	public static final String CMD_SEACH_TURE_DEVICE_INFO_FAIL = "D8B2";
	public static final String CMD_SEACH_TURE_DEVICE_INFO2_SUCCEED = "D9B0";
	public static final String CMD_SEACH_TURE_DEVICE_INFO2_FAIL = "D9B2";

	public static final String CMD_UPLOSD_ACTION = "AGA0";
	public static final String CMD_UPLOSD_ACTION_SUCCEED = "AGB0";
	public static final String CMD_UPLOSD_ACTION_FAIL = "AGB2";

	public static final String CMD_DELET_MODEL = "AHA0";
	public static final String CMD_DELET_MODEL_SUCC = "AHB0";
	public static final String CMD_DELET_MODEL_FAIL = "AHB2";

	public static final String CMD_CHECK_ROM = "AWA0";
	public static final String CMD_CHECK_ROM_SUCC = "AWB0";
	public static final String CMD_UPDATE_ROM = "AXA0";
	public static final String CMD_UPDATE_ROM_SUCC = "AXB0";

	public static final String CMD_QRCODE_SHARE = "AKA0";
	public static final String CMD_QRCODE_SHARE_SUCC = "AKB0";
	public static final String CMD_QRCODE_SHARE_FAIL = "AKB2";

	public static final String CMD_QRCODE_SWITCH = "AMA0";

	public static final String CMD_HEALTH_REPORT = "M1A0";
	public static final String CMD_HEALTH_REPORT_SUCC = "M1B0";
	public static final String CMD_HEALTH_REPORT_FAIL = "M1B2";

	public static final String CMD_EDIT_MODEL = "ADA0";
	public static final String CMD_EDIT_MODEL_SUCCEED = "ADB0";
	public static final String CMD_EDIT_MODEL_FAIL = "ADB2";

	public static final String CMD_CHECK_APP_VERSION = "A5A0";
	public static final String CMD_CHECK_APP_VERSION_SUCCEED = "A5B0";
	public static final String CMD_CHECK_APP_VERSION_FAIL = "A5B2";

	/**
	 * Equal to CMD_SEARCH_PUBLIC_INFO_ORDER, so a received A9A0 cannot be told apart from that
	 * command by its tag alone.
	 */
	public static final String CMD_WEATHER = "A9A0";

	public static final String CMD_SET_ELEC_PRICE = "AZA0";
	public static final String CMD_SET_ELEC_PRICE_SUCC = "AZB0";

	/**
	 * Equal to CMD_FAMILY_CHANGE_DEVICES and its replies, just as CMD_EXECUTE_MODEL below equals
	 * CMD_FAMILY_DEL_DEVICES; code that dispatches on tags can handle each value only once.
	 */
	public static final String CMD_EXECUTE_CMD = "AEA0";
	public static final String CMD_EXECUTE_CMD_SUCCEED = "AEB0";
	public static final String CMD_EXECUTE_CMD_FAIL = "AEB2";

	public static final String CMD_CLEAR_ORDER = "ABA0";
	public static final String CMD_CLEAR_ORDER_FAIL = "ABB2";
	public static final String CMD_CLEAR_ORDER_SUCCEED = "ABB0";

	public static final String CMD_SET_THREHOLD = "AIA0";
	public static final String CMD_SET_THREHOLD_FAIL = "AIB2";
	public static final String CMD_SET_THREHOLD_SUCC = "AIB0";

	public static final String CMD_EXECUTE_MODEL = "AFA0";
	public static final String CMD_EXECUTE_MODEL_SUCCEED = "AFB0";
	public static final String CMD_EXECUTE_MODEL_FAIL = "AFB2";

	public static final String CMD_GET_MODEL = "ACA0";
	public static final String CMD_GET_MODEL_SUCCEED = "ACB0";
	public static final String CMD_GET_MODEL_FAIL = "ACB2";

	public static final String MODEL_AUTO = "auto";

	public static final String TAG = "IM";
	/**
	 * The two contact user names pair with the nicknames below: support_desk with 插控儿服务 and
	 * vendor_desk with 厂家服务.
	 */
	public static final String IM_CONTACTUS_UNAME = "support_desk";
	public static final String IM_CONTACTFACTORY_UNAME = "vendor_desk";
	public static final String IM_CONTACTUS_NICKNAME = "插控儿服务";
	public static final String IM_CONTACTFACTORY_NICKNAME = "厂家服务";

	/**
	 * Maps an instruction token to a readable Chinese label: T tokens raise or lower the
	 * temperature by one or two degrees, and F tokens raise or lower the fan level by one step.
	 * The reference is final but the HashMap contents are not, so a put anywhere changes the map
	 * for every reader, and get returns null for an unlisted token such as T+3.
	 */
	public static final HashMap<String, String> MAP_INST = new HashMap<String, String>();
	static {
		MAP_INST.put("T+1", "温度升高1度");
		MAP_INST.put("T+2", "温度升高2度");
		MAP_INST.put("T-1", "温度降低1度");
		MAP_INST.put("T-2", "温度降低2度");
		MAP_INST.put("F+1", "增加1档风量");
		MAP_INST.put("F-1", "降低1档风量");
	};

	/**
	 * Each key is a phrase that sounds like its value, and the value is the intended term
	 * (heating, low fan); a lookup returns the replacement, or null for a phrase that has no
	 * entry.
	 */
	public static final HashMap<String, String> MAP_VOICE = new HashMap<String, String>();
	static {
		MAP_VOICE.put("炙热", "制热");
		MAP_VOICE.put("第一封", "低风");
	};

	public static final String LOCAL_FILE_ELEC = "elec_price";

	public static final String RECODER_DIR = "/smart/air/condition";

	/**
	 * Builds a new HashMap on every call, so a caller may change the result without affecting
	 * others, though the 13 entries are rebuilt each time. Keys are device kinds in Chinese and
	 * the values are tags shared across kinds: eight kinds map to KGHW, four map to KG, and only
	 * 空净 maps to KGKJ. A get on an unlisted kind returns null.
	 */
	public static Map<String, String> gettypemap() {
		Map<String, String> typemap = new HashMap<>();
		typemap.put("空调", "KGHW");
		typemap.put("电视", "KGHW");
		typemap.put("遥控电风扇", "KGHW");
		typemap.put("电视机顶盒", "KGHW");
		typemap.put("遥控音箱", "KGHW");
		typemap.put("DVD播放器", "KGHW");
		typemap.put("空气净化器", "KGHW");
		typemap.put("玩具", "KGHW");
		typemap.put("台灯", "KG");
		typemap.put("插座", "KG");
		typemap.put("开关", "KG");
		typemap.put("电灯", "KG");
		typemap.put("空净", "KGKJ");

		return typemap;

	}

	/**
	 * 时间差
	 */
	public static int STATUS_TIMEOUT = 180000;

	public static final int RADIUS_TYPE1 = 500;
}
