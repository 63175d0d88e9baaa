package cn.draritro.gamesdk.fuse.util;

import android.content.Context;

import cn.draritro.gamesdk.fuse.http.RequestBase;
import cn.draritro.tools.FileUtils;

/**
 * The package's channel mark for the server: the text of assets/sdkchannelId.txt, "" when absent.
 */
public class SdkInfo {

    public static String getPkgMark() {
        Context context = RequestBase.appContext;
        // Before RequestBase.init there is no context, and the mark is "".
        String mark = context == null ? null : FileUtils.readFileFromAssets(context, "sdkchannelId.txt");
        // trim drops a trailing newline or spaces in the asset file.
        return mark == null ? "" : mark.trim();
    }
}
