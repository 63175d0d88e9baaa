/*
 * Holds one row read from the resend table: id, endpoint, JSON payload, pn, time and the stored
 * AES key. RepeatDBTableOperator posts each such row in its own request.
 */
package cn.draritro.apm.wakanda.db.entity;

import cn.draritro.apm.wakanda.db.imps.IData;

import org.json.JSONObject;

public class RepeatDBData implements IData {
    public JSONObject data;
    public String pn;
    public long time;
    public String http;
    public int _id;
    //客户端创建的aesKey
    public String aesKey;

    public RepeatDBData(int _id, String http, String aesKey, String pn, JSONObject data, long time) {
        this._id = _id;
        this.http = http;
        this.data = data;
        this.time = time;
        this.aesKey = aesKey;
        this.pn = pn;
    }

    @Override
    public void onDestory() {

    }
}
