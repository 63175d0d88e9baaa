package cn.draritro.tools.log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One log file waiting for upload; the list of them is kept as JSON in the preferences.
 */
public class LogBean {
    public boolean uploaded;
    public String filePath;
    public String reportTaskId;
    public String userId;
    public String url;
    public String type;
    public String tag;
    public String date;

    public static JSONArray toJsonArray(List<LogBean> beans) {
        if (beans == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (LogBean bean : beans) {
            try {
                array.put(new JSONObject().put("uploaded", bean.uploaded).put("filePath", bean.filePath)
                        .put("reportTaskId", bean.reportTaskId).put("userId", bean.userId).put("url", bean.url)
                        .put("type", bean.type).put("tag", bean.tag).put("date", bean.date));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array;
    }

    public static List<LogBean> fromJsonArray(JSONArray array) {
        List<LogBean> beans = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object == null) {
                continue;
            }
            LogBean bean = new LogBean();
            bean.uploaded = object.optBoolean("uploaded");
            bean.filePath = object.optString("filePath", null);
            bean.reportTaskId = object.optString("reportTaskId", null);
            bean.userId = object.optString("userId", null);
            bean.url = object.optString("url", null);
            bean.type = object.optString("type", null);
            bean.tag = object.optString("tag", null);
            bean.date = object.optString("date", null);
            beans.add(bean);
        }
        return beans;
    }
}
