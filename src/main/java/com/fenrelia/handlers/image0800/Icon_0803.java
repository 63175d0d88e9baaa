/*
 * Lets the user take or pick a photo and crop it into an avatar of a given shape and size,
 * reporting the cropped file path through callback. The constructor registers each instance as a
 * picture listener. tick stores the shape, configures ImageUtil with size, target path, extension,
 * file size limit and rotate flag, and then opens the camera or gallery. onCallback starts the
 * crop screen when it gets a pick result under request code 712011 or 712021, and treats request
 * code 712030 as the final crop answer.
 */
package com.fenrelia.handlers.image0800;

import android.app.Activity;
import android.net.Uri;

import com.fenrelia.KYPlatform;
import com.fenrelia.crop.ImageUtil;
import com.fenrelia.handlers.H0000;
import com.fenrelia.thds.ObtainPictureUtils;

import org.json.JSONObject;

/**
 * 获取编辑头像
 */
public class Icon_0803 extends H0000 implements ObtainPictureUtils.OnObtainPictureListener {

    /**
     * Holds the shape from the latest tick; onCallback reads it later when it starts the crop
     * screen.
     */
    private String mShape;

    public Icon_0803() {
        KYPlatform.obtainPictureUtils().addListener(this);
    }

    private JSONObject buildCallback(int result, String msg, String filePath) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result);
            jsonObject.put("filePaths", filePath);
            jsonObject.put("msg", msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onCallback(int resultCode, int requestCode, Uri uri, String path, String errorMsg) {
        if (resultCode == Activity.RESULT_OK) {
            if (712030 == requestCode) {
                // The crop screen answers a cancel or a failure without a path.
                callback(path == null ? buildCallback(-3, errorMsg, null) : buildCallback(1, "success", path));
            } else {
                String type = "";
                if (712011 == requestCode) {
                    type = "camera";
                } else if (712021 == requestCode) {
                    type = "photo";
                } else {
                    return;
                }
                print("onCallback: startCropImage");
                final String tempType = type;
                // Starts the crop screen through runOnThread with a 300 ms delay, passing the
                // picked uri and the source type.
                KYPlatform.getInstance().runOnThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageUtil.getInstance().startUCrop(
                                getActivity(), uri, tempType, mShape);
                    }
                }, 300L);
            }
        } else if (712011 == requestCode || 712021 == requestCode || 712030 == requestCode) {
            // Only the requests this handler made; the plain picture handler answers its own.
            callback(buildCallback(-3, errorMsg, path));
        }
    }

    @Override
    protected String tick(String str) {

        JSONObject jValue = str2Json(str);
        /* 需要的头像形状 类型 */
        mShape = getJValue(jValue, "shape", "circular");//默认 circular 圆形
        String type = getJValue(jValue, "type", "camera");//photo camera
        String path = getJValue(jValue, "path", "");//文件地址

        String axis = getJValue(jValue, "size", "400*400");//格式 200*200
        String maxStr = getJValue(jValue, "fileSize", "100");
        String isRotate = getJValue(jValue, "isRotate", "1");
        if ("".equals(path)) {
            callback(buildCallback(-1, "传入的地址为空", path));
            return error();
        }


        // The extension is the text after the last dot, so "a/b.jpg" gives "jpg", and a path
        // without a dot is passed whole.
        String extension = path.substring(path.lastIndexOf(".") + 1);

        int[] size = new int[2];
        // "300*200" gives 300x200; a size with fewer than two parts or with non-numeric parts
        // falls back to 400x400.
        try {
            String[] array = axis.split("\\*");
            if (array.length < 2)
                throw new NumberFormatException("");
            size[0] = Integer.valueOf(array[0]);
            size[1] = Integer.valueOf(array[1]);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            size[0] = 400;
            size[1] = 400;
        }

        Integer fileSizeLimit;
        // A missing fileSize uses the default string "100", while an unparsable one falls back to
        // 50.
        try {
            fileSizeLimit = Integer.valueOf(maxStr);
        } catch (NumberFormatException e) {
            fileSizeLimit = 50;
        }
        // Result codes sent by this handler: 1 with the cropped file path, -1 for an empty path,
        // -2 for a setup failure or unknown type, and -3 for a cancelled or failed pick or crop.
        try {
            ImageUtil.getInstance().init(getActivity(), size, path, extension, fileSizeLimit, isRotate);
            if ("camera".equalsIgnoreCase(type)) {
                KYPlatform.obtainPictureUtils().openCameraAndCrop(path);
            } else if ("photo".equalsIgnoreCase(type)) {
                KYPlatform.obtainPictureUtils().openPhotoAndCrop(path);
            } else {
                throw new Exception("type error.");
            }
        } catch (Exception e) {
            callback(buildCallback(-2, e.getLocalizedMessage(), path));
        }
        return success();
    }
}
