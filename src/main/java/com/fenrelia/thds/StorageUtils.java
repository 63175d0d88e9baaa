/*
 * Stores string values in one private SharedPreferences file named fenrelia_db, opened from
 * getContext on first use and kept for later calls.
 */
package com.fenrelia.thds;

import android.app.Activity;
import android.content.SharedPreferences;

public class StorageUtils extends BaseUtils {

    public static final String DB_NAME = "fenrelia_db";

    private SharedPreferences _db = null;

    public StorageUtils() {
        super();
    }

    private SharedPreferences getPreferences() {
        // 实例化SharedPreferences对象（参数1：存储文件名称，参数2：模式）
        // A.参数1：如果存储的文件名称不存在，则自动创建
        // B.参数2：
        // Context.Mode_PRIVATE:指定该SharedPreferences 数据只能被本应用用用户读写
        if(_db == null) {

            _db = getContext().getSharedPreferences(DB_NAME, Activity.MODE_PRIVATE);
        }

        return _db;
    }

    public void write(String fileKeyValue, String fileValue) {

        SharedPreferences preferences = getPreferences();

        //存入数据
        SharedPreferences.Editor edit = preferences.edit();
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read that follows sees the new value.
        edit.putString(fileKeyValue, fileValue);
        //提交修改
        edit.apply();
    }

    public String read(String fileKeyValue) {

        SharedPreferences preferences = getPreferences();
        preferences.edit().remove("");

        // A missing key reads as an empty string, so a stored "" and an absent key look the same.
        return preferences.getString(fileKeyValue, "");
    }

    public void removeKey(String fileKeyValue) {

        SharedPreferences preferences = getPreferences();
        preferences.edit().remove(fileKeyValue).apply();
    }
}
