/*
 * Holds shared constants and mutable statics for the group chat code. These include the request
 * type codes switched on by QueryUCGroup, status codes for file transfer handlers, external
 * storage paths, and string keys. The query codes 1 to 11 and the file codes 1 to 8 overlap in
 * value, so a switch must only handle codes from one group.
 */
package com.brameria.smartaircondition.groupchat.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;

import org.jivesoftware.smackx.packet.VCard;

/**
 * 该类是一些uc设计的数据
 */
public class Util {
	// 请求服务器类型
	public static String QUERY_TYPE;
	// 请求服务查询群聊类型
	public static final int QUERY_GOURP = 1;
	/**
	 * Same value as QUERY_GOURP, so the two cannot be told apart in one switch.
	 */
	public static final int UPDATE_FILE_AUTH = 1;
	// 请求服务查询群成员
	public static final int QUERY_PEOPLE = 2;
	// 请求服务搜索群
	public static final int QUERY_UC = 3;
	// 加入uc
	public static final int QUERY_JION_UC = 4;
	// 退出uc
	public static final int QUERY_QUIT_UC = 5;
	// 踢出uc
	public static final int QUERY_KILL_UC = 6;
	// 设置管理员uc
	public static final int QUERY_CONFER_ADMIN_UC = 7;
	// 取消管理员uc
	public static final int QUERY_REMOVE_ADMIN_UC = 8;
	// 接受邀请加入uc
	public static final int INVITE_AGREE_INTO_UC = 9;
	//不接受群消息
	public static final int NOT_ALLOW_ACCEPT_MSG = 10;
	//接受群消息
	public static final int ALLOW_ACCEPT_MSG = 11;
	//下载文件的handler的状态静态变量（开始状态）
	public static final int UPDATE_FILE_START = 2;
	//下载文件的handler的状态静态变量（进行中状态）
	public static final int UPDATE_FILE_LOAD = 5;
	//下载文件的handler的状态静态变量（在线状态）
	public static final int UPDATE_FILE_ONLINE = 4;
	//下载文件的handler的状态静态变量（结束状态）
	public static final int UPDATE_FILE_END = 3;
	//当前下载文件的实际状态
	public static final int DOWNLOADDATE_FILE_END = 6;
	//不允许下载文件
	public static final int NOT_ALLOW_DOWNLOAD_FILE = 7;
	/**
	 * The file codes 2 to 8 repeat the query codes QUERY_PEOPLE to QUERY_REMOVE_ADMIN_UC.
	 */
	public static final int UPDATE_DOWNLOAD_FILE_OK = 8;

	
	/**
	 * Java starts every one of the 107 entries at 0.
	 */
	public static int[] imageIds = new int[107];
	private static  Dialog  builder;
	/**
	 * Read by QueryUCGroup's toast and broadcast threads, which would fail if it were still null
	 * when they run.
	 */
	public static Context context;
	public static String fileName;
	public static String filePath;
	public static VCard vCard=null;

	public static boolean isFristInSoft = true;
	
	public static  final boolean DEBUG = true; 

	
	public static  final String LAST_MESSAGE = "last_message";
	public static  final String MESSAGE = "message";
	public static final String UC_ROOM = "uc_room";
	public static final String UC_PERSON = "uc_room_person";
	public static final String UCMEMBER = "ucmember";
	
	public static String toJid;
	public static String CONN_DOWNLOAD_INTENT_SERVER = "connect_download_ftp_service";
	public static String CONN_UPDATE_INTENT_SERVER = "connect_update_ftp_service";
	public  static String FILE_UPDATE = "file_up_date";
	public  static String FILE_UPDATE_ERROR = "file_up_date_error";
	
	public static int count = 0;
	public static int ADD_OR_DEL_TPYE = 0;
	public static final String query_accurate = "accurate";//精确查询
	public static final String query_indistinc = "indistinc";//模糊查询
	
	/**
	 * 文件、头像与图片的路径
	 */
	 public static final String PATH = Environment
			.getExternalStorageDirectory() + "/Acrophone/file";
	/**
	 * Each path is built once, when Util is first loaded, from the external storage directory at
	 * that moment.
	 */
	public static final String AVATARPATH = Environment
			.getExternalStorageDirectory() + "/Acrophone/avatar";
	public static final String PICPATH = Environment
			.getExternalStorageDirectory() + "/Acrophone/picture";
	
	// listItem显示内容
	public static final String KEY_ITEM_TITLE = "title";
	public static final String KEY_ITEM_IMAGE = "image";
	
	
}
