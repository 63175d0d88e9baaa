/*
 * Fills the entity from the "global" section of a configuration response. Each domain listed there
 * becomes a report address, and each ip2area key is kept only when its value fits the device's
 * language and timezone.
 */
package cn.draritro.apm.wakanda.guard.entity;

import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.wakanda.Wakanda;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Global extends BaseEntity {
    @Override
    public void filter(JSONObject jsonObject) throws JSONException {
        super.filter(jsonObject);
        if (jsonObject.has("global")) {
            JSONObject global = jsonObject.optJSONObject("global");
            if (global.has("domains")) {
                JSONArray domains = global.optJSONArray("domains");
                if (domains != null && domains.length() > 0) {
                    for (int i = 0; i < domains.length(); i++) {
                        // Elements are cast to String, so a non-string entry throws
                        // ClassCastException rather than JSONException.
                        String data = (String) domains.get(i);
                        JLog.d(this, "Wakanda", "global ds : " + data);
                        if (Wakanda.getInstance().getDebug()) {
                            getDomains().add("http://" + data + "/a.gif");
                        } else {
                            getDomains().add("https://" + data + "/a.gif");
                        }

                    }
                }
            }

            if (global.has("ip2area")) {
                JSONObject ip2area = global.optJSONObject("ip2area");
                if (ip2area != null) {
                    Iterator<String> iterator = ip2area.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String data = (String) ip2area.get(key);
                        JLog.d(this, "Wakanda", "key : " + key + "; value : " + data);
                        // A value passes when it holds both the language and the timezone, or is
                        // exactly the timezone. For language fr and timezone GMT+1, "fr GMT+1" and
                        // "GMT+1" pass, but "fr" fails.
                        if (((data.contains(systemLanguage) || data.equals(systemLanguage))
                                && data.contains(timezone)) || data.equals(timezone)) {
                            if (Wakanda.getInstance().getDebug()) {
                                getIp2area().add("http://" + key + "/a.gif");
                            } else {
                                getIp2area().add("https://" + key + "/a.gif");
                            }
                        }
                    }
                }
            }
        }
    }
}
