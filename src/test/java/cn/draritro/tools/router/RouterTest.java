package cn.draritro.tools.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    public static class PageActivity extends Activity {
    }

    public static class PageFragment extends Fragment {
    }

    /**
     * Routes are URIs with this scheme and a table key as the host, "Page" or "Part".
     */
    private final Router router = new Router("k3test", new RouterInitializer() {
        public void initActivityTable(Map<String, Class<? extends Activity>> map) {
            map.put("Page", PageActivity.class);
        }

        // A fragment route maps to the activity that hosts it together with the fragment class.
        public void initFragmentTable(Map<String, Pair<Class<? extends Activity>, Class<? extends Fragment>>> map) {
            map.put("Part", new Pair<Class<? extends Activity>, Class<? extends Fragment>>(PageActivity.class, PageFragment.class));
        }
    });

    @Test
    public void startsRoutedPagesAndRefusesUnknownOnes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Holds 1 on success or the reported error code; the callback runs before startActivity
        // returns.
        final int[] result = new int[1];
        RouterCallback callback = new RouterCallback() {
            public void onSuccess(Context context, Uri uri) {
                result[0] = 1;
            }

            public void onFailed(Context context, Uri uri, int errorCode, String errorMsg) {
                result[0] = errorCode;
            }
        };
        assertTrue(router.startActivity(activity, Uri.parse("k3test://Page"), callback));
        assertEquals(1, result[0]);
        // Robolectric records started activities instead of launching them; getNextStartedActivity
        // takes the oldest one off the list.
        assertEquals(PageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        assertTrue(router.startActivity(activity, Uri.parse("k3test://Part"), callback));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A fragment route starts its host activity and names the fragment class in
        // EXTRA_FRAGMENT.
        assertEquals(PageFragment.class.getName(), intent.getStringExtra(Router.EXTRA_FRAGMENT));

        // An unknown key returns false and reports 102.
        assertFalse(router.startActivity(activity, Uri.parse("k3test://Nope"), callback));
        assertEquals(102, result[0]);
        // A null URI returns false and reports 101.
        assertFalse(router.startActivity(activity, null, callback));
        assertEquals(101, result[0]);
    }
}
