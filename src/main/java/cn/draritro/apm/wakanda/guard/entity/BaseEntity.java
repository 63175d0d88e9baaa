/*
 * Holds the report domains and region-matched addresses parsed from a configuration response,
 * along with the device's timezone and language read at construction. Subclasses call filter to
 * read the version and then append entries to the lists. Callers read the lists back or pick one
 * domain at random, and onDestory drops both lists.
 */
package cn.draritro.apm.wakanda.guard.entity;

import cn.draritro.apm.jarvis.log.JLog;
import cn.draritro.apm.jarvis.tools.DeviceUtil;
import cn.draritro.apm.wakanda.guard.imps.IAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEntity implements IAdapter {
    protected int ver = 0;
    protected String timezone = "";
    protected String systemLanguage = "";
    protected List<String> domains = new ArrayList<>();
    protected List<String> ip2area = new ArrayList<>();

    public BaseEntity() {
        // Read once here. China and Global match ip2area values against these, so the setters must
        // run before filter to change the match.
        timezone = "GMT" + DeviceUtil.getTimeZone();
        systemLanguage = DeviceUtil.getLanguage();
        JLog.d(this, "Wakanda", "timezone : " + timezone + "; systemLanguage : " + systemLanguage);
    }

    /**
     * After this, getDomains returns null and randomDomain returns null.
     */
    public void clearDomains() {
        if (domains != null) {
            domains.clear();
            domains = null;
        }
    }

    public void clearIp2area() {
        if (ip2area != null) {
            ip2area.clear();
            ip2area = null;
        }
    }

    @Override
    public void filter(JSONObject jsonObject) throws JSONException {
        if (jsonObject != null && jsonObject.has("ver")) {
            ver = jsonObject.optInt("ver");
        }
    }

    public List<String> getDomains() {
        return domains;
    }

    public List<String> getIp2area() {
        return ip2area;
    }

    public String getSystemLanguage() {
        return systemLanguage;
    }

    public String getTimezone() {
        return timezone;
    }

    public int getVer() {
        return ver;
    }

    public List<String> obtainIp2area() {
        return ip2area;
    }

    /**
     * Guard hands these same list objects to its callback, so clearing them also empties any list
     * a caller kept.
     */
    public void onDestory() {
        clearDomains();
        clearIp2area();
    }

    public String randomDomain() {
        String domain = null;
        // A null or empty list gives null. With three domains, nextInt(3) picks index 0, 1 or 2
        // with equal chance.
        if (domains != null && domains.size() > 0) {
            if (domains.size() == 1) {
                domain = domains.get(0);
            } else {
                int position = new Random().nextInt(domains.size());
                JLog.d(this, "Hawkeye", "获取到的随机域名 : " + domains.get(position));
                domain = domains.get(position);
            }

        }
        return domain;
    }


    public void setSystemLanguage(String systemLanguage) {
        this.systemLanguage = systemLanguage;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
