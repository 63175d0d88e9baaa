package cn.draritro.gamesdk.channel.util;

import android.content.Context;

public class ResourceUtil {

    /** The id of the app's resource of that name and type, 0 when none. */
    public static int getResId(Context context, String name, String type) {
        // Looks the name up at run time, in the app's own package only.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
