/*
 * Pairs one prepared ContentValues row with the name of the table it belongs to, so both travel as
 * one Serializable object; onDestory clears the values and drops both references.
 */
package cn.draritro.apm.wakanda.db.entity;

import android.content.ContentValues;

import cn.draritro.apm.wakanda.db.imps.IData;

import java.io.Serializable;

/**
 * @see    : 用于存储好的一份待存储的数据,和对应存储表名统一封装
 */
public class DBDataHolder implements IData, Serializable {
    public ContentValues values;
    public String tableName;

    public DBDataHolder(ContentValues values, String tableName) {
        this.values = values;
        this.tableName = tableName;
    }

    @Override
    public void onDestory() {
        if (values != null) {
            values.clear();
            values = null;
        }
        tableName = null;
    }
}
