/*
 * Opens the camera or gallery to get a plain picture, with no crop step, and reports the chosen
 * file path through callback. tick starts the request and returns at once. The constructor
 * registers each instance as a picture listener, and onCallback answers only request codes 712010
 * (camera) and 712020 (photo).
 */
package com.fenrelia.handlers.image0800;

import android.app.Activity;
import android.net.Uri;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.ObtainPictureUtils;

import org.json.JSONObject;

/**
 * 获取图片和相机
 */
public class ObtainPicture_0800 extends H0000 implements ObtainPictureUtils.OnObtainPictureListener {

    public ObtainPicture_0800() {
        KYPlatform.obtainPictureUtils().addListener(this);
    }

    private JSONObject buildCallback(int result, String msg, String filePath, String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("filePaths", filePath);
            jsonObject.put("type", type);
            jsonObject.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onCallback(int resultCode, int requestCode, Uri uri, String path, String errorMsg) {
        String type = "";
        // Any other request code returns early, so answers meant for other listeners on the same
        // picture utility produce no callback here.
        if (712010 == requestCode) {
            type = "camera";
        } else if (712020 == requestCode) {
            type = "photo";
        } else {
            return;
        }
        try {
            // On success this sends result 1 with errorMsg as the message. Any other result code
            // is thrown and caught, which sends -1 with the message prefixed by "error:".
            if (resultCode == Activity.RESULT_OK) {
                callback(buildCallback(1, errorMsg, path, type));
            } else {
                throw new Exception("error:" + errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback(buildCallback(-1, e.getLocalizedMessage(), path, type));
        }
    }

    @Override
    protected String tick(String str) {

        JSONObject jValue = str2Json(str);
        String type = getJValue(jValue, "type", "");//photo camera
        String path = getJValue(jValue, "path", "");//文件地址

        // An unknown type, or an exception while opening, returns error() and sends no callback.
        if ("camera".equalsIgnoreCase(type)) {
            try {
                KYPlatform.obtainPictureUtils().openCamera(path);
            } catch (Exception e) {
                e.printStackTrace();
                return error();
            }
        } else if ("photo".equalsIgnoreCase(type)) {
            try {
                KYPlatform.obtainPictureUtils().openPhoto(path);
            } catch (Exception e) {
                e.printStackTrace();
                return error();
            }
        } else {
            return error();
        }

        return success();
    }
}
