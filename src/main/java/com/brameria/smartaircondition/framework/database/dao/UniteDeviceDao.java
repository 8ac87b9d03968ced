/*
 * Stores, updates and reads per-user, per-device panel rows in the SQLite table unite_device;
 * every method is static and takes an open SQLiteDatabase from the caller. No key constraint is
 * declared, so rows are told apart only by the filters each method applies on user_id, dev_id and
 * infra_type_id or dev_type_id. savePanels writes FamilyPanelBean lists, the query methods map the
 * same columns back into beans, and the delete methods remove rows. createTable must have run
 * before the others, since each one names the table directly.
 */
package com.brameria.smartaircondition.framework.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.eldario.common.bean.FamilyPanelBean;
import cn.eldario.common.util.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于家庭设备具体数据(家庭重导向)的操作
 *
 */
public class UniteDeviceDao extends BaseDao {

    /**
     * Zero-length array used only as a monitor; it serializes savePanels calls within the process,
     * and no other method takes it.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * <pre>
     * 根据 userId 删除
     * </pre>
     */
    public static int deleteByUserId( SQLiteDatabase db, String userId ) {
        // Removes every row of the user across all devices and returns the number of rows deleted,
        // zero when none match.
        return db.delete( "unite_device", String.format( "%s=?", "user_id" ), new String[] { userId } );
    }

    /**
     * <pre>
     * 根据 userId,deviceId 删除
     * </pre>
     */
    public static int deleteByUserAndDevice( SQLiteDatabase db, String userId, String deviceId ) {
        // Deletes all panel rows of one device for the user, whatever their infra_type_id, and
        // returns the count removed.
        return db.delete( "unite_device", String.format( "%s=? and %s=?", "user_id", "dev_id" ),
                new String[] { userId, deviceId } );
    }

    /**
     * Sets last_inst only on rows that already exist for this user, device and infra type; it
     * returns the number of rows changed and inserts nothing when that number is zero.
     */
    public static int updateLastInst( SQLiteDatabase db, String userId, String deviceId, String infraTypeId, String lastInst ) {
        ContentValues values = new ContentValues();
        values.put( "last_inst", lastInst );
        return db.update( "unite_device", values, String.format( "%s=? and %s=? and %s=?", "user_id",
                "dev_id", "infra_type_id" ), new String[] { userId, deviceId, infraTypeId } );
    }

    /**
     * <pre>
     * 创建表
     * </pre>
     */
    public static void createTable( SQLiteDatabase db ) {
        StringBuilder builder = new StringBuilder();
        // The if not exists clause makes repeated calls harmless; with no primary key or unique
        // index, identical rows can coexist. The wub_weight column is the one the beans map to
        // their sub weight value.
        builder.append( "create table if not exists unite_device(user_id TEXT,dev_id TEXT,logo_set TEXT,dev_type TEXT,panel_type TEXT,wub_weight TEXT,last_inst TEXT,infra_type_id TEXT,type_name TEXT,big_type TEXT,dev_type_id TEXT)" );
        db.execSQL( builder.toString() );
    }

    /**
     * Deletes the rows matching all three keys inside a transaction. On an exception the trace is
     * printed and endTransaction runs without setTransactionSuccessful, so the delete is rolled
     * back and the caller is not told.
     */
    public static void deleteDevice( SQLiteDatabase db, String userId, String deviceId, String infraTypeId ) {
        try {
            db.beginTransaction();
            db.execSQL( String.format( "delete from %s where %s=? and %s=? and %s=?", "unite_device", "user_id",
                    "dev_id", "infra_type_id" ), new String[] { userId, deviceId, infraTypeId } );
            db.setTransactionSuccessful();
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * <pre>
     * 保存导向
     * </pre>
     */
    public static void savePanels( SQLiteDatabase db, String userId, String deviceId, List<FamilyPanelBean> mPanels ) {
        int i;
        // A null or empty list writes nothing and never takes the lock.
        if ( mPanels != null && mPanels.size() != 0 ) {
            synchronized ( LOCK ) {
                try {
                    db.beginTransaction();

                    // Eleven column names and eleven placeholders: bindArgs below must list values
                    // in exactly this order, so a new column means changing the table, this format
                    // and the array together.
                    String format = "insert into %s(%s,%s,%s,%s,%s,%s,%s,%s,%s,%s, %s) values(?,?,?,?,?,?,?,?,?,?,?)";
                    String resultSql = String.format( format, "unite_device", "user_id", "dev_id",
                            "logo_set", "dev_type", "panel_type",
                            "wub_weight", "last_inst", "infra_type_id",
                            "type_name", "big_type", "dev_type_id" );
                    // Rows are appended, never replaced, so saving the same panels twice for a
                    // device leaves two copies, and the single-row queries then return whichever
                    // the cursor yields first. For example, three beans give three inserts,
                    // committed together.
                    for ( i = 0; i < mPanels.size(); ++i ) {
                        FamilyPanelBean bean = mPanels.get( i );
                        String[] bindArgs = new String[] { userId, deviceId, bean.getLogoSet(), bean.getDevType(), bean.getPanelType(), bean.getSubWeight(), bean.getLastInst(),
                                bean.getInfraTypeID(), bean.getInfraName(), bean.getBigType(), bean.getDevTypeID() };
                        db.execSQL( resultSql, bindArgs );
                    }

                    // Reached only if every insert succeeded; any exception skips it, and
                    // endTransaction then rolls back all rows of this call, so a failed save
                    // leaves the table unchanged.
                    db.setTransactionSuccessful();
                } catch ( Exception e ) {
                    e.printStackTrace();
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * <pre>
     * 查询单个导向
     * </pre>
     */
    public static FamilyPanelBean queryPanel( SQLiteDatabase db, String userId, String deviceId, String infraTypeId ) {
        Cursor cursor = null;
        FamilyPanelBean deviceBean = null;
        try {
            // Matches user, device and infra type with bound arguments, so the ids need no
            // quoting.
            cursor = db.query( "unite_device", // The table to query
                    null, // The columns to return
                    String.format( "%s=? and %s=? and %s=?", "user_id", "dev_id", "infra_type_id" ),
                    new String[] { userId, deviceId, infraTypeId }, // The values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null, // The sort order
                    null // no row limit
                    );
            // only the first matching row is read
            if ( cursor.moveToNext() ) {
                deviceBean = new FamilyPanelBean();
                // Columns are looked up by name, so the mapping holds whatever order the table
                // has, as long as each named column exists in the result.
                deviceBean.setLogoSet( cursor.getString( cursor.getColumnIndex( "logo_set" ) ) );
                deviceBean.setDevType( cursor.getString( cursor.getColumnIndex( "dev_type" ) ) );
                deviceBean.setPanelType( cursor.getString( cursor.getColumnIndex( "panel_type" ) ) );
                deviceBean.setSubWeight( cursor.getString( cursor.getColumnIndex( "wub_weight" ) ) );
                deviceBean.setLastInst( cursor.getString( cursor.getColumnIndex( "last_inst" ) ) );
                deviceBean.setInfraTypeID( cursor.getString( cursor.getColumnIndex( "infra_type_id" ) ) );
                deviceBean.setInfraName( cursor.getString( cursor.getColumnIndex( "type_name" ) ) );
                deviceBean.setBigType( cursor.getString( cursor.getColumnIndex( "big_type" ) ) );
                deviceBean.setDevTypeID( cursor.getString( cursor.getColumnIndex( "dev_type_id" ) ) );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally even when mapping a row throws.
            if ( cursor != null && !cursor.isClosed() ) {
                cursor.close();
            }
        }
        // Null when no row matches and also when the query threw; callers can't tell the two
        // apart.
        return deviceBean;
    }

    /**
     * <pre>
     * 获取某个设备总共有多少导向
     * </pre>
     */
    public static List<FamilyPanelBean> queryPanels( SQLiteDatabase db, String userId, String deviceId ) {
        Cursor cursor = null;
        List<FamilyPanelBean> mBeans = null;
        FamilyPanelBean deviceBean = null;
        try {
            // Reads every row for the user and device, one bean per row, in the order the cursor
            // returns them.
            String sql = String.format( "select * from %s where %s=? and %s=?", "unite_device", "user_id", "dev_id" );
            cursor = db.rawQuery( sql, new String[] { userId, deviceId } );
            while ( cursor.moveToNext() ) {
                deviceBean = new FamilyPanelBean();
                deviceBean.setLogoSet( cursor.getString( cursor.getColumnIndex( "logo_set" ) ) );
                deviceBean.setDevType( cursor.getString( cursor.getColumnIndex( "dev_type" ) ) );
                deviceBean.setPanelType( cursor.getString( cursor.getColumnIndex( "panel_type" ) ) );
                deviceBean.setSubWeight( cursor.getString( cursor.getColumnIndex( "wub_weight" ) ) );
                deviceBean.setLastInst( cursor.getString( cursor.getColumnIndex( "last_inst" ) ) );
                deviceBean.setInfraTypeID( cursor.getString( cursor.getColumnIndex( "infra_type_id" ) ) );
                deviceBean.setInfraName( cursor.getString( cursor.getColumnIndex( "type_name" ) ) );
                deviceBean.setBigType( cursor.getString( cursor.getColumnIndex( "big_type" ) ) );
                deviceBean.setDevTypeID( cursor.getString( cursor.getColumnIndex( "dev_type_id" ) ) );
                // The list is created lazily, so a device with no rows yields null rather than an
                // empty list. A query error after some rows returns the rows read so far.
                if ( mBeans == null ) {
                    mBeans = new ArrayList<FamilyPanelBean>();
                }
                mBeans.add( deviceBean );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            if ( cursor != null && !cursor.isClosed() ) {
                cursor.close();
            }
        }
        return mBeans;
    }

    public static FamilyPanelBean queryPanelByDevTypeId( SQLiteDatabase db, String userId, String deviceId, String devTypeId ) {
        Cursor cursor = null;
        FamilyPanelBean deviceBean = null;
        try {
            // Same lookup as queryPanel but keyed on dev_type_id instead of infra_type_id; it
            // returns null if nothing matches.
            String selection = String.format( "%s=? and %s=? and %s=?", "user_id", "dev_id", "dev_type_id" );
            cursor = db.query( "unite_device", // The table to query
                    null, // The columns to return
                    selection, new String[] { userId, deviceId, devTypeId }, // The values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null, // The sort order
                    null // no row limit
                    );
            // only the first matching row is read
            if ( cursor.moveToNext() ) {
                deviceBean = new FamilyPanelBean();
                deviceBean.setLogoSet( cursor.getString( cursor.getColumnIndex( "logo_set" ) ) );
                deviceBean.setDevType( cursor.getString( cursor.getColumnIndex( "dev_type" ) ) );
                deviceBean.setPanelType( cursor.getString( cursor.getColumnIndex( "panel_type" ) ) );
                deviceBean.setSubWeight( cursor.getString( cursor.getColumnIndex( "wub_weight" ) ) );
                deviceBean.setLastInst( cursor.getString( cursor.getColumnIndex( "last_inst" ) ) );
                deviceBean.setInfraTypeID( cursor.getString( cursor.getColumnIndex( "infra_type_id" ) ) );
                deviceBean.setInfraName( cursor.getString( cursor.getColumnIndex( "type_name" ) ) );
                deviceBean.setBigType( cursor.getString( cursor.getColumnIndex( "big_type" ) ) );
                deviceBean.setDevTypeID( cursor.getString( cursor.getColumnIndex( "dev_type_id" ) ) );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            if ( cursor != null && !cursor.isClosed() ) {
                cursor.close();
            }
        }
        return deviceBean;
    }

    public static List<FamilyPanelBean> queryNamedPanels( SQLiteDatabase db, String userId, String deviceId ) {
        Cursor cursor = null;
        List<FamilyPanelBean> mBeans = null;
        FamilyPanelBean deviceBean = null;
        try {
            // Keeps only rows whose type_name is not empty; a NULL type_name also fails the
            // inequality in SQL and is left out.
            String sql = String.format( "select * from %s where %s=? and %s=? and %s!=\"\"", "unite_device", "user_id",
                    "dev_id", "type_name" );
            cursor = db.rawQuery( sql, new String[] { userId, deviceId } );
            while ( cursor.moveToNext() ) {
                deviceBean = new FamilyPanelBean();
                deviceBean.setLogoSet( cursor.getString( cursor.getColumnIndex( "logo_set" ) ) );
                deviceBean.setDevType( cursor.getString( cursor.getColumnIndex( "dev_type" ) ) );
                deviceBean.setPanelType( cursor.getString( cursor.getColumnIndex( "panel_type" ) ) );
                deviceBean.setSubWeight( cursor.getString( cursor.getColumnIndex( "wub_weight" ) ) );
                deviceBean.setLastInst( cursor.getString( cursor.getColumnIndex( "last_inst" ) ) );
                deviceBean.setInfraTypeID( cursor.getString( cursor.getColumnIndex( "infra_type_id" ) ) );
                deviceBean.setInfraName( cursor.getString( cursor.getColumnIndex( "type_name" ) ) );
                deviceBean.setBigType( cursor.getString( cursor.getColumnIndex( "big_type" ) ) );
                // Unlike queryPanels, dev_type_id is not copied into these beans; the list is
                // likewise null when no row qualifies.
                if ( mBeans == null ) {
                    mBeans = new ArrayList<FamilyPanelBean>();
                }
                mBeans.add( deviceBean );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            if ( cursor != null && !cursor.isClosed() ) {
                cursor.close();
            }
        }
        return mBeans;
    }

    /**
     * <pre>
     * 获取某个导向的LastInst
     * </pre>
     */
    public static String queryLastInst( SQLiteDatabase db, String userId, String deviceId, String infraTypeID ) {
        Cursor cursor = null;
        String lastInst = null;
        try {
            // Logs the lookup keys through AppLog before querying, and logs each value read.
            AppLog.infoWithTag( UniteDeviceDao.class, String.format( "devId : %s, infraTypeID : %s", deviceId, infraTypeID ) );
            String selection = String.format( "%s=? and %s=? and %s=?", "user_id", "dev_id", "infra_type_id" );
            String[] selectionArgs = new String[] { userId, deviceId, infraTypeID };
            // Only last_inst is selected, which is why the loop reads column index 0.
            cursor = db.query( "unite_device", // The table to query
                    new String[] { "last_inst" }, // The columns to return
                    selection, // The columns for the WHERE clause
                    selectionArgs, // The values for the WHERE clause
                    null, // don't group the rows
                    null, // don't filter by row groups
                    null, // The sort order
                    null // no row limit
                    );

            // Each matching row overwrites lastInst, so when rows are duplicated the last one the
            // cursor yields wins; no match or an error leaves it null.
            while ( cursor.moveToNext() ) {
                lastInst = cursor.getString( 0 );
                AppLog.infoWithTag( UniteDeviceDao.class, "last_inst : " + lastInst );
            }
        } catch ( Exception e ) {
            e.printStackTrace();
        } finally {
            if ( cursor != null && !cursor.isClosed() ) {
                cursor.close();
            }
        }
        return lastInst;
    }

}
