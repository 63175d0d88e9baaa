package cn.draritro.gamesdk.base.entity;

/**
 * What a login call carries to the channel.
 */
public class SdkLoginInfo {
}
