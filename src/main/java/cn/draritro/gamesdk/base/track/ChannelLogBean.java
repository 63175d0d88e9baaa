/*
 * Holds one channel log entry (a type, a code and a message) and converts it to and from a JSON
 * string. toJson writes the type in lower case and toBean upper-cases it again, so a LOGIN entry
 * round-trips through "login".
 */
package cn.draritro.gamesdk.base.track;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道日志
 */
public class ChannelLogBean {
    public ChannelLogType channelLogType;
    public String code;
    public String msg;

    public ChannelLogBean(ChannelLogType channelLogType, String code, String msg) {
        this.channelLogType = channelLogType;
        this.code = code;
        this.msg = msg;
    }

    /**
     * Stores an int code as its decimal string, so 404 becomes "404"; with either constructor,
     * code ends up as a String.
     */
    public ChannelLogBean(ChannelLogType channelLogType, int code, String msg) {
        this.channelLogType = channelLogType;
        this.code = code + "";
        this.msg = msg;
    }

    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", channelLogType.toString().toLowerCase());
            jsonObject.put("code", code);
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Returns null when the string is not valid JSON or lacks code, msg or type. A type name other
     * than INIT, LOGIN or PAY makes Enum.valueOf throw IllegalArgumentException, which is not
     * caught here and reaches the caller.
     */
    public static ChannelLogBean toBean(String jsonStr) {
        ChannelLogBean channelLogBean = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            ChannelLogType logType = Enum.valueOf(ChannelLogType.class,
                    jsonObject.getString("type").trim().toUpperCase());
            channelLogBean = new ChannelLogBean(logType, code, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return channelLogBean;
    }

    @Override
    public String toString() {
        return "ChannelLogBean{" +
                "channelLogType=" + channelLogType +
                ", code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
