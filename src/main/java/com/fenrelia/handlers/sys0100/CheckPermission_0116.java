package com.fenrelia.handlers.sys0100;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 是否拥有权限 KY-API-0116: permissions as "a|b"
 */
public class CheckPermission_0116 extends H0000 {
    @Override
    protected String tick(String data) {
        // Empty data gives the false result without asking. Otherwise all listed permissions are
        // checked in one call.
        return checkResult(notNullOrEmpty(data) && KYPlatform.permission().checkPermission(data.split("\\|")));
    }
}
