package cn.draritro.apm.wakanda.guard.imps;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared by adapters and entities to consume the parsed response.
 */
public interface IAdapter {

    /**
     * 自己定义处理 返回的数据集
     *
     * @param jsonObject
     * @throws JSONException
     */
    void filter(JSONObject jsonObject) throws JSONException;
}
