package com.fenrelia.handlers.infos0000;

import com.fenrelia.handlers.H0000;

/**
 * 应用名称 KY-API-0002
 */
public class AppName_0002 extends H0000 {
    @Override
    protected String tick(String data) {
        // The name is read on every call; nothing is cached here.
        return cn.draritro.tools.AppUtils.getAppName(getContext());
    }
}
