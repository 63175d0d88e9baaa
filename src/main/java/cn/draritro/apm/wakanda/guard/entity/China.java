/*
 * Fills the entity from the "china" section of a configuration response. Every listed domain
 * becomes a report address, and each ip2area key becomes one when its value matches the device's
 * language and timezone.
 */
package cn.draritro.apm.wakanda.guard.entity;

import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.wakanda.Wakanda;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class China extends BaseEntity {

    @Override
    public void filter(JSONObject jsonObject) throws JSONException {
        super.filter(jsonObject);

        if (jsonObject.has("china")) {
            JSONObject china = jsonObject.optJSONObject("china");
            if (china.has("domains")) {
                JSONArray domains = china.optJSONArray("domains");
                if (domains != null && domains.length() > 0) {
                    for (int i = 0; i < domains.length(); i++) {
                        // Each element must be a string; any other type raises ClassCastException,
                        // which is not a JSONException.
                        String data = (String) domains.get(i);
                        JLog.d(this, "Wakanda", "china ds : " + data);
                        if (Wakanda.getInstance().getDebug()) {
                            getDomains().add("http://" + data + "/a.gif");
                        } else {
                            getDomains().add("https://" + data + "/a.gif");
                        }
                    }
                }
            }

            if (china.has("ip2area")) {
                JSONObject ip2area = china.optJSONObject("ip2area");
                if (ip2area != null) {
                    Iterator<String> iterator = ip2area.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String data = (String) ip2area.get(key);
                        JLog.d(this, "Wakanda", "key : " + key + "; value : " + data);
                        // Matches when the value contains both the language and the timezone, or
                        // equals the timezone exactly. With language en and timezone GMT+8, "en
                        // GMT+8" and "GMT+8" match, while "en" alone does not.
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
