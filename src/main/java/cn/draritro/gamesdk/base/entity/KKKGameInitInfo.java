package cn.draritro.gamesdk.base.entity;

import cn.draritro.gamesdk.base.util.Config;

/**
 * What the game gives the SDK at init.
 */
public class KKKGameInitInfo {
    /**
     * shell_version is a public field with no accessor, unlike the rest.
     */
    public String shell_version;
    private boolean landScape;
    private int floatPosition;
    private int rate;
    private String productName;
    private boolean debug;
    private Config config;

    public boolean isLandScape() {
        return landScape;
    }

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    public int getFloatPosition() {
        return floatPosition;
    }

    public void setFloatPosition(int floatPosition) {
        this.floatPosition = floatPosition;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * getConfig returns this field as is, so it stays null until set.
     */
    public void setConfig(Config config) {
        this.config = config;
    }
}
