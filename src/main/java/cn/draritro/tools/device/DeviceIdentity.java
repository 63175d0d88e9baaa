package cn.draritro.tools.device;

import android.content.Context;

import cn.draritro.tools.UUIDUtils;
import cn.draritro.tools.encryption.Md5Utils;

public class DeviceIdentity {

    /**
     * A stable id of this device: the md5 of its android id and the SDK's kept uuid.
     */
    public static String getDeviceIdentity(Context context) {
        return Md5Utils.encodeByMD5(DeviceInfoUtils.getAndroidDeviceId(context) + UUIDUtils.getUUID(context));
    }
}
