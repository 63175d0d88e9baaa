package com.fenrelia.handlers.infos0000;

import com.fenrelia.handlers.H0000;

/**
 * MAC地址 KY-API-0010
 */
public class MacAddress_0010 extends H0000 {
    @Override
    protected String tick(String data) {
        // The helper's value is passed straight through; nothing is substituted here.
        return cn.draritro.tools.device.DeviceInfoUtils.getMacAddress(getContext());
    }
}
