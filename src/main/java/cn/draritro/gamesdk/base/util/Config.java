package cn.draritro.gamesdk.base.util;

/**
 * The SDK's settings that the fuse manager is built with.
 */
public class Config {
    /**
     * Made together with the Config, so getConstants is not null unless the public field is
     * reassigned.
     */
    public Constants constants = new Constants();

    public Constants getConstants() {
        return constants;
    }
}
