package cn.draritro.gamesdk.fuse.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.draritro.gamesdk.base.cipher.RsaTools;
import cn.draritro.gamesdk.base.entity.ResultInfo;
import cn.draritro.gamesdk.base.inter.IRequestCallback;
import cn.draritro.gamesdk.base.util.Logger;
import cn.draritro.tools.StrUtils;
import cn.draritro.tools.thread.ThreadManager;
import cn.draritro.tools.volley.cipher.AesTools;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends the fuse and media requests off the main thread and answers on it. An encrypted request
 * is a form post of p = AES(k, json) and ts = RSA(k), k a fresh 16-character key; an answer is
 * JSON {"code", "msg", "data"}. A callback always gets a ResultInfo: a network error is code -1.
 */
public class HttpSender {
    /**
     * Applied separately to connecting and to each read, so a slow answer can exceed 15 s in
     * total.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Callbacks are posted to this handler, so they always run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A request without a body. */
    public static void sendRequest(Context context, String url, IRequestCallback callback) {
        // A null body makes post() skip the POST setup, so the connection keeps
        // HttpURLConnection's default GET.
        send(url, null, null, false, callback);
    }

    /** A request whose JSON goes encrypted. */
    public static void sendRequest(Context context, String url, JSONObject json, IRequestCallback callback) {
        String body = null;
        if (json != null) {
            try {
                // A new key for each request. The RSA-encrypted copy in ts is what lets the server
                // read p.
                String key = StrUtils.getRandomString(16);
                // Both values are URL-encoded because they travel in a form body.
                body = "p=" + URLEncoder.encode(AesTools.encrypt(key, json.toString()), "UTF-8")
                        + "&ts=" + URLEncoder.encode(RsaTools.encryptByPublicKey(key), "UTF-8");
            } catch (Exception e) {
                Logger.e("HttpSender encrypt failed: " + e);
            }
        }
        send(url, body, "application/x-www-form-urlencoded", false, callback);
    }

    /** A request whose JSON goes as it is; the answer's data is the whole body. */
    public static void sendPlainRequest(Context context, String url, JSONObject json, IRequestCallback callback) {
        // raw is true: the answer is not parsed, and any 200 answer reports code 0.
        send(url, json == null ? null : json.toString(), "application/json", true, callback);
    }

    /** A media request: JSON as it is, the answer parsed. */
    public static void postRequest(Context context, String url, JSONObject json, IRequestCallback callback) {
        send(url, json == null ? null : json.toString(), "application/json", false, callback);
    }

    /** A report whose answer nobody waits for. */
    public static void postLogRequest(Context context, String url, JSONObject json, IRequestCallback callback) {
        // The callback may be null; then the result is dropped and nothing is posted back.
        send(url, json == null ? null : json.toString(), "application/json", false, callback);
    }

    private static void send(final String url, final String body, final String type, final boolean raw,
                             final IRequestCallback callback) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Exactly one result is delivered per request: the server's code, or -1 on any
                // failure.
                final ResultInfo result = new ResultInfo();
                try {
                    String answer = post(url, body, type);
                    if (raw) {
                        result.code = 0;
                        result.data = answer;
                    } else {
                        // A body that is not JSON throws here and ends as code -1.
                        JSONObject json = new JSONObject(answer);
                        // A missing code also reads as -1, the same as a network error.
                        result.code = json.optInt("code", -1);
                        result.msg = json.optString("msg");
                        // isNull is true both for an absent data and for JSON null, and both
                        // become "". An object or array is passed on as its JSON text.
                        result.data = json.isNull("data") ? "" : json.opt("data").toString();
                    }
                } catch (Exception e) {
                    Logger.e("HttpSender " + url + " failed: " + e);
                    result.code = -1;
                    // String.valueOf turns a missing message into "null" rather than null.
                    result.msg = String.valueOf(e.getMessage());
                    result.data = "";
                }
                if (callback != null) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Only 200 counts as success. Every other status, other 2xx included, throws and becomes code
     * -1.
     */
    private static String post(String url, String body, String type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // The charset is appended so the server reads the body as UTF-8, the encoding it
                // is written in.
                connection.setRequestProperty("Content-Type", type + "; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which stops the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on success and failure alike, so no connection is left open.
            connection.disconnect();
        }
    }
}
