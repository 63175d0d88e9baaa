package com.fenrelia.handlers.custom200;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

/**
 * 设置Callback KY-API-0200: the engine's game object and method, "Object|Method"
 */
public class SetCallback_0200 extends H0000 {
    @Override
    protected String tick(String data) {
        if (!notNullOrEmpty(data)) {
            return error();
        }
        // The bar is escaped because split takes a regex; "Main" alone gets the method OnCallback.
        String[] target = data.split("\\|");
        KYPlatform.getInstance().setCallbackTarget(target[0], target.length > 1 ? target[1] : "OnCallback");
        if (sdk() != null) {
            // The SDK gets the raw "Object|Method" string, not the parsed pair.
            sdk().SetCallback(data);
        }
        return success();
    }
}
