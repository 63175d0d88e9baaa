/*
 * Reads a payment limit setting made of three ints; PayKKK uses it for both its charge-limit and
 * real-name sections.
 */
package cn.draritro.gamesdk.k3.entity.pay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 支付限制类
 */
public class PayConfig {
    /**
     * type
     */
    public int type;
    /**
     * mode
     */
    public int mode;
    /**
     * show_count
     */
    public int showCount;

    public static PayConfig fromJson(JSONObject os) {
        PayConfig obj = new PayConfig();
        try {
            // type is optional and stays 0 when absent; mode and show_count are required, and a
            // missing mode also leaves showCount at 0.
            if(os.has("type")) {
                obj.type = os.getInt("type");
            }
            obj.mode = os.getInt("mode");
            obj.showCount = os.getInt("show_count");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }


    @Override
    public String toString() {
        return "PayConfig{" +
                "type=" + type +
                ", mode=" + mode +
                ", show_count=" + showCount +
                '}';
    }
}
