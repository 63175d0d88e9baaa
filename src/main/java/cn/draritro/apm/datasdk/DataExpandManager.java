package cn.draritro.apm.datasdk;

import android.content.Context;
import android.text.TextUtils;

import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.vision.Avenger;
import cn.draritro.apm.wakanda.db.tables.DBTable;

import org.json.JSONObject;

/**
 * 资料拓展数据类
 */
public class DataExpandManager extends DataTableBase {

    /** db表 */
    private static DBTable expandTable;

    /**
     * jsonObject must not be null; the table is created lazily on first use without locking.
     */
    public static void insertExpandData(Context context, String pn, JSONObject jsonObject, String key) {
        JLog.d("datasdk", "------- expand 拓展函数 --------");
        JLog.d("datasdk", "pn = " + pn);
        JLog.d("datasdk", "jsonObject = " + jsonObject.toString());
        // The first context passed in is kept by the table for all later inserts.
        if (expandTable == null) {
            expandTable = createExpandTable(context);
        }
        // 存储
        expandTable.insert(jsonObject.toString(), pn);
    }


    /**
     * 数据表
     */
    private static DBTable createExpandTable(Context context) {
        String httpPath = (String) Avenger.getInstance().getAvengerConfig().getLocalMap().get("DataSDK_Expand_Http_Path");
        // A missing expand URL throws here, at the first insert, rather than at startup.
        if (TextUtils.isEmpty(httpPath)) {
            throw new IllegalArgumentException("avenger_local_local.properties 未配置 DataSDK_Expand_Http_Path");
        }
        return createDBTable(context, httpPath, "data_expand", true, null );
    }

}
