package cn.draritro.gamesdk.channel.impl;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import cn.draritro.gamesdk.base.entity.KKKGameChargeInfo;
import cn.draritro.gamesdk.k3.KKKCoreManager;
import cn.draritro.gamesdk.k3.http.ApiUrls;
import cn.draritro.gamesdk.k3.http.K3WebWithOutX5Activity;

/**
 * Hands an order to the SDK's own web pay page for the pay channel the server chose; the page
 * reads the order from KKKCoreManager's pay info.
 */
class KkkPayLauncher {

    static void launch(Activity activity, KKKGameChargeInfo info, int payChannelId) {
        Bundle payInfo = new Bundle();
        // Fen to yuan as text: 600 gives "6.0" and 1 gives "0.01".
        payInfo.putString("fee", String.valueOf(info.getAmount() / 100.0));
        payInfo.putString("out_order_id", info.getOrderId());
        // Set before the page starts, since the page reads the order from here.
        KKKCoreManager.getInstance().setPayInfo(payInfo);
        // appendQueryParameter encodes the order id, so any characters in it reach the page
        // unchanged.
        String url = Uri.parse(ApiUrls.wapPayUrl).buildUpon()
                .appendQueryParameter("order_id", info.getOrderId())
                .appendQueryParameter("pay_channel_id", String.valueOf(payChannelId))
                .build().toString();
        K3WebWithOutX5Activity.start(activity, url, payInfo);
    }
}
