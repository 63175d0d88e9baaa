/*
 * Passes the data and this handler's id to the SDK's customMethod, returning its answer, or an
 * empty string when no SDK is set.
 */
package com.fenrelia.handlers.sdk2000;

import com.fenrelia.handlers.H0000;

/**
 * SDK
 * 判断每种登陆方式是否已经登陆
 * KY-API-2012
 */
public class IsLogin_2012 extends H0000 {

    @Override
    protected String tick(String data) {
        if (sdk() != null) {
            return sdk().customMethod(handlerId(), data);
        }
        return "";
    }

}
