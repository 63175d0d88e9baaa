package cn.draritro.tools.router;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.Pair;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts pages by uri, scheme://PageName. An activity page is started itself; a fragment page
 * starts its host activity with the fragment's class name in the extra {@link #EXTRA_FRAGMENT}.
 * Errors: 101 the uri is null, 102 the uri names no page of this router.
 */
public class Router {
    public static final String EXTRA_FRAGMENT = "router_fragment";
    private final String scheme;
    private final Map<String, Class<? extends Activity>> activityTable = new HashMap<>();
    private final Map<String, Pair<Class<? extends Activity>, Class<? extends Fragment>>> fragmentTable = new HashMap<>();

    public Router(String scheme, RouterInitializer initializer) {
        this.scheme = scheme;
        initializer.initActivityTable(activityTable);
        initializer.initFragmentTable(fragmentTable);
    }

    public boolean startActivity(Context context, Uri uri, RouterCallback callback) {
        if (uri == null) {
            callback.onFailed(context, null, 101, "uri is null");
            return false;
        }
        String page = uri.getHost();
        Intent intent = null;
        if (scheme.equals(uri.getScheme()) && activityTable.containsKey(page)) {
            intent = new Intent(context, activityTable.get(page));
        } else if (scheme.equals(uri.getScheme()) && fragmentTable.containsKey(page)) {
            Pair<Class<? extends Activity>, Class<? extends Fragment>> pair = fragmentTable.get(page);
            intent = new Intent(context, pair.first);
            intent.putExtra(EXTRA_FRAGMENT, pair.second.getName());
        }
        if (intent == null) {
            callback.onFailed(context, uri, 102, "not support uri: " + uri);
            return false;
        }
        intent.setData(uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        callback.onSuccess(context, uri);
        return true;
    }
}
