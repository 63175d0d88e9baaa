/*
 * The three channel log types; ChannelLogBean writes their lower-case names into its JSON.
 */
package cn.draritro.gamesdk.base.track;

/**
 * 渠道日志类型
 */
public enum ChannelLogType {
    INIT,
    LOGIN,
    PAY
}
