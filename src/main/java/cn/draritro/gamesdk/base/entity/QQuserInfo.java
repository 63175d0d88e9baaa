package cn.draritro.gamesdk.base.entity;

/**
 * A QQ or WeChat user of the YSDK channel.
 */
public class QQuserInfo {
    /**
     * Public fields with no defaults: each is null until set.
     */
    public String accessToken;
    public String loginType;
    public String openid;
    public String payToken;
    public String pf;
    public String pkey;
}
