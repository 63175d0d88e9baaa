package com.fenrelia.handlers.infos0000;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import com.fenrelia.handlers.H0000;
import org.json.JSONObject;

/**
 * WIFI状态 KY-API-0013: {enabled, ssid, rssi}
 */
public class WifiInfo_0013 extends H0000 {
    @Override
    protected String tick(String data) {
        // Using the application context for WifiManager avoids holding an activity context.
        WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        JSONObject jo = new JSONObject();
        try {
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            jo.put("enabled", wifi != null && wifi.isWifiEnabled());
            // getSSID is often wrapped in double quotes and is passed on as is.
            jo.put("ssid", info == null ? "" : String.valueOf(info.getSSID()));
            jo.put("rssi", info == null ? 0 : info.getRssi());
        } catch (Exception e) {
            // A failed put leaves the keys written so far, and the reply is still a JSON object.
            e.printStackTrace();
        }
        return jo.toString();
    }
}
