/*
 * Wraps a JSON server response. toResultBean copies each expected key that is present in the text
 * into a public field of a new bean.
 */
package cn.draritro.gamesdk.fuse.media.entity;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 服务器返回结果包装类
 */
public class ResultBean {

    public String unique_device;
    public int server_control;
    public int event;
    public JSONObject event_detail;

    public ResultBean() {
    }

    // 转换为ResultBean对象
    public static ResultBean toResultBean(String result) {
        // Returns null only for null or empty input. Absent keys keep their defaults, null or 0.
        // The bean is created before parsing, so malformed JSON yields a bean with default fields,
        // and a wrongly typed key keeps whatever was read before it.
        ResultBean resultBean = null;
        if (!TextUtils.isEmpty(result)) {
            // 转成实体类
            try {
                resultBean = new ResultBean();
                JSONObject jobj = new JSONObject(result);
                if (jobj.has("unique_device")) {
                    resultBean.unique_device = jobj.getString("unique_device");
                }
                if (jobj.has("server_control")) {
                    resultBean.server_control = jobj.getInt("server_control");
                }
                if (jobj.has("event")) {
                    resultBean.event = jobj.getInt("event");
                }
                if (jobj.has("event_detail")) {
                    resultBean.event_detail = jobj.getJSONObject("event_detail");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return resultBean;
    }

    @Override
    public String toString() {
        // event_detail is rendered through JSONObject.toString, so it appears as JSON text.
        return "ResultBean{" +
                "unique_device='" + unique_device + '\'' +
                ", server_control=" + server_control +
                ", event=" + event +
                ", event_detail=" + event_detail +
                '}';
    }
}
