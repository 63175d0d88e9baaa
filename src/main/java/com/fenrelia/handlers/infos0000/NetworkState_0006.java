package com.fenrelia.handlers.infos0000;

import com.fenrelia.handlers.H0000;

/**
 * 当前网络状态 KY-API-0006: 0 none, 1 wifi, 2-5 mobile (2G-5G), 6 other
 */
public class NetworkState_0006 extends H0000 {
    @Override
    protected String tick(String data) {
        // The helper already returns the state code as a string.
        return cn.draritro.tools.device.DeviceInfoUtils.getNet(getContext());
    }
}
