/*
 * Holds one payment option, its display name and pay-way id, read from a single charge_list entry.
 */
package cn.draritro.gamesdk.k3.entity.pay;

import org.json.JSONException;
import org.json.JSONObject;

public class PayChargeList {
    public String name;
    public String payWayId;

    public static PayChargeList fromJson(JSONObject os) {
        PayChargeList obj = new PayChargeList();
        try {
            // name is read first, so if it is missing, payWayId is left null too.
            obj.name = os.getString("name");
            obj.payWayId = os.getString("pay_way_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public String toString() {
        return "PayChargeList{" +
                "name='" + name + '\'' +
                ", pay_way_id='" + payWayId + '\'' +
                '}';
    }
}
