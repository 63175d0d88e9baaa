package com.fenrelia.handlers.notify0300;

/**
 * 解绑设备别名 KY-API-0304: binds the alias "*", which unbinds it
 */
public class CleanNotify_0304 extends SetNotify_0303 {

    @Override
    protected String account(String data) {
        // The fixed "*" ignores data, so the empty-alias check in SetNotify_0303 always passes.
        return "*";
    }
}
