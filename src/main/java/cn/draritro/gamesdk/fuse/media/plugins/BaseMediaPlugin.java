/*
 * Base for the media report plugins. Each plugin holds the enable and enable_active switches,
 * reads the cached unique device id once when it is constructed, and handles event tags in
 * invokeReport.
 */
package cn.draritro.gamesdk.fuse.media.plugins;

import android.content.Context;

import cn.draritro.gamesdk.fuse.media.MediaLog;
import cn.draritro.gamesdk.fuse.media.MediaTrackUtils;

import java.util.Map;

public abstract class BaseMediaPlugin {

    public boolean enable = false;
    public boolean enable_active = false;
    public String uniqueDevice;

    public BaseMediaPlugin(Context context){
        uniqueDevice = MediaTrackUtils.getUniqueDevice(context);
        MediaLog.d("读取缓存在sp中的unique_device : " + uniqueDevice);
    }
    public abstract void invokeReport(Context context, int tag, Map<String, String> map);
    public abstract String getPluginName();

}
