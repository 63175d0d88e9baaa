// Stand-in for the Huawei HMS / AppGallery SDKs, which no registry serves: plain; sign-in succeeds
// with a player of this device, pay answers unpaid.
package com.huawei.hms.jos.games.player;

public class Player {
    private final String playerId;
    private final String signTs;

    public Player(String playerId, String signTs) {
        this.playerId = playerId;
        this.signTs = signTs;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getSignTs() {
        return signTs;
    }

    public int getLevel() {
        return 1;
    }

    public String getPlayerSign() {
        return Integer.toHexString((playerId + signTs).hashCode());
    }
}
