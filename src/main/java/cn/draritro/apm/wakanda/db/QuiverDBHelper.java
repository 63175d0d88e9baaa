/*
 * Wraps a single file, wakanda_database.db at version 1, in one process-wide instance whose helper
 * creates no tables itself; tables come from caller-supplied SQL passed to createNewTableInDB.
 * Callers must call open() before the other methods. open and close are reference-counted, so the
 * shared handle closes only on the last matching close. Every data method is synchronized on the
 * instance and returns -1, null or nothing when the handle is not open. The two limited queries
 * turn rows into DBData or RepeatDBData objects. While reading, they delete rows whose data fails
 * JSON parsing, and in the repeat query also rows older than three days.
 */
package cn.draritro.apm.wakanda.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.wakanda.db.entity.DBData;
import cn.draritro.apm.wakanda.db.entity.RepeatDBData;
import cn.draritro.apm.wakanda.db.tables.BaseDBTable;
import cn.draritro.apm.wakanda.db.tables.RepeatDBTable;
import cn.draritro.apm.wakanda.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class QuiverDBHelper {

    private SQLiteDatabase database;

    private Context context;

    /**
     * Counts open calls, so each user's close is matched; the handle is closed only when close
     * brings it back to zero.
     */
    private AtomicInteger openCount;

    private DBHelper dbHelper;

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static QuiverDBHelper instance;

    final int version = 1;

    private QuiverDBHelper() {
    }

    private QuiverDBHelper(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
        openCount = new AtomicInteger();
    }

    /**
     * The first caller's context is the one stored; later calls return the same instance whatever
     * context they pass.
     */
    public static QuiverDBHelper getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (QuiverDBHelper.class) {
                if (instance == null) {
                    instance = new QuiverDBHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Decrements only while the handle is open. For example, after two opens the count is 2: the
     * first close leaves it at 1 and the handle open, and the second reaches 0 and closes it. On a
     * closed handle it only logs, and the count is not changed.
     */
    public synchronized void close() {
        if (database != null && database.isOpen()) {
            if (openCount.decrementAndGet() == 0) {
                database.close();
            }
        } else {
            JLog.w(this, "Wakanda", "Database was closed!");
        }

    }

    /**
     * Requires a prior open(), since the handle is used here without the open check the other
     * methods make.
     */
    public synchronized void createNewTableInDB(@NonNull String sentence) {
        if (TextUtils.isEmpty(sentence)) {
            throw new IllegalArgumentException("sentence param IllegalArgument...");
        }

        database.execSQL(sentence);
    }


    /**
     * 跟据其他字段数据
     * 删除
     *
     * @param table
     * @param selection eg:"_id=? or _id=?"
     * @param selectionArgs eg:"1","2"
     */
    public synchronized void delete(BaseDBTable table, String selection, String[] selectionArgs) {
        if (context == null) {
            JLog.w(this, "Wakanda", "mContext is Null when delete data from database");
            return;
        }
        if (database == null || !database.isOpen()) {
            JLog.w(this, "Wakanda", "Did you call method 'open' before you call this method?");
            return;
        }
        // A read-only handle makes the call return without deleting anything.
        if (database.isReadOnly()) {
            JLog.w(this, "Wakanda", "Your memory is not enough!");
            return;
        }

        // SQLiteDatabase.delete with a null selection removes every row of the table.
        database.delete(table.getTableName(), selection, selectionArgs);


    }


    /**
     * 跟据ID
     * 删除
     *
     * @param table
     * @param id
     */
    public void deleteFromById(BaseDBTable table, String id) {
        delete(table, "_id=?", new String[]{id});
    }

    /**
     * Deletes every row whose _id is at most id; for example, "10" removes all rows with ids up to
     * and including 10.
     */
    public void deleteMuchDataFromById(BaseDBTable table, String id) {
        delete(table, "_id<=?", new String[]{id});
    }


    /**
     * 为表插入数据
     * 插入
     *
     * @param table
     * @param values
     * @return
     */
    public synchronized long insert(BaseDBTable table, ContentValues values) {
        if (context == null) {
            JLog.w(this, "Wakanda", "mContext is Null when insert data to database");
            return -1;
        }
        if (database == null || !database.isOpen()) {
            JLog.w(this, "Wakanda", "Did you call method 'open' before you call this method?");
            return -1;
        }
        if (database.isReadOnly()) {
            JLog.w(this, "Wakanda", "Your memory is not enough!");
            return -1;
        }
        // Returns the new row id, or -1 from SQLite on error, matching the -1 of the early returns
        // above.
        return database.insert(table.getTableName(), null, values);
    }


    /**
     * Returns the existing handle while it is open; every call raises the count, so the handle
     * stays open until each caller has closed it.
     */
    public synchronized SQLiteDatabase open() {
        if (database != null && database.isOpen()) {
            openCount.incrementAndGet();
            JLog.w(this, "Wakanda", "Database was opened!");
            return database;
        } else {
            // Opens a writable handle only when this increment brings the count to 1. Otherwise it
            // only logs and returns the field as it stands.
            if (openCount.incrementAndGet() == 1) {
                // Opening new database
                database = dbHelper.getWritableDatabase();
            } else {
                JLog.w(this, "Wakanda", "Database was already opened!");

            }
            return database;

        }

    }

    /**
     * 查询表总数
     *
     * @param table
     * @return
     */
    public synchronized int query(BaseDBTable table) {

        if (database == null || !database.isOpen()) {
            JLog.w(this, "Wakanda", "mSQLiteDatabase is Null when delete data from database");
            return -1;
        }

        String sql = "select * from " + table.getTableName();

        Cursor cursor = database.rawQuery(sql, null);

        int count = -1;
        try {
            if (cursor != null) {
                count = cursor.getCount();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return count;
    }


    public synchronized List<RepeatDBData> queryRepeatDataWithLimit(RepeatDBTable table, int limitCount) {
        if (!(table instanceof RepeatDBTable)) {
            return null;
        }
        if (database == null || !database.isOpen()) {
            JLog.w(this, "Wakanda", "mSQLiteDatabase is Null when delete data from database");
            return null;
        }


        if (limitCount <= 0) {
            return null;
        }

        // Oldest rows come first by _id; for limitCount 50 this reads "select * from t order by
        // _id limit 0,50".
        String sql = "select * from " + table.getTableName() + " order by _id limit 0," + limitCount;

        Cursor cursor = database.rawQuery(sql, null);

        if (cursor == null) {
            return null;
        }
        List<RepeatDBData> data = null;
        try {
            data = new ArrayList<>();

            while (cursor.moveToNext()) {

                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String http = cursor.getString(cursor.getColumnIndex("http"));
                String dataStr = cursor.getString(cursor.getColumnIndex("data"));
                long time = cursor.getLong(cursor.getColumnIndex("time"));
                String aesKey = cursor.getString(cursor.getColumnIndex("aeskey"));
                String pn = cursor.getString(cursor.getColumnIndex("pn"));

                //三天
                if (System.currentTimeMillis() - time > 3 * 24 * 60 * 60 * 1000) {
                    //丢弃
                    deleteFromById(table, id + "");
                    continue;
                }

                JSONObject jsonObject = StringUtil.stringToJSONObject(dataStr);
                if (jsonObject == null) {
                    //不合法
                    deleteFromById(table, id + "");

                    continue;
                }

                data.add(new RepeatDBData(id, http, aesKey, pn, jsonObject, time));


            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return data;
    }

    public synchronized List<DBData> queryWithLimit(BaseDBTable table, int count) {
        if (database == null || !database.isOpen()) {
            JLog.w(this, "Wakanda", "mSQLiteDatabase is Null when delete data from database");
            return null;
        }

        if (count <= 0) {
            JLog.w(this, "Wakanda", "count 只能大于 0");
            return null;
        }


        // Highest level first, so the halving below drops the lowest-level rows of the batch.
        String sql = "select * from " + table.getTableName() + " order by level DESC limit 0," + count;

        Cursor cursor = database.rawQuery(sql, null);

        if (cursor == null) {
            return null;
        }
        long sum = 0;
        List<DBData> data = null;
        try {
            data = new ArrayList<>();

            while (cursor.moveToNext()) {

                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String dataStr = cursor.getString(cursor.getColumnIndex("data"));
                // data_size is read as an int and widened into the long sum.
                long dataSize = cursor.getInt(cursor.getColumnIndex("data_size"));
                String pn = cursor.getString(cursor.getColumnIndex("pn"));
                String http = cursor.getString(cursor.getColumnIndex("http"));

                long time = cursor.getLong(cursor.getColumnIndex("time"));
                int level = cursor.getInt(cursor.getColumnIndex("level"));

                JSONObject jsonObject = StringUtil.stringToJSONObject(dataStr);
                if (jsonObject == null) {
                    //不合法
                    deleteFromById(table, id + "");

                    continue;
                }

                data.add(new DBData(id, http, jsonObject, dataSize, pn, time, level));
                sum = sum + dataSize;


            }

            // When the kept rows total more than 4194304 bytes of data_size, the back half of the
            // list is dropped. With 7 rows, indices 6 to 3 are removed and 3 are kept; with 8
            // rows, indices 7 to 4 are removed and 4 are kept. Dropped rows stay in the table.
            if (sum > 1024 * 1024 * 4) {
                //清理一半数据
                int size = data.size();
                for (int i = size - 1; i > (size / 2) - 1; i--) {
                    data.remove(i);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return data;
    }

    /**
     * Updates the single row whose _id equals id; it does nothing when the handle is closed,
     * values is null or tableName is empty.
     */
    public synchronized void update(String tableName, ContentValues values, String id) {
        if (database == null || !database.isOpen()) {
            JLog.w(this, "Wakanda", "mSQLiteDatabase is Null when delete data from database");
            return;
        }
        if (values == null) {
            return;
        }
        if (TextUtils.isEmpty(tableName)) {
            return;
        }

        String[] conditions = {String.valueOf(id)};
        database.update(tableName, values, "_id=?", conditions);
    }


    /**
     * onCreate and onUpgrade are empty, so the schema exists only through createNewTableInDB
     * calls.
     */
    private class DBHelper extends SQLiteOpenHelper {

        public DBHelper(@NonNull Context context) {
            super(context, "wakanda_database.db", null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        }
    }
}
