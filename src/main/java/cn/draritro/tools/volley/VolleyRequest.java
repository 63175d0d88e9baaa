/*
 * Static helpers that build Volley requests and put them on the queue from VolleySingleton. Each
 * reports through an optional IRequestCallback, which every listener checks for null.
 * downImageFile fetches raw bytes and writes them into the app's image-cache folder. post sends a
 * parameter map as a StringRequest with its own retry policy, and postFile sends one file plus
 * parameters as a MultipartRequest. Each method returns at once, and results arrive later through
 * the listeners.
 */
package cn.draritro.tools.volley;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.draritro.tools.FileUtils;
import cn.draritro.tools.LogUtils;
import cn.draritro.tools.SDCardUtils;
import cn.draritro.tools.StrUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class VolleyRequest {

    /**
     * Ten seconds in milliseconds, used only as the initial timeout of post.
     */
    private static final int MAX_TIMEOUT = 10 * 1000;

    /**
     * 下载文件到image-cache目录
     *
     * @param context
     * @param fileUrl
     * @param requestCallback
     */
    public static void downImageFile(final Context context, final
    String fileUrl, final IRequestCallback requestCallback) {
        // For a null or empty URL, the method logs and returns without calling the callback, so
        // the caller never hears back.
        if (TextUtils.isEmpty(fileUrl)) {
            Log.e("kkk_tools", "file url is empty.");
            return;
        }
        // 目录init
        File bookPathFile = new File(SDCardUtils.getPrivatePath(context, "image-cache"));
        // The folder is created before the request so the later write has a parent directory. The
        // result of mkdirs is not checked.
        if (!bookPathFile.exists()) {
            bookPathFile.mkdirs();
        }
        Log.d("kkk_tools", "volley down file start...");
        FileRequest fileRequest = new FileRequest(fileUrl, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                Log.d("kkk_tools", "volley down file success, write to file...");
                // The path is the image-cache directory string joined directly to the name
                // StrUtils takes from the URL. Two URLs that yield the same name therefore map to
                // the same path.
                String filepath = SDCardUtils.getPrivatePath(context, "image-cache") + StrUtils
                        .getUrlFileName(fileUrl);
                // A failed save reports onResponse(null) rather than onErrorResponse, so callers
                // must treat a null path as failure.
                try {
                    FileUtils.saveFile(filepath, response);
                    Log.d("kkk_tools", "下载并保存文件成功：" + filepath);
                    if (requestCallback != null) {
                        requestCallback.onResponse(filepath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (requestCallback != null) {
                        requestCallback.onResponse(null);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("kkk_tools", "" + error);
                if (requestCallback != null) {
                    requestCallback.onErrorResponse(error);
                }
            }
        });
        // All three methods enqueue on the single queue obtained with the application context.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(fileRequest);
    }

    public static void post(final Context context, final String url, final HashMap<String, String> params, final IRequestCallback requestCallback) {
        // 1 = POST
        StringRequest stringRequest = new StringRequest(1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (requestCallback != null) {
                    requestCallback.onResponse(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (requestCallback != null) {
                    // The error object is passed on only when the server answered with a status
                    // code. Failures without a networkResponse give the callback null, so it
                    // cannot tell what went wrong.
                    if (volleyError.networkResponse != null) {
                        LogUtils.d("postByVolley onErrorResponse = " + volleyError.networkResponse.statusCode);
                        requestCallback.onErrorResponse(volleyError);
                    } else {
                        LogUtils.d("postByVolley onErrorResponse is null ");
                        requestCallback.onErrorResponse(null);
                    }
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Each call builds a fresh header map that declares multipart/form-data as the
                // content type.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "multipart/form-data");
                return headers;
            }

            @Override
            protected HashMap<String, String> getParams() {
                // The caller's map itself is returned, not a copy, so changes made to it before
                // Volley reads it reach the request.
                return params;
            }
        };
        //会默认请求10s，超时重连1次
        stringRequest.setRetryPolicy(
                new DefaultRetryPolicy(
                        MAX_TIMEOUT,
                        1,
                        1.0F));
        // Under DefaultRetryPolicy, each retry adds timeout times the multiplier. The first
        // attempt therefore waits 10 s, and the single retry waits 10000 + 10000 × 1.0 = 20 s.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(stringRequest);
    }

    /**
     * 上传文件
     *
     * @param context
     * @param url
     * @param mFile
     * @param params
     * @param requestCallback
     */
    public static void postFile(Context context, String url, File mFile, Map<String, Object> params, final IRequestCallback requestCallback) {
        // A missing file logs and returns without calling the callback. A null mFile throws
        // NullPointerException here.
        if (!mFile.exists()) {
            LogUtils.e("文件不存在取消post！！");
            return;
        }
        Log.d("kkk_tools", "上传文件...");
        // The file goes to MultipartRequest under the form field name "file", with its own name as
        // the file name.
        FileEntity mFileWrapper = new FileEntity();
        mFileWrapper.mName = "file";
        mFileWrapper.mFileName = mFile.getName();
        mFileWrapper.mFile = mFile;

        MultipartRequest multipartRequest = new MultipartRequest(url, params, mFileWrapper, new
                Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The server's reply string is logged and passed to the callback
                        // unchanged.
                        Log.d("kkk_tools", "post file result : " + response);
                        if (requestCallback != null) {
                            requestCallback.onResponse(response);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley errors are logged and handed to onErrorResponse as they are.
                Log.e("kkk_tools", "" + error);
                if (requestCallback != null) {
                    requestCallback.onErrorResponse(error);
                }
            }
        });
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(multipartRequest);
    }
}
