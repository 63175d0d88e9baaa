/*
 * Reports an upload's outcome: plain failure or success with a code and message, or an exception
 * carrying the key, pn, time and the rows sent, either batched or single.
 */
package cn.draritro.apm.wakanda.db.imps;

import cn.draritro.apm.wakanda.db.entity.DBData;

import java.util.List;

/**
 * @see : 数据库操作成功或失败回调
 */
public interface IDataBaseCallback {

    public void onFailure(int code, String errorMsg);

    public void onSuccess(int code, String msg);

    public void onException(int code, String errorMsg, String aesKey, String pn, List<DBData> value, long time);

    public void onExceptionForSingle(int code, String errorMsg, String aesKey, String pn, DBData value, long time);
}
