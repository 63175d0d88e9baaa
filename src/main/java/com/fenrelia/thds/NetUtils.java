package com.fenrelia.thds;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenrelia.KYPlatform;

import cn.draritro.tools.volley.FileEntity;
import cn.draritro.tools.volley.MultipartRequest;
import cn.draritro.tools.volley.VolleySingleton;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads (on the bridge's thread) and uploads (through the SDK's request queue, as a
 * MultipartRequest). The listener gets code "1" and the file on success,
 * code "0" and the reason otherwise (keys code, obj, filename, url, msg).
 */
public class NetUtils extends BaseUtils {
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds. A server that stays
     * silent for 15 s fails the download instead of holding the bridge's thread.
     */
    private static final int TIMEOUT = 15000;

    /**
     * Called once per request. The int code matches the "code" entry of the map.
     */
    public interface OnNetListener {
        void onComplete(int code, HashMap<String, String> result);
    }

    public void downloadAsyn(final String url, final String localPath, final HashMap<String, String> headers,
                             final OnNetListener listener) {
        KYPlatform.getInstance().runOnThread(new Runnable() {
            @Override
            public void run() {
                // Built before the try so that the failure answer can still name the file.
                File file = new File(localPath);
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT);
                    connection.setReadTimeout(TIMEOUT);
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                    // Only a final status of 200 counts as success. Any other status fails with
                    // "HTTP <status>", and the copy never starts.
                    int status = connection.getResponseCode();
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + status);
                    }
                    // A copy that returns false becomes an IOException, so it reaches the same
                    // failure answer as network errors.
                    if (!KYPlatform.stream().copy(connection.getInputStream(), file)) {
                        throw new IOException("cannot write " + localPath);
                    }
                    listener.onComplete(1, result("1", file.getAbsolutePath(), file.getName(), url, "success"));
                } catch (IOException e) {
                    // getMessage can be null; String.valueOf turns that into "null", so msg is
                    // never null.
                    listener.onComplete(0, result("0", "", file.getName(), url, String.valueOf(e.getMessage())));
                }
            }
        });
    }

    /** A multipart/form-data post of the file under the form field name; obj is the answer. */
    public void uploadFileAsyn(final String url, String localPath, String name,
                               final HashMap<String, String> headers, final OnNetListener listener) {
        final File file = new File(localPath);
        FileEntity part = new FileEntity();
        // An empty form field name falls back to "file".
        part.mName = name.isEmpty() ? "file" : name;
        part.mFileName = file.getName();
        part.mFile = file;
        MultipartRequest request = new MultipartRequest(url, null, part, new Response.Listener<String>() {
            @Override
            public void onResponse(String answer) {
                listener.onComplete(1, result("1", answer, file.getName(), url, "success"));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onComplete(0, result("0", "", file.getName(), url, String.valueOf(error)));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The caller's map goes out with the post exactly as given.
                return headers;
            }
        };
        // Returns at once; the queue calls the listener later.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
    }

    /**
     * Every answer carries all five keys; on failure obj is "".
     */
    private static HashMap<String, String> result(String code, String obj, String filename, String url, String msg) {
        HashMap<String, String> result = new HashMap<>();
        result.put("code", code);
        result.put("obj", obj);
        result.put("filename", filename);
        result.put("url", url);
        result.put("msg", msg);
        return result;
    }
}
