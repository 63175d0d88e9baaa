package com.fenrelia.handlers.sys0100;

import com.fenrelia.handlers.H0000;

/**
 * 按了返回键 KY-API-0103: the SDK's back handling (its exit view)
 */
public class PressBack_0103 extends H0000 {
    @Override
    protected String tick(String data) {
        // Only Boolean.TRUE counts. Null, false or no SDK all give the false result.
        return checkResult(sdk() != null && Boolean.TRUE.equals(sdk().PressBack(data)));
    }
}
