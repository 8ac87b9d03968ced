/*
 * Names the fence table and its columns, and builds the statement that creates the table, so the
 * DAO's SQL and this schema share one set of names.
 */
package com.brameria.smartaircondition.thirdplatform.database;

public class TableFence {
    /** 电子栅栏缓冲区半径值名称 */
    public static final String FENCE_RADIUS_BUFFER = "buffer";

    /** 电子栅栏半径值字段名称 */
    public static final String FENCE_RADIUS        = "stafence_radius";

    /** 设备ID */
    public static final String DEV_ID              = "dev_id";

    /** 经度 */
    public static final String LONGITUDE           = "Longitude";

    /** 纬度 */
    public static final String LATITUDE            = "Latitude";

    /** 栅栏状态 */
    public static final String STATUES             = "statues";

    /** 上次更新时间 */
    public static final String LAST_UPDATE_TIME    = "last_update_time";

    /** 电子栅栏表名 */
    public static final String FENCE_TABLE_NAME    = "fence";

    /** 用户ID */
    public static final String USER_ID             = "user_id";

    /**
     * <p>
     * Discription:创建电子栅栏表的SQL
     * 
     * @return SQL语句
     *         <p>
     * 
     */
    public static String getCreateTableSql()
    {
        StringBuilder buffer = new StringBuilder();

        // Every column is TEXT, so the DAO turns numbers into strings when it writes and parses
        // them when it reads. Because of "if not exists", calling this again on an existing table
        // changes nothing.
        buffer.append("create table if not exists ").append(FENCE_TABLE_NAME)// 表名
              .append("(")
              .append(USER_ID).append(" TEXT,")// 用户ID
              .append(DEV_ID).append(" TEXT,")// 设备ID
              .append(LONGITUDE).append(" TEXT,")// 经度
              .append(LATITUDE).append(" TEXT,")// 纬度
              .append(FENCE_RADIUS).append(" TEXT,")// 栅栏半径
              .append(FENCE_RADIUS_BUFFER).append(" TEXT,")// 栅栏缓冲区半径
              .append(STATUES).append(" TEXT,")// 栅栏状态
              .append(LAST_UPDATE_TIME).append(" TEXT")// 更新时间
              .append(")");

        return buffer.toString();
    }
}
