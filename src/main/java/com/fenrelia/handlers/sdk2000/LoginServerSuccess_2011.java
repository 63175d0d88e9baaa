/*
 * Delegates the data to the SDK's serverCheckLogin and returns its result, or an empty string when
 * no SDK is present.
 */
package com.fenrelia.handlers.sdk2000;

import com.fenrelia.handlers.H0000;

/**
 * 登录
 * 验证sdk登录是否成功,只验证
 * KY-API-2011
 */
public class LoginServerSuccess_2011 extends H0000 {

    @Override
    protected String tick(String data) {
        if (sdk() != null) {
            return sdk().serverCheckLogin(data);
        }
        return "";
    }


}
