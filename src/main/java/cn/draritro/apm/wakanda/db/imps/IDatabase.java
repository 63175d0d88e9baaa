/*
 * Table operations the operators call: inserts of raw values or of an endpoint and payload with an
 * optional key and level, a row count through query, a bounded batch read, update by a where
 * string, and delete by id or by a list of rows.
 */
package cn.draritro.apm.wakanda.db.imps;

import android.content.ContentValues;

import cn.draritro.apm.wakanda.db.entity.DBData;
import cn.draritro.apm.wakanda.db.tables.BaseDBTable;

import java.util.List;

/**
 * @see : 数据库基本操作,包括异步操作
 */
public interface IDatabase {

    public void insert(ContentValues value);

    public long insert(String http, String data);

    public long insert(String http, String aesKey, String data, BaseDBTable.LevelType level);

    public long insert(String http, String data, BaseDBTable.LevelType level);

    public List<DBData> queryWithLimit();

    public int query();

    public void update(String tablename, ContentValues value, String where);

    public void delete(String tableId);

    public void deleteOverSingle(List<DBData> values);
}
