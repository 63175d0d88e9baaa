/*
 * Callback that receives the new channel string when the channel number is updated.
 */
package cn.draritro.gamesdk.base.inter;

/**
 * 更新渠道号回调
 */
public interface IChannelUpdate {
    void channelUpdate(String channel);
}
