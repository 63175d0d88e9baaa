package cn.draritro.apm.wakanda.guard.imps;

import org.json.JSONObject;

/**
 * Implementations may return null; obtain then reports nothing.
 */
public interface IParse {
    /**
     * 自己定义处理返回的数据，解析为 jsonObject
     *
     * @param data
     * @return
     */
    JSONObject onParse(String data);
}
