package cn.draritro.gamesdk.base.inter;

import android.app.Activity;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;

/**
 * A channel that asks the server for its order itself.
 */
public interface IOrder {
    /**
     * The order comes back through callback as a ResultInfo.
     */
    void getOrderId(Activity activity, KKKGameChargeInfo chargeInfo, IRequestCallback callback);
}
