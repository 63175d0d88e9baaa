package cn.draritro.gamesdk.k3;

import android.os.Bundle;

import cn.draritro.gamesdk.k3.entity.init.InitKKK;

/**
 * The k3 part of the SDK's state: the k3 init config and the pay info of the current order (a
 * Bundle with "fee" and "out_order_id"), both set by the fuse manager; each may be null.
 */
public class KKKCoreManager {
    private static KKKCoreManager instance;
    private InitKKK initKKK;
    private Bundle payInfo;

    /**
     * synchronized so that two threads cannot each create an instance.
     */
    public static synchronized KKKCoreManager getInstance() {
        if (instance == null) {
            instance = new KKKCoreManager();
        }
        return instance;
    }

    public InitKKK getInitKKK() {
        return initKKK;
    }

    public void setInitKKK(InitKKK initKKK) {
        this.initKKK = initKKK;
    }

    /**
     * Null until the fuse manager sets it.
     */
    public Bundle getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(Bundle payInfo) {
        this.payInfo = payInfo;
    }
}
