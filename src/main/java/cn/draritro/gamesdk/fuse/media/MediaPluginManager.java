/*
 * Lazily created singleton that turns a media id from MediaConstants into a new reporting plugin.
 * Ids without a plugin class, and unknown ids, yield null, so callers must check the result.
 */
package cn.draritro.gamesdk.fuse.media;

import android.content.Context;

import cn.draritro.gamesdk.fuse.media.plugins.BaiDuActionPlugin;
import cn.draritro.gamesdk.fuse.media.plugins.BaseMediaPlugin;
import cn.draritro.gamesdk.fuse.media.plugins.GdtActionPlugin;
import cn.draritro.gamesdk.fuse.media.plugins.KuaiShouPlugin;
import cn.draritro.gamesdk.fuse.media.plugins.TouTiaoPlugin;

public class MediaPluginManager {

    private static MediaPluginManager mInstance = null;

    public static MediaPluginManager getInstance() {
        if (mInstance == null) {
            mInstance = new MediaPluginManager();
        }
        return mInstance;
    }


    /**
     * Each call constructs a fresh plugin; nothing is cached, so two calls with the same id give
     * two instances.
     */
    public BaseMediaPlugin initMediaPlugin(Context context, int media_sdk) {
        BaseMediaPlugin baseMediaPlugin = null;
        switch (media_sdk) {
            // 头条
            case MediaConstants.TOUTIAO_ANDROID:
                baseMediaPlugin = new TouTiaoPlugin(context);
                break;

            // 广点通
            case MediaConstants.GDT_ACTION_ANDROID:
                baseMediaPlugin = new GdtActionPlugin(context);
                break;

            // 广点通转化跟踪
            case MediaConstants.GDT_TRACKER_ANDROID:

                // No plugin is built for this id, so null is returned; the same holds for the UC
                // id and the default branch.
                break;

            // 快手
            case MediaConstants.KUAISHOU_ANDROID:
                baseMediaPlugin = new KuaiShouPlugin(context);
                break;

            // uc
            case MediaConstants.UC_ANDROID:

                break;
            case MediaConstants.BAIDU_ACTION_ANDROID:
                baseMediaPlugin = new BaiDuActionPlugin(context);
                break;

            default:
                break;

        }
        return baseMediaPlugin;
    }
}
