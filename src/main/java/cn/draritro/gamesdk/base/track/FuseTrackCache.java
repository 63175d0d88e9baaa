/*
 * Keeps the latest tracking parameters for each operation code in a map, with one entry per code.
 */
package cn.draritro.gamesdk.base.track;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 埋点数据缓存
 */

public class FuseTrackCache {
    /**
     * Keyed by optType, so a second insert with the same code replaces the earlier entry.
     */
    private HashMap<Integer, TrackCache> cacheMaps = new HashMap<>();

    public FuseTrackCache() {

    }

    public void insertCache(String pn, int optType, JSONObject paramsJsonObject) {
        if (cacheMaps == null) {
            cacheMaps = new HashMap<>();
        }
        cacheMaps.put(optType, new TrackCache(pn, optType, paramsJsonObject));
    }

    /**
     * Returns the live map itself, so changes a caller makes are seen by later inserts and reads.
     */
    public HashMap<Integer, TrackCache> getCacheMaps() {
        return cacheMaps;
    }

    /**
     * Non-static inner class, so creating one outside insertCache needs an enclosing
     * FuseTrackCache instance.
     */
    public class TrackCache {
        private String pn;
        private int optType;
        private JSONObject paramsJsonObject;

        public TrackCache(String pn, int optType, JSONObject paramsJsonObject) {
            this.pn = pn;
            this.optType = optType;
            this.paramsJsonObject = paramsJsonObject;
        }

        public String getPn() {
            return pn;
        }

        public int getOptType() {
            return optType;
        }

        public JSONObject getParamsJsonObject() {
            return paramsJsonObject;
        }
    }
}
