/*
 * Parses init_update into an InitUpdate only when is_update is nonzero, and fills in default text
 * where the title or content is empty.
 */
package cn.draritro.gamesdk.fuse.init.bean;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * //	"init_update": {
 * "title": "标题",
 * "content": "内容",
 * "is_update": "是否更新 0：无需更新 1：需要更新",
 * "update_url": "统一更新地址",
 * "is_auto_cfg": "是否自动匹配聚道包 0：否 1：是",
 * "update_type": "更新方式"
 * },
 */
public class InitUpdate {
	public String title;
	public String content;
	public int isUpdate;
	public String updateUrl;
	public int isAutoCfg;
	public int updateType;
	/**
	 * 更新任务id
	 */
	public String taskId;

	public static InitUpdate parse(String s) {
		InitUpdate bean = null;

		if (!TextUtils.isEmpty(s)) {
			try {
				JSONObject jsonObject = new JSONObject(s);
				// is_update is read first, so an update-free response needs no further reads; when
				// is_update is 0, parse returns null.
				int is_update = jsonObject.getInt("is_update");
				bean = null;
				if (is_update != 0) {
					bean = new InitUpdate();
					bean.title = jsonObject.getString("title");
					bean.content = jsonObject.getString("content");
					bean.isUpdate = is_update;
					bean.updateUrl = jsonObject.getString("update_url");
					bean.isAutoCfg = jsonObject.getInt("is_auto_cfg");
					bean.updateType = jsonObject.getInt("update_type");
					// task_id may be missing: it is then null, and the fallbacks below still apply.
					bean.taskId = jsonObject.optString("task_id", null);

					// The literal "null" check covers a JSON null, which getString returns as the
					// text null; for example {"is_update":1,"title":null,...} ends with the title
					// 注意.
					if (bean.title == null || bean.title.isEmpty() || bean.title.equals("null")) {
						bean.title = "注意";
					}
					if (bean.content == null || bean.content.isEmpty() || bean.content.equals("null")) {
						bean.content = "有新版本发布，是否更新至新版本";
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


		// A failure after the bean is created, such as a missing update_url, returns the bean with
		// only the earlier fields set and no fallback text applied.
		return bean;
	}

	@Override
	public String toString() {
		return "InitUpdate{" +
				"title='" + title + '\'' +
				", content='" + content + '\'' +
				", is_update='" + isUpdate + '\'' +
				", update_url='" + updateUrl + '\'' +
				", is_auto_cfg='" + isAutoCfg + '\'' +
				", update_type='" + updateType + '\'' +
				'}';
	}
}
