package cn.draritro.gamesdk.channel.entry;

/**
 * The server's choice of pay route for an order: the SDK's own pay channel and its charge type.
 */
public class PayChannelInfo {
    /**
     * Both are ints, 0 until they are set.
     */
    public int payChannelId;
    public int chargeType;
}
