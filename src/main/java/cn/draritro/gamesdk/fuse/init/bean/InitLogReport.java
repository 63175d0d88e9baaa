package cn.draritro.gamesdk.fuse.init.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

//init_log_report
/**
 * A request to upload the local log: the task, the user and the days to upload.
 */
public class InitLogReport {
    public String taskId;
    public String userId;
    /**
     * Kept as the text the server sent; nothing here parses it.
     */
    public String type;

    /**
     * Returns null for empty or unparsable input; absent fields stay null.
     */
    public static InitLogReport parse(String text) {
        // Empty or null input means no upload was asked for.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(text);
            InitLogReport bean = new InitLogReport();
            // A null fallback keeps an absent field apart from an empty one.
            bean.taskId = jsonObject.optString("task_id", null);
            bean.userId = jsonObject.optString("user_id", null);
            bean.type = jsonObject.optString("type", null);
            return bean;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return "InitLogReport{" + "task_id=" + taskId + ", user_id=" + userId + ", type=" + type + "}";
    }
}
