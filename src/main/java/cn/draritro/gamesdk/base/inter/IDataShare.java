package cn.draritro.gamesdk.base.inter;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * A channel that shares its data with the game.
 */
public interface IDataShare {
    /**
     * Lookup by key in two forms: a map of strings or a JSON object.
     */
    HashMap<String, String> getDataMap(Activity activity, String key);

    JSONObject getDataJson(Activity activity, String key);
}
