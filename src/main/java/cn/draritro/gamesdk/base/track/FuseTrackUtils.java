/*
 * Keeps a once-only flag per opt type in SharedPreferences. getTrackEventCount returns the stored
 * value, then always writes 1 with commit, so only its first call returns 0.
 */
package cn.draritro.gamesdk.base.track;

import android.content.Context;
import android.content.SharedPreferences;

public class FuseTrackUtils {
    public static int getTrackEventCount(Context context, int optType) {
        SharedPreferences sp = context.getSharedPreferences("track_event_count", Context.MODE_PRIVATE);
        int count = sp.getInt("" + optType, 0);

        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("" + optType, 1);
        editor.commit();

        return count;
    }
}
