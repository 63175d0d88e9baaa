/*
 * Holds one row read from a DBTable as public fields: id, endpoint, JSON payload, payload size,
 * pn, time and level, all set by the single constructor. toString joins them as "name : value;"
 * pairs for logging, and onDestory does nothing.
 */
package cn.draritro.apm.wakanda.db.entity;

import cn.draritro.apm.wakanda.db.imps.IData;

import org.json.JSONObject;

/**
 * @see    : {@link DBTable}存储数据bean
 */
public class DBData implements IData {
    //默认等级,1级,
    public int level = 1;
    /**
     * Payload size in bytes. DBTableOperator sums it over a batch to choose between one combined
     * request and one request per row.
     */
    public long data_size;
    public JSONObject data;
    public String pn;
    public long time;
    public String http;
    public int _id;

    public DBData(int _id, String http, JSONObject data, long data_size, String pn, long time, int level) {
        this._id = _id;
        this.http = http;
        this.data = data;
        this.data_size = data_size;
        this.pn = pn;
        this.time = time;
        this.level = level;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("_id : ").append(_id).append(";");
        builder.append("http : ").append(http).append(";");
        builder.append("data : ").append(data).append(";");
        builder.append("data_size : ").append(data_size).append(";");
        builder.append("time : ").append(time).append(";");
        builder.append("pn : ").append(pn).append(";");
        builder.append("level : ").append(level);
        return builder.toString();
    }

    @Override
    public void onDestory() {

    }
}
