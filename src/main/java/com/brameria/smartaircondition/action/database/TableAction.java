/*
 * Holds the table name and column names as constants, so code building SQL spells them the same
 * way the create statement does.
 */
package com.brameria.smartaircondition.action.database;

public class TableAction {

    /**
     * Used as the table name in ActionDatabaseHelper's create statement.
     */
    public static final String ACTION_TABLE_NAME = "recoder_person_action";
    
    public static final String USER_ID = "user_id";//用户ID
    public static final String BUTTON_ACTION = "button_action";//按钮的操作
    public static final String PAGE_ACTION = "page_action";//页面操作
    public static final String EXEC_TIME = "exec_time";//执行时间
    public static final String PAGE_STATUES = "page_statues";//状态
    public static final String P_IMEI = "p_imei";//机器IMEI
    public static final String START_TIME = "start_time";//页面启动时间
}
