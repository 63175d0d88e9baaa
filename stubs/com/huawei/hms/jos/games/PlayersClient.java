// Stand-in for the Huawei HMS / AppGallery SDKs, which no registry serves: plain; sign-in succeeds
// with a player of this device, pay answers unpaid.
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.provider.Settings;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.jos.games.player.PlayerExtraInfo;

import java.util.UUID;

/** The signed-in player is this device's (its id from the android id). */
public class PlayersClient {
    private final Activity activity;

    PlayersClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Player> getCurrentPlayer() {
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        return Task.succeeded(new Player("hw" + (androidId == null ? "0" : androidId), String.valueOf(System.currentTimeMillis())));
    }

    public Task<String> submitPlayerEvent(String playerId, String eventId, String type) {
        return Task.succeeded("{\"transactionId\":\"" + UUID.randomUUID() + "\"}");
    }

    public Task<PlayerExtraInfo> getPlayerExtraInfo(String transactionId) {
        return Task.succeeded(new PlayerExtraInfo(transactionId));
    }
}
