package cn.draritro.gamesdk.base.util;

/**
 * Held by Config; a channel writes its fields here for the server.
 */
public class Constants {
    /** A channel's extra data for the server (vivo writes its channelInfo JSON here). */
    public String ext_ad = "";
}
