package com.fenrelia.handlers.custom200;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 移除用户属性 KY-API-0204
 */
public class RemoveKey_0204 extends H0000 {
    @Override
    protected String tick(String data) {
        KYPlatform.storage().removeKey(data);
        // This is success whatever the storage did, so the caller cannot tell whether the key
        // existed.
        return success();
    }
}
