package com.fenrelia.thds;

import android.annotation.SuppressLint;
import android.provider.Settings;

import cn.draritro.tools.AppUtils;
import cn.draritro.tools.device.DeviceInfoUtils;

/**
 * The app's and the device's ids for the bridge; none of them throws.
 */
public class InfoUtils extends BaseUtils {

    public String getPackageName() {
        return getContext().getPackageName();
    }

    public String getVersionName() {
        return AppUtils.getVersionName(getContext());
    }

    /** The IMEI, "" where the device or a missing permission gives none. */
    public String getImei() {
        return DeviceInfoUtils.getImei(getContext());
    }

    /**
     * Silences lint's warning about reading a hardware id.
     */
    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        // ANDROID_ID may be null, and callers get "" in its place, never null.
        String id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
