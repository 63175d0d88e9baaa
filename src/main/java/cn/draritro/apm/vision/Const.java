/*
 * Holds the log tag that the plugin system passes to JLog.
 */
package cn.draritro.apm.vision;

public class Const {
    /**
     * 日志统一标签
     */
    public static final String LOG_TAG = "Avenger";

}
