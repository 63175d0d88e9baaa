package cn.draritro.gamesdk.k3.util.router;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面注册表，专门记录需要被路由的页面
 */
public class RouterMap {

    /**
     * 请将带路由的Activity注册到这个Map上，便于页面跳转
     */
    public static final Map<String, Class<? extends Activity>> ACTIVITY_ROUTER_MAP = new HashMap<String, Class<? extends Activity>>();

    /**
     * 请将带路由的Fragment注册到这个Map上，便于页面跳转
     */
    public static final Map<String, Class<? extends Activity>> FRAGMENT_ROUTER_MAP = new HashMap<String, Class<? extends Activity>>();

}
