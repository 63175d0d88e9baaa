package com.fenrelia.handlers.infos0000;

import com.fenrelia.handlers.H0000;

/**
 * 游戏编号 KY-API-0001: the app's version code
 */
public class Build_0001 extends H0000 {
    @Override
    protected String tick(String data) {
        // This is the numeric version code, not the version name returned by KY-API-0004.
        return String.valueOf(cn.draritro.tools.AppUtils.getVersionCode(getContext()));
    }
}
