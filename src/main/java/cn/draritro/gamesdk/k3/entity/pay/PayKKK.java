/*
 * Parses the payment configuration: channel id, charge type, two optional PayConfig sections and
 * the list of pay ways. Unlike the init parsers, any JSONException here discards the whole result
 * and returns null, so callers must check for null.
 */
package cn.draritro.gamesdk.k3.entity.pay;

import cn.draritro.gamesdk.k3.util.LogKKK;
import cn.draritro.gamesdk.base.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayKKK {
    public String payChannelId;
    public String chargeType;
    public PayConfig chargeLimitCfg;
    public PayConfig chargeRealNameCfg;
    public List<PayChargeList> chargeList;

    public static PayKKK fromJson(JSONObject os) {
        PayKKK obj = null;
        try {
            obj = new PayKKK();
            // Both keys are required; a missing one sends control to the catch block, and the
            // method returns null.
            obj.payChannelId = os.getString("pay_channel_id");
            obj.chargeType = os.getString("charge_type");

            // PayConfig.fromJson and PayChargeList.fromJson catch their own JSON errors, so a bad
            // nested section yields a partly filled child rather than a null PayKKK.
            if (Utils.hasJsonKey(os, "charge_limit_cfg")) {
                obj.chargeLimitCfg = PayConfig.fromJson(os.getJSONObject("charge_limit_cfg"));
            }
            if (Utils.hasJsonKey(os, "charge_real_name_cfg")) {
                obj.chargeRealNameCfg = PayConfig.fromJson(os.getJSONObject("charge_real_name_cfg"));
            }
            if (Utils.hasJsonKey(os, "charge_list")) {
                JSONArray chargeLists = os.getJSONArray("charge_list");
                for (int i = 0; i < chargeLists.length(); i++) {
                    // Created only inside the loop, so chargeList is null both when charge_list is
                    // absent and when it is an empty array.
                    if (obj.chargeList == null) {
                        obj.chargeList = new ArrayList<>();

                    }
                    obj.chargeList.add(PayChargeList.fromJson(chargeLists.getJSONObject(i)));
                }

            }

        } catch (JSONException e) {
            // Only JSONException is caught here; a null os throws a NullPointerException to the
            // caller.
            e.printStackTrace();
            LogKKK.e("kkk pay config 解析出错！" + e.getMessage());
            obj = null;
        }
        return obj;
    }

    @Override
    public String toString() {
        return "PayKKK{" +
                "pay_channel_id='" + payChannelId + '\'' +
                ", charge_type='" + chargeType + '\'' +
                ", charge_limit_cfg=" + chargeLimitCfg +
                ", charge_real_name_cfg=" + chargeRealNameCfg +
                ", charge_list=" + chargeList +
                '}';
    }
}
