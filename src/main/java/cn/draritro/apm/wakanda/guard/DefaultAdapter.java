/*
 * Concrete adapter with no behaviour of its own: filter defers to the base class, which leaves the
 * JSON untouched.
 */
package cn.draritro.apm.wakanda.guard;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultAdapter extends Adapter {

    public DefaultAdapter(Guard guard) {
        super(guard);
    }

    /**
     * 处理解析后的数据的默认实现
     *
     * @param jsonObject
     */
    @Override
    public void filter(JSONObject jsonObject) throws JSONException {
        super.filter(jsonObject);
    }
}
