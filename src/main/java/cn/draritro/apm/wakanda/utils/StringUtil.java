/*
 * String helpers for the upload path: joining the pn values of records, building request URLs from
 * a parameter map, and parsing JSON text.
 */
package cn.draritro.apm.wakanda.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.draritro.apm.wakanda.db.entity.DBData;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {
    /**
     * 合并所有的pn
     */
    public static String assemblePN(@NonNull List<DBData> dbDatas) {
        // The set drops duplicates and the values are joined with "|", so pn values a, b, a give
        // "a|b" or "b|a", because HashSet order is unspecified; the last separator is cut off, and
        // an empty list gives "".
        if (dbDatas.size() > 0) {
            HashSet<String> set = new HashSet<>();
            for (DBData d : dbDatas) {
                set.add(d.pn);
            }
            Iterator<String> iterator = set.iterator();
            StringBuilder assemblePN = new StringBuilder();
            while (iterator.hasNext()) {
                assemblePN.append(iterator.next()).append("|");
            }
            set.clear();
            return assemblePN.substring(0, assemblePN.length() - 1);
        }

        return "";
    }

    //拼接url
    public static String spliceURL(String apiName, String baseUrl, Map<String, String> paramMap) {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append(apiName);
        // Keys and values are appended without encoding; e.g. base "B", api "x" and {k=v} give
        // "Bx?k=v", with the trailing "&" removed by deleteCharAt.
        if (paramMap != null && paramMap.size() > 0) {
            url.append("?");
            for (Map.Entry<String, String> e : paramMap.entrySet()) {
                url.append(e.getKey() + "=" + e.getValue() + "&");
            }
            url.deleteCharAt(url.length() - 1);
        }
        System.out.println("Wakanda spliceURL : " + url.toString());
        return url.toString();
    }

    /**
     * 字符串转jsonObject
     */
    public static JSONObject stringToJSONObject(String jsonStr) {
        JSONObject jsonObject = null;
        // Null, empty or malformed text all yield null.
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                jsonObject = new JSONObject(jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
