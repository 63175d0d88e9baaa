package com.fenrelia.handlers.custom200;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import java.net.InetAddress;

/**
 * 域名转Ip地址 KY-API-0201: the host's address comes back as a callback ("" when unknown)
 */
public class ChgHostToIP_0201 extends H0000 {
    @Override
    protected String tick(String data) {
        final String host = data;
        // An empty host is refused before any work is queued.
        if (!notNullOrEmpty(host)) {
            return error();
        }
        // A name lookup can block, so it goes through runOnThread; the success returned below only
        // means the request was accepted.
        KYPlatform.getInstance().runOnThread(new Runnable() {
            @Override
            public void run() {
                try {
                    callback(InetAddress.getByName(host).getHostAddress());
                } catch (Exception e) {
                    callback("");
                }
            }
        });
        return success();
    }
}
