/*
 * Renders a QR code for given content and saves it as an image file, on a worker thread. The
 * Runnable reads path, content and size from the JSON data, draws the code with the platform QR
 * utility, and writes it with CropUtils. It then sends a JSON result through callback, while tick
 * returns "success" at once.
 */
package com.fenrelia.handlers.qrcode0600;

import com.fenrelia.KYPlatform;
import com.fenrelia.crop.utils.CropUtils;
import com.fenrelia.handlers.H0000;

import org.json.JSONObject;

/**
 * 二维码
 * 生成二维码
 * KY-API-0602
 */
public class QRCodeCreate_602  extends H0000 {

    @Override
    protected String tick(final String data) {

        KYPlatform.getInstance().runOnThread(new Runnable() {

            @Override
            public void run() {
                JSONObject json = new JSONObject();
                JSONObject jo = str2Json(data);

                String path = getJValue(jo, "path", "");
                String content = getJValue(jo, "content", "");
                // Size arrives as text, defaults to "100", and is converted with str2int before
                // drawing.
                String size = getJValue(jo, "size", "100");

                try {
                    // An empty path is turned into an exception, so it reaches the failure branch
                    // with a message.
                    if (!(path.length() > 0)) {
                        throw new Exception("输入的路径为空。");
                    }

                    // The image format is the text after the last dot, so "/sdcard/q.png" gives
                    // "png". With no dot, lastIndexOf returns -1, so the whole path is used.
                    String photoPhathSuffix = path.substring(path.lastIndexOf(".") + 1);
                    int sizeInt = str2int(size);

                    CropUtils.saveMyBitmap(path,
                            KYPlatform.obtainQRCodeUtil().createQRCode(content, sizeInt),
                            photoPhathSuffix);

                    // Code "1" means the file was written. Only on success is the parsed input
                    // echoed back as requestData.
                    json.put("code", "1");
                    json.put("path", path);
                    json.put("requestData", jo);
                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        // Code "0" carries the exception message as msg, alongside the requested
                        // path.
                        json.put("code", "0");
                        json.put("path", path);
                        json.put("msg", e.getMessage());
                    } catch (Exception ex) {
                    }
                }

                callback(json);
            }
        });

        return  "success";
    }
}
