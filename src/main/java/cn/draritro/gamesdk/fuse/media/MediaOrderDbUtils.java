/*
 * Stores cached order records in a private SQLite database file, one row per order id, with
 * create, insert, read-all, delete and update helpers. Each method opens the database by name,
 * does one operation and closes it, so no connection outlives a call. createDB must run first:
 * openOrCreateDatabase makes the file but not the table, and the other methods assume order_info
 * exists. Rows map to CacheOrderInfo, with price and cache time as text and last query time and
 * query count as integers.
 */
package cn.draritro.gamesdk.fuse.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.draritro.gamesdk.base.util.Logger;

import java.util.ArrayList;

/**
 * 数据库工具类
 *
 */
public class MediaOrderDbUtils {

    /**
     * Renaming the file or the table leaves rows already stored under the old name unreachable.
     */
    private static final String DATABASE_NAME = "fuse_cache_order_info.db";
    private static final String TABLE_NAME = "order_info";
    private static final String COL_ORDER_ID = "order_id";
    private static final String COL_ORDER_PRICE = "order_price";
    private static final String COL_ORDER_CACHE_TIME = "order_cache_time";
    private static final String COL_LAST_QUERY_TIME = "last_query_time";
    private static final String COL_QUERY_COUNT = "query_count";


    /**
     * 创建数据库
     *
     * @param context
     */
    public static void createDB(Context context) {
        SQLiteDatabase db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        // IF NOT EXISTS makes repeat calls harmless but never alters an existing table, so a new
        // column needs its own migration. order_id is the primary key, so each order has at most
        // one row.
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( " + COL_ORDER_ID + " text PRIMARY KEY " + " , " + COL_ORDER_PRICE + " text " + " , " + COL_ORDER_CACHE_TIME + " text, " + COL_LAST_QUERY_TIME + " integer,"
                + COL_QUERY_COUNT + " integer)";
        db.execSQL(sql);
        db.close();
    }


    /**
     * 通过事务插入一条数据
     *
     * @param context
     * @param orderInfo
     */
    public static void insertData(Context context, CacheOrderInfo orderInfo) {

        MediaLog.d("insertData");

        SQLiteDatabase db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        // The transaction holds only this one insert; it commits because success is marked
        // unconditionally below.
        db.beginTransaction();

        ContentValues values = new ContentValues();
        values.put(COL_ORDER_ID, orderInfo.getOrderId());
        values.put(COL_ORDER_PRICE, orderInfo.getPrice());
        values.put(COL_ORDER_CACHE_TIME, orderInfo.getOrderCacheTime());
        values.put(COL_LAST_QUERY_TIME, orderInfo.getLastQueryTime());
        values.put(COL_QUERY_COUNT, orderInfo.getQueryCount());

        // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure, so
        // inserting an order id that already exists leaves the stored row unchanged; updateData is
        // the path for existing orders.
        db.insert(TABLE_NAME, null, values);

        db.setTransactionSuccessful();
        db.endTransaction();
        db.close();
    }


    /**
     * 通过rawQuery 查询数据
     *
     * @param context
     * @return
     */
    public static ArrayList<CacheOrderInfo> queryAllData(Context context) {

        Logger.d(" ======> queryAllData");

        ArrayList<CacheOrderInfo> list = new ArrayList<CacheOrderInfo>();

        SQLiteDatabase db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);

        // Columns are then read by name, so the column order in the table does not matter.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NAME, null);

        while (cursor.moveToNext()) {

            // Both integer columns are read with getInt, so the constructor receives int values.
            CacheOrderInfo orderInfo = new CacheOrderInfo(cursor.getString(cursor.getColumnIndex(COL_ORDER_ID)),
                    cursor.getString(cursor.getColumnIndex(COL_ORDER_PRICE)),
                    cursor.getString(cursor.getColumnIndex(COL_ORDER_CACHE_TIME)),
                    cursor.getInt(cursor.getColumnIndex(COL_LAST_QUERY_TIME)),
                    cursor.getInt(cursor.getColumnIndex(COL_QUERY_COUNT))
            );
            list.add(orderInfo);
            MediaLog.d(""
                    + "order_id : " + orderInfo.getOrderId()
                    + " , "
                    + "order_price : " + orderInfo.getPrice()
                    + " ,  "
                    + "order_cache_time : " + orderInfo.getOrderCacheTime()
                    + " , "
                    + "last_query_time : " + orderInfo.getLastQueryTime()
                    + " , "
                    + "query_count : " + orderInfo.getQueryCount());
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * 删除数据
     *
     * @param context
     * @param orderID
     */
    public static void deleteData(Context context, String orderID) {

        Logger.d(" ======> deleteData");

        SQLiteDatabase db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        // The id is bound as an argument; an id with no row deletes nothing and raises no error.
        db.delete(TABLE_NAME, COL_ORDER_ID + " = ? ", new String[]{orderID});
        db.close();
    }

    /**
     * 更新数据
     *
     * @param context
     * @param orderInfo
     */
    public static void updateData(Context context, CacheOrderInfo orderInfo) {

        Logger.d(" ======> updateData");

        SQLiteDatabase db = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);

        ContentValues values = new ContentValues();
        values.put(COL_ORDER_ID, orderInfo.getOrderId());
        values.put(COL_ORDER_PRICE, orderInfo.getPrice());
        values.put(COL_ORDER_CACHE_TIME, orderInfo.getOrderCacheTime());
        values.put(COL_LAST_QUERY_TIME, orderInfo.getLastQueryTime());
        values.put(COL_QUERY_COUNT, orderInfo.getQueryCount());

        // update only rewrites an existing row matched by order id; with no matching row nothing
        // is written and no row is inserted.
        db.update(TABLE_NAME, values, COL_ORDER_ID + " = ? ", new String[]{orderInfo.getOrderId()});
        db.close();
    }


}
