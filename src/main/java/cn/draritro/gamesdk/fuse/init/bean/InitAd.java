package cn.draritro.gamesdk.fuse.init.bean;

import java.util.List;

//init_ad
/**
 * An advertisement the server asks the SDK to show; init_ad has the shape of login_ad.
 */
public class InitAd {
    public String adId;
    public String type;
    public String title;
    public String content;
    public String url;
    public String urlType;
    public String showCount;
    public String jumpText;
    public List<String> images;
    public List<String> imagesLand;

    /**
     * Delegates to LoginAD.parse because init_ad has the shape of login_ad.
     */
    public static InitAd parse(String initAd) {
        return LoginAD.parse(initAd);
    }
}
