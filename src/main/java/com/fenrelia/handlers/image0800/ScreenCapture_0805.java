/*
 * Waits for an image file to appear at "path", loads it, optionally resizes and compresses it, and
 * passes the Bitmap to every screen capture callback registered on the platform instead of the
 * usual callback. All of the work runs on a background thread, so tick returns success()
 * immediately. On an empty path, a missing file or any exception, null is passed to those same
 * callbacks.
 */
package com.fenrelia.handlers.image0800;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.fenrelia.KYPlatform;
import com.fenrelia.handlers.H0000;

import org.json.JSONObject;

/**
 * 实时截图
 */
public class ScreenCapture_0805 extends H0000 {

    private void buildCallback(Bitmap bitmap) {
        for (KYPlatform.ScreenCaptureCallBack back :
                KYPlatform.getInstance().getScreenCaptureCallBack()) {
            back.callback(bitmap);
        }
    }

    @Override
    protected String tick(String str) {
        JSONObject jValue = str2Json(str);
        final String path = getJValue(jValue, "path", "");//文件地址
        final String size = getJValue(jValue, "size", "");//格式 200*200
        // Defaults are fileSize Integer.MAX_VALUE and three checks spaced 300 ms apart, so the
        // file must appear within about 900 ms.
        final int fileSize = getIValue(jValue, "fileSize", Integer.MAX_VALUE);
        final int count = getIValue(jValue, "count", 3);
        final int sleep = getIValue(jValue, "sleep", 300);

        KYPlatform.getInstance().runOnThread(new Runnable() {
            @Override
            public void run() {

                if ("".equals(path)) {
                    buildCallback(null);
                    return;
                }

                int width = 0, height = 0;
                if (!"".equals(size)) {
                    // Width is set before height is parsed, so "200*x" leaves width 200 and height
                    // 0. The zoom step below is then skipped because it needs both values to be
                    // non-zero.
                    String[] array = size.split("\\*");
                    try {
                        if (array.length < 2)
                            throw new NumberFormatException("");
                        String widthStr = array[0];
                        String heightStr = array[1];
                        width = Integer.valueOf(widthStr);
                        height = Integer.valueOf(heightStr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    boolean isOk = false;
                    // Each check sleeps first, and the first check that finds the file decodes,
                    // zooms, compresses and delivers it, then breaks out. With count 0 or less the
                    // loop never runs and the failure path is taken.
                    for (int i = 0; i < count; i++) {
                        //休息一会。
                        SystemClock.sleep(sleep);
                        //检查文件是否存在
                        if (!KYPlatform.stream().exists(path))
                            continue;

                        isOk = true;
                        String extension = path.substring(path.lastIndexOf(".") + 1);
                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                        if (width != 0 && height != 0)
                            bitmap = KYPlatform.obtainPictureUtils().zoomImage(bitmap, width, height);
                        bitmap = KYPlatform.obtainPictureUtils().compressImage(bitmap, fileSize, extension);
                        buildCallback(bitmap);
                        break;
                    }
                    if (!isOk)
                        throw new Exception("not file");
                } catch (Exception e) {
                    // The failure path sends null and then tries to delete the file at path; a
                    // failed delete is only printed.
                    e.printStackTrace();
                    buildCallback(null);
                    //删除文件
                    try {
                        KYPlatform.stream().delete(path);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
        return success();
    }
}
