/*
 * Starts an asynchronous download from the request's "url" to its local "path", with optional
 * headers, and reports the outcome later through callback. tick only checks the input and queues
 * the transfer, so its success() return means the download was started, not finished. The network
 * listener later copies code, obj, filename, url and msg from the platform's result map into the
 * callback JSON, with the code stored under "downloadcode".
 */
package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.NetUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class Download_0507 extends H0000 {

    /**
     * JSON keys read from the request: REMOTE_PATH names the source address and LOCAL_PATH names
     * the destination file.
     */
    public static final String REMOTE_PATH = "url";
    public static final String LOCAL_PATH = "path";

    @Override
    protected String tick(String str) {
        JSONObject jObj = str2Json(str);
        String remotePath = getJValue(jObj, REMOTE_PATH, "");
        String localPath = getJValue(jObj, LOCAL_PATH, "");
        // Both values must be non-empty; otherwise nothing is queued, no callback fires, and
        // error() is returned after the values are printed.
        if (notNullOrEmpty(localPath) && notNullOrEmpty(remotePath)) {
            HashMap<String, String> headers = new HashMap<>();
            // header format: name,value|name,value
            String headerStr = getJValue(jObj, "header", "");
            String[] headerPairs = headerStr.split("\\|");
            // Example: "Accept,text/plain|X-Id,7" yields two headers. A segment without exactly
            // one comma, such as "X-Id" or "a,b,c", is skipped, and a repeated name keeps its last
            // value.
            for (String s : headerPairs) {
                String[] pair = s.split(",");
                if (pair.length == 2) {
                    headers.put(pair[0], pair[1]);
                }
            }
            KYPlatform.net().downloadAsyn(remotePath, localPath, headers, new NetUtils.OnNetListener() {

                @Override
                public void onComplete(int resultCode, HashMap<String, String> result) {
                    String downloadcode = result.get("code");
                    String obj = result.get("obj");
                    String filename = result.get("filename");
                    String url = result.get("url");
                    String msg = result.get("msg");

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("downloadcode", downloadcode);
                        jo.put("obj", obj);
                        jo.put("filename", filename);
                        jo.put("url", url);
                        jo.put("msg", msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callback(jo);
                }
            });
            return success();
        } else {
            print("remotePath:" + remotePath
                    + "\t localPath:" + localPath);
        }
        return error();
    }
}
