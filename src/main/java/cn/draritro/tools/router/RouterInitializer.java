package cn.draritro.tools.router;

import android.app.Activity;
import android.app.Fragment;
import android.support.v4.util.Pair;

import java.util.Map;

/**
 * Fills the router's tables: page name to activity, and page name to (host activity, fragment).
 */
public interface RouterInitializer {
    void initActivityTable(Map<String, Class<? extends Activity>> map);

    /**
     * Each value pairs the activity that hosts the fragment with the fragment class.
     */
    void initFragmentTable(Map<String, Pair<Class<? extends Activity>, Class<? extends Fragment>>> map);
}
