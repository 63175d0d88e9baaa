/*
 * Debug and error logging under a fixed tag, printed only while Logger.DEBUG is on.
 */
package cn.draritro.gamesdk.base.track;

import android.util.Log;

import cn.draritro.gamesdk.base.util.Logger;

public class FuseTrackLog {
    private static final String TAG = "FuseTrackLog";
    /**
     * Null messages are dropped here instead of being passed to Log.
     */
    public static void d(String msg){
        if(Logger.DEBUG&&msg!=null){
            Log.d(TAG,msg);
        }
    }

    public static void e(String msg){
        if(Logger.DEBUG&&msg!=null){
            Log.e(TAG,msg);
        }
    }
}
