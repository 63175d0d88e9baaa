/*
 * Defines the log tag constant for the Hawkeye package.
 */
package cn.draritro.apm.hawkeye;

public class Const {
    public static final String TAG = "Hawkeye";
}
