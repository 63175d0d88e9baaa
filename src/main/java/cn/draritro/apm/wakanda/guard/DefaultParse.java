package cn.draritro.apm.wakanda.guard;

import cn.draritro.apm.jarvis.tools.JBase64;

import org.json.JSONObject;

/**
 * The answer is Base64 of a JSON object; null when it is not.
 */
public class DefaultParse extends Parse {

    @Override
    public JSONObject onParse(String data) {
        try {
            return new JSONObject(JBase64.decode(data));
        } catch (Exception e) {
            return null;
        }
    }
}
