/*
 * Uploads the local file at "path" to "url" asynchronously, with a name taken from "msg" and
 * headers parsed from "header", then reports the server's answer through callback. tick returns
 * success() once the upload is queued. The listener copies code, obj, filename, url and msg from
 * the result map into the callback JSON, with the code stored under "uploadcode".
 */
package com.fenrelia.handlers.file0500;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.NetUtils;

import java.util.HashMap;

import org.json.JSONObject;

public class Upload_0506 extends H0000 {

    @Override
    protected String tick(String jvalue) {
        JSONObject jObj = str2Json(jvalue);
        String localPath = getJValue(jObj, "path", "");
        String upUrl = getJValue(jObj, "url", "");
        String name = getJValue(jObj, "msg", "");
        HashMap<String, String> headers = new HashMap<>();
        // header format: name,value|name,value
        String headerStr = getJValue(jObj, "header", "");
        // Headers are split into name,value segments, and only segments with exactly one comma are
        // kept. For example, "k,v" is kept but "k" or "k,v,w" is not, and an empty header string
        // adds none.
        String[] headerPairs = headerStr.split("\\|");
        for (String s : headerPairs) {
            String[] pair = s.split(",");
            if (pair.length == 2) {
                headers.put(pair[0], pair[1]);
            }
        }
        // A missing path or url returns error() without any callback.
        if (!notNullOrEmpty(localPath) || !notNullOrEmpty(upUrl)) {
            return error();
        } else {
            KYPlatform.net().uploadFileAsyn(upUrl, localPath, name, headers, new NetUtils.OnNetListener() {

                @Override
                public void onComplete(int resultCode, HashMap<String, String> result) {

                    String code = result.get("code");
                    String obj = result.get("obj");
                    String filename = result.get("filename");
                    String url = result.get("url");
                    String msg = result.get("msg");

                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("uploadcode", code);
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
        }
    }
}
