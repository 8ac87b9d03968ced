/*
 * Holds fixed strings that the comments mark as broadcast actions and their extra keys for the
 * group-chat code. A sender and a receiver match only when they use the identical value, so
 * changing one constant changes every side that references it.
 */
package com.brameria.smartaircondition.groupchat.util;

public class Constant {

	public static final String DEL_UC_ACTION = "del_UC";//通知刷新群列表

	/**
	 * NEW_MSG_ACTION and NEW_MESSAGE_ACTION further down have different values, so they reach
	 * different receivers.
	 */
	public final static String NEW_MSG_ACTION = "newmessage";// 发送新消息的广播
	public final static String XMPP_OFFLINE = "xmpp_offline";// xmpp离线
	public final static String LOGIN_AT_OTHERDEVICES = "login_at_otherdevices";//被踢了的广播
	public final static String NEW_MSG_ACTION_TO_TITLE = "newmessage_to_title";// 发送新消息给title上
	public final static String NEW_MULT_MESSAGE_ACTION = "mult.newmessage";
	public final static String RESET_LISTENER_ACTION = "resetlistener";
	public final static String FILE_UPLOAD_ACTION_PROCESS = "file_upload_process";
	/**
	 * The value is spelled uc_status_acttion; any code matching the literal rather than this
	 * constant must use that exact spelling.
	 */
	public static final String NEW_UC_STATUS_ACTION = "uc_status_acttion";
	//联系人变动
	public final static String UC_PERSON_CHANGE_ACTION = "chang_UC_Person";

	public final static String UC_MSG_ALLOW_ACCEPT = "AcceptSuccess";
	public final static String UC_MSG_NOT_ACCEPT = "NotAcceptSuccess";
	public final static String UC_MSG_HAS_CHANGE = "UC_MSG_STYLE_CHANGE";

	public static final String NEW_MESSAGE_ACTION = "acrophone.newmessage";
	
	public static final String ROSTER_PRESENCE_CHANGED = "acrophone.presence.changed";
	/**
	 * Each *_KEY value here is the action string above it followed by .key.
	 */
	public static final String ROSTER_PRESENCE_CHANGED_KEY = "acrophone.presence.changed.key";

	public static final String ROSTER_SUBSCRIPTION = "acrophone.subscribe";
	/**
	 * The three ROSTER_SUB_* strings share the acrophone.subscribe prefix with ROSTER_SUBSCRIPTION
	 * but are distinct values.
	 */
	public static final String ROSTER_SUB_TYPE = "acrophone.subscribe.type";
	public static final String ROSTER_SUB_FROM = "acrophone.subscribe.from";
	public static final String ROSTER_SUB_REASON = "acrophone.subscribe.reason";

	public static final String ROSTER_ADDED = "acrophone.roster.added";
	public static final String ROSTER_ADDED_KEY = "acrophone.roster.added.key";
	public static final String ROSTER_UPDATED = "acrophone.roster.updated";
	public static final String ROSTER_UPDATED_KEY = "acrophone.roster.updated.key";
	public static final String ROSTER_DELETED = "acrophone.roster.deleted";
	public static final String ROSTER_DELETED_KEY = "acrophone.roster.deleted.key";
	
	//ftp下载广播
	public final static String NEW_PICTURE_ACTION_PROCESS = "new_picture_process";
	public final static String FTP_DOWNLOAD_ACTION_PROCESS = "ftp_download_action_process";
	//下载成功或失败
	public final static String NEW_PICTURE_ACTION_TO_MSG = "new_picture";//发广播给msg
}
