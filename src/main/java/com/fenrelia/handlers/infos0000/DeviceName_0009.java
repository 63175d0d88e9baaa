/*
 * Builds a readable device name from Build.MANUFACTURER and Build.MODEL and returns it directly
 * from tick.
 */
package com.fenrelia.handlers.infos0000;

import android.os.Build;

import com.fenrelia.handlers.H0000;

/**
 *
设置
系统设置名称
获取设备名称
KY-API-0009
 */
public class DeviceName_0009 extends H0000 {

    /**
     * Uppercases only the first character; null or empty input gives an empty string, and text
     * already starting in uppercase is returned unchanged.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    @Override
    protected String tick(String data) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;

        // The prefix test is case-sensitive. For example, model "Pixel 7" with manufacturer
        // "Google" gives "Google,Pixel 7".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + "," + model;
        }
    }
}
