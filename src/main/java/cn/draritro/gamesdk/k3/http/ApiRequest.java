package cn.draritro.gamesdk.k3.http;

import android.content.Context;
import android.net.Uri;

import com.android.volley.VolleyError;

import cn.draritro.gamesdk.base.util.MetaDataUtil;
import cn.draritro.gamesdk.k3.K3SdkState;
import cn.draritro.tools.volley.IRequestCallback;
import cn.draritro.tools.volley.VolleyRequest;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The k3 API calls (the URLs of ApiUrls, after its init).
 */
public class ApiRequest {

    public static void requestZoneInfo(Context context, ResponseCallback callback) {
        post(context, ApiUrls.cfgZoneUrl, null, callback);
    }

    /** The times the floating menu's pages last changed, by game group. */
    public static void getRedDot(Context context, ResponseCallback callback) {
        post(context, ApiUrls.baseUrl + "/?ac=redDot&ct=KKK", null, callback);
    }

    /** An H5 page's URL with the game and, when logged in, the user's token. */
    public static String buildUrl(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Seconds since the epoch, e.g. 1234567 ms becomes "1234".
        builder.appendQueryParameter("time", String.valueOf(System.currentTimeMillis() / 1000));
        if (K3SdkState.loginUser != null && K3SdkState.loginUser.getToken() != null) {
            // Only added for a logged-in user with a token; otherwise the URL carries just the
            // time.
            builder.appendQueryParameter("token", K3SdkState.loginUser.getToken());
        }
        return builder.build().toString();
    }

    /** A k3 API call with the game, the user's token and the given fields. */
    public static void post(Context context, String url, HashMap<String, String> fields, final ResponseCallback callback) {
        // Works on a copy, so the caller's map never gets game_id or token; null fields send only
        // those two.
        HashMap<String, String> params = fields == null ? new HashMap<String, String>() : new HashMap<>(fields);
        // game_id and token replace any caller fields of the same name.
        params.put("game_id", MetaDataUtil.getGameId(context));
        if (K3SdkState.loginUser != null && K3SdkState.loginUser.getToken() != null) {
            params.put("token", K3SdkState.loginUser.getToken());
        }
        VolleyRequest.post(context, url, params, new IRequestCallback() {
            @Override
            public void onResponse(String content) {
                HttpResponse response = new HttpResponse();
                response.content = content;
                try {
                    JSONObject json = new JSONObject(content);
                    // A body with no "code" counts as success (0).
                    response.code = json.optInt("code", 0);
                    // Data is kept as text: an object or array as its JSON, a string as itself; an
                    // absent or JSON null "data" gives null.
                    response.data = json.isNull("data") ? null : json.opt("data").toString();
                } catch (Exception e) {
                    // A body that is not JSON is a failure.
                    response.code = -1;
                }
                callback.onResponse(response);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                HttpResponse response = new HttpResponse();
                // A network error keeps code at -1 and data null, so callers see it as a failure
                // like any other.
                response.content = String.valueOf(error);
                callback.onResponse(response);
            }
        });
    }
}
